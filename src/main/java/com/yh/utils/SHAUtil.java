/*
 * Computes SHA-256 or SHA-512 digests with MessageDigest, returning raw bytes for byte input and
 * lowercase hex for String input.
 */
package com.yh.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SHAUtil {
	
	
	private static byte[] Encode(String code,byte[] data){
        byte[] shaDigest = null;
    	try {
	    	// Returns null when the named algorithm is unavailable.
	    	MessageDigest md = MessageDigest.getInstance(code);
			shaDigest = md.digest(data);
	    } catch (NoSuchAlgorithmException e) {
	    	e.printStackTrace();
	    }
        return shaDigest;
    }
	
    private static String toHexString(byte[] data) {
		if (data != null) {
			String s = "";
			for(byte b : data)
				s += String.format("%02x", b);
			return s;
		}
		return null;
	}
    
    /**
     * 返回sha256字节数组
     * @param data
     * @return
     */
    public static byte[] sha256(byte[] data){
    	return Encode("SHA-256", data);
    }
    
    /**
     * 返回SHA512字节数组
     * @param data
     * @return
     */
    public static byte[] sha512(byte[] data){
    	return Encode("SHA-512", data);
    }
    
    /**
     * 返回sha-256的字符串
     * @param message
     * @return
     */
    public static String sha256(String message){
    	// getBytes uses the platform default charset, so non-ASCII text may hash differently
    	// between platforms.
    	return toHexString(Encode("SHA-256", message.getBytes()));
    	
    }
    
    /**
     * 返回sha-512的字符串
     * @param message
     * @return
     */
    public static String sha512(String message){
    	return toHexString(Encode("SHA-512", message.getBytes()));
    }
}
