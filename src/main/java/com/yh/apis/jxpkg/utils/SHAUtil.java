/*
 * Computes SHA-256 and SHA-512 digests of bytes or strings through MessageDigest, returning raw
 * bytes or lowercase hex text; an unavailable algorithm gives null.
 */
package com.yh.apis.jxpkg.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SHAUtil 
{	
	private static byte[] Encode(String code, byte[] data) 
	{
		MessageDigest md;
		byte[] shaDigest = null;
		
		try 
		{
			md = MessageDigest.getInstance(code);
			shaDigest = md.digest(data);
		} 
		catch (NoSuchAlgorithmException e) 
		{
			e.printStackTrace();
		}      
		
		return shaDigest;
	}
	
	private static String toHexString(byte[] data) 
	{
		if(data != null)
		{
			String hex = "";
			for (byte b : data) 
			{
				// %02x prints each byte as two unsigned hex digits, e.g. -1 becomes "ff", so
				// SHA-256 yields 64 characters and SHA-512 yields 128.
				hex += String.format("%02x", b);
			}
			return hex;
		}
		
		return null;
	}
	
	public static byte[] sha256(byte[] data)
	{
		return Encode("SHA-256", data);
	}
	
	public static byte[] sha512(byte[] data)
	{
		return Encode("SHA-512", data);
	}
	
	public static String sha256(String message)
	{
		// getBytes uses the platform default charset, so non-ASCII text may hash differently
		// across systems; a null message throws.
		return toHexString(Encode("SHA-256", message.getBytes()));
	}
	
	public static String sha512(String message)
	{
		return toHexString(Encode("SHA-512", message.getBytes()));
	}

}
