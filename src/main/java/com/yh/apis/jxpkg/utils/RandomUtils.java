/*
 * Produces random strings over fixed character sets and random byte arrays, and creates or tests
 * all-zero byte arrays. The string and byte-array generators draw from a new SecureRandom per
 * call; makeByte and random use java.util.Random.
 */
package com.yh.apis.jxpkg.utils;

import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Random;

public class RandomUtils 
{
	private static final String RSTR = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789~!@#$%^&*()_+-=[]{}:;<,>.?";
	private static final String NUMS = "0123456789";
	private static final String NUMS_NO_0 = "123456789";
	private static final String RSTR_HEX= "ABCDEF0123456789";
	
	//随机产生固定长度的字符串.
	public static String makeString(int length)
	{
		Random random = new SecureRandom();
		
		StringBuffer buf = new StringBuffer();
		
		// A length of zero or less gives an empty string.
		for(int i = 0; i < length; i++)
		{
			int num = random.nextInt(RSTR.length());
			buf.append(RSTR.charAt(num));
		}
		
		return buf.toString();
	}
	
	public static String makeHexString(int length)
	{
		Random random = new SecureRandom();
		
		StringBuffer buf = new StringBuffer();
		
		for(int i = 0; i < length; i++)
		{
			int num = random.nextInt(RSTR_HEX.length());
			buf.append(RSTR_HEX.charAt(num));
		}
		
		return buf.toString();
	}
	
	//随机产生固定长度的数字
	public static String makeNumber(int length)
	{
		Random random = new SecureRandom();
		
		StringBuffer buf = new StringBuffer();
		
		for(int i = 0; i < length; i++)
		{
			int num = random.nextInt(NUMS.length());
			buf.append(NUMS.charAt(num));
		}
		
		return buf.toString();
	}
	
	public static String makePhoneCode(int length)
	{
		Random random = new SecureRandom();
		
		StringBuffer buf = new StringBuffer();
		
		for(int i = 0; i < length; i++)
		{
			// Draws digits 1-9 only, so the code never contains or starts with a zero.
			int num = random.nextInt(NUMS_NO_0.length());
			buf.append(NUMS_NO_0.charAt(num));
		}
		
		return buf.toString();
	}
	
	public static String fixedPhoneCode(int length)
	{
		// Returns the same six-digit string whatever length is passed.
		return "121719";
	}
	
	//随机产生固定长度的byte
	public static byte[] makeBytes(int length)
	{
		// A negative length throws NegativeArraySizeException here.
		byte[] data = new byte[length];
		Random random = new SecureRandom();
		
		for(int i=0; i<length; i++)
		{
			// nextInt(256) gives 0-255; the cast maps 128-255 to -128..-1.
			data[i] = (byte)random.nextInt(256);
		}
		
		return data;
	}
	
	//随机产生一个byte字节
	public static byte makeByte()
	{
		Random random = new Random();
		return (byte)random.nextInt(256);
	}
	
	//产生固定长度的空字节
	public static byte[] makeEmptyBytes(int length)
	{
		byte[] data = new byte[length];
		Arrays.fill(data, (byte)0x00);
		return data;
	}
	
	//判断是否是空字节
	public static boolean isEmptyBytes(byte[] data)
	{
		boolean result = false;
		// null counts as not empty, while a zero-length array counts as empty because the loop
		// finds no non-zero byte.
		if(data == null)
		{
			return result;
		}
		
		for(byte b : data)
		{
			if(b != 0)
			{
				return result;
			}
		}
		
		result = true;
		
		return result;
	}
	
	public static int random(int max)
	{
		Random random = new Random();
		// Returns 0 to max-1; a max of zero or less throws IllegalArgumentException.
		return random.nextInt(max);
	}
}
