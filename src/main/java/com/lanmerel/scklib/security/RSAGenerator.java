/*
 * Generates a 1024-bit RSA key set through RSAUtil.GenerateKey and keeps the three strings it
 * returns under "pub", "pri" and "mod". The getters return null until a generation has produced a
 * map of size three.
 */
package com.lanmerel.scklib.security;

import java.util.Map;

public class RSAGenerator {
	
	private String mPubKey = null;
	private String mPriKey = null;
	private String mModKey = null;
	
	public String getPublicKey(){
		return mPubKey;
	}
	
	public String getPrivateKey(){
		return mPriKey;
	}
	
	public String getModuleKey(){
		return mModKey;
	}
	
	public boolean generateRSAKeys(){
		return generateRSAKeys( "10001" );
	}
	public boolean generateRSAKeys( String pubKey ){
		boolean result = false;
		if( pubKey != null && pubKey.length() > 0 ){
			Map<String, String> map = RSAUtil.GenerateKey(1024, pubKey);
			// Any other result returns false and leaves the fields unchanged.
			if( map != null && map.size() == 3 ){
				mPubKey = map.get( "pub" );
				mPriKey = map.get( "pri" );
				mModKey = map.get( "mod" );
				
				// retry until private key and modulus are full length
				if( mPriKey.length() == 256 && mModKey.length() == 256 ){
					result = true;
				}else{
					result = generateRSAKeys( pubKey );
				}
			}
		}
		return result;
	}
}
