/*
 * Triple-DES in ECB mode without padding over input given as a hex string. GetPlain decodes the
 * hex, the shared static key is set lazily to a default when null, and the cipher output passes
 * through CodeUtils hex encode and decode. The key field is public and shared by all callers.
 * no_encrypt runs the same conversion with no cipher.
 */
package com.lanmerel.scklib.security;

import com.lanmerel.scklib.utils.CodeUtils;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

public class DESUtil {
	public static byte[] key = null;
	
	/**
	 * Fills all 24 bytes with one value. DESedeKeySpec needs at least 24 bytes.
	 */
	public static void SetKey() {
		byte bb = (byte) 0xAA;
		key = new byte[24];
		for (int i = 0; i < key.length; i++) {
			key[i] = bb;
		}
	}

	public static byte[] decrypt(String str) throws Exception {
		byte[] plaintext = GetPlain(str);
		byte[] result = null;
		if (plaintext != null) {
			if (key == null) {
				SetKey();
			}
			Key k = toKey(key);
			Cipher cipher = Cipher.getInstance("DESede/ECB/NoPadding");
			cipher.init(Cipher.DECRYPT_MODE, k);
			// The decoded input must be a multiple of 8 bytes, or doFinal throws and the exception
			// reaches the caller.
			byte[] cry = cipher.doFinal(plaintext);
			result = CodeUtils.decodeHex(CodeUtils.encodeHexStr(cry));
		}
		return result;
	}

	public static byte[] encrypt( String str ) throws Exception {
		byte[] plaintext = GetPlain(str);
		byte[] result = null;
		if (plaintext != null) {
			if (key == null) {
				SetKey();
			}
			Key k = toKey(key);
			Cipher cipher = Cipher.getInstance("DESede/ECB/NoPadding");
			cipher.init(Cipher.ENCRYPT_MODE, k);
			byte[] cry = cipher.doFinal(plaintext);
			result = CodeUtils.decodeHex(CodeUtils.encodeHexStr(cry));
		}
		return result;
	}

	public static byte[] no_encrypt( String str ) {
		byte[] plaintext = GetPlain(str);
		byte[] result = null;
		if (plaintext != null) {
			result = CodeUtils.decodeHex(CodeUtils.encodeHexStr(plaintext));
		}
		return result;
	}
	
	/**
	 * Decodes hex from the platform-charset bytes of the string. A null string throws at getBytes.
	 */
	private static byte[] GetPlain(String plaintext) {
		byte[] d = plaintext.getBytes();
		byte[] data = CodeUtils.decodeHex(d);
		// A null decode result passes straight through, which makes encrypt and decrypt return
		// null.
		if (data == null) {
			data = null;
		} else if (data.length % 8 != 0 && data[0] == 0x00) {
			// drop a leading zero byte that breaks 8-byte block alignment
			d = data;
			// Only one byte is dropped. For example 9 bytes starting 0x00 become 8, while 9 bytes
			// starting nonzero stay as they are and the cipher later rejects them.
			int len = d.length-1;
			data = new byte[len];
			System.arraycopy(d, 1, data, 0, len);
		}
		return data;
	}

	/**
	 * DESedeKeySpec throws InvalidKeyException for keys shorter than 24 bytes.
	 */
	private static SecretKey toKey(byte[] key) throws Exception {
		DESedeKeySpec dks = new DESedeKeySpec(key);
		SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DESede");
		SecretKey secretKey = keyFactory.generateSecret(dks);
		return secretKey;
	}
}
