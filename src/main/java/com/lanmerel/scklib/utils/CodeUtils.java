/*
 * Static byte and hex helpers. The hex methods forward to the jxpkg CodeUtils methods of the same
 * name, and the rest use the JDK.
 */
package com.lanmerel.scklib.utils;

import java.nio.ByteBuffer;

/**
 * Hex and byte-order helpers for the car device protocol.
 */
public class CodeUtils {
	public static String encodeHexStr(byte[] data) {
		return com.yh.apis.jxpkg.utils.CodeUtils.encodeHexStr(data);
	}

	public static String encodeHexStr(byte b) {
		return com.yh.apis.jxpkg.utils.CodeUtils.encodeHexStr(b);
	}

	public static byte[] decodeHex(String hex) {
		return com.yh.apis.jxpkg.utils.CodeUtils.decodeHex(hex);
	}

	public static byte[] decodeHex(byte[] hex) {
		return com.yh.apis.jxpkg.utils.CodeUtils.decodeHex(hex);
	}

	public static int BigEndianAndLittleEndian(int i) {
		// Reverses the byte order; for example, 0x12345678 becomes 0x78563412.
		return Integer.reverseBytes(i);
	}

	public static String convertInt2HexString(short s) {
		// The mask gives an int in 0..65535, so (short) -1 prints as 0xFFFF.
		return String.format("0x%04X", s & 0xFFFF);
	}

	/** Four bytes, big-endian. */
	public static byte[] int2Bytes(int i) {
		// For example, 1 gives {0, 0, 0, 1}.
		return ByteBuffer.allocate(4).putInt(i).array();
	}
}
