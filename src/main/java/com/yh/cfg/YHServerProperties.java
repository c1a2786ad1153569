/*
 * Loads YHServer.properties from the classpath once, on first use of the class, and serves its
 * values through static lookups; the typed getters read through get and fall back to the caller's
 * default when parsing fails.
 */
package com.yh.cfg;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class YHServerProperties
{
	private static Properties _pro_ = new Properties();

	public static String RESOURCE_IMG;

	static
	{
		try
		{
			InputStream in = YHServerProperties.class.getClassLoader().getResourceAsStream("YHServer.properties");
			_pro_.load(in);
			RESOURCE_IMG = get("RESOURCE_IMG");
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	public static String get(String key)
	{
		String s = "";
		try
		{
			// A missing key makes getProperty return null and trim throw; the catch turns that
			// into the empty string.
			s = _pro_.getProperty(key).trim();
		}
		catch (Exception e)
		{
		}
		return s;
	}

	public static int getInt(String key, int iDefault)
	{
		try
		{
			String val = get(key);
			// For example, " 8080 " is trimmed and parsed to 8080, while an empty or non-numeric
			// value throws and leaves iDefault unchanged.
			iDefault = Integer.parseInt(val);
		}
		catch (Exception e)
		{
		}

		return iDefault;
	}

	public static boolean getBoolean(String key, boolean bDefault)
	{
		try
		{
			String val = get(key);
			bDefault = Boolean.parseBoolean(val);
		}
		catch (Exception e)
		{
		}

		return bDefault;
	}

	public static float getFloat(String key, float fDefault)
	{
		try
		{
			String val = get(key);
			fDefault = Float.parseFloat(val);
		}
		catch (Exception e)
		{
		}

		return fDefault;
	}

	public static double getDouble(String key, double fDefault)
	{
		try
		{
			String val = get(key);
			fDefault = Double.parseDouble(val);
		}
		catch (Exception e)
		{
		}

		return fDefault;
	}

	public static int parseInt(String str, int iDefault)
	{
		try
		{
			int n = Integer.parseInt(str);
			return n;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return iDefault;
		}
	}

	private YHServerProperties()
	{

	}

}
