package com.yh.utils;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The raw key bytes go straight into SecretKeySpec, so keys must be 16, 24 or 32 bytes long or
 * cipher init fails.
 */
public class AESUtil {

	private static final String NoPadding = "AES/ECB/NoPadding";
	private static final String PKCS5Padding = "AES/ECB/PKCS5Padding"; // 加密算法/工作模式/填充方式

	/**
	 * 转换密钥
	 * 
	 * @param key
	 *            二进制密钥
	 * @return Key 密钥
	 */
	private static Key toKey(byte[] key) {

		return new SecretKeySpec(key, "AES");
	}

	/**
	 * 加密数据
	 * 
	 * @param data
	 *            待加密数据
	 * @param key
	 *            密钥
	 * @return byte[] 加密后的数据
	 */
	private static byte[] encrypt(byte[] data, Key key, String transformation) throws Exception {
		// 实例化
		Cipher cipher = Cipher.getInstance(transformation);

		// 使用密钥初始化，设置为加密模式
		cipher.init(Cipher.ENCRYPT_MODE, key);

		// 执行操作
		return cipher.doFinal(data);

	}

	/**
	 * 
	 * 解密数据
	 * 
	 * @param data
	 *            待解密数据
	 * @param key
	 *            密钥
	 * @return byte[] 解密后的数据
	 */
	private static byte[] decrypt(byte[] data, Key key, String transformation) throws Exception {
		// 实例化
		Cipher cipher = Cipher.getInstance(transformation);

		// 使用密钥初始化，设置为解密模式
		cipher.init(Cipher.DECRYPT_MODE, key);

		// 执行操作
		return cipher.doFinal(data);
	}

	/**
	 * 使用AES加密数据数组
	 * 
	 * @param strData
	 *            待加密的数据数组
	 * @param strkey
	 *            密钥
	 * @return String 加密后的 string strData
	 */
	public static String encryptData(String strData, String strkey) {
		byte[] key;
		byte[] bytedata;
		try {
			// The key is the UTF-8 bytes of the string, so a 16-character ASCII string gives a
			// 128-bit key.
			key = strkey.getBytes("UTF-8");
			bytedata = strData.getBytes("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			// Null comes back only when getting the bytes fails; encryption failures return ""
			// instead.
			return null;
		}

		return encryptDataStr(bytedata, key);
	}

	/**
	 * 使用AES加密数据数组
	 * 
	 * @param data
	 *            待加密的数据数组
	 * @param key
	 *            密钥
	 * @return String 加密后的 string strData
	 */
	private static String encryptDataStr(byte[] data, byte[] key) {
		String encryptData = "";
		try {
			// 生成密钥
			Key k = toKey(key);
			// 加密数据
			byte[] encrypt = encrypt(data, k, PKCS5Padding);
			// The output is hex text, twice the cipher length. For example, 5 bytes of input pad
			// to one 16-byte block, which gives 32 hex characters.
			encryptData = CodeUtil.encodeHexStr(encrypt);
		} catch (Exception e) {
			encryptData = "";
			e.printStackTrace();
		}

		return encryptData;
	}

	/**
	 * 使用AES加密数据数组
	 * 
	 * @param data
	 *            待加密的数据数组
	 * @param key
	 *            密钥
	 * @return byte 加密后的 byte
	 */
	public static byte[] encryptData(byte[] data, byte[] key) {
		byte[] encrypt = null;
		try {
			// 生成密钥
			Key k = toKey(key);

			// 加密数据
			if (data.length % key.length == 0) {
				encrypt = encrypt(data, k, NoPadding);
			} else {

				encrypt = encrypt(data, k, PKCS5Padding);
			}
		} catch (Exception e) {
			// Any failure returns null, so callers must check for it.
			e.printStackTrace();
		}

		return encrypt;
	}

	/**
	 * 使用 AES 解密数据数组
	 * 
	 * @param strData
	 *            待解密的数据数组
	 * @param strkey
	 *            密钥
	 * @return String 解密后的数据
	 */
	public static String decryptData(String strData, String strkey) {
		byte[] bytekey;
		byte[] bytedata;
		try {
			bytekey = strkey.getBytes("UTF-8");
			// strData is expected to be hex text as produced by encryptData(String, String).
			bytedata = strData.getBytes("UTF-8");

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		return decryptDataStr(bytedata, bytekey);
	}

	/**
	 * 使用 AES 解密数据数组
	 * 
	 * @param data
	 *            待解密的数据数组
	 * @param key
	 *            密钥
	 * @return String 解密后的数据
	 */
	private static String decryptDataStr(byte[] data, byte[] key) {
		String decryptData = "";
		try {
			// 生成密钥
			Key k = toKey(key);

			String strData = new String(data, "UTF-8");
			byte[] decryptBytes = CodeUtil.decodeHex(strData);

			// 解密数据
			byte[] decrypt = decrypt(decryptBytes, k, PKCS5Padding);

			// A wrong key or damaged input makes PKCS5 unpadding throw, so the result is "".
			decryptData = new String(decrypt, "UTF-8");

		} catch (Exception e) {
			decryptData = "";
			e.printStackTrace();
		}

		return decryptData;
	}

	/**
	 * 使用 AES 解密数据数组
	 * 
	 * @param data
	 *            待解密的数据数组
	 * @param key
	 *            密钥
	 * @return byte[] 解密后的数据
	 */
	public static byte[] decryptData(byte[] data, byte[] key) {
		byte[] decrypt = null;
		try {
			// 生成密钥
			Key k = toKey(key);
			// 解密数据
			decrypt = decrypt(data, k, NoPadding);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return decrypt;
	}

}
