/*
 * AES in ECB mode through javax.crypto, with the key bytes used directly as the AES key. The
 * string overloads take UTF-8 text and key: encryption uses PKCS5 padding and returns hex from
 * CodeUtils, and decryption expects that hex. The byte overloads choose padding by length when
 * encrypting and always decrypt without padding. Every failure is caught and printed, and the
 * caller gets null or "".
 */
package com.lanmerel.scklib.security;

import com.lanmerel.scklib.utils.CodeUtils;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AESUtil {
	private static final String NoPadding = "AES/ECB/NoPadding";
	private static final String PKCS5Padding = "AES/ECB/PKCS5Padding";
	
	/**
	 * SecretKeySpec throws IllegalArgumentException for a null or empty key. Other lengths pass
	 * here, and Cipher.init rejects any length other than 16, 24 or 32.
	 */
	private static Key toKey( byte[] key )throws IllegalArgumentException {
		return new SecretKeySpec(key, "AES");
	}

	private static byte[] encrypt(byte[] data, Key key, String transformation )
	    throws Exception 
	{
	        Cipher cipher = Cipher.getInstance(transformation);
	        cipher.init(Cipher.ENCRYPT_MODE, key);
	        return cipher.doFinal(data);
	}

	private static byte[] decrypt(byte[] data, Key key, String transformation )
	    throws Exception 
	{
	        Cipher cipher = Cipher.getInstance(transformation);
	        cipher.init(Cipher.DECRYPT_MODE, key);
	        return cipher.doFinal(data);
	}
	
	/**
	 * A null argument makes getBytes throw, and the catch turns that into null.
	 */
	public static String encryptData( String strData, String strkey )
    {
		byte[] key, data;
		try {
			key = strkey.getBytes("UTF-8");
			data = strData.getBytes("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		
		return encryptDataStr( data, key );
    }
	
	/**
	 * Failures here yield "" rather than null, unlike the byte[] overload.
	 */
	private static String encryptDataStr( byte[] data, byte[] key )
	{
		String encryptData = "";
		try {
			Key k = toKey( key );
			byte[] encrypt = encrypt( data, k, PKCS5Padding );
			encryptData = CodeUtils.encodeHexStr( encrypt );
		} catch (Exception e) {
			encryptData = "";
			e.printStackTrace();
		}
		
		return encryptData;
	}
	
	public static byte[] encryptData( byte[] data, byte[] key )
	{
		byte[] encrypt = null;
		try {
			Key k = toKey( key );
			// Key length stands in for the block test. With a 16-byte key, 32 data bytes take
			// NoPadding and give 32 bytes, while 20 bytes take PKCS5 and give 32. An empty key
			// fails in toKey first, so the modulo never divides by zero.
			if( data.length % key.length == 0 ){
				encrypt = encrypt( data, k, NoPadding );
			}else{
				encrypt = encrypt( data, k, PKCS5Padding );
			}
		} catch (Exception e) {
			encrypt = null;
			e.printStackTrace();
		}
		
		return encrypt;
	}
	
	public static String decryptData( String strData, String strkey )
    {
		byte[] key, data;
		try {
			key = strkey.getBytes("UTF-8");
			data = strData.getBytes("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		
		return decryptDataStr( data, key );
    }
	
	private static String decryptDataStr( byte[] data, byte[] key )
	{
		String decryptData = "";
		try {
			Key k = toKey( key );
			// The data bytes are read back as a string and hex-decoded before decryption.
			String strData = new String( data, "UTF-8");
			byte[] decrypt = decrypt( CodeUtils.decodeHex( strData ), k, PKCS5Padding );
			
			// The plaintext is decoded with the platform default charset, not UTF-8.
			decryptData = new String( decrypt );
		} catch (Exception e) {
			decryptData = "";
			e.printStackTrace();
		}
		
		return decryptData;
	}
	
	/**
	 * NoPadding requires a length that is a multiple of 16, or doFinal throws and null is
	 * returned. Output from the PKCS5 branch of encryptData keeps its padding bytes here.
	 */
	public static byte[] decryptData( byte[] data, byte[] key )
	{
		byte[] decrypt = null;
		try {
			Key k = toKey( key );
			decrypt = decrypt( data, k, NoPadding );
		} catch (IllegalArgumentException e) {
			// invalid key: return null silently
		} catch (Exception e) {
			decrypt = null;
			e.printStackTrace();
		}
		
		return decrypt;
	}
}
