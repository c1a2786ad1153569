/*
 * Supplies a key by index; the parser passes the frame's dstId.
 */
package com.yh.apis.jxpkg.parser;

public interface IAES {
	byte[] AES(int idx);
}
