/*
 * Decodes a raw frame into a DPkg, or returns null when the input is null, fails the head/tail
 * check or any read throws. The header is read in order from a ByteBuffer, then the head byte
 * picks the body format: '>' handshakes match their data against known markers, while 'L' and '<'
 * frames carry a flag, a packed length and a payload. When the flag's top bit is set, that payload
 * is decrypted with a key fetched from IAES by dstId. Private helpers then slice fields out of the
 * payload.
 */
package com.yh.apis.jxpkg.parser;

import com.yh.apis.jxpkg.checker.Checker;
import com.yh.apis.jxpkg.constan.Command;
import com.yh.apis.jxpkg.parcel.DPkg;
import com.yh.apis.jxpkg.utils.AESUtil;
import com.yh.apis.jxpkg.utils.Memory;

import java.nio.ByteBuffer;

public abstract class DPkgParser {
	/**
	 * Wraps one fixed key in an IAES that ignores dstId, so every encrypted frame uses that key.
	 */
	public static DPkg parsers(final byte[] dbuf, final byte[] AES) {
		return parser(dbuf, new IAES() {
			@Override
			public byte[] AES(int dstId) {
				return AES;
			}
		});
	}

	public static DPkg parser(final byte[] dbuf, IAES AES) {
		if (null == dbuf) {
			return null;
		}
		if (!Checker.checkHeadTail4Device(dbuf)) {
			return null;
		}

		DPkg pkg = new DPkg();
		pkg.SRCCODE = dbuf;
		try {
			ByteBuffer buf = ByteBuffer.wrap(dbuf);
			buf.order(Command.JX.BYTE_ORDER);
			pkg.fhead = new byte[Command.JX.LENGTH_HEAD];
			buf.get(pkg.fhead);

			// Each get advances the buffer, so these reads must follow the frame layout; any other
			// head value goes straight to the tail read right after dstId.
			pkg.length = buf.getInt();
			pkg.head = buf.get();
			pkg.role = buf.get();
			pkg.srcId = buf.getInt();
			pkg.dstId = buf.getInt();

			// HandShake 握手包
			if (pkg.head == '>') {
				// Everything between the fixed header and the tail is function data; no checksum
				// is read for handshakes.
				int FUNCDataLen = dbuf.length - Command.JX.LENGTH_DATA_OFFSET
						- Command.JX.LENGTH_TAIL;
				pkg.FUNCData = new byte[FUNCDataLen];
				buf.get(pkg.FUNCData);
				pkg.SID = handshakeSID(pkg.FUNCData);
				pkg.ID = handshakeID(pkg.FUNCData);
			}
			// 非握手包
			else if (pkg.head == 'L' || pkg.head == '<') {
				pkg.flag = buf.get();
				pkg._flag_ = (short) (pkg.flag & 0xff);
				pkg.bencode = isEncode(pkg.flag);
				pkg.bsign = isSign(pkg.flag);
				pkg.version = getVer(pkg.flag);
				System.err.println("DPKG._flag_=" + pkg._flag_
						+ ",pkg.version=" + pkg.version);

				pkg.msgLen = buf.getShort();
				// Example: msgLen 0x0C30 gives msglen 48 and padlen 3, so 48 payload bytes are
				// read, of which 45 are valid.
				int msglen = lenMsg(pkg.msgLen);
				int padlen = lenPad(pkg.msgLen);
				pkg.AESDataLen = msglen;
				pkg.AESDataValidLen = pkg.AESDataLen - padlen;
				pkg.AESDataPadLen = padlen;
				pkg.AESData = new byte[pkg.AESDataLen];
				buf.get(pkg.AESData);

				// 加密时按目标ID取AES密钥解密
				if (pkg.bencode) {
					pkg.AESDecodeData = AESDecode(pkg.AESData,
							AES.AES(pkg.dstId));
				} else {
					pkg.AESDecodeData = pkg.AESData;
				}

				// For 'L' frames the whole payload is command data, and time, deviceId and sign
				// stay zero-filled. For '<' frames the layout is 12 time bytes, command data, 16
				// device ID bytes, 4 sign bytes, then padding. uds must run before deviceId, which
				// needs its length.
				pkg.time = time(pkg.AESDecodeData, pkg.head == 'L');
				pkg.FUNCData = uds(pkg.AESDecodeData, msglen, padlen,
						pkg.head == 'L');
				pkg.deviceId = deviceId(pkg.AESDecodeData,
						pkg.FUNCData.length, pkg.head == 'L');
				pkg.sign = sign(pkg.AESDecodeData, msglen, padlen,
						pkg.head == 'L');
				pkg.SID = sid(pkg.AESDecodeData, pkg.head == 'L');
				pkg.ID = id(pkg.AESDecodeData, pkg.head == 'L', pkg.SID);
				pkg.checksum = buf.get();
			}

			pkg.ftail = new byte[Command.JX.LENGTH_TAIL];
			buf.get(pkg.ftail);
		} catch (Exception e) {
			System.err.println("解码错误：" + pkg.toString());
			return null;
		}
		return pkg;
	}

	/** 握手SID */
	private static byte handshakeSID(byte[] handshake) {
		return 0;
	}

	/** 握手ID */
	private static short handshakeID(byte[] handshake) {
		// Stays -1 when no marker matches the start of the data, so an unknown handshake gets ID
		// -1.
		int result = -1;
		int cpos = 0;
		ByteBuffer buf = ByteBuffer.wrap(handshake);
		if (Memory.memcmp(buf.array(), cpos, "CONNSERVER".getBytes(), 0,
				"CONNSERVER".getBytes().length)) {
			result = 0xA101;
		}
		else if (Memory.memcmp(buf.array(), cpos, "CONNDEVICE".getBytes(), 0,
				"CONNDEVICE".getBytes().length)) {
			result = 0xA201;
		}
		else if (Memory.memcmp(buf.array(), cpos,
				Command.JX.Handshake.MARK_SIGN_REQ_01, 0, 4)
				|| Memory.memcmp(buf.array(), cpos,
						Command.JX.Handshake.MARK_SIGN_REQ_11, 0, 4)) {
			result = 0xA102;
		} else if (Memory.memcmp(buf.array(), cpos,
				Command.JX.Handshake.MARK_SIGN_RSP_01, 0, 4)) {
			result = 0xA202;
		} else if (Memory.memcmp(buf.array(), cpos,
				Command.JX.Handshake.MARK_SIGN_RSP_11, 0, 4)) {
			result = 0xA202;
		}
		else if (Memory.memcmp(buf.array(), cpos,
				Command.JX.Handshake.MARK_SEC_REQ_02, 0, 4)
				|| Memory.memcmp(buf.array(), cpos,
						Command.JX.Handshake.MARK_SEC_REQ_12, 0, 4)) {
			result = 0xA103;
		} else if (Memory.memcmp(buf.array(), cpos,
				Command.JX.Handshake.MARK_SEC_RSP_02, 0, 4)) {
			result = 0xA203;
		} else if (Memory.memcmp(buf.array(), cpos,
				Command.JX.Handshake.MARK_SEC_RSP_12, 0, 4)) {
			result = 0xA203;
		}
		return (short) result;
	}

	/** SID */
	private static byte sid(byte[] AESDecodeData, boolean bSimpleGPRS) {
		// Byte 0 for 'L' frames; otherwise byte 12, just after the time field.
		return bSimpleGPRS ? AESDecodeData[0] : AESDecodeData[12];
	}

	/** ID */
	private static short id(byte[] AESDecodeData, boolean bSimpleGPRS,
			byte SID) {
		short result;
		if (SID == 127) {
			result = 0x5943;
		} else if (SID == 125 || SID == 61) {
			result = 0x4655;
		} else {
			// 低字节在前
			result = (short) (bSimpleGPRS ? ((AESDecodeData[1] & 0xff) + AESDecodeData[2] * 256)
					: (AESDecodeData[13] & 0xff) + AESDecodeData[14] * 256);
		}
		return result;
	}

	/** 时间 */
	private static byte[] time(byte[] AESDecodeData, boolean bSimpleGPRS) {
		byte[] time = new byte[12];
		try {
			// A payload under 12 bytes leaves the array zero-filled, since the copy error is
			// swallowed.
			if (!bSimpleGPRS) {
				System.arraycopy(AESDecodeData, 0, time, 0, time.length);
			}
		} catch (Exception e) {
		}
		return time;
	}

	/** 指令数据 */
	private static byte[] uds(byte[] AESDecodeData, int msglen, int padlen,
			boolean bSimpleGPRS) {
		int pos = 0;
		int len = msglen;
		if (!bSimpleGPRS) {
			pos += 12;
			len -= 12;
			// Example: msglen 48 and padlen 3 give 48 - 12 - 16 - 4 - 3 = 13 command bytes from
			// offset 12; a negative length throws and the parser returns null.
			len = len
					- 16
					- 4
					- padlen;
		}
		byte[] uds = new byte[len];
		System.arraycopy(AESDecodeData, pos, uds, 0, len);
		return uds;
	}

	/** 设备ID */
	private static byte[] deviceId(byte[] AESDecodeData, int udslen,
			boolean bSimpleGPRS) {
		byte[] deviceId = new byte[16];
		int pos = 0;
		if (!bSimpleGPRS) {
			pos += 12 + udslen;
			try {
				System.arraycopy(AESDecodeData, pos, deviceId, 0,
						16);
			} catch (Exception e) {
			}
		}
		return deviceId;
	}

	/** 签名 */
	private static byte[] sign(byte[] AESDecodeData, int msglen, int padlen,
			boolean bSimpleGPRS) {
		byte[] sign = new byte[4];
		if (!bSimpleGPRS) {
			// Last 4 bytes before the padding, e.g. offset 48 - 3 - 4 = 41.
			int pos = msglen - padlen - 4;
			try {
				System.arraycopy(AESDecodeData, pos, sign, 0, 4);
			} catch (Exception e) {
			}
		}
		return sign;
	}

	private static byte[] AESDecode(byte[] data, byte[] AESKey) {
		return AESUtil.decryptData(data, AESKey);
	}

	private static int lenMsg(short length) {
		return (length & 0x3FF);
	}

	private static int lenPad(short length) {
		// Top 6 bits of the 16-bit word, 0 to 63; sign extension from the short only reaches bits
		// the mask drops.
		return (((int) length) >> 10 & 0x3F);
	}

	private static boolean isEncode(byte flag) {
		return (flag & (1 << 7)) != 0;
	}

	private static boolean isSign(byte flag) {
		return (flag & (1 << 6)) > 0;
	}

	private static byte getVer(byte flag) {
		// Keeps the low three bits sign-extended from bit 2, so results run from -4 to 3, e.g.
		// flag 0x03 gives 3 and 0x05 gives -3.
		flag = (byte) (flag << 5);
		flag = (byte) (flag >> 5);
		return flag;
	}
}
