/*
 * Computes MD5 digests with java.security.MessageDigest, either as a 32-character lowercase hex
 * string of a string's UTF-8 bytes or as the raw 16-byte digest of a byte array. Each call gets
 * its own MessageDigest, so calls share no state.
 */
package com.yh.apis.jxpkg.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 描述: MD5加密
 */
public class MD5Util {
	
	
	public static String md5(String str) {
        MessageDigest messageDigest = null;
        StringBuffer md5StrBuff = new StringBuffer("");
        try {
            messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.reset();
            messageDigest.update(str.getBytes("UTF-8"));
            byte[] byteArray = messageDigest.digest();
            //16进制字符串
            for (int i = 0; i < byteArray.length; i++) {
                // 0xFF & turns the signed byte into 0–255; values below 0x10 give a single digit,
                // so a 0 is added to keep two digits per byte, e.g. 0x0A becomes "0a".
                if (Integer.toHexString(0xFF & byteArray[i]).length() == 1)
                    md5StrBuff.append("0").append(Integer.toHexString(0xFF & byteArray[i]));
                else
                    md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
            }
        } catch (NoSuchAlgorithmException e) {
            // Both exceptions occur before the loop, so after the message is printed the
            // still-empty buffer is returned as "".
            System.out.println("MD5Util case: NoSuchAlgorithmException...");
        } catch (UnsupportedEncodingException e) {
            System.out.println("MD5Util case: UnsupportedEncodingException...");
        }
        
        return  md5StrBuff.toString();
    }
	
	public static byte[] md5(byte[] toencode) {
        MessageDigest md5 = null;
        byte[] digest = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            md5.reset();
            md5.update(toencode);
            digest = md5.digest();
        } catch (NoSuchAlgorithmException e) {
            // If MD5 is unavailable, digest stays null and null is returned.
            e.printStackTrace();
        }
        return digest;
    }
}
