package com.yh.utils;

import com.yh.apis.jxpkg.utils.CodeUtils;

/**
 * Hex text to bytes and back.
 */
public class CodeUtil {
    public static String encodeHexStr(byte[] data) {
        return CodeUtils.encodeHexStr(data);
    }

    public static byte[] decodeHex(String hex) {
        return CodeUtils.decodeHex(hex);
    }

    public static byte[] decodeHex(byte[] hex) {
        return CodeUtils.decodeHex(hex);
    }
}
