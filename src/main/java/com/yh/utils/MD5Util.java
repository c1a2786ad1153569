/*
 * Computes MD5 digests, either as a lowercase hex string of UTF-8 text or as raw bytes.
 */
package com.yh.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {

    /**
     * 返回小写32位字符串
     * */
    public static String md5(String str) {
        StringBuffer MD5StrBuff = new StringBuffer("");
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.reset();
            messageDigest.update(str.getBytes("UTF-8"));
            byte[] byteArray = messageDigest.digest();
            for (int i = 0; i < byteArray.length; i++) {
                // The 0xFF mask turns a negative byte into 0–255, so -1 gives "ff". A single hex
                // digit gets a leading "0", so 0x0A gives "0a". This keeps the result at 32
                // characters.
                if (Integer.toHexString(0xFF & byteArray[i]).length() == 1) {
                    MD5StrBuff.append("0").append(Integer.toHexString(0xFF & byteArray[i]));
                } else {
                    MD5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
                }
            }
        } catch (NoSuchAlgorithmException e) {
            // Both exceptions are thrown before the loop appends anything, so this path returns an
            // empty string.
            System.out.println("MD5Util case: NoSuchAlgorithmException...");
        } catch (UnsupportedEncodingException e) {
            System.out.println("MD5Util case: UnsupportedEncodingException...");
        }
        return MD5StrBuff.toString();
    }
    
    /**
     * 返回二进制md5运算结果
     * @param toencode 待加密数据
     * @return
     */
    public static byte[] md5(byte[] toencode){
    	byte[] result = null;
    	try{
	        MessageDigest md5 = MessageDigest.getInstance("MD5");
	        md5.reset();
	        md5.update(toencode);
	        result= md5.digest();
    	}
    	catch(NoSuchAlgorithmException e){
    		// If MD5 is unavailable, the stack trace is printed and null is returned.
    		e.printStackTrace();
    	}
    	
    	return result;
    }
}
