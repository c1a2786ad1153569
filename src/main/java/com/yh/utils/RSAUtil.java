/*
 * Builds RSA keys from hexadecimal modulus and exponent text and encrypts or decrypts byte ranges
 * with raw RSA in 128-byte blocks. GenerateKey makes a key pair and returns its exponents and
 * modulus as hex strings, which the String overloads of getPublicKey and getPrivateKey parse back
 * into keys. Encrypt cuts the input into 126-byte chunks, puts two zero bytes before each,
 * encrypts each block separately and joins the results; Decrypt works block by block and drops
 * those zero bytes. Overloads without offset and length use the whole array. Errors caught inside
 * the try blocks are printed and give a null result.
 */
package com.yh.utils;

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

/**
 * RSA算法工具类
 */
public class RSAUtil {

	
	/**
	 * Stride in bytes of the cipher blocks Encrypt writes and Decrypt reads; it equals the raw RSA
	 * output length for a 1024-bit modulus, so keys of other sizes do not fit this layout.
	 */
	public static final int LEN_RSA = 128;
	/**
	 * Count of zero bytes placed before each plaintext chunk, leaving 126 data bytes per block;
	 * with its top two bytes zero, a block's value stays below a 1024-bit modulus, as raw RSA
	 * requires.
	 */
	public static final int LEN_RSA_OFFSET = 2;
	
	/**
	 * Raw RSA with no padding scheme, so the block layout in Encrypt and the zero stripping in
	 * Decrypt are the only framing.
	 */
	public static final String RSA_ENCODE_MODE = "RSA/ECB/NoPadding";
	public static final String RSA_DECODE_MODE = "RSA/ECB/NoPadding";

	
	/**
	 * Map keys under which GenerateKey returns the public exponent, private exponent and modulus
	 * as hex strings.
	 */
	public static final String KEY_PUB = "pub";
	public static final String KEY_PRI = "pri";
	public static final String KEY_MOD = "mod";
	
	/**
	 * 获取公钥
	 * @param modulus			N
	 * @param publicExponent	E
	 * @return PublicKey
	 */
	public static PublicKey getPublicKey(byte[] modulus,byte[] publicExponent) {
		PublicKey key = null;
		if(modulus!=null&&publicExponent!=null&&modulus.length>0&&publicExponent.length>0){
			try {
				// The bytes are read as hexadecimal text in the platform default charset, not as a
				// binary number; for example, the bytes of "10001" give 65537. Null or empty input
				// returns null, while non-hex text throws NumberFormatException, which is not
				// caught here.
				BigInteger m = new BigInteger(new String(modulus),16);
				BigInteger e = new BigInteger(new String(publicExponent),16);
				RSAPublicKeySpec keySpec = new RSAPublicKeySpec(m, e);
				KeyFactory keyFactory = KeyFactory.getInstance("RSA");
				key = keyFactory.generatePublic(keySpec);
			} catch (NoSuchAlgorithmException ex) {
				ex.printStackTrace();
			} catch (InvalidKeySpecException ex) {
				ex.printStackTrace();
			}
		}
		return key;
	}
	
	/**
	 * 获取公钥
	 * @param modulus			N
	 * @param publicExponent	E
	 * @return PublicKey
	 */
	public static PublicKey getPublicKey(String modulus,String publicExponent) {
		PublicKey key = null;
		if(modulus!=null&&publicExponent!=null&&modulus.length()>0&&publicExponent.length()>0){
			try {
				// Same as the byte[] overload but parses the strings directly; null or empty
				// strings give a null key.
				BigInteger m = new BigInteger(modulus,16);
				BigInteger e = new BigInteger(publicExponent,16);
				RSAPublicKeySpec keySpec = new RSAPublicKeySpec(m, e);
				KeyFactory keyFactory = KeyFactory.getInstance("RSA");
				key = keyFactory.generatePublic(keySpec);
			} catch (NoSuchAlgorithmException ex) {
				ex.printStackTrace();
			} catch (InvalidKeySpecException ex) {
				ex.printStackTrace();
			}
		}
		return key;
	}
	
	/**
	 * 获取私钥
	 * @param modulus			N
	 * @param privateExponent	D
	 * @return PrivateKey
	 */
	public static PrivateKey getPrivateKey(byte[] modulus,byte[] privateExponent) {
		PrivateKey key = null;
		if(modulus!=null&&privateExponent!=null&&modulus.length>0&&privateExponent.length>0){
			try {
				// Hex text again; the second value is the private exponent D, paired with the same
				// modulus as the public key.
				BigInteger m = new BigInteger(new String(modulus),16);
				BigInteger e = new BigInteger(new String(privateExponent),16);
				RSAPrivateKeySpec keySpec = new RSAPrivateKeySpec(m, e);
				KeyFactory keyFactory = KeyFactory.getInstance("RSA");
				key = keyFactory.generatePrivate(keySpec);
			} catch (NoSuchAlgorithmException ex) {
				ex.printStackTrace();
			} catch (InvalidKeySpecException ex) {
				ex.printStackTrace();
			}
		}
		return key;
	}
	
	
	/**
	 * 获取私钥
	 * @param modulus			N
	 * @param privateExponent	D
	 * @return PrivateKey
	 */
	public static PrivateKey getPrivateKey(String modulus,String privateExponent) {
		PrivateKey key = null;
		if(modulus!=null&&privateExponent!=null&&modulus.length()>0&&privateExponent.length()>0){
			try {
				BigInteger m = new BigInteger(modulus,16);
				BigInteger e = new BigInteger(privateExponent,16);
				RSAPrivateKeySpec keySpec = new RSAPrivateKeySpec(m, e);
				KeyFactory keyFactory = KeyFactory.getInstance("RSA");
				key = keyFactory.generatePrivate(keySpec);
			} catch (NoSuchAlgorithmException ex) {
				ex.printStackTrace();
			} catch (InvalidKeySpecException ex) {
				ex.printStackTrace();
			}
		}
		return key;
	}
	
	/**
	 * 加密rsa
	 * @param bufs		数据
	 * @param strModulus	N
	 * @param strKey		E
	 * @return byte[]	加密后的数据
	 */
	public static byte[] Encrypt(byte[] bufs,String strModulus,String strKey) {
		return Encrypt(bufs, 0, bufs.length, strModulus, strKey);
	}
	
	/**
	 * 加密rsa
	 * @param bufs		数据
	 * @param offset	数据偏移
	 * @param length	要加密的长度
	 * @param strModulus	N
	 * @param strKey		E
	 * @return byte[]	加密后的数据
	 */
	public static byte[] Encrypt(byte[] bufs,int offset,int length,String strModulus,String strKey) {
		// Key parsing runs outside Encrypt's try block, so a malformed hex string throws
		// NumberFormatException to the caller, while an empty one gives a null key and a null
		// result.
		Key key = getPublicKey(strModulus, strKey);
		return Encrypt(bufs, offset, length, key);
	}
	
	/**
	 * 加密rsa
	 * @param bufs		数据
	 * @param key		公钥
	 * @return byte[]	加密后的数据
	 */
	public static byte[] Encrypt(byte[] bufs,Key key){
		return Encrypt(bufs, 0, bufs.length, key);
	}
	
	/**
	 * 加密rsa
	 * @param bufs		数据
	 * @param offset	数据偏移
	 * @param length	要加密的长度
	 * @param key		公钥
	 * @return byte[]	加密后的数据
	 */
	@SuppressWarnings("static-access")
	public static byte[] Encrypt(byte[] bufs,int offset,int length,Key key){
		byte[] enBytes = null;
		if(key!=null){
			Cipher cipher;
			try {
				// One block per 126 data bytes, rounded up: length 300 gives 3 blocks and a
				// 384-byte result, and length 0 gives an empty array.
				int COUNT = getRSAOffsetCount(length, LEN_RSA);
				enBytes = new byte[COUNT*LEN_RSA];
				Arrays.fill(enBytes, (byte)0);
				//自己填充
				for(int i=0;i<COUNT;i++){
					// Each block starts zeroed, so the two leading bytes and any tail after a
					// short last chunk stay zero.
					byte[] tmp = new byte[LEN_RSA];
					Arrays.fill(tmp, (byte)0);
					int start_offset = offset + i*(LEN_RSA-LEN_RSA_OFFSET);
					// Copies at most 126 bytes into tmp from index 2; for length 300 the blocks
					// take 126, 126 and 48 bytes, starting at offset, offset+126 and offset+252.
					System.arraycopy(bufs, start_offset, tmp, LEN_RSA_OFFSET, Math.min(length-i*(LEN_RSA-LEN_RSA_OFFSET), LEN_RSA-LEN_RSA_OFFSET));
					// A new Cipher is created and initialised for each block, so no cipher state
					// carries over between blocks.
					cipher = Cipher.getInstance(RSA_ENCODE_MODE);
					cipher.init(cipher.ENCRYPT_MODE, key);
					tmp = cipher.doFinal(tmp, 0, LEN_RSA);
					// Any exception, such as an out-of-range offset or a cipher output too long
					// for its 128-byte slot, is caught below and turns the whole result into null.
					System.arraycopy(tmp, 0, enBytes, i*LEN_RSA, tmp.length);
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
		return enBytes;
	}
	
	/**
	 * 解密rsa
	 * @param bufs	要解密的数据
	 * @param strModulus	N
	 * @param strKey	D
	 * @return	解密后的数据
	 */
	public static byte[] Decrypt(byte[] bufs,String strModulus,String strKey){
		return Decrypt(bufs,0,bufs.length,strModulus,strKey);
	}
	
	/**
	 * 解密rsa
	 * @param bufs	要解密的数据
	 * @param offset	数据偏移
	 * @param length	要解密的长度
	 * @param strModulus	N
	 * @param strKey	D
	 * @return		解密后的数据
	 */
	public static byte[] Decrypt(byte[] bufs,int offset,int length,String strModulus,String strKey){
		// As in Encrypt, the key is parsed outside the try block, so malformed hex reaches the
		// caller as NumberFormatException.
		Key key = getPrivateKey(strModulus, strKey);
		return Decrypt(bufs, offset, length, key);
	}
	
	/**
	 * 解密rsa
	 * @param bufs	要解密的数据
	 * @param key	私钥
	 * @return		解密后的数据
	 */
	public static byte[] Decrypt(byte[] bufs,Key key){
		return Decrypt(bufs, 0, bufs.length, key);
	}
	
	/**
	 * 解密rsa
	 * @param bufs	要解密的数据
	 * @param offset	数据偏移
	 * @param length	要解密的长度
	 * @param key	私钥
	 * @return		解密后的数据
	 */
	@SuppressWarnings("static-access")
	public static byte[] Decrypt(byte[] bufs,int offset,int length,Key key){
		byte[] deBytes = null;
		if(key!=null){
			Cipher cipher = null;
			try {
				// Expects whole 128-byte blocks as Encrypt produces them; the count uses integer
				// division, so 384 bytes give 3 blocks.
				int COUNT = getRSACount(length, LEN_RSA);
				byte[] tmp =null;
				byte[] data = new byte[COUNT*LEN_RSA];
				Arrays.fill(data, (byte)0);
				// The input range is copied into a zero-filled buffer of COUNT blocks; the output
				// buffer has the same size, which fits as long as each decrypted block is at most
				// 128 bytes.
				System.arraycopy(bufs, offset, data, 0, length);
				ByteBuffer bb = ByteBuffer.wrap(new byte[COUNT*LEN_RSA]);
				bb.position(0);
				for(int i=0;i<COUNT;i++){
					cipher = Cipher.getInstance(RSA_DECODE_MODE);
					cipher.init(cipher.DECRYPT_MODE, key);
					tmp = cipher.doFinal(data, i*LEN_RSA, LEN_RSA);
					// 去掉加密时填充的两个前导0
					if(tmp.length >= 2){
						if(tmp[0]==0&&tmp[1]==0){
							bb.put(tmp, 2, tmp.length-2);
						}else{
							bb.put(tmp);
						}
					}
				}
				// bb.position() is the number of bytes written, so the result is trimmed to
				// exactly what the blocks produced.
				deBytes = new byte[bb.position()];
				bb.position(0);
				bb.get(deBytes);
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
	
	
	/**
	 * 获得rsa长度限制 的参数个数
	 * @param len
	 * @param baseLen
	 * @return
	 */
	private static int getRSACount(int len,int baseLen){
		int count = 0;
		if(len>0&&baseLen>0){
			// len/baseLen is integer division, so this counts whole blocks only; Math.ceil sees an
			// already truncated value.
			count = (int)Math.ceil(len/baseLen);
		}
		return count;
	}
	
	/**
	 * 获得rsa长度限制 的参数个数
	 * @param len
	 * @param baseLen
	 * @return
	 */
	private static int getRSAOffsetCount(int len,int baseLen){
		int count = 0;
		if(len>0 && baseLen>LEN_RSA_OFFSET){
			// Floating-point division before the ceiling, so a partial chunk gets its own block:
			// 126 bytes give 1 and 127 give 2; a non-positive len gives 0.
			count = (int)Math.ceil((double)len/(baseLen-LEN_RSA_OFFSET));
		}
		return count;
	}
	
	/**
     * 产生一对可以相互解密的RSA秘钥
     * @param keysize		 RSA 密钥长度 
     * @param pubKeyDef 	默认的公钥参数（十六进制），为空时随机生成
     * @return	Map: pub 公钥指数, pri 私钥指数, mod N参数；失败时为null
     */
   	@SuppressWarnings("all")
   	public static Map<String,String> GenerateKey(int keysize,String pubKeyDef) {
   	    KeyPairGenerator keyPairGen = null;
   	    String MOD_KEY = null;
   	    String PUB_KEY = null;
   	    String PRI_KEY = null;
   	    Map<String,String> map = new HashMap<String, String>();
   	    try {
   	    	keyPairGen = KeyPairGenerator.getInstance("RSA");
   	    	BigInteger pubbig = null;
   	    	// Without a default, the public exponent is a random probable prime with keysize bits,
   	    	// as long as the modulus; otherwise pubKeyDef is parsed as hex, such as "10001".
   	    	if(pubKeyDef==null || pubKeyDef.length()==0)			
   	    		pubbig =  BigInteger.probablePrime(keysize, new Random());  //随机素数作为公钥指数
   	    	else
   	    		pubbig = new BigInteger(pubKeyDef, 16);
   	    	
   	    		RSAKeyGenParameterSpec ss = new RSAKeyGenParameterSpec(keysize, pubbig);  
   	     
   	    	// Parameters the provider rejects, such as an unsupported keysize or exponent, throw
   	    	// here and are caught below, leaving the map empty.
   	    	keyPairGen.initialize(ss);
   		   	KeyPair keyPair = keyPairGen.generateKeyPair();
   		   	RSAPublicKey publicKey = (RSAPublicKey) keyPair.getPublic(); //由RSA密钥长度和默认公钥生成
   		   	RSAPrivateKey privateKey = (RSAPrivateKey) keyPair.getPrivate();
   		   	// All three values are lowercase hex without leading zeros, the form the String key
   		   	// overloads parse; Encrypt and Decrypt need keysize 1024 to match their 128-byte
   		   	// blocks.
   		   	PUB_KEY = publicKey.getPublicExponent().toString(16);  //生成公钥  
   		   	PRI_KEY = privateKey.getPrivateExponent().toString(16);//生成私钥  
   		   	MOD_KEY = publicKey.getModulus().toString(16);//生成N参数  
   		   	if(PUB_KEY!=null && PRI_KEY!=null && MOD_KEY!=null){
   		   		map.put(KEY_PUB, PUB_KEY);
   		   		map.put(KEY_PRI, PRI_KEY);
   		   		map.put(KEY_MOD, MOD_KEY);
   		   	}
   		} catch (NoSuchAlgorithmException e) {
   		    e.printStackTrace();
   		} catch (Exception e) {
   			e.printStackTrace();
   		} finally{
   			// Runs on success and failure alike: any path that did not store all three entries
   			// returns null instead of a partial map.
   			if(map.size()<3)
			  map = null;
   		}
   		return map;  
   	}  
	
	
}
