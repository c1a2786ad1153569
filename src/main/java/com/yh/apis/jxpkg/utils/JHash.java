/*
 * Computes a 32-bit multiply-by-33 hash over a byte range in plain Java; the static and instance
 * entry points all end in jshash(data, offsets, len).
 */
package com.yh.apis.jxpkg.utils;

import java.util.Arrays;

public class JHash {
	public static int jshash(byte[] data){
		return jshash(data, 0, data.length);
	}
	public static int jshash(byte[] data, int offsets, int len){
		int hash = 5381;
		int i = 0;
		for(i=0; i<len; i++)
		{
			// For bytes 0x00–0x7F this swaps the two nibbles (0x01 becomes 0x10); for negative
			// bytes the sign-extending >> sets the high nibble to ones (0xF0 becomes 0xFF). temp_a
			// is then added as a signed value, e.g. 0x01 gives 16, so the first step is 5381*33+16
			// = 177589, and overflow wraps silently.
			byte temp_a = (byte)(data[i+offsets]<<4);
			byte temp_b = (byte)(data[i+offsets]>>4);
			temp_a |= temp_b;
			
			hash = ((hash << 5) + hash) + temp_a; /* hash * 33 + c */
		}
		return hash; /* 返回哈希值 */
	}
	public int jhash(byte[] data){
		return jshash(data);
	}
	public int jhash(byte[] data, int offsets, int len){
		return jshash(data, offsets, len);
	}
	public static void main(String[] args)
	{
		byte[] data = new byte[16];
		Arrays.fill(data, (byte)1);
		int jhash = jshash(data);
		System.out.println("The jhash is "+jhash);
	}
}
