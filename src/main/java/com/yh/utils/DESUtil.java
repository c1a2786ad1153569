/*
 * Runs Triple-DES in ECB mode without padding over hex text, using one static key that is shared
 * across calls and filled in on first use. GetPlain hex-decodes the input and trims a leading zero
 * byte. encrypt and decrypt run the cipher, then pass the output through a hex encode and decode.
 * no_encrypt does only that hex round trip, with no cipher.
 */
package com.yh.utils;

import java.security.Key;
import java.security.spec.KeySpec;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

public class DESUtil {
	/**
	 * Public and static, so every caller shares it, and any caller can replace it. While it is
	 * null, encrypt and decrypt call SetKey first.
	 */
	public static byte[] key = null;

	/**
	 * Fills the key with 24 identical bytes, the length DESedeKeySpec needs.
	 */
	public static void SetKey() {
		byte bb = (byte) 0xAA;
		key = new byte[24];
		for (int i = 0; i < key.length; i++) {
			key[i] = bb;
		}
	}

	public static byte[] decrypt(String str) throws Exception {
		byte[] crypt = GetPlain(str);
		byte[] rinstr = null;

		if (crypt != null) {
			if (key == null) {
				SetKey();
			}

			Key k = toKey(key);

			Cipher cipher = Cipher.getInstance("DESede/ECB/NoPadding");

			cipher.init(Cipher.DECRYPT_MODE, k);

			// The cipher output is hex-encoded and then decoded back to bytes, so the bytes
			// returned match the doFinal result.
			String decrypeStr = CodeUtil.encodeHexStr(cipher.doFinal(crypt));

			rinstr = CodeUtil.decodeHex(decrypeStr);

		}

		return rinstr;
	}

	public static byte[] encrypt(String str) throws Exception {
		byte[] rinstr = null;
		byte[] data = GetPlain(str);

		if (data != null) {
			if (key == null) {
				SetKey();
			}
			Key k = toKey(key);

			Cipher cipher = Cipher.getInstance("DESede/ECB/NoPadding");
			cipher.init(Cipher.ENCRYPT_MODE, k);
			String decrypeStr = CodeUtil.encodeHexStr(cipher.doFinal(data));
			rinstr = CodeUtil.decodeHex(decrypeStr);

		}

		return rinstr;
	}

	public static byte[] no_encrypt(String str) {
		byte[] data = GetPlain(str);
		if (data != null)
			return CodeUtil.decodeHex(CodeUtil.encodeHexStr(data));
		else
			return null;
	}

	private static byte[] GetPlain(String plaintext) {
		// getBytes() uses the platform default charset, which is fine for hex digits.
		byte[] d = plaintext.getBytes();
		byte[] data = CodeUtil.decodeHex(d);
		if (data == null) {
			data = null;
		} else {
			// NoPadding needs whole 8-byte blocks. For example, 9 decoded bytes that start with 0
			// become 8. Any other length that is not a multiple of 8 is passed on unchanged.
			if (data.length % 8 != 0) {
				if (data[0] == 0) {
					d = data;
					data = new byte[d.length - 1];
					System.arraycopy(d, 1, data, 0, data.length);
				}
			}
		}
		return data;
	}

	private static SecretKey toKey(byte[] key) throws Exception {
		KeySpec dks = new DESedeKeySpec(key);
		SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DESede");
		SecretKey secretKey = keyFactory.generateSecret(dks);

		return secretKey;
	}
}
