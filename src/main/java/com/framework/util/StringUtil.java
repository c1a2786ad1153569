package com.framework.util;

import java.io.UnsupportedEncodingException;

/**
 * 字符串工具
 */
public class StringUtil {
    //GB2312一级汉字各声母的起始编码
    private static final int[] GB_AREA = {0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE, 0xBBF7,
            0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6, 0xCBFA, 0xCDDA, 0xCEF4, 0xD1B9,
            0xD4D1, 0xD7FA};
    private static final char[] GB_LETTER = "ABCDEFGHJKLMNOPQRSTWXYZ".toCharArray();

    public static boolean isEmpty(String str) {
        // Whitespace-only strings count as non-empty.
        return str == null || str.length() == 0;
    }

    /** 密码为6-8位数字(与输入密码的对话框一致: 只能输入数字, 最多8位) */
    public static boolean checkPasswordLength(String password) {
        // matches needs the whole string to fit. \d is ASCII 0-9 only, so full-width digits fail.
        return password != null && password.matches("\\d{6,8}");
    }

    /**
     * 取每个字的拼音首字母(大写), 字母原样大写, 其他字符为#
     */
    public static String getPinYinHeadChar(String str) {
        StringBuilder sb = new StringBuilder();
        if (str == null) {
            return "";
        }
        // One output char per UTF-16 char, so the result has the input's length. A character
        // outside the BMP becomes two '#'.
        for (char c : str.toCharArray()) {
            sb.append(headChar(c));
        }
        return sb.toString();
    }

    private static char headChar(char c) {
        if (c < 0x80) {
            // ASCII digits, spaces and punctuation all map to '#'.
            return Character.isLetter(c) ? Character.toUpperCase(c) : '#';
        }
        try {
            byte[] b = String.valueOf(c).getBytes("GB2312");
            // A character GB2312 cannot encode comes out as a single replacement byte and falls
            // through to '#'.
            if (b.length == 2) {
                // The two bytes form a big-endian code, e.g. 0xB0,0xA1 gives 0xB0A1.
                int code = ((b[0] & 0xff) << 8) | (b[1] & 0xff);
                // Scanning from the highest start down picks the last start not above code. Codes
                // below the first start leave the loop and give '#'.
                for (int i = GB_LETTER.length - 1; i >= 0; i--) {
                    if (code >= GB_AREA[i]) {
                        return code <= 0xD7F9 ? GB_LETTER[i] : '#';
                    }
                }
            }
        } catch (UnsupportedEncodingException e) {
            // 无GB2312编码时归为#
        }
        return '#';
    }
}
