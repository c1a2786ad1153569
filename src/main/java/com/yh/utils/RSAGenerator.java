/*
 * Wraps RSAUtil.GenerateKey to produce 1024-bit keys and keeps the public key, private key and
 * modulus strings for the getters. They stay null until a successful generateRSAKeys call.
 */
package com.yh.utils;

import java.util.Map;

/**
 * RSA密钥生成类
 */
public class RSAGenerator {
	private String mPubKey = null; //公钥
	private String mPriKey = null; //私钥
	private String mModKey = null; //模数
	
	/**
	 * 获取公钥
	 * 
	 * @return
	 */
	public String getPublicKey() {
		return mPubKey;
	}
	
	/**
	 * 获取私钥
	 * 
	 * @return
	 */
	public String getPrivateKey() {
		return mPriKey;
	}
	
	/**
	 * 获取模数
	 * 
	 * @return
	 */
	public String getModuleKey() {
		return mModKey;
	}
	
	/**
	 * 生成密钥对
	 * 
	 * @return
	 */
	public boolean generateRSAKeys() {
		return generateRSAKeys("10001");
	}
	
	/**
	 * 生成密钥对
	 * 
	 * @param publicKey
	 * @return
	 */
	public boolean generateRSAKeys(String publicKey) {
		boolean boolRes = false;
		if (publicKey != null && publicKey.length() > 0) {
			// A result counts only when the map has exactly three entries, read under "pub", "pri"
			// and "mod".
			Map<String, String> keyMap = RSAUtil.GenerateKey(1024, publicKey);
			int size = keyMap != null ? keyMap.size() : 0;
			if (size == 3) { //密钥对生成成功，size为3-公钥、私钥、模数
				mPubKey = keyMap.get("pub");
				mPriKey = keyMap.get("pri");
				mModKey = keyMap.get("mod");
				if (mPriKey.length() != 256 || mModKey.length() != 256) {
					// The method calls itself again, with no limit, until both the private key and
					// the modulus are 256 characters long. If RSAUtil returns a map of any other
					// size, it stops and returns false.
					boolRes = generateRSAKeys(publicKey); //如果生成的密钥或者模数不是256长度，则从新生成
				}
				else {
					boolRes = true;
				}
			}
		}
		return boolRes;
	}
}
