/*
 * Creates a 1024-bit RSA key pair through RSAUtil.GenerateKey and keeps its public exponent,
 * private exponent and modulus as hex strings for the getters, which return null until generation
 * succeeds.
 */
package com.yh.apis.jxpkg.utils;

import java.util.Map;

public class RSAGenerator 
{	
	private String mPubKey = null;
	private String mPriKey = null;
	private String mModKey = null;
	
	public RSAGenerator()
	{
		
	}
	
	public String getPublicKey()
	{
		return mPubKey;
	}
	
	public String getPrivateKey()
	{
		return mPriKey;
	}
	
	public String getModuleKey()
	{
		return mModKey;
	}
	
	public boolean generateRSAKeys()
	{
		// The exponent is given as hex text, parsed base 16 by GenerateKey.
		return generateRSAKeys("10001");
	}
	
	public boolean generateRSAKeys(String pubKey)
	{
		boolean result = false;
		
		if(pubKey == null || pubKey.length() <= 0)
		{
			return result;
		}
		
		Map<String, String> map = RSAUtil.GenerateKey(1024, pubKey);
		if(map == null || map.size() != 3)
		{
			return result;
		}
		
		mPubKey = map.get("pub");
		mPriKey = map.get("pri");
		mModKey = map.get("mod");
		
		// retry until both hex strings are exactly 256 characters long
		if(mPriKey.length() != 256 || mModKey.length() != 256)
		{
			// toString(16) drops leading zeros, so a value with small top bits comes out short;
			// each retry overwrites all three fields.
			result = generateRSAKeys(pubKey);
		}
		else
		{
			result = true;
		}
		
		return result;
	}

}
