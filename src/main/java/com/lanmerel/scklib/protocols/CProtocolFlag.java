/*
 * Masks bit fields out of a flag byte without shifting: 0xC3 gives AES 0x80 (as byte -128), sign
 * 0x40 and version 3. For a car target with bit 5 set, the version reported is ROLE_DEVICE_KEY.
 */
package com.lanmerel.scklib.protocols;

public class CProtocolFlag{
	public static byte getFlagAES(byte flag) {
		return (byte)(flag & 0x80);
	}
	public static byte getFlagSign(byte flag) {
		return (byte)(flag & 0x40);
	}
	public static byte getFlagVersion(byte flag) {
		return (byte)(flag & 0x07);
	}
	public static byte getFlagVersion(byte flag, byte typeTo) {
		return (typeTo == HandshakeProtocol.ROLE_DEVICE_CAR && ((byte)(flag & 0x20) != 0)) ? HandshakeProtocol.ROLE_DEVICE_KEY : CProtocolFlag.getFlagVersion(flag);
	}
}
