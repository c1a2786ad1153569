/*
 * Produces random strings, digit strings and byte arrays from a new SecureRandom on each call, and
 * creates and tests all-zero byte arrays. Each string method picks every character uniformly from
 * its own fixed alphabet.
 */
package com.lanmerel.scklib.utils;

import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Random;

public class RandomUtils {
	private static final String NUMS = "0123456789";
	/**
	 * Letters, digits and punctuation drawn from by makeString.
	 */
	private static final String RSTR = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789~!@#$%^&*()_+-=[]{}:;<,>.?";
	private static final String RSTR_HEX = "ABCDEF0123456789";
	
	/**
	 * A length of 0 or less gives an empty string.
	 */
	public static String makeString(int length) {
		Random random = new SecureRandom();
		StringBuffer buf = new StringBuffer();
		
		for (int i = 0; i < length; i++) {
			int num = random.nextInt(RSTR.length());
			buf.append(RSTR.charAt(num));
		}
		
		return buf.toString();
	}
	
	/**
	 * Only uppercase hex letters, so the result may need case folding before comparing with
	 * lowercase hex.
	 */
	public static String makeHexString(int length) {
		Random random = new SecureRandom();
		StringBuffer buf = new StringBuffer();
		
		for (int i = 0; i < length; i++) {
			int num = random.nextInt(RSTR_HEX.length());
			buf.append(RSTR_HEX.charAt(num));
		}
		
		return buf.toString();
	}
	
	/**
	 * Leading zeros are possible, so the result should be kept as text rather than parsed as a
	 * number of fixed width.
	 */
	public static String makeNumber(int length) {
		Random random = new SecureRandom();
		StringBuffer buf = new StringBuffer();
		
		for (int i = 0; i < length; i++) {
			int num = random.nextInt(NUMS.length());
			buf.append(NUMS.charAt(num));
		}
		
		return buf.toString();
	}
	
	public static byte[] makeBytes(int length) {
		byte[] data = new byte[length];
		Random random = new SecureRandom();
		
		for (int i = 0; i < length; i++) {
			// nextInt(256) gives 0..255; the cast maps 128..255 to -128..-1, so all byte values
			// are equally likely.
			data[i] = (byte)random.nextInt(256);
		}
		
		return data;
	}
	
	public static byte makeByte() {
		Random random = new SecureRandom();
		return (byte)random.nextInt(256);
	}

	public static byte[] makeEmptyBytes(int length) {
		byte[] data = new byte[length];
		Arrays.fill(data, (byte) 0);

		return data;
	}
	
	/**
	 * Returns true for an array containing only zero bytes, including a zero-length one; null
	 * gives false.
	 */
	public static boolean isEmptyBytes(byte[] data) {
		boolean result = false;
		
		if (null != data) {
			result = true;
			for (byte b : data) {
				if (b != 0) {
					result = false;
					break;
				}
			}
		}
		
		return result;
	}
}
