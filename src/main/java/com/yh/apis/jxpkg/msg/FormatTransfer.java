package com.yh.apis.jxpkg.msg;

/**
 * Byte order changes.
 */
public class FormatTransfer {
	/** The int with its four bytes in the opposite order. */
	public static int reverseInt(int i) {
		// For example, 0x00000001 becomes 0x01000000. Applying it twice gives back the input.
		return Integer.reverseBytes(i);
	}
}
