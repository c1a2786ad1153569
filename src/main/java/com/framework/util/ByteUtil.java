package com.framework.util;

/**
 * 十六进制工具
 */
public class ByteUtil {
    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    public static String encodeHexStr(byte[] data) {
        if (data == null) {
            return "";
        }
        char[] out = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            // Masking after the shift drops sign extension, so byte 0xAB (-85) still gives
            // 'a','b'. Output is lowercase, two chars per byte, and "" for null.
            out[i * 2] = DIGITS[(data[i] >> 4) & 0x0f];
            out[i * 2 + 1] = DIGITS[data[i] & 0x0f];
        }
        return new String(out);
    }

    public static byte[] decodeHex(String hex) {
        return hexStringToBytes(hex);
    }

    public static byte[] hexStringToBytes(String hex) {
        if (hex == null) {
            return null;
        }
        int len = hex.length() / 2;
        byte[] out = new byte[len];
        for (int i = 0; i < len; i++) {
            // The length is halved with truncation, so "0a1" gives one byte, 0x0a. A non-hex pair
            // throws NumberFormatException. "ff" parses to 255 and casts to -1.
            out[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return out;
    }

    /** 把数值的十六进制写法当十进制读, 如0x21 -> 21; 含a-f时原样返回 */
    public static int intToHex(int value) {
        try {
            // 33 is hex "21" and comes back as 21. 26 is "1a", which fails to parse, so 26 comes
            // back unchanged.
            return Integer.parseInt(Integer.toHexString(value));
        } catch (NumberFormatException e) {
            return value;
        }
    }
}
