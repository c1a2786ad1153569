package com.yh.apis.jxpkg.utils;

/**
 * Number parsing with a default, and hex dumps for logs.
 */
public class Utils {
	public static int parseInt(String s, int def) {
		try {
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return def;
		}
	}

	public static long parseLong(String s, long def) {
		try {
			return Long.parseLong(s.trim());
		} catch (Exception e) {
			return def;
		}
	}

	public static short parseShort(String s, short def) {
		try {
			return Short.parseShort(s.trim());
		} catch (Exception e) {
			return def;
		}
	}

	public static byte parseByte(String s, byte def) {
		try {
			return Byte.parseByte(s.trim());
		} catch (Exception e) {
			return def;
		}
	}

	public static String toHexString(byte b) {
		return CodeUtils.encodeHexStr(b);
	}

	public static String toHexString(byte[] data) {
		return data == null ? "null" : CodeUtils.encodeHexStr(data);
	}
}
