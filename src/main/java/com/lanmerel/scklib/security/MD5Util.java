/*
 * Computes MD5 digests, either of a string's UTF-8 bytes as lowercase hex text or of raw bytes as
 * the 16-byte digest.
 */
package com.lanmerel.scklib.security;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {
	public static String md5(String str){  
		StringBuffer md5StrBuff = new StringBuffer("");
		try {  
			MessageDigest messageDigest = MessageDigest.getInstance("MD5");  
			messageDigest.reset();  
			messageDigest.update(str.getBytes("UTF-8"));  
			
			byte[] byteArray = messageDigest.digest();  
			
			for (int i = 0; i < byteArray.length; i++) {  
				// 0xFF & undoes sign extension, so byte -1 becomes 255 and "ff". Single-digit
				// values get a leading zero, so 0x0A gives "0a" and the result is always 32
				// characters.
				if (Integer.toHexString(0xFF & byteArray[i]).length() == 1){
					md5StrBuff.append("0").append(Integer.toHexString(0xFF & byteArray[i]));
				}
				else{
					md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
				}
			} 
		} catch (NoSuchAlgorithmException e) {  
			// Both failures happen before the loop, so the returned string is "".
			System.out.println("MD5Util case: NoSuchAlgorithmException...");  
		} catch (UnsupportedEncodingException e) {
			System.out.println("MD5Util case: UnsupportedEncodingException...");  
		}
		return md5StrBuff.toString(); 
	}
	
    /**
     * Returns the 16-byte digest, or null if MD5 is unavailable.
     */
    public static byte[] md5(byte[] toencode){
    	byte[] result = null;
    	try {
    		MessageDigest md5 = MessageDigest.getInstance("MD5");
			md5.reset();
    		md5.update(toencode);
    		result = md5.digest();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
    	
    	return result;
    }
    
}
