/*
 * Produces random strings over three fixed alphabets and random byte arrays, creating a fresh
 * java.util.Random on each call, and also makes and tests all-zero byte arrays.
 */
package com.framework.util;

import java.util.Arrays;
import java.util.Random;

public class RandomUtils {

	
	
	private static final String RSTR = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789~!@#$%^&*()_+-=[]{}:;<,>.?";
	 
	private static final String RSTR_HEX = "ABCDEF0123456789";
	
	private static final String NUMS = "0123456789";
	
	/**
	 * Each of the length characters is drawn uniformly from RSTR; a zero or negative length yields
	 * an empty string.
	 */
	public static String makeString(int length) {
		Random random = new Random();
		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < length; i++) {
			int num = random.nextInt(RSTR.length());
			buf.append(RSTR.charAt(num));
		}
		return buf.toString();
	}
	
	public static String makeHexString(int length) {
		Random random = new Random();
		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < length; i++) {
			int num = random.nextInt(RSTR_HEX.length());
			buf.append(RSTR_HEX.charAt(num));
		}
		return buf.toString();
	}
	
	public static String makeNumber(int length) {
		Random random = new Random();
		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < length; i++) {
			int num = random.nextInt(NUMS.length());
			buf.append(NUMS.charAt(num));
		}
		return buf.toString();
	}
	
	
	/**
	 * Generate byte array of given length with random values.
	 * @param length
	 * @return
	 */
	public static byte [] makeBytes(int length) {
		// A negative length throws NegativeArraySizeException. nextInt(256) gives 0 to 255, and
		// the cast maps 128 to 255 onto -128 to -1.
		byte [] data = new byte[length];
		Random random = new Random();
		for (int i = 0; i < length; i++)
			data[i] = (byte)random.nextInt(256);
		
		return data;
	}
	
	public static byte makeByte() {
		Random random = new Random();
		return (byte)random.nextInt(256);
	}
	
	public static byte [] makeEmptyBytes(int length) {
		byte [] data = new byte[length];
		Arrays.fill(data, (byte)0x00);
		return data;
	}
	
	public static boolean isEmptyBytes(byte [] data) {
		// A null array returns false, while an empty array returns true because no nonzero byte is
		// found.
		if (data != null) {
			for (byte b : data) {
				if (b != 0x00)
					return false;
			}
			return true;
		}
		return false;
	}
}
