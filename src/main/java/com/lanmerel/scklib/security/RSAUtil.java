/*
 * Provides raw RSA block encryption and decryption with keys built from hex-text modulus and
 * exponent strings, plus key-pair generation that returns those hex strings. The getPublicKey and
 * getPrivateKey overloads turn the hex text into KeyFactory keys, and the string-key Encrypt and
 * Decrypt overloads build a key with them before delegating to the (bufs, offset, length, Key)
 * forms. Encrypt splits input into 126-byte chunks, each placed after two zero bytes in a 128-byte
 * block; Decrypt reverses this per block. Failures are printed and reported as a null result
 * rather than thrown.
 */
package com.lanmerel.scklib.security;

import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAKeyGenParameterSpec;
import java.security.spec.RSAPrivateKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;

public class RSAUtil {

	/**
	 * Map keys under which GenerateKey stores the public exponent, private exponent and modulus as
	 * hex strings.
	 */
	public static final String KEY_PUB = "pub";
	public static final String KEY_PRI = "pri";
	public static final String KEY_MOD = "mod";
	public static final String RSA_ENCODE_MODE = "RSA/ECB/NoPadding";
	public static final String RSA_DECODE_MODE = "RSA/ECB/NoPadding";
	/**
	 * Fixed ciphertext block size in bytes; both Encrypt and Decrypt work in whole blocks of this
	 * size.
	 */
	public static final int LEN_RSA = 128;
	/**
	 * Number of leading zero bytes in each plaintext block, leaving LEN_RSA - LEN_RSA_OFFSET = 126
	 * data bytes per block.
	 */
	public static final int LEN_RSA_OFFSET = 2;

	/**
	 * 利用模和指数生成RSA公钥
	 * @param modulus
	 * 模
	 * @param pubKey
	 * 指数
	 * @return
	 */
	public static PublicKey getPublicKey(byte[] modulus, byte[] pubKey) {
		// Stays null when either input is null or empty, or when building the key fails.
		PublicKey publicKey = null;

		if (modulus != null && pubKey != null
				&& modulus.length > 0 && pubKey.length > 0) {
			try {
				// The byte arrays are decoded as text with the platform charset and that text is
				// parsed as hexadecimal, so the bytes must hold ASCII hex digits, not the raw
				// number.
				BigInteger BigModulus = new BigInteger(new String(modulus), 16);
				BigInteger b2 = new BigInteger(new String(pubKey), 16);
				RSAPublicKeySpec keySpec = new RSAPublicKeySpec(BigModulus, b2);
			
				KeyFactory keyFactory = KeyFactory.getInstance("RSA");
				publicKey = keyFactory.generatePublic(keySpec);
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			} catch (InvalidKeySpecException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		return publicKey;
	}
	
	/**
	 * 利用模和指数生成RSA公钥
	 * @param strModulus
	 * 模
	 * @param strKey
	 * 指数
	 * @return
	 */
	public static PublicKey getPublicKey(String strModulus, String strKey) {
		PublicKey publicKey = null;

		if (strModulus != null && strKey != null
				&& strModulus.length() > 0 && strKey.length() > 0) {
			try {
				// Both strings must be hexadecimal, as GenerateKey produces; non-hex text throws
				// NumberFormatException, which the last catch turns into a null result.
				BigInteger BigModulus = new BigInteger(strModulus, 16);
				BigInteger b2 = new BigInteger(strKey, 16);
				RSAPublicKeySpec keySpec = new RSAPublicKeySpec(BigModulus, b2);
			
				KeyFactory keyFactory = KeyFactory.getInstance("RSA");
				publicKey = keyFactory.generatePublic(keySpec);
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			} catch (InvalidKeySpecException e) {
	
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		return publicKey;
	}

	/**
	 * 利用模和指数生成RSA私钥
	 * @param modulus
	 * 模
	 * @param priKey
	 * 指数
	 * @return
	 */
	public static PrivateKey getPrivateKey(byte[] modulus, byte[] priKey) {
		PrivateKey privateKey = null;

		if (modulus != null && priKey != null
				&& modulus.length > 0 && priKey.length > 0) {
			try {
				// As in the byte-array getPublicKey, the arrays must contain hex digit characters.
				BigInteger BigModulus = new BigInteger(new String(modulus), 16);
				BigInteger b2 = new BigInteger(new String(priKey), 16);
				RSAPrivateKeySpec keySpec = new RSAPrivateKeySpec(BigModulus, b2);
			
				KeyFactory keyFactory = KeyFactory.getInstance("RSA");
				privateKey = keyFactory.generatePrivate(keySpec);
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			} catch (InvalidKeySpecException e) {
				e.printStackTrace();
			}

		}

		return privateKey;
	}
	
	/**
	 * 利用模和指数生成RSA私钥
	 * @param strModulus
	 * 模
	 * @param strKey
	 * 指数
	 * @return
	 */
	public static PrivateKey getPrivateKey(String strModulus, String strKey) {
		PrivateKey privateKey = null;

		if (strModulus != null && strKey != null
				&& strModulus.length() > 0 && strKey.length() > 0) {
			try {
				// A non-hex string throws NumberFormatException here, which is not caught in this
				// method and so reaches the caller.
				BigInteger BigModulus = new BigInteger(strModulus, 16);
				BigInteger b2 = new BigInteger(strKey, 16);
				RSAPrivateKeySpec keySpec = new RSAPrivateKeySpec(BigModulus, b2);
			
				KeyFactory keyFactory = KeyFactory.getInstance("RSA");
				privateKey = keyFactory.generatePrivate(keySpec);
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			} catch (InvalidKeySpecException e) {
				e.printStackTrace();
			}

		}

		return privateKey;
	}

	public static byte[] Encrypt(byte[] bufs, String strModulus, String strKey){
		// Encrypts the whole array; a null bufs throws NullPointerException here, before any
		// check.
		return Encrypt(bufs, 0, bufs.length, strModulus, strKey);
	}
	
	public static byte[] Encrypt(byte[] bufs, int offset, int length, String strModulus, String strKey){
		// A null key from bad hex input makes the delegate return null.
		PublicKey key = getPublicKey(strModulus, strKey);
		return Encrypt(bufs, offset, length, key);
	}
	
	public static byte[] Encrypt(byte[] bufs, Key key) {
		return Encrypt(bufs, 0, bufs.length, key);
	}
	
	public static byte[] Encrypt(byte[] bufs, int offset, int length, Key key) {
		byte[] enBytes = null;
		if (key != null) {
			try {
				// Number of 128-byte blocks needed at 126 data bytes each; e.g. length 300 gives
				// ceil(300 / 126) = 3 blocks and a 384-byte result.
				int count = getRSAOffsetCount(length, LEN_RSA);
				enBytes = new byte[LEN_RSA * count];
				Arrays.fill(enBytes, (byte) 0);

				for (int i = 0; i < count; i++) {
					byte[] tmp = new byte[LEN_RSA];
					Arrays.fill(tmp, (byte) 0);
					// Input advances by 126 bytes per block while output advances by 128.
					int start_offset = offset + i * (LEN_RSA - LEN_RSA_OFFSET);
					// Copies at most 126 bytes after the two zero bytes; for the last block of a
					// 300-byte input this is 300 - 2 * 126 = 48 bytes, and the rest of tmp stays
					// zero.
					System.arraycopy(bufs, start_offset, tmp, LEN_RSA_OFFSET, Math.min((length - i * (LEN_RSA - LEN_RSA_OFFSET)), (LEN_RSA - LEN_RSA_OFFSET)));
					Cipher cipher = Cipher.getInstance(RSA_ENCODE_MODE);
					cipher.init(Cipher.ENCRYPT_MODE, key);
					tmp = cipher.doFinal(tmp, 0, LEN_RSA);
					// Each encrypted block is written at its own 128-byte slot.
					System.arraycopy(tmp, 0, enBytes, i * LEN_RSA, tmp.length);
				}
			} catch (NoSuchAlgorithmException e) {
				enBytes = null;
				e.printStackTrace();
			} catch (NoSuchPaddingException e) {
				enBytes = null;
				e.printStackTrace();
			} catch (InvalidKeyException e) {
				enBytes = null;
				e.printStackTrace();
			} catch (Exception e) {
				enBytes = null;
				e.printStackTrace();
			}
		}
		// Null when the key is null or any step throws; empty input gives count 0 and an empty
		// array.
		return enBytes;
	}
	
	public static byte[] Decrypt(byte[] bufs, String strModulus, String strKey){
		return Decrypt(bufs, 0, bufs.length, strModulus, strKey);
	}
	public static byte[] Decrypt(byte[] bufs, int offset, int length, String strModulus, String strKey){
		PrivateKey key = getPrivateKey(strModulus, strKey);
		return Decrypt(bufs, offset, length, key);
	}
	
	public static byte[] Decrypt(byte[] bufs, Key key) {
		return Decrypt(bufs, 0, bufs.length, key);
	}
	
	/**
	 * Input length must be a whole multiple of 128, as Encrypt produces; otherwise the copy into
	 * data runs past its end, the exception is caught and null is returned.
	 */
	public static byte[] Decrypt(byte[] bufs, int offset, int length, Key key) {
		byte[] deBytes = null;
		if (key != null) {
			try {
				// Whole 128-byte blocks in the input; e.g. 384 bytes gives 3.
				int count = getRSACount(length, LEN_RSA);
				byte[] data = new byte[LEN_RSA * count];
				Arrays.fill(data, (byte) 0);
				System.arraycopy(bufs, offset, data, 0, length);
				// Sized for the largest possible output so no put can overflow; the real length is
				// read from position afterwards.
				ByteBuffer byteBuffer = ByteBuffer.wrap(new byte[count * LEN_RSA]);
				byteBuffer.position(0);
				for (int i = 0; i < count; i++) {
					Cipher cipher = Cipher.getInstance(RSA_DECODE_MODE);
					cipher.init(Cipher.DECRYPT_MODE, key);
					byte[] tmp = cipher.doFinal(data, i * LEN_RSA, LEN_RSA);
					// blocks starting with two zero bytes carry the offset padding added on encryption
					if (tmp.length >= 2) {
						if (tmp[0] == 0x00 && tmp[1] == 0x00) {
							byteBuffer.put(tmp, 2, tmp.length - 2);
						} else {
							byteBuffer.put(tmp);
						}
					}
				}
				// The zero fill after the last chunk's data is kept, so a 300-byte message comes
				// back as 3 * 126 = 378 bytes and callers must know the real length.
				deBytes = new byte[byteBuffer.position()];
				byteBuffer.position(0);
				byteBuffer.get(deBytes);
			} catch (NoSuchAlgorithmException e) {
				deBytes = null;
				e.printStackTrace();
			} catch (NoSuchPaddingException e) {
				deBytes = null;
				e.printStackTrace();
			} catch (InvalidKeyException e) {
				deBytes = null;
				e.printStackTrace();
			} catch (Exception e) {
				deBytes = null;
				e.printStackTrace();
			}
		}
		return deBytes;
	}

	private static int getRSACount(int len, int baseLen) {
		int count = 0;
		
		if (len > 0 && baseLen > 0) {
			// len / baseLen is an int division, so the count is the number of whole blocks; e.g.
			// 384 / 128 = 3.
			count = (int)Math.ceil(len / baseLen);
		}
		
		return count;
	}
	
	private static int getRSAOffsetCount(int len, int baseLen) {
		int count = 0;
		int lenU = len;
		
		if (lenU > 0 && baseLen > LEN_RSA_OFFSET) {
			// Divides by the data bytes per block as a double so a partial final chunk still
			// counts; e.g. 127 bytes gives ceil(127 / 126) = 2.
			count = (int)Math.ceil((double) lenU / (baseLen - LEN_RSA_OFFSET));
		}
		
		return count;
	}
	
	public static Map<String, String> GenerateKey(int keysize, String pubKeyDef) {
		Map<String, String> map = new HashMap<String ,String>();
		
		try {
			KeyPairGenerator keyPairGen = KeyPairGenerator.getInstance("RSA");
			BigInteger pubbig = null;	
			
			if (pubKeyDef != null && pubKeyDef.length() != 0) {
				pubbig = new BigInteger(pubKeyDef, 16);
			} else {
				// Without a given exponent, a random probable prime of keysize bits is used as the
				// public exponent.
				pubbig = BigInteger.probablePrime(keysize,new SecureRandom());
			}
			
			RSAKeyGenParameterSpec ss = new RSAKeyGenParameterSpec(keysize, pubbig);
			keyPairGen.initialize(ss);
			KeyPair keyPair = keyPairGen.generateKeyPair();
			RSAPublicKey publicKey = (RSAPublicKey) keyPair
					.getPublic();
			RSAPrivateKey privateKey = (RSAPrivateKey) keyPair
					.getPrivate();
			// All three values are written as lowercase hex without prefix, matching what
			// getPublicKey and getPrivateKey parse.
			String pubKey = publicKey.getPublicExponent().toString(16);
			String priKey = privateKey.getPrivateExponent().toString(16);
			String modKey = publicKey.getModulus().toString(16);

			if (pubKey != null && priKey != null && modKey != null) {
				map.put(KEY_PUB, pubKey);
				map.put(KEY_PRI, priKey);
				map.put(KEY_MOD, modKey);
			}

		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			
		} catch (Exception e){
			
			e.printStackTrace();
		} finally {
			// Any failure leaves fewer than three entries, so callers get null rather than a
			// partial map.
			if (map.size() < 3) {
				map = null;
			}
		}
		
		return map;
	}
}
