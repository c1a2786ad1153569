/*
 * Builds RSA keys from hex strings, encrypts and decrypts byte arrays in fixed 128-byte blocks
 * with unpadded RSA, and generates key pairs returned as hex text. Encrypt cuts the input into
 * chunks of up to 126 bytes, puts each after two zero bytes in a 128-byte block and encrypts it;
 * Decrypt reverses this, removing the two leading zero bytes from each decrypted block. The string
 * overloads turn a hex modulus and exponent into a key, so Encrypt takes the public exponent and
 * Decrypt the private one. Failures print a stack trace and return null.
 */
package com.yh.apis.jxpkg.utils;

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
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;

public class RSAUtil 
{	
	public static final String KEY_PUB = "pub";
	public static final String KEY_PRI = "pri";
	public static final String KEY_MOD = "mod";
	/**
	 * Block size in bytes, matching a 1024-bit modulus; the first LEN_RSA_OFFSET bytes of each
	 * plain block are left zero.
	 */
	public static final int LEN_RSA = 128;
	public static final int LEN_RSA_OFFSET = 2;
	public static final String RSA_ENCODE_MODE = "RSA/ECB/NoPadding";
	public static final String RSA_DECODE_MODE = "RSA/ECB/NoPadding";
	
	public static PublicKey getPublicKey(byte[] modulus, byte[] publicExponent)
	{
		PublicKey publicKey = null;
		if(modulus == null || publicExponent == null || modulus.length <= 0 || publicExponent.length <= 0)
		{
			return publicKey;
		}
		
		try 
		{
			// The bytes are read as hex characters, not as a raw binary number: new String decodes
			// them with the platform charset and BigInteger parses them base 16.
			BigInteger m = new BigInteger(new String(modulus), 16);
			BigInteger e = new BigInteger(new String(publicExponent), 16);
			RSAPublicKeySpec keySpec = new RSAPublicKeySpec(m, e);
			KeyFactory keyFactory = KeyFactory.getInstance("RSA");
			publicKey = keyFactory.generatePublic(keySpec);
		} 
		catch (NoSuchAlgorithmException e1) 
		{
			e1.printStackTrace();
		} 
		catch (InvalidKeySpecException e) 
		{
			e.printStackTrace();
		}  
		
		return publicKey;
	}
	
	public static PublicKey getPublicKey(String modulus, String publicExponent)
	{
		PublicKey publicKey = null;
		if(modulus == null || publicExponent == null || modulus.length() <= 0 || publicExponent.length() <= 0)
		{
			return publicKey;
		}
		
		try 
		{
			// Hex text with no prefix; any other character makes BigInteger throw
			// NumberFormatException, which is not among the caught exceptions and reaches the
			// caller.
			BigInteger m = new BigInteger(modulus, 16);
			BigInteger e = new BigInteger(publicExponent, 16);
			RSAPublicKeySpec keySpec = new RSAPublicKeySpec(m, e);
			KeyFactory keyFactory = KeyFactory.getInstance("RSA");
			publicKey = keyFactory.generatePublic(keySpec);
		} 
		catch (NoSuchAlgorithmException e1) 
		{
			e1.printStackTrace();
		} 
		catch (InvalidKeySpecException e) 
		{
			e.printStackTrace();
		}  
		
		return publicKey;
	}
	
	public static PrivateKey getPrivateKey(byte[] modulus, byte[] privateExponent)
	{
		PrivateKey privateKey = null;
		if(modulus == null || privateExponent == null || modulus.length <= 0 || privateExponent.length <= 0)
		{
			return privateKey;
		}
		
		try 
		{
			BigInteger m = new BigInteger(new String(modulus), 16);
			BigInteger e = new BigInteger(new String(privateExponent), 16);
			RSAPrivateKeySpec keySpec = new RSAPrivateKeySpec(m, e);
			KeyFactory keyFactory = KeyFactory.getInstance("RSA");
			privateKey = keyFactory.generatePrivate(keySpec);
		} 
		catch (NoSuchAlgorithmException e1) 
		{
			e1.printStackTrace();
		} 
		catch (InvalidKeySpecException e) 
		{
			e.printStackTrace();
		}  
		
		return privateKey;
	}
	
	public static PrivateKey getPrivateKey(String modulus, String privateExponent)
	{
		PrivateKey privateKey = null;
		if(modulus == null || privateExponent == null || modulus.length() <= 0 || privateExponent.length() <= 0)
		{
			return privateKey;
		}
		
		try 
		{
			BigInteger m = new BigInteger(modulus, 16);
			BigInteger e = new BigInteger(privateExponent, 16);
			RSAPrivateKeySpec keySpec = new RSAPrivateKeySpec(m, e);
			KeyFactory keyFactory = KeyFactory.getInstance("RSA");
			privateKey = keyFactory.generatePrivate(keySpec);
		} 
		catch (NoSuchAlgorithmException e1) 
		{
			e1.printStackTrace();
		} 
		catch (InvalidKeySpecException e) 
		{
			e.printStackTrace();
		}  
		
		return privateKey;
	}
	
	/**
	 * 加密
	 * @param bufs
	 * @param strModulus
	 * @param strKey
	 * @return
	 */
	public static byte[] Encrypt(byte[] bufs, String strModulus, String strKey)
	{
		// A null bufs throws here, before any key is built.
		return Encrypt(bufs, 0, bufs.length, strModulus, strKey);
	}
	
	public static byte[] Encrypt(byte[] bufs, int offset, int length, String strModulus, String strKey)
	{
		// If the key cannot be built it is null, and the block method then returns null.
		return Encrypt(bufs, offset, length, getPublicKey(strModulus, strKey));
	}
	
	public static byte[] Encrypt(byte[] bufs, Key key)
	{
		return Encrypt(bufs, 0, bufs.length, key);
	}
	
	/**
	 * 加密
	 * @param bufs
	 * @param offset
	 * @param length
	 * @param key
	 * @return
	 */
	public static byte[] Encrypt(byte[] bufs, int offset, int length, Key key)
	{
		byte[] enBytes = null;
		
		if(key == null)
		{
			return enBytes;
		}
		
		try 
		{
			// Example: 300 bytes need ceil(300 / 126) = 3 blocks, so the result is 384 bytes.
			int COUNT = getRSAOffsetCount(length, LEN_RSA);
			enBytes = new byte[COUNT * LEN_RSA];
			Arrays.fill(enBytes, (byte)0);
			for(int i = 0; i < COUNT; i++)
			{
				byte[] tmp = new byte[LEN_RSA];
				Arrays.fill(tmp, (byte)0);
				// Block i reads from offset + i*126; the last block copies only what remains, e.g.
				// 48 of 300 bytes, and the rest of tmp stays zero.
				int start_offset = offset + i * (LEN_RSA - LEN_RSA_OFFSET);
				// Data starts at index 2, so the two leading zero bytes keep each block's value
				// below a 1024-bit modulus, which unpadded RSA requires.
				System.arraycopy(bufs, start_offset, tmp, LEN_RSA_OFFSET, Math.min(offset + length - start_offset, LEN_RSA - LEN_RSA_OFFSET));
				Cipher cipher = Cipher.getInstance(RSA_ENCODE_MODE);
				cipher.init(Cipher.ENCRYPT_MODE, key);
				tmp = cipher.doFinal(tmp, 0, LEN_RSA);
				System.arraycopy(tmp, 0, enBytes, i * LEN_RSA, tmp.length);
			}
		} 
		catch (NoSuchAlgorithmException e) 
		{
			enBytes = null;
			e.printStackTrace();
		} 
		catch (NoSuchPaddingException e) 
		{
			enBytes = null;
			e.printStackTrace();
		} 
		catch (InvalidKeyException e) 
		{
			enBytes = null;
			e.printStackTrace();
		} 
		catch (Exception e) 
		{
			enBytes = null;
			e.printStackTrace();
		}		
		
		return enBytes;
	}
	
	/**
	 * RSA解密
	 * @param bufs
	 * @param strModulus
	 * @param strKey
	 * @return
	 */
	public static byte[] Decrypt(byte[] bufs, String strModulus, String strKey)
	{
		return Decrypt(bufs, 0, bufs.length, strModulus, strKey);
	}
	
	public static byte[] Decrypt(byte[] bufs, int offset, int length, String strModulus, String strKey)
	{
		return Decrypt(bufs, offset, length, getPrivateKey(strModulus, strKey));
	}
	
	public static byte[] Decrypt(byte[] bufs, Key key)
	{
		return Decrypt(bufs, 0, bufs.length, key);
	}
	
	/**
	 * RSA解密
	 * @param bufs
	 * @param offset
	 * @param length
	 * @param key
	 * @return
	 */
	public static byte[] Decrypt(byte[] bufs, int offset, int length, Key key)
	{
		byte[] deBytes = null;
		
		if(key == null)
		{
			return deBytes;
		}
		
		try 
		{ 
			// Ciphertext is read in whole 128-byte blocks, e.g. 384 bytes give 3 blocks.
			int COUNT = getRSACount(length, LEN_RSA);
			byte[] data = new byte[COUNT * LEN_RSA];
			Arrays.fill(data, (byte)0);
			System.arraycopy(bufs, offset, data, 0, length);
			
			ByteBuffer bb = ByteBuffer.wrap(new byte[COUNT * LEN_RSA]);
			bb.position(0);
			
			for(int i = 0; i < COUNT; i++)
			{
				Cipher cipher = Cipher.getInstance(RSA_DECODE_MODE);
				cipher.init(Cipher.DECRYPT_MODE, key);
				byte[] tmp = cipher.doFinal(data, i * LEN_RSA, LEN_RSA);
				if(tmp.length >= LEN_RSA_OFFSET)
            	{
					// Two leading zero bytes are the marker Encrypt writes, so they are removed; a
					// block without them is kept whole.
					if(tmp[0] == 0x00 && tmp[1] == 0x00)
					{
						bb.put(tmp, LEN_RSA_OFFSET, tmp.length - LEN_RSA_OFFSET);
					}
					else
					{
						bb.put(tmp);
					}
            	} 
			}
			
			// The result is as long as the bytes written; zero bytes that filled out the last
			// block during encryption stay at its end.
			deBytes = new byte[bb.position()];
			bb.position(0);
			bb.get(deBytes);
		} 
		catch (NoSuchAlgorithmException e) 
		{
			deBytes = null;
			e.printStackTrace();
		} 
		catch (NoSuchPaddingException e) 
		{
			deBytes = null;
			e.printStackTrace();
		} 
		catch (InvalidKeyException e) 
		{
			deBytes = null;
			e.printStackTrace();
		}  
		catch (Exception e) 
		{
			deBytes = null;
			e.printStackTrace();
		}		
		
		return deBytes;
	}
	
	private static int getRSACount(int len, int baseLen)
	{
		int count = 0;
		
		if(len <= 0 || baseLen <= 0)
		{
			return count;
		}
		
		return (int)Math.ceil(len/baseLen);
	}
	
	private static int getRSAOffsetCount(int len, int baseLen)
	{
		int count = 0;
		
		if(len <= 0 || baseLen <= 0)
		{
			return count;
		}
		
		// Divides by 126 in floating point so a partial chunk counts as a whole block: 126 bytes
		// give 1, 127 give 2; zero or negative length gives 0.
		return (int)Math.ceil(len/(double)(baseLen - LEN_RSA_OFFSET));
	}
	
	/**
	 * 生成密钥
	 */
	public static Map<String, String> GenerateKey(int keysize, String pubKeyDef) 
	{
		Map<String, String> map  = new HashMap<String, String>();
		try 
		{
			KeyPairGenerator keyPairGen = KeyPairGenerator.getInstance("RSA");
			BigInteger pubbig = null;
			if(pubKeyDef == null || pubKeyDef.length() == 0)
			{
				// With no exponent given, a random probable prime of keysize bits becomes the
				// public exponent.
				pubbig = BigInteger.probablePrime(keysize, new Random()); 
			}
			else
			{
				 pubbig = new BigInteger(pubKeyDef, 16);
			}
			RSAKeyGenParameterSpec ss = new RSAKeyGenParameterSpec(keysize, pubbig); 
			keyPairGen.initialize(ss);
			KeyPair keyPair = keyPairGen.generateKeyPair();
			RSAPublicKey publicKey = (RSAPublicKey) keyPair.getPublic();
			RSAPrivateKey privateKey = (RSAPrivateKey) keyPair.getPrivate();
			// Hex strings are lowercase with no leading zeros, so they can be shorter than
			// keysize/4 characters.
			String PUB_KEY = publicKey.getPublicExponent().toString(16);
			String PRI_KEY = privateKey.getPrivateExponent().toString(16);
			String MOD_KEY = publicKey.getModulus().toString(16);
			if(PUB_KEY == null || PRI_KEY == null || MOD_KEY == null)
			{
				return null;
			}
			map.put(KEY_PUB, PUB_KEY);
			map.put(KEY_PRI, PRI_KEY);
			map.put(KEY_MOD, MOD_KEY);
		} 
		catch (NoSuchAlgorithmException e) 
		{
			e.printStackTrace();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			// Runs on every path: an exception leaves fewer than three entries, so the caller gets
			// null, never a partial map.
			if(map.size() < 3)
			{
				map = null;
			}
		}
		return map;
	}
}
