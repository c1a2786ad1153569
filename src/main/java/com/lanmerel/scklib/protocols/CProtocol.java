/*
 * Builds and parses the binary messages exchanged between phone keys, car units and the server,
 * all as static methods over little-endian ByteBuffers. Each MakePackage_* method writes SID, a
 * two-byte CMD and its payload into a small array and hands it to one of two templates. The
 * standard template (head 0x3C) wraps the data with a 12-byte timestamp, a 16-byte device ID and a
 * 4-byte sign slot, padded to a multiple of 16. The simple template (head 0x4C) writes the data
 * straight after the 13-byte header. Both append a checksum over flag, length and body, plus, for
 * version 2 and above, a last byte of the kind calMSGCheckSum and checkMSGCheckSum treat as a sum
 * of all earlier bytes. ParsePackage reads SID and CMD at the offsets that fit the head byte and
 * dispatches to a ParsePackage_* method, which checks the frame through one of the two template
 * parsers and reads its fields into a ParseBuffer; the static log callback is the only shared
 * state.
 */
package com.lanmerel.scklib.protocols;

import com.lanmerel.scklib.flags.GpsMode;
import com.lanmerel.scklib.flags.GpsPermit;
import com.lanmerel.scklib.flags.HijackFlag;
import com.lanmerel.scklib.flags.LoginFlag;
import com.lanmerel.scklib.flags.SleepFlag;
import com.lanmerel.scklib.flags.UpdateFlag;
import com.lanmerel.scklib.protocol.beans.CarInfo;
import com.lanmerel.scklib.protocol.beans.CarRecord;
import com.lanmerel.scklib.protocol.beans.PackageBuffer;
import com.lanmerel.scklib.protocol.beans.ParseBuffer;
import com.lanmerel.scklib.protocol.beans.PhoneUpdate;
import com.lanmerel.scklib.utils.CodeUtils;
import com.lanmerel.scklib.utils.MyDateUtils;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * 
 * 协议格式转换类
 * 
 */
public class CProtocol {
	
	public static final int AES_SIZE = 32;

	/**
	 * Destination ID meaning the server. MakePackage_Template and the simple builder set to_server
	 * for any negative destination, so this value and every other negative ID count as
	 * server-bound.
	 */
	public static final int ID_SERVER = -1;

	public static final int PHONE_SIZE = 16;

	public static final int DEVID_SIZE = 16;
	
	/**
	 * Upper-case digit table that bytes2HexString indexes with the high and the low nibble of each
	 * byte.
	 */
	private static final char[] HEX = "0123456789ABCDEF".toCharArray();

	/**
	 * Block size for the standard body: MakeLENGTH rounds timestamp, data, device ID and sign up
	 * to a multiple of this value and records the added bytes as padding.
	 */
	public static final int LEN_AES = 16;
	
	public static final int KEY_SIZE_8 = 8;

	/**
	 * Head byte of the simple frame: the 13-byte header is followed directly by SID, CMD and
	 * payload, with no timestamp, device ID, sign or padding.
	 */
	public static final byte HEAD_SIMPLE = 0x4C;

	/**
	 * Head byte of the standard frame. ParsePackage reads SID and CMD 15 bytes past the flag field
	 * only for this head; every other head, this one excepted, uses the simple offsets.
	 */
	public static final byte HEAD = 0x3C;

	public static final byte HEAD_HANDSHAKE = 0x3E;

	/**
	 * Offset of the flag byte: head (1) + role (1) + source ID (4) + destination ID (4).
	 * calUDSCheckSum starts summing at this index.
	 */
	public static final int FIELD_HEAD_SIZE = 10;
	/**
	 * Full header length: the flag offset plus the flag byte and the two-byte length word. The
	 * checksum byte sits at this offset plus the body length carried in the length word.
	 */
	public static final int FIELD_SERVER_SIZE = 13;
	/**
	 * Width of the device ID field in the standard body; MakePackage_Template zero-fills shorter
	 * IDs and cuts longer ones to this size.
	 */
	public static final int FIELD_DEVICE_SIZE = 16;
	public static final int FIELD_ID_SIZE = 3;
	/**
	 * Both 3; calUDSCheckSum uses FIELD_FLAG_SIZE as the count of bytes ahead of the body that it
	 * also sums, namely the flag byte and the two-byte length word.
	 */
	public static final int FIELD_FLAG_SIZE = 3;
	/**
	 * Length of the text timestamp written right after the header in standard frames, and read
	 * back into ParseBuffer.TIME by the standard parser.
	 */
	public static final int FIELD_SYSTEMTIME_SIZE = 12;
	public static final int FIELD_CHECKSUM_SIZE = 1;
	/**
	 * Four-byte sign slot after the device ID; the standard template writes it as zeros and the
	 * parser reads it into SIGN.
	 */
	public static final int FIELD_SIGN_SIZE = 4;

	/**
	 * Length of the trailing text field that ParsePackage_Login and
	 * ParsePackage_Cmd_RegisterCarRead_Response read after five integers (both use the literal
	 * 17).
	 */
	public static final int CHASSIS_SIZE = 17;

	public static final int RANDOM_SIZE = FIELD_ID_SIZE + FIELD_FLAG_SIZE;

	/**
	 * Payload offsets: simple frames put SID at 13 (the header end) and the payload at 16 after
	 * the two CMD bytes; standard frames add the 12-byte timestamp, giving SID at 25 and payload
	 * at 28.
	 */
	public static final int DATA_POSITION_SIMPLE = 16;
	public static final int DATA_POSITION_SIMPLE_UDS = 13;
	public static final int DATA_POSITION = 28;
	public static final int DATA_POSITION_UDS = 25;

	/**
	 * Byte that every packet and payload array is pre-filled with, so padding, unused device ID
	 * bytes, unused text bytes and the sign slot all read as this value.
	 */
	public static final byte SECRITY_DATA_FILL_VALUE = 0;

	public static final int SECRITY_DATA_SIZE = 64;

	/**
	 * Role codes written in the second header byte. ParseDATA treats FROM_CAR specially and
	 * returns hex instead of decoded text, and several parsers pass the frame's role straight
	 * through to it.
	 */
	public static final byte FROM_UNKNOW = -1;
	public static final byte FROM_KEY = 1;
	public static final byte FROM_CAR = 2;
	public static final byte FROM_SERVER = 3;

	/**
	 * Version values; both templates compare the version taken from the caller's flag with FLAG_V2
	 * to decide whether the packet gets its extra last byte.
	 */
	public final static byte FLAG_V1 = 1;
	public final static byte FLAG_V2 = 2;
	public final static byte FLAG_V_ADD_MSG_CHECKSUM = FLAG_V2;
	/**
	 * Bit 0x20 that MakePackage_Template and MakePackage_Template_Simple OR into the flag byte
	 * after version, AES and sign settings were taken from the caller's flag.
	 */
	public final static byte FLAG_UP_V2 = 1 << 5;
	public final static byte FLAG_0_AES_0_SIGN = 0x00;
	/**
	 * Equals (byte) 0x80; the many builders that pass flag | 0x80 set exactly this bit.
	 */
	public final static byte FLAG_1_AES_0_SIGN = (byte) ((2) << 6);
	public final static byte FLAG_DEFAULT = FLAG_V_ADD_MSG_CHECKSUM;

	// CMD
	public static final short CMD_INVALID = (short) 0x0000;
	/**
	 * CMD codes are written with putShort in little-endian order, so 0x4C4C goes out as 0x4C 0x4C
	 * and 0x000C as 0x0C 0x00; ParsePackage rebuilds them from the two bytes the same way.
	 */
	public static final short CMD_UPLOAD_POSITION = (short) 0x000C;
	public static final short CMD_UPD_PHONE_KEYS = (short) 0x000F;
	public static final short CMD_UPD_PHONE2_KEYS = (short) 0x0010;
	public static final short CMD_MODIFY_PHONE_KEY = (short) 0x0012;
	public static final short CMD_REGISTER_CAR_READ = (short) 0x4944;
	public static final short CMD_REGISTER_CAR_WRITE = (short) 0x5255;
	public static final short CMD_BM_WRITE = (short) 0x5742;
	public static final short CMD_BM_READ = (short) 0x5242;
	public static final short CMD_LOGIN = (short) 0x4C4C;
	public static final short CMD_LOGIN_BLE = (short) 0x5757;
	public static final short CMD_LOGIN_KEY = (short) 0x004C;
	public static final short CMD_DOOR = (short) 0x5244;
	public static final short CMD_WINDOWS = (short) 0x4457;
	public static final short CMD_ENGINE = (short) 0x4745;
	public static final short CMD_ALARM = (short) 0x4D41;
	public static final short CMD_GPS_CAR = (short) 0x4347;
	public static final short CMD_GPS_CAR2 = (short) 0x4348;
	public static final short CMD_GPS_CAR_MODE = (short) 0x4D47;
	public static final short CMD_NOTIFICATIONS = (short) 0x001F;
	public static final short CMD_PUSH_NOTIF = (short) 0x4850;
	public static final short CMD_GEOHISTORY = (short) 0x4847;
	public static final short CMD_HEART = (short) 0x4848;
	public static final short CMD_TEST_SERVER = (short) 0x7777;
	public static final short CMD_CAR_WRITE_CAR_PARAM = (short) 0x5450;
	public static final short CMD_CAR_MATCH_DATA = (short) 0x444D;
	public static final short CMD_CAR_SLEEP = (short) 0x4C53;
	public static final short CMD_CAR_KLINE = (short) 0x454B;
	public static final short CMD_COMBINE_CMD = (short) 0x434D;
	public static final short CMD_CAR_SMS = (short) 0x4D53;

	public static final short CMD_CAR_CARKYEREG = (short) 0x5243;
	
	public static final short CMD_CAR_OPERATE_RECORD = (short) 0x524C; //加锁时操作记录
	public static final short CMD_CAR_SIM_TARIFF = (short) 0x4243;
	public static final short CMD_CAR_OBD = (short) 0x4353;
	
	public static final short CMD_CAR_OBD_MODE = (short) 0x444F;
	public static final short CMD_CAR_OBD_CLEAR = (short) 0x4C43;
	
	public static final short CMD_UPD_CAR_KEYS = (short) 0x4D50;
	public static final short CMD_CAR_WRITE_CAR_KEY_INFO = (short) 0x4D49;
	public static final short CMD_CAR_RESET = (short) 0x5352;
	public static final short CMD_CAR_CANCEL_CHARGE_ONCE = (short) 0x4343;
	public static final short CMD_CAR_ANTIHIJACKING = (short) 0x4B41;
	public static final short CMD_CAR_SIGNAL_INTENSITY = (short) 0x5345;
	public static final short CMD_CAR_SLEEP_SYNC = (short) 0x5353;
	/**
	 * Single-byte argument values for payload fields, for example the add or delete byte of
	 * MakePackage_Cmd_Car_CarKeyRegister. CAR_UPDATE_FILE_CMD is the one-byte command that
	 * MakePackage_Cmd_Car_UpdateFile writes where other packets have a two-byte CMD.
	 */
	public static final byte CARKYEREG_DEL_CMD = 0x00;
	public static final byte CARKYEREG_ADD_CMD = 0x0F;
	public static final byte CAR_UPDATE_FILE_CMD = 0x44;
	public static final byte OPEN_CMD = 0x0F;
	public static final byte CLOSE_CMD = 0x00;
	public static final byte SWITCH_CMD = 0x08;

	public static final short CMD_STREAMLINE_CAR = (short) 0x4B54;
	public static final short CMD_STREAMLINE2_CAR = (short) 0x4354;
	public static final short CMD_STREAMLINE_KEY = (short) 0x4B50;
	public static final short CMD_STREAMLINE_BLE = (short) 0x5054;
	public static final short CMD_CAR_WAKE = (short) 0x4B57;
	public static final short CMD_TRUNK = (short) 0x5442;
	public static final short CMD_NEGATIVE = (short) 0x534E;

	public static final short SERVER_CMD_BREAKLINE = 0x4C42;

	// SID
	public static final byte SID_IO_REQUIRE = (byte) 0x2F;
	/**
	 * Each response SID is its request SID plus 0x40 (0x2F to 0x6F, 0x22 to 0x62, 0x2E to 0x6E,
	 * 0x3D to 0x7D); ParsePackage chooses the request or response parser by these values.
	 */
	public static final byte SID_IO_RESPONSE = (byte) 0x6F;

	public static final byte SID_READ_REQUIRE = (byte) 0x22;
	public static final byte SID_READ_RESPONSE = (byte) 0x62;

	public static final byte SID_WRITE_REQUIRE = (byte) 0x2E;
	public static final byte SID_WRITE_RESPONSE = (byte) 0x6E;

	public static final byte SID_WRITE_DATA_REQUIRE = (byte) 0x3D;
	public static final byte SID_WRITE_DATA_RESPONSE = (byte) 0x7D;

	/**
	 * SID that makes ParsePackage treat a frame as a negative reply, whatever its CMD bytes hold,
	 * before any other dispatch.
	 */
	public static final byte SID_NEGATIVE = (byte) 0x7F;

	public static final byte UNKNOWN_CMD = (byte) 0x1F;
	/**
	 * Single static log sink shared by every caller of this class; setCallback replaces it for all
	 * callers, and null turns every warning off.
	 */
	private static CProtocolInf _CProtocolInf = null;

	/**
	 * Private constructor: every member is static, so the class is used only through its static
	 * methods.
	 */
	private CProtocol() {
	}

	/**
	 * @category 设置日志回调接口
	 * @param inf
	 *            传入输出接口
	 */
	public static void setCallback(CProtocolInf inf) {
		_CProtocolInf = inf;
	}

	/**
	 * @category 获取内部设置的日志输出接口作内部调用
	 * @return 内部设置的日志输出接口
	 */
	private static CProtocolInf getCallback() {
		return _CProtocolInf;
	}

	/**
	 * @category 查看内部是否设置日志输出接口
	 * @return true:已设置，可正常调用接口 false：未设置，无日志
	 */
	private static boolean hasCallback() {
		return getCallback() != null;
	}

	/**
	 * 原始报文校验
	 * 
	 * @param bufs
	 * @param len
	 */
	public static boolean checkMSGCheckSum(byte[] bufs, int len) {
		boolean vaild = false;
		if (bufs == null || bufs.length < len) {
			if (hasCallback()) {
				getCallback().logCProtocolWarn(
						"MSG校验失败>>长度不符>>Len:" + len);
				getCallback().logCProtocolWarn(
						"MSG校验失败>>长度不符>>" + CodeUtils.encodeHexStr(bufs));
			}
			return vaild;
		}

		// The byte at len - 1 must equal the byte sum of all bytes before it: for {0x01, 0x02,
		// 0x03} with len 3, 0x01 + 0x02 = 0x03, so the check passes; a mismatch is logged with the
		// hex dump and length.
		byte calCheck = calCheckSum(bufs, 0, len - 1);
		byte orgCheck = bufs[len - 1];
		if (calCheck != orgCheck) {
			if (hasCallback()) {
				getCallback().logCProtocolWarn(
						"MSG校验失败>>算:" + calCheck + " 原:" + orgCheck);
				getCallback().logCProtocolWarn(
						"MSG校验失败>>Data:" + CodeUtils.encodeHexStr(bufs));
				getCallback().logCProtocolWarn("MSG校验失败>>Len:" + len);
			}
			return vaild;
		}
		vaild = true;

		return vaild;
	}

	/**
	 * 原始报文校验计算
	 * 
	 * @param bufs
	 * @return
	 */
	public static byte calMSGCheckSum(byte[] bufs) {
		// Sums every byte except the last, which is the slot this sum belongs in; for a version-2
		// frame built by the templates that slot holds the trailing zero byte.
		int old_chk_pos = bufs.length - 1;
		int pos = 0;
		byte calCheck;
		calCheck = CProtocol.calCheckSum(bufs, pos, old_chk_pos);
		return calCheck;
	}

	/**
	 * UDS校验
	 * 
	 * @param bufs
	 * @param len
	 * @param msgLen
	 */
	private static byte calUDSCheckSum(byte[] bufs, int len, int msgLen) {
		byte checkSum = 0;
		// Sums flag, length word and msgLen body bytes, indices 10 through 12 + msgLen. The guard
		// keeps the checksum index 13 + msgLen inside len and returns 0 otherwise; a 48-byte body
		// sums indices 10 to 60 and is compared with index 61.
		if (msgLen >= 0 && (msgLen + FIELD_SERVER_SIZE < len)) {
			// 从标志字节开始，覆盖标志、长度与消息
			checkSum = calCheckSum(bufs, FIELD_HEAD_SIZE,
					msgLen + FIELD_FLAG_SIZE);
		}

		return checkSum;
	}

	/**
	 * 计算MSG校验和
	 * 
	 * @param bufs
	 * @param off
	 * @param len
	 * @return 校验和
	 */
	private static byte calCheckSum(byte[] bufs, int off, int len) {
		byte checkSum = 0;
		// Adds the signed bytes into an int and keeps the low eight bits through the byte cast:
		// {0x01, 0x02, 0xFF} sums to 1 + 2 - 1 = 2, giving 0x02. A null array, negative offset or
		// non-positive length gives 0.
		if (bufs != null && off >= 0 && len > 0) {
			int v = 0;
			for (int ii = off; ii < (off + len); ++ii) {
				v += bufs[ii];
			}
			checkSum = (byte) (v % 256);

			if (checkSum < 0) {
				checkSum += 256;
			}

		}
		return checkSum;
	}

	/*高位16进制bytes 转 低位2进制bytes*/
	public static PackageBuffer Hex2ByteArray(byte[] data, int off, int len) {
		PackageBuffer stBuf = null;

		if (data != null && len > 0) {
			try {
				// Reads the bytes as hexadecimal text and converts through BigInteger, so the
				// result is two's-complement: "FF" yields {0x00, 0xFF} with a sign byte, and
				// "0001" yields just {0x01}. A parse error is swallowed and null is returned.
				BigInteger big = new BigInteger(new String(data, off, len), 16);
				byte[] bufs = big.toByteArray();
				
				stBuf = new PackageBuffer();
				stBuf.data = bufs;
			} catch (Exception e) {
			}

		}

		return stBuf;
	}
	
	/*高位16进制bytes 转 低位2进制bytes*/
	public static byte[] Hex2ByteArray_1(byte[] data, int off, int len) {
		if (data != null && len > 0) {
			try {
				BigInteger big = new BigInteger(new String(data, off, len), 16);
				return big.toByteArray();
			} catch (Exception e) {
			}

		}

		return null;
	}
	/*低位2进制bytes 转 高位16进制bytes*/
	public static PackageBuffer Byte2HexArray(byte[] data, int off, int len) {
		PackageBuffer stBuf = null;

		if (data != null && len > 0) {
			byte[] dataTemp = data;
			try {
				// With a positive off, len - off bytes starting at off are copied; with off 0 the
				// whole array is used and len only gates the call.
				if (off > 0) {
					dataTemp = new byte[len - off];
					System.arraycopy(data, off, dataTemp, 0, len - off);
				}
				
				// BigInteger reads the bytes as signed two's-complement and toString(16) prints
				// lower-case digits without leading zeros: {0x01, 0x0A} gives "10a", while a first
				// byte of 0x80 or above gives a leading minus sign.
				BigInteger big = new BigInteger(dataTemp);
				
				String str = big.toString(16);

				byte[] bufs = str.getBytes();
				
				stBuf = new PackageBuffer();
				stBuf.data = bufs;
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		return stBuf;
	}
	
	/*低位2进制bytes 转 高位16进制bytes*/
	public static byte[] Byte2HexArray_1(byte[] data, int off, int len) {
		if (data != null && len > 0) {
			byte[] dataTemp = data;
			try {
				if (off > 0) {
					dataTemp = new byte[len - off];
					System.arraycopy(data, off, dataTemp, 0, len - off);
				}
				
				BigInteger big = new BigInteger(dataTemp);
				
				String str = big.toString(16);

				return str.getBytes();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		return null;
	}
	
	/**
	 * Computes the body length and stores the encoded length word in stBuf.length: low 10 bits
	 * hold the body length, bits 10 to 15 the padding count. Data above 928 bytes or negative
	 * returns 0 without setting the word; the templates then size the array from 0, so the later
	 * put of the data throws BufferOverflowException.
	 */
	private static int MakeLENGTH(PackageBuffer stBuf, int data_len) {
		if (data_len > 928 || data_len < 0)
			return 0;
		int val_len = data_len;
		int pad_len = 0;
		if (stBuf.is_standard) {
			// Standard body = timestamp 12 + device ID 16 + sign 4 + data, rounded up to a
			// multiple of 16 by the loop. 4 data bytes give 36, so i reaches 3, the body is 48 and
			// padding 12, encoded as 48 | 12 << 10 = 0x3030. The 928 limit keeps the largest body,
			// 960, within 10 bits.
			val_len = (FIELD_SYSTEMTIME_SIZE + FIELD_DEVICE_SIZE + FIELD_SIGN_SIZE);
			val_len += data_len;
			int i = 0;
			do {
				i++;
				pad_len = (i * LEN_AES) - val_len;
			} while (pad_len < 0);
			val_len = i * LEN_AES;
			stBuf.length = (short) ((val_len & 0x03FF) | ((pad_len & 0x003F) << 10));

		} else {
			// Simple frames carry no padding; the body length is the data length itself, masked to
			// 10 bits.
			stBuf.length = (short) (data_len & 0x03FF);
		}

		return val_len;
	}

	/**
	 * Splits the length word into [0] total body length, [1] padding count and [2] their
	 * difference, the bytes actually used. For 0x3030 it gives {48, 12, 36}; in a standard frame
	 * [2] is 32 plus SID, CMD and payload, in a simple frame just SID, CMD and payload.
	 */
	private static short[] ParseLENGTH(short len) {
		short[] length = new short[3];
		length[0] = (short) (len & 0x03FF); // 消息长度
		length[1] = (short) ((len >> 10) & 0x003F); // 填充长度
		length[2] = (short) (length[0] - length[1]);
		return length;
	}

	/**
	 * Turns bytes is through ie inclusive into a string. Frames whose role is FROM_CAR come back
	 * as upper-case hex; any other role is decoded as GB2312 text after trailing zero bytes, the
	 * fill of fixed-width fields, are dropped.
	 */
	public static String ParseDATA(byte[] data, int is, int ie, byte from) {
		if (from == FROM_CAR) {
			byte[] temp = new byte[ie - is + 1];
			System.arraycopy(data, is, temp, 0, temp.length);
			String t = bytes2HexString(temp);
			return t;
		}
		String valueString = "";
		// Walks back from ie past zero bytes; the decode covers is through the last non-zero byte,
		// and if the walk reaches is the result stays the empty string.
		int offset = ie;
		if (offset > is) {
			for (; offset > is; --offset) {
				if (data[offset] != 0) {
					break;
				}
			}
			try {
				if (offset > is)
					return new String(data, is, offset - is + 1, "gb2312");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return valueString;
	}
	
	
	/**
	 * Converts pairs of upper-case hex characters to bytes, so "1A2F" becomes {0x1A, 0x2F}; an odd
	 * trailing character is ignored by the integer halving of the length.
	 */
	public static byte[] hexStringToByte(String hex) {
		int len = (hex.length() / 2);
		byte[] result = new byte[len];
		char[] achar = hex.toCharArray();
		for (int i = 0; i < len; i++) {
			int pos = i * 2;
			result[i] = (byte) (toByte(achar[pos]) << 4 | toByte(achar[pos + 1]));
		}
		return result;
	}

	/**
	 * Maps one hex digit to its value by its position in the upper-case digit string.
	 */
	private static byte toByte(char c) {
		byte b = (byte) "0123456789ABCDEF".indexOf(c);
		return b;
	}

	/**
	 * Writes each byte as two upper-case hex characters, high nibble first; the 0xF masks keep
	 * negative bytes inside 0 to 15, so {0x1A, (byte) 0xF0} gives "1AF0".
	 */
	public static String bytes2HexString(byte[] bys){
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < bys.length; i++) {
            sb.append(HEX[(bys[i] >> 4) & 0xF]);
            sb.append(HEX[bys[i] & 0xF]);
        }
        return new String(sb);
	}
	

	/**
	 * @category 解析封包
	 * @param head
	 *            报文头
	 * @param data
	 *            需要解析的封包
	 * @param len
	 *            封包长度
	 * @return ParseBuffer
	 */
	public static ParseBuffer ParsePackage(byte head, byte[] data, int len) {
		// Entry point for incoming frames: rejects null or short input (below 16 bytes), reads SID
		// and CMD at the offsets that match the head, then hands the whole array to one parser. A
		// null result means a frame check failed or no parser matched that SID for the CMD.
		ParseBuffer stPac = null;
		if (data == null || data.length < len || len < DATA_POSITION_SIMPLE) {
			return stPac;
		}

		byte SID = 0;
		short CMD = 0;
		// Standard frames put SID at 25 and CMD at 26-27, after the 12-byte timestamp; any other
		// head uses the simple offsets 13 and 14-15. CMD is rebuilt little-endian: bytes 0x48 0x48
		// give 0x48 + 0x48 * 256 = 0x4848, CMD_HEART.
		if (head == HEAD) {
			SID = data[FIELD_HEAD_SIZE + 15];
			CMD = (short) ((data[FIELD_HEAD_SIZE + 16] & 0xFF) + data[FIELD_HEAD_SIZE
					+ 17] * 256);
		} else {
			SID = data[FIELD_HEAD_SIZE + 3];
			CMD = (short) ((data[FIELD_HEAD_SIZE + 4] & 0xFF) + data[FIELD_HEAD_SIZE + 5] * 256);
		}

		// A negative SID is checked before anything else, so its CMD bytes carry reply content
		// rather than a command; only when those bytes equal CMD_NEGATIVE does the
		// standard-template parser run.
		if (SID == SID_NEGATIVE) {
			// 消极响应(cmd 为 消极响应内容)
			if (CMD == CMD_NEGATIVE) {
				stPac = ParsePackage_Cmd_Negative2_Response(data, len);
			} else {
				stPac = ParsePackage_Cmd_Negative_Response(data, len);
			}
		} else {
			// Update-file replies carry a one-byte command, so they are matched on SID alone
			// before the CMD switch.
			if (SID == SID_WRITE_DATA_RESPONSE) {
				stPac = CProtocol.ParsePackage_Cmd_Car_UpdateFile_Response(
						data, len);
			} else {
				// 分别对CMD进行解析
				switch (CMD) {
				case CMD_LOGIN:
				case CMD_LOGIN_BLE:
					if (SID == SID_IO_REQUIRE) {
						stPac = CProtocol.ParsePackage_Login(data, len);
					} else if (SID == SID_IO_RESPONSE) {
						stPac = CProtocol.ParsePackage_Login_Response(data, len);
					}
					break;
				case CMD_LOGIN_KEY:
					if (SID == SID_IO_REQUIRE) {
						stPac = CProtocol.ParsePackage_Login_Key(data, len);
					}
					break;
				case CMD_DOOR:
					if (SID == SID_IO_REQUIRE) {
						stPac = CProtocol.ParsePackage_Cmd_Door(data, len);
					} else if (SID == SID_IO_RESPONSE) {
						stPac = CProtocol.ParsePackage_Cmd_Door_Response(data, len);
					}
					break;
				case CMD_WINDOWS:
					if (SID == SID_IO_REQUIRE) {
						stPac = CProtocol.ParsePackage_Cmd_Windows(data, len);
					} else if (SID == SID_IO_RESPONSE) {
						stPac = CProtocol.ParsePackage_Cmd_Windows_Response(data, len);
					}
					break;
				case CMD_ENGINE:
					if (SID == SID_IO_REQUIRE) {
						stPac = CProtocol.ParsePackage_Cmd_Engine(data, len);
					} else if (SID == SID_IO_RESPONSE) {
						stPac = CProtocol.ParsePackage_Cmd_Engine_Response(data, len);
					}
					break;
				case CMD_ALARM:
					if (SID == SID_IO_REQUIRE) {
						stPac = CProtocol.ParsePackage_Cmd_Alarm(data, len);
					} else if (SID == SID_IO_RESPONSE) {
						stPac = CProtocol.ParsePackage_Cmd_Alarm_Response(data,
								len);
					}
					break;
				case CMD_GPS_CAR:
					if (SID == SID_READ_REQUIRE) {
						stPac = CProtocol.ParsePackage_Cmd_GPS_Car(data, len);
					} else if (SID == SID_READ_RESPONSE) {
						stPac = CProtocol.ParsePackage_Cmd_GPS_Car_Response(
								data, len);
					}
					break;
				case CMD_GPS_CAR2:
					if (SID == SID_READ_REQUIRE) {
						stPac = CProtocol.ParsePackage_Cmd_GPS_Car2(data, len);
					} else if (SID == SID_READ_RESPONSE) {
						stPac = CProtocol.ParsePackage_Cmd_GPS_Car2_Response(data, len);
					}
					break;
				case CMD_GPS_CAR_MODE:
					if (SID == SID_IO_REQUIRE) {
						stPac = CProtocol.ParsePackage_Cmd_GPS_Car_Mode(data, len);
					} else if (SID == SID_IO_RESPONSE) {
						stPac = CProtocol.ParsePackage_Cmd_GPS_Car_Mode_Response(data, len);
					}
					break;
				case CMD_NOTIFICATIONS:
					if (SID == SID_WRITE_RESPONSE) {
						stPac = CProtocol.ParsePackage_Cmd_Ntf(data, len);
					}
					break;
				case CMD_PUSH_NOTIF:
					if (SID == SID_READ_RESPONSE) {
						stPac = CProtocol.ParsePackage_Cmd_Push_Notification_Response(
								data, len);
					}
					break;
				case CMD_GEOHISTORY:
					if (SID == SID_READ_REQUIRE) {
						stPac = CProtocol.ParsePackage_Cmd_geoHistory(data, len);
					}else if (SID == SID_READ_RESPONSE) {
						stPac = CProtocol.ParsePackage_Cmd_geoHistory_Response(
								data, len);
					}
					break;
				case CMD_HEART:
					if (SID == SID_READ_REQUIRE) {
						stPac = CProtocol.ParsePackage_Heart(data, len);
					} else if (SID == SID_READ_RESPONSE) {
						stPac = CProtocol.ParsePackage_Heart_Response(data, len);
					}
					break;
				case CMD_REGISTER_CAR_READ:
					if (SID == SID_READ_RESPONSE) {
						stPac = CProtocol.ParsePackage_Cmd_RegisterCarRead_Response(data, len);
					}
					break;
				case CMD_REGISTER_CAR_WRITE:
					if (SID == SID_WRITE_RESPONSE) {
						stPac = CProtocol.ParsePackage_Cmd_RegisterCarWrite_Response(
								data, len);
					}
					break;
				// The BM write and read replies are parsed whatever the SID.
				case CMD_BM_WRITE:
					stPac = CProtocol.ParsePackage_Cmd_BM_Write_Response(data, len);
					break;
				case CMD_BM_READ:
					stPac = CProtocol.ParsePackage_Cmd_BM_Read_Response(data, len);
					break;
				case CMD_UPD_PHONE_KEYS:
					if (SID == SID_WRITE_REQUIRE) {
						stPac = CProtocol.ParsePackage_Cmd_UpdKey_phone(data,
								len);
					} else if (SID == SID_WRITE_RESPONSE) {
						stPac = CProtocol
								.ParsePackage_Cmd_UpdKey_phone_Response(data,
										len);
					}
					break;
				case CMD_UPD_PHONE2_KEYS:
					if (SID == SID_WRITE_REQUIRE) {
						stPac = CProtocol.ParsePackage_Cmd_UpdKey2_phone(data,
								len);
					} else if (SID == SID_WRITE_RESPONSE) {
						stPac = CProtocol
								.ParsePackage_Cmd_UpdKey2_phone_Response(data,
										len);
					}
					break;
				case CMD_MODIFY_PHONE_KEY:
					if (SID == SID_WRITE_REQUIRE) {
						stPac = CProtocol.ParsePackage_Cmd_ModifyKey_phone(
								data, len);
					} else if (SID == SID_WRITE_RESPONSE) {
						stPac = CProtocol
								.ParsePackage_Cmd_ModifyKey_phone_Response(
										data, len);
					}
					break;
				case CMD_STREAMLINE_CAR:
					if (SID == SID_READ_RESPONSE) {
						stPac = ParsePackage_Cmd_Car_Streamline_Response(data,
								len);
					}
					break;
				case CMD_STREAMLINE2_CAR:
					if (SID == SID_READ_RESPONSE) {
						stPac = ParsePackage_Cmd_Car_Streamline2_Response(data,
								len);
					}
					break;
				case CMD_STREAMLINE_KEY:
					if (SID == SID_READ_RESPONSE) {
						stPac = ParsePackage_Cmd_Car_Streamline_Key_Response(
								data, len);
					}
					break;
				case CMD_STREAMLINE_BLE:
					if (SID == SID_READ_RESPONSE) {
						stPac = ParsePackage_Cmd_Car_Streamline_Ble_Response(
								data, len);
					}
					break;
				case CMD_CAR_KLINE:
					if (SID == SID_IO_RESPONSE) {
						stPac = ParsePackage_Cmd_Car_KLINE_Response(data, len);
					}
					break;
				case CMD_COMBINE_CMD:
					if (SID == SID_IO_RESPONSE) {
						stPac = ParsePackage_Cmd_Combine_CMD_Response(data, len);
					}
					
					break;
				case CMD_CAR_SMS:
					if (SID == SID_WRITE_REQUIRE) {
						stPac = ParsePackage_Cmd_CarSMS(data, len);
					} else if (SID == SID_WRITE_RESPONSE) {
						stPac = ParsePackage_Cmd_CarSMS_Response(data, len);
					}
					break;
				case CMD_UPD_CAR_KEYS:
					
					if (SID == SID_WRITE_RESPONSE) {
						stPac = ParsePackage_Cmd_UpdKey_car_Response(data, len);
					}
					break;
				case CMD_CAR_CARKYEREG:
					if (SID == SID_IO_REQUIRE) {
						stPac = ParsePackage_Cmd_Car_CarKeyRegister(data, len);
					} else if (SID == SID_IO_RESPONSE) {
						stPac = ParsePackage_Cmd_Car_CarKeyRegister_Response(data, len);
					}
					break;
				// This case leaves stPac null, so frames with this CMD always yield null.
				case CMD_CAR_WRITE_CAR_KEY_INFO:
					
					break;
				case CMD_CAR_RESET:
					
					if (SID == SID_IO_RESPONSE) {
						stPac = ParsePackage_Cmd_Car_Reset_Response(data, len);
					}
					break;
				case CMD_CAR_SIM_TARIFF:
					if (SID == SID_WRITE_RESPONSE) {
						stPac = ParsePackage_Cmd_Car_SIM_Tariff(data, len);
					}
					break;
				case CMD_CAR_OPERATE_RECORD:
					if (SID == SID_READ_RESPONSE) {
						stPac = ParsePackage_Cmd_Car_OperateRecord(data, len);
					}else if (SID == SID_IO_RESPONSE) {
						stPac = ParsePackage_Cmd_Car_Clear_LockRecord_Response(data, len);
					}
					break;
				case CMD_CAR_OBD:
					if (SID == SID_IO_RESPONSE) {
						stPac = ParsePackage_Cmd_Car_OBD_Response(data, len);
					}
					
					break;
				// Parsed with any SID.
				case CMD_CAR_OBD_MODE:
					stPac = ParsePackage_Cmd_Car_OBD_Mode(data, len);
					break;
				case CMD_CAR_OBD_CLEAR:
					if (SID == SID_IO_RESPONSE) {
						stPac = ParsePackage_Cmd_Car_OBD_Clear_Response(data, len);
					}
					break;
				case CMD_TRUNK:
					if (SID == SID_IO_RESPONSE) {
						stPac = ParsePackage_Cmd_Trunk_Response(data, len);
					}
					break;
				case CMD_CAR_WAKE:
					if (SID == SID_IO_REQUIRE) {
						stPac = ParsePackage_Cmd_Key_Wake_Car(data, len);
					} else if (SID == SID_IO_RESPONSE) {
						stPac = ParsePackage_Cmd_Key_Wake_Car_Response(data, len);
					}
					break;
				case CMD_CAR_WRITE_CAR_PARAM:
					if (SID == SID_WRITE_REQUIRE) {
						stPac = ParsePackage_Cmd_Car_WriteCarParam(data, len);
					} else if (SID == SID_WRITE_RESPONSE) {
						stPac = ParsePackage_Cmd_Car_WriteCarParam_Response(data, len);
					}
					
					break;
				case CMD_CAR_CANCEL_CHARGE_ONCE:
					if (SID == SID_IO_RESPONSE) {
						stPac = ParsePackage_Cmd_Car_CancelChargeOnce(data, len);
					}
					
					break;
				case CMD_CAR_ANTIHIJACKING:
					if (SID == SID_IO_RESPONSE) {
						stPac = ParsePackage_Cmd_Car_AntiHijacking_Response(data, len);
					}
					break;
				case CMD_CAR_SIGNAL_INTENSITY:
					if (SID == SID_IO_RESPONSE) {
						stPac = ParsePackage_Cmd_Car_SignalIntensity_Response(data, len);
					}
					break;
				case CMD_CAR_SLEEP:
					if (SID == SID_IO_RESPONSE) {
						stPac = ParsePackage_Cmd_Car_Sleep_Response(data, len);
					}
					break;
				case CMD_CAR_SLEEP_SYNC:
					if (SID == SID_IO_REQUIRE) {
						stPac = ParsePackage_Cmd_Car_Sleep_Sync(data, len);
					}
					break;
				case CMD_CAR_MATCH_DATA:
					if (SID == SID_IO_RESPONSE) {
						stPac = ParsePackage_Cmd_Car_MatchData_Response(data, len);
					}
					break;
				case CMD_NEGATIVE:
					stPac = ParsePackage_Cmd_Negative2_Response(data, len);
					break;
				case CMD_TEST_SERVER:
					if (SID == SID_IO_REQUIRE) {
						stPac = ParsePackage_Cmd_TEST_SERVER(data, len);
					} else if (SID == SID_IO_RESPONSE) {
						stPac = ParsePackage_Cmd_TEST_SERVER_Response(data, len);
					}
					break;
				// Unknown CMD: returns a ParseBuffer holding only HEAD, SID and CMD with the whole
				// input array as DATA, and logs head, SID, CMD and the hex dump when a callback is
				// set.
				default:
					stPac = new ParseBuffer();
					stPac.HEAD = head;
					stPac.SID = SID;
					stPac.CMD = CMD;
					stPac.DATA = data;
					if (hasCallback()) {
						getCallback().logCProtocolWarn("未能解析>>HEAD:"+ CodeUtils.encodeHexStr(head) + 
								" SID:"+ CodeUtils.encodeHexStr(SID)+
						" CMD:"+ CodeUtils.convertInt2HexString(CMD));
						getCallback().logCProtocolWarn("未能解析>>"+CodeUtils.encodeHexStr(data));
					}
					break;
				}
			}
		}
		return stPac;
	}

	// ===================================================================================================================
	// 标准报文
	/**
	 * 封包模版
	 * 
	 * @param from
	 *            从 1：手机 2：车端 3：服务器
	 * @param src_id
	 *            自ID
	 * @param dst_id
	 *            目标ID (-1服务器 正数 车端)
	 * @param data
	 *            数据段
	 * @param DEVICE_ID
	 *            手机IMEI/设备ID
	 * @param flag
	 *            标志
	 * @return PackageBuffer 封包
	 */
	private static PackageBuffer MakePackage_Template(byte from, int src_id,
			int dst_id, byte[] data, String DEVICE_ID, byte flag) {
		// Builds a standard frame: 13-byte header, 12-byte timestamp, data (SID, CMD and payload),
		// 16-byte device ID, 4-byte sign slot, zero padding up to the body size from MakeLENGTH,
		// the checksum byte and, for version 2 or above, one trailing zero byte.
		PackageBuffer stBuf = new PackageBuffer();
		stBuf.is_standard = true;
		// Any negative destination, ID_SERVER included, marks the packet as going to the server;
		// car IDs marked by MakeCarDstId stay positive.
		stBuf.to_server = (dst_id < 0);
		stBuf.aes_encode = CProtocolFlag.getFlagAES(flag) != 0;
		stBuf.aes_sign = CProtocolFlag.getFlagSign(flag) != 0;
		stBuf.version = CProtocolFlag.getFlagVersion(flag);
		// FLAG_UP_V2 is added only after AES, sign and version were taken from the caller's flag,
		// so it never changes those settings here.
		flag |= FLAG_UP_V2;

		// For 4 data bytes the body is 48, so SIZE is 48 + 13 + 1 = 62, or 63 with the trailing
		// byte of version 2 and above.
		int VAL_LEN = MakeLENGTH(stBuf, data.length);
		int SIZE = VAL_LEN + FIELD_SERVER_SIZE
				+ FIELD_CHECKSUM_SIZE + (stBuf.version >= FLAG_V2 ? 1 : 0);
		stBuf.data = new byte[SIZE];
		java.util.Arrays.fill(stBuf.data, SECRITY_DATA_FILL_VALUE);

		ByteBuffer bf = ByteBuffer.wrap(stBuf.data);
		bf.order(ByteOrder.LITTLE_ENDIAN);
		bf.put(HEAD);
		bf.put(from);
		bf.putInt(src_id);
		bf.putInt(dst_id);
		bf.put(flag);
		bf.putShort(stBuf.length);
		// The parser reads exactly 12 timestamp bytes, so the formatted time must be
		// FIELD_SYSTEMTIME_SIZE bytes long for the data to land at DATA_POSITION.
		bf.put(MyDateUtils.GetCurrentTimeFormat().getBytes());// 时间戳
		bf.put(data, 0, data.length);
		byte[] bDev = new byte[FIELD_DEVICE_SIZE];
		// The device ID is hex text decoded to bytes and copied into a 16-byte field, zero-filled
		// when shorter and cut when longer.
		byte[] b = CodeUtils.decodeHex(DEVICE_ID);
		System.arraycopy(b, 0, bDev, 0, Math.min(b.length, bDev.length));
		bf.put(bDev, 0, bDev.length);// 手机IMEI/设备ID
		bDev = new byte[FIELD_SIGN_SIZE];
		bf.put(bDev); // 预留签名字段
		byte checkSum = 0;
		// With the sign flag set the checksum byte stays 0; otherwise it covers flag, length and
		// the full padded body, which is complete at this point.
		if (!stBuf.aes_sign) {
			checkSum = calUDSCheckSum(stBuf.data, SIZE, VAL_LEN);
		}
		((Buffer) bf).position(VAL_LEN + FIELD_SERVER_SIZE);
		bf.put(checkSum);// 消息校验
		if (stBuf.version >= FLAG_V2) {
			bf.put((byte) 0x00);
		}
		return stBuf;
	}

	/**
	 * 解析模板
	 * 
	 * @param data
	 *            需要解析的封包
	 * @return ParseBuffer
	 */
	private static ParseBuffer ParsePackage_Template(byte[] data, int len) {
		return ParsePackage_Template(data, len, false);
	}

	/**
	 * 解析模板
	 * 
	 * @param data
	 *            需要解析的封包
	 * @param source
	 *            是否保留原始报文
	 * @return ParseBuffer
	 */
	private static ParseBuffer ParsePackage_Template(byte[] data, int len,
			boolean source) {
		ParseBuffer stPac = null;

		// A standard frame must be longer than 28 + 16 + 4 + 1 = 49 bytes: payload offset plus
		// device ID, sign and checksum.
		if (data != null && data.length >= len
				&& len > DATA_POSITION + FIELD_DEVICE_SIZE + FIELD_SIGN_SIZE + FIELD_CHECKSUM_SIZE
						) {
			stPac = new ParseBuffer();
			ByteBuffer bf = ByteBuffer.wrap(data);
			bf.order(ByteOrder.LITTLE_ENDIAN);

			stPac.HEAD = bf.get();
			stPac.ROLE = bf.get();
			stPac.SRC_ID = bf.getInt();
			stPac.DST_ID = bf.getInt();

			stPac.setFLAG(bf.get(), stPac.ROLE);
			stPac.LENGTH = ParseLENGTH(bf.getShort());

			// The array must hold header, body and checksum, and the padding must be smaller than
			// the body, before the checksum index can be read.
			if (data.length < FIELD_SERVER_SIZE
					+ FIELD_CHECKSUM_SIZE + stPac.LENGTH[0]
					|| stPac.LENGTH[1] >= stPac.LENGTH[0]) {

				if (hasCallback()) {
					getCallback().logCProtocolWarn(
							"消息长度不符>>数据长度:" + data.length + " 消息长度:"
									+ stPac.LENGTH[0] + " 填充长度:" + stPac.LENGTH[1]);
				}
				return null;
			}

			// Recomputes the sum over flag, length and body and compares it with the byte right
			// after the body; a mismatch is logged with the hex dump and the frame dropped.
			byte checkSum = calUDSCheckSum(data, len, stPac.LENGTH[0]);

			byte origCheck = data[FIELD_SERVER_SIZE + stPac.LENGTH[0]];

			if (checkSum != origCheck) {
				if (hasCallback()) {
					getCallback().logCProtocolWarn(
							"UDS校验位不符>>算:" + checkSum + " 原:" + origCheck);
					getCallback().logCProtocolWarn(
							"UDS校验位不符>>" + CodeUtils.encodeHexStr(data));
				}
				return null;
			}

			// The position is 13 here, just after the length word, so these reads take the
			// timestamp, SID at 25 and CMD at 26-27.
			bf.get(stPac.TIME, 0, FIELD_SYSTEMTIME_SIZE);// 接下12字节为时间戳
			stPac.SID = bf.get();
			stPac.CMD = bf.getShort();

			((Buffer) bf).position(FIELD_SERVER_SIZE + stPac.LENGTH[2]
					- FIELD_SIGN_SIZE - FIELD_DEVICE_SIZE);

			// The device ID starts at 13 + LENGTH[2] - 20, right after the payload, because the
			// padding follows the sign slot: for a 4-byte data section LENGTH[2] is 36 and the ID
			// sits at 29. It is stored as hex text.
			byte[] temp = new byte[FIELD_DEVICE_SIZE];
			bf.get(temp, 0, FIELD_DEVICE_SIZE);// 设备ID
			stPac.DEVICE_ID = ParseDATA(temp, 0, FIELD_DEVICE_SIZE - 1, FROM_CAR);

			stPac.SIGN = bf.getInt(); // 获取签名数据
			// SOURCE keeps a copy of the first len bytes for callers that need the raw frame.
			if (source) {
				stPac.SOURCE = java.util.Arrays.copyOf(data, len);
			}
		}

		return stPac;
	}

	// ===================================================================================================================
	// 简单模式报文
	private static PackageBuffer MakePackage_Template_Simple(byte from,
			int src_id, int dst_id, byte[] data, byte flag) {
		// Adds FLAG_UP_V2 before building; MakePackage_Heart_Car_Response calls the builder below
		// directly, so its flag stays without this bit.
		flag |= FLAG_UP_V2;
		return MakePackage_Template_Simple_Standard(from, src_id, dst_id, data,
				flag);
	}

	/**
	 * @category 封包模版
	 * @param from
	 *            从 1：手机 2：车端 3：服务器
	 * @param src_id
	 *            自ID
	 * @param dst_id
	 *            目标ID (-1服务器 正数 车端)
	 * @param data
	 *            数据段
	 * @param flag
	 * @return PackageBuffer 封包
	 */
	private static PackageBuffer MakePackage_Template_Simple_Standard(
			byte from, int src_id, int dst_id, byte[] data, byte flag) {
		// Builds a simple frame: 13-byte header, data (SID, CMD, payload) with no padding,
		// checksum over flag, length and data, then a trailing zero byte for version 2 and above;
		// AES and sign are always off. A 5-byte data section gives 5 + 13 + 1 = 19 bytes, or 20
		// with the trailing byte.
		PackageBuffer stBuf = new PackageBuffer();
		stBuf.is_standard = false;
		stBuf.to_server = (dst_id < 0);
		stBuf.aes_encode = false;
		stBuf.aes_sign = false;
		stBuf.version = CProtocolFlag.getFlagVersion(flag);

		int VAL_LEN = MakeLENGTH(stBuf, data.length);
		int SIZE = VAL_LEN + FIELD_SERVER_SIZE
				+ FIELD_CHECKSUM_SIZE + (stBuf.version < FLAG_V2 ? 0 : 1);
		stBuf.data = new byte[SIZE];
		java.util.Arrays.fill(stBuf.data, SECRITY_DATA_FILL_VALUE);
		ByteBuffer bf = ByteBuffer.wrap(stBuf.data);
		bf.order(ByteOrder.LITTLE_ENDIAN);
		bf.put(HEAD_SIMPLE);
		bf.put(from);
		bf.putInt(src_id);
		bf.putInt(dst_id);
		bf.put(flag);
		bf.putShort(stBuf.length);
		bf.put(data, 0, data.length);// 数据段

		byte checkSum = calUDSCheckSum(stBuf.data, SIZE, VAL_LEN);
		((Buffer) bf).position(VAL_LEN + FIELD_SERVER_SIZE);
		bf.put(checkSum);// 消息校验

		if (stBuf.version >= FLAG_V2) {
			bf.put((byte) 0x00);
		}
		return stBuf;
	}

	/**
	 * @category 解析模板
	 * @param data
	 *            需要解析的封包
	 * @return ParseBuffer
	 */
	private static ParseBuffer ParsePackage_Template_Simple(byte[] data, int len) {
		return ParsePackage_Template_Simple(data, len, false);
	}

	/**
	 * @category 解析模板
	 * @param data
	 *            需要解析的封包
	 * @param source
	 *            是否保留原始报文
	 * @return ParseBuffer
	 */
	private static ParseBuffer ParsePackage_Template_Simple(byte[] data,
			int len, boolean source) {
		ParseBuffer stPac = null;

		// Apart from len > 0 there is no minimum length here; through ParsePackage the 16-byte
		// floor keeps the header, SID and CMD reads in range. dataFields starts as an empty list.
		if (data != null && len > 0) {
			stPac = new ParseBuffer();
			ByteBuffer bf = ByteBuffer.wrap(data);
			bf.order(ByteOrder.LITTLE_ENDIAN);
			stPac.dataFields = new ArrayList<Object>();

			stPac.HEAD = bf.get();
			stPac.ROLE = bf.get();
			stPac.SRC_ID = bf.getInt();
			stPac.DST_ID = bf.getInt();
			stPac.setFLAG(bf.get(), stPac.ROLE);
			stPac.LENGTH = ParseLENGTH(bf.getShort());

			// Same length and padding check as the standard parser; simple frames built by this
			// class carry padding 0, so the padding condition rejects only an empty body for them.
			if (data.length < FIELD_SERVER_SIZE
					+ FIELD_CHECKSUM_SIZE + stPac.LENGTH[0]
					|| stPac.LENGTH[1] >= stPac.LENGTH[0]) {

				if (hasCallback()) {
					getCallback().logCProtocolWarn(
							"消息长度不符>>数据长度:" + data.length + " 消息长度:"
									+ stPac.LENGTH[0] + " 填充长度:" + stPac.LENGTH[1]);
				}
				return null;
			}

			byte checkSum = calUDSCheckSum(data, len, stPac.LENGTH[0]);

			byte origCheck = data[FIELD_SERVER_SIZE + stPac.LENGTH[0]];

			if (checkSum != origCheck) {
				if (hasCallback()) {
					getCallback().logCProtocolWarn(
							"UDS校验位不符>>算:" + checkSum + " 原:" + origCheck);
					getCallback().logCProtocolWarn(
							"UDS校验位不符>>" + CodeUtils.encodeHexStr(data));
				}
				return null;
			}

			// The position is 13, right after the length word, so SID and CMD come straight from
			// the data section.
			stPac.SID = bf.get();
			stPac.CMD = bf.getShort();

			if (source) {
				stPac.SOURCE = java.util.Arrays.copyOf(data, len);
			}
		}
		return stPac;
	}

	/**
	 * Car-bound IDs get bit 30 set: 5 becomes 0x40000005; zero and negative IDs, ID_SERVER
	 * included, pass unchanged.
	 */
	private static int MakeCarDstId(int dst_id) {
		return dst_id > 0 ? (dst_id | 0x40000000) : dst_id;
	}

	/**
	 * 简单报文心跳封包
	 * 
	 * @param src_id
	 *            发送ID
	 * @param dst_id
	 *            接收ID
	 * @param status
	 *            状态
	 * @param GPS_MODE
	 *            定位模式
	 * @param from
	 * @param flag
	 * @return PackageBuffer
	 */
	public static PackageBuffer MakePackage_Heart(int src_id, int dst_id,
			byte status, byte GPS_MODE, byte from, byte flag) {
		// Payload: SID, CMD_HEART, status and GPS mode, 5 bytes in a simple frame.
		short datafieldlen = 5;
		byte[] data = new byte[datafieldlen];
		Arrays.fill(data, SECRITY_DATA_FILL_VALUE);
		ByteBuffer bf = ByteBuffer.wrap(data);
		bf.order(ByteOrder.LITTLE_ENDIAN);
		// 非负目标ID转为负值
		int dstId = dst_id >= 0 ? dst_id * -1 - 1 : dst_id;
		// The mapping -id - 1 turns 0 into -1 (ID_SERVER) and 7 into -8, so every heartbeat built
		// here is marked server-bound.
		bf.put(SID_READ_REQUIRE);
		bf.putShort(CMD_HEART);
		bf.put(status);
		bf.put(GPS_MODE);
		return MakePackage_Template_Simple(from, src_id, dstId, data, flag);
	}

	private static ParseBuffer ParsePackage_Heart(byte[] data, int len) {
		ParseBuffer buffer = ParsePackage_Template_Simple(data, len);
		// Status and GPS mode are read only when the body has at least 5 bytes; a shorter valid
		// frame comes back with just the header fields, and a failed frame as null.
		if (buffer == null || buffer.LENGTH[2] < 5) {
			return buffer;
		}
		ByteBuffer bf = ByteBuffer.wrap(data);
		bf.order(ByteOrder.LITTLE_ENDIAN);
		((Buffer) bf).position(DATA_POSITION_SIMPLE);
		buffer.BYTE = bf.get();
		buffer.BYTE2 = bf.get();
		return buffer;
	}

	/**
	 * 原始0x4C心跳封包握手
	 * 
	 * @param src_id
	 * @param dst_id
	 * @return
	 */
	public static PackageBuffer MakePackage_Heart_Car_Response(int src_id,
			int dst_id) {
		// Version-1 flag and the direct Simple_Standard call: no FLAG_UP_V2 bit and no trailing
		// byte, giving 3 + 13 + 1 = 17 bytes. The reply carries SID_READ_RESPONSE with CMD_LOGIN
		// and no payload.
		byte flag = FLAG_V1;
		short datafieldlen = 3;

		byte[] data = new byte[datafieldlen];
		java.util.Arrays.fill(data, (byte) 0x00);
		ByteBuffer bf = ByteBuffer.wrap(data);
		bf.order(ByteOrder.LITTLE_ENDIAN);

		bf.put(SID_READ_RESPONSE);// SID|Data[0]
		bf.putShort(CMD_LOGIN);// SID|Data[1]|Data[2]
		PackageBuffer stBuf = MakePackage_Template_Simple_Standard(FROM_SERVER,
				src_id, dst_id, data, flag);
		return stBuf;
	}

	/**
	 * 简单报文心跳封包应答
	 * 
	 * @param carid
	 * @param pairValid
	 * @param update
	 *            升级标志
	 * @param sleep
	 *            休眠状态
	 * @param flag
	 * @return PackageBuffer
	 */
	public static PackageBuffer MakePackage_Heart_Response(int carid,
			int pairValid, UpdateFlag update, SleepFlag sleep, byte flag) {
		// Server reply to a heartbeat: update and sleep flags after SID and CMD; pairValid goes
		// into the destination field as given.
		short datafieldlen = 5;
		byte[] data = new byte[datafieldlen];
		Arrays.fill(data, SECRITY_DATA_FILL_VALUE);
		ByteBuffer bf = ByteBuffer.wrap(data);
		bf.order(ByteOrder.LITTLE_ENDIAN);
		bf.put(SID_READ_RESPONSE);
		bf.putShort(CMD_HEART);
		bf.put(update.getFlag());// 升级标志
		bf.put(sleep.getFlag());// 休眠状态
		return MakePackage_Template_Simple(FROM_SERVER, carid, pairValid, data,
				flag);
	}

	private static ParseBuffer ParsePackage_Heart_Response(byte[] data, int len) {
		// Mirrors ParsePackage_Heart: BYTE takes the update flag and BYTE2 the sleep flag when 5
		// body bytes are present.
		ParseBuffer buffer = ParsePackage_Template_Simple(data, len);
		if (buffer == null || buffer.LENGTH[2] < 5) {
			return buffer;
		}
		ByteBuffer bf = ByteBuffer.wrap(data);
		bf.order(ByteOrder.LITTLE_ENDIAN);
		((Buffer) bf).position(DATA_POSITION_SIMPLE);
		buffer.BYTE = bf.get();
		buffer.BYTE2 = bf.get();
		return buffer;
	}

	/**
	 * 登陆客户端封包(外发)
	 * 
	 * @param src_id
	 *            发送ID
	 * @param dst_id
	 *            接收ID
	 * @param VER
	 *            当前客户端版本
	 * @param devID
	 *            IMEI
	 * @param toServer
	 *            是否发往服务器
	 * @param flag
	 */
	public static PackageBuffer MakePackage_Login(int src_id, int dst_id,
			byte VER, String devID, boolean toServer, byte flag) {
		// Payload: SID, a CMD chosen by toServer (CMD_LOGIN for the server, CMD_LOGIN_BLE
		// otherwise) and the version byte; the flag gets 0x80 added.
		short datafieldlen = 4;
		byte[] data = new byte[datafieldlen];
		Arrays.fill(data, SECRITY_DATA_FILL_VALUE);
		ByteBuffer bf = ByteBuffer.wrap(data);
		bf.order(ByteOrder.LITTLE_ENDIAN);
		
		bf.put(SID_IO_REQUIRE);
		if (toServer) {
			bf.putShort(CMD_LOGIN);
		} else {
			bf.putShort(CMD_LOGIN_BLE);
		}
		bf.put(VER);

		return MakePackage_Template(FROM_KEY, src_id, dst_id, data, devID,
				(byte) (flag | 0x80));
	}

	/**
	 * 解析登陆客户端封包
	 * 
	 * @param data
	 *            需要解析的封包
	 * @return ParseBuffer
	 */
	private static ParseBuffer ParsePackage_Login(byte[] data, int len) {
		ParseBuffer buffer = ParsePackage_Template(data, len);
		// 正常>=41，简单模式>=4
		if (buffer == null || len < buffer.LENGTH[2]
				|| buffer.LENGTH[2] < 4) {
			return null;
		}
		ByteBuffer bf = ByteBuffer.wrap(data);
		bf.order(ByteOrder.LITTLE_ENDIAN);
		((Buffer) bf).position(DATA_POSITION);
		// Reads the version byte. Only frames whose role is FROM_CAR with at least 41 used body
		// bytes also carry five integers and a 17-byte text field, which enter dataFields in that
		// order.
		buffer.BYTE = bf.get();
		if (buffer.ROLE == FROM_CAR && buffer.LENGTH[2] >= 41) {
			buffer.dataFields = new ArrayList<Object>();
			buffer.dataFields.add(bf.getInt());
			buffer.dataFields.add(bf.getInt());
			buffer.dataFields.add(bf.getInt());
			buffer.dataFields.add(bf.getInt());
			buffer.dataFields.add(bf.getInt());
			buffer.DATA = new byte[17];

			bf.get(buffer.DATA, 0, buffer.DATA.length);
			buffer.dataFields.add(ParseDATA(buffer.DATA, 0,
					buffer.DATA.length - 1, FROM_UNKNOW));
		}

		return buffer;
	}

	public static PackageBuffer MakePackage_Login_Key(int src_id, String devID,
			byte flag) {
		// Payload: SID, CMD_LOGIN_KEY and the integer 2, 7 bytes, sent to ID_SERVER with 0x80
		// added to the flag.
		short datafieldlen = 3 + FIELD_SIGN_SIZE;
		byte[] data = new byte[datafieldlen];
		Arrays.fill(data, SECRITY_DATA_FILL_VALUE);
		ByteBuffer bf = ByteBuffer.wrap(data);
		bf.order(ByteOrder.LITTLE_ENDIAN);

		bf.put(SID_IO_REQUIRE);
		bf.putShort(CMD_LOGIN_KEY);
		bf.putInt(2);

		return MakePackage_Template(FROM_KEY, src_id, ID_SERVER, data, devID,
				(byte) (flag | 0x80));
	}

	/**
	 * 仅用于测试，不加密生成登陆密钥包
	 * 
	 * @param src_id
	 * @param devID
	 * @param flag
	 * @return
	 */
	public static PackageBuffer MakePackage_Login_Key_Test(int src_id,
			String devID, byte flag) {
		short datafieldlen = 3 + FIELD_SIGN_SIZE;
		byte[] data = new byte[datafieldlen];
		Arrays.fill(data, SECRITY_DATA_FILL_VALUE);
		ByteBuffer bf = ByteBuffer.wrap(data);
		bf.order(ByteOrder.LITTLE_ENDIAN);
		// 0x2F and 76 are SID_IO_REQUIRE and CMD_LOGIN_KEY (0x004C) written as literals; unlike
		// MakePackage_Login_Key the flag goes in without 0x80.
		bf.put((byte) 0x2F);
		bf.putShort((short) 76);
		bf.putInt(2);
		return MakePackage_Template(FROM_KEY, src_id, ID_SERVER, data, devID,
				flag);
	}

	/**
	 * 解析密钥
	 * 
	 * @param data
	 * @param len
	 * @return
	 */
	private static ParseBuffer ParsePackage_Login_Key(byte[] data, int len) {
		ParseBuffer buffer = ParsePackage_Template(data, len);

		if (buffer == null
				|| buffer.LENGTH[2] < FIELD_SIGN_SIZE + FIELD_ID_SIZE) {
			return null;
		}
		ByteBuffer bf = ByteBuffer.wrap(data);
		bf.order(ByteOrder.LITTLE_ENDIAN);
		((Buffer) bf).position(DATA_POSITION);
		buffer.dataFields = new ArrayList<Object>();
		// The one integer after SID and CMD becomes the only dataFields entry.
		buffer.dataFields.add(bf.getInt());

		return buffer;
	}

	/**
	 * 登陆专用应答封包
	 * 
	 * @param dst_id
	 *            车端ID
	 * @param flag
	 *            结果标志
	 * @param current
	 *            此次服务器时间
	 * @param encrypt
	 *            是否加密
	 * @param flagVer
	 *            默认标志
	 * @return PackageBuffer
	 */
	public static PackageBuffer MakePackage_Login_Response(int dst_id,
			LoginFlag flag, long current, boolean encrypt, byte flagVer) {
		// Payload: SID, CMD_LOGIN, the login result flag and an eight-byte time, 12 bytes; encrypt
		// only decides whether 0x80 joins flagVer.
		short datafieldlen = 3 + 1 + 8;
		byte[] data = new byte[datafieldlen];
		Arrays.fill(data, SECRITY_DATA_FILL_VALUE);
		ByteBuffer bf = ByteBuffer.wrap(data);
		bf.order(ByteOrder.LITTLE_ENDIAN);
		bf.put(SID_IO_RESPONSE);
		bf.putShort(CMD_LOGIN);
		bf.put(flag.getFlag());
		bf.putLong(current);

		if (encrypt) {
			return MakePackage_Template(FROM_SERVER, ID_SERVER, dst_id, data,
					"", (byte) (flagVer | 0x80));
		}
		return MakePackage_Template(FROM_SERVER, ID_SERVER, dst_id, data, "",
				flagVer);
	}

	/**
	 * 解析登陆专用应答封包
	 * 
	 * @param data
	 *            需要解析的封包
	 * @return ParseBuffer
	 */
	private static ParseBuffer ParsePackage_Login_Response(byte[] data, int len) {
		ParseBuffer buffer = ParsePackage_Template(data, len);
		if (buffer == null
				|| buffer.LENGTH[2] < FIELD_SIGN_SIZE
						+ FIELD_CHECKSUM_SIZE) {
			return null;
		}
		// End of the payload: header plus used body, minus sign and device ID. For a 12-byte data
		// section LENGTH[2] is 44, so this is 37; after the flag byte the position is 29, and 29 +
		// 8 = 37 lets the time be read.
		int datalen = FIELD_SERVER_SIZE + buffer.LENGTH[2] - FIELD_SIGN_SIZE - FIELD_DEVICE_SIZE;
		ByteBuffer bf = ByteBuffer.wrap(data);
		bf.order(ByteOrder.LITTLE_ENDIAN);
		((Buffer) bf).position(DATA_POSITION);
		datalen = (datalen > bf.capacity()) ? bf.capacity() : datalen;
		buffer.BYTE = bf.get();
		// The eight-byte time is read only from frames whose source ID is ID_SERVER and only when
		// it fits before the device ID.
		if (buffer.SRC_ID == ID_SERVER
				&& bf.position() + 8 <= datalen) {
			buffer.dataFields = new ArrayList<Object>();
			buffer.dataFields.add(bf.getLong());// 服务器时间
		}
		return buffer;
	}

	/**
	 * 开关门料封包(供外发与手机与车的解析)
	 * 
	 * @param src_id
	 *            发送ID
	 * @param dst_id
	 *            接收ID
	 * @param DOOR_CMD
	 *            开关门指令
	 * @param STATUS
	 *            车门状态
	 * @param devID
	 *            IMEI
	 * @param flag
	 */
	public static PackageBuffer MakePackage_Cmd_Door(int src_id, int dst_id,
			byte DOOR_CMD, byte STATUS, String devID, byte flag) {
		// Payload: SID, CMD_DOOR, command and status; the car ID gets bit 30 through MakeCarDstId
		// and the flag gets 0x80.
		short datafieldlen = 5;
		byte[] data = new byte[datafieldlen];
		Arrays.fill(data, SECRITY_DATA_FILL_VALUE);
		ByteBuffer bf = ByteBuffer.wrap(data);
		bf.order(ByteOrder.LITTLE_ENDIAN);
		bf.put(SID_IO_REQUIRE);
		bf.putShort(CMD_DOOR);
		bf.put(DOOR_CMD);
		bf.put(STATUS);

		return MakePackage_Template(FROM_KEY, src_id, MakeCarDstId(dst_id),
				data, devID, (byte) (flag | 0x80));
	}

	/**
	 * The request parsers for door, windows, engine and alarm read only the command byte at
	 * DATA_POSITION into BYTE.
	 */
	private static ParseBuffer ParsePackage_Cmd_Door(byte[] data, int len) {
		ParseBuffer buffer = ParsePackage_Template(data, len);
		if (buffer == null || buffer.LENGTH[2] < 4) {
			return null;
		}
		ByteBuffer bf = ByteBuffer.wrap(data);
		bf.order(ByteOrder.LITTLE_ENDIAN);
		((Buffer) bf).position(DATA_POSITION);
		buffer.BYTE = bf.get();

		return buffer;
	}

	private static ParseBuffer ParsePackage_Cmd_Door_Response(byte[] data,
			int len) {
		ParseBuffer buffer = ParsePackage_Template(data, len);
		if (buffer == null || buffer.LENGTH[2] < 7) {
			return null;
		}
		ByteBuffer bf = ByteBuffer.wrap(data);
		bf.order(ByteOrder.LITTLE_ENDIAN);
		((Buffer) bf).position(DATA_POSITION);
		// Reply layout: one result byte into BYTE, then three bytes into a new DATA array.
		buffer.BYTE = bf.get();

		buffer.DATA = new byte[3];
		buffer.DATA[0] = bf.get();
		buffer.DATA[1] = bf.get();
		buffer.DATA[2] = bf.get();

		return buffer;
	}

	/**
	 * 开关窗料封包
	 * 
	 * @param src_id
	 *            发送ID
	 * @param dst_id
	 *            接收ID
	 * @param WINDOW_CMD
	 *            开关窗指令
	 * @param WINDOW_TIME
	 *            开关窗时长
	 * @param devID
	 *            IMEI
	 * @param flag
	 */
	public static PackageBuffer MakePackage_Cmd_Windows(int src_id, int dst_id,
			byte WINDOW_CMD, short WINDOW_TIME, String devID, byte flag) {
		// Payload: SID, CMD_WINDOWS, command and a little-endian two-byte time, 6 bytes.
		short datafieldlen = 6;
		byte[] data = new byte[datafieldlen];
		Arrays.fill(data, SECRITY_DATA_FILL_VALUE);
		ByteBuffer bf = ByteBuffer.wrap(data);
		bf.order(ByteOrder.LITTLE_ENDIAN);

		bf.put(SID_IO_REQUIRE);
		bf.putShort(CMD_WINDOWS);
		bf.put(WINDOW_CMD);
		bf.putShort(WINDOW_TIME);
		return MakePackage_Template(FROM_KEY, src_id, MakeCarDstId(dst_id),
				data, devID, (byte) (flag | 0x80));
	}

	private static ParseBuffer ParsePackage_Cmd_Windows(byte[] data, int len) {
		ParseBuffer buffer = ParsePackage_Template(data, len);
		if (buffer == null || buffer.LENGTH[2] < 4) {
			return null;
		}
		ByteBuffer bf = ByteBuffer.wrap(data);
		bf.order(ByteOrder.LITTLE_ENDIAN);
		((Buffer) bf).position(DATA_POSITION);
		buffer.BYTE = bf.get();

		return buffer;
	}

	private static ParseBuffer ParsePackage_Cmd_Windows_Response(byte[] data,
			int len) {
		ParseBuffer buffer = ParsePackage_Template(data, len);
		if (buffer == null || buffer.LENGTH[2] < 6) {
			return null;
		}
		ByteBuffer bf = ByteBuffer.wrap(data);
		bf.order(ByteOrder.LITTLE_ENDIAN);
		((Buffer) bf).position(DATA_POSITION);
		// BYTE gets the first payload byte and a new two-byte DATA the next two.
		buffer.BYTE = bf.get();
		buffer.DATA = new byte[2];
		buffer.DATA[0] = bf.get();
		buffer.DATA[1] = bf.get();

		return buffer;
	}

	/**
	 * 远程启动料封包
	 * 
	 * @param src_id
	 *            发送ID
	 * @param dst_id
	 *            接收ID
	 * @param ENGINE_CMD
	 *            远程启动指令
	 * @param ENGINE_TIME
	 *            远程启动时长
	 * @param devID
	 *            IMEI
	 * @param flag
	 */
	public static PackageBuffer MakePackage_Cmd_Engine(int src_id, int dst_id,
			byte ENGINE_CMD, byte ENGINE_TIME, String devID, byte flag) {
		// Payload: SID, CMD_ENGINE, command and time byte, 5 bytes, with the car ID marked by
		// MakeCarDstId.
		short datafieldlen = 5;
		byte[] data = new byte[datafieldlen];
		Arrays.fill(data, SECRITY_DATA_FILL_VALUE);
		ByteBuffer bf = ByteBuffer.wrap(data);
		bf.order(ByteOrder.LITTLE_ENDIAN);
		bf.put(SID_IO_REQUIRE);
		bf.putShort(CMD_ENGINE);
		bf.put(ENGINE_CMD);
		bf.put(ENGINE_TIME);

		return MakePackage_Template(FROM_KEY, src_id, MakeCarDstId(dst_id),
				data, devID, (byte) (flag | 0x80));
	}

	private static ParseBuffer ParsePackage_Cmd_Engine(byte[] data, int len) {
		ParseBuffer buffer = ParsePackage_Template(data, len);
		if (buffer == null || buffer.LENGTH[2] < 4) {
			return null;
		}
		ByteBuffer bf = ByteBuffer.wrap(data);
		bf.order(ByteOrder.LITTLE_ENDIAN);
		((Buffer) bf).position(DATA_POSITION);
		buffer.BYTE = bf.get();

		return buffer;
	}

	private static ParseBuffer ParsePackage_Cmd_Engine_Response(byte[] data,
			int len) {
		ParseBuffer buffer = ParsePackage_Template(data, len);
		if (buffer == null || buffer.LENGTH[2] < 7) {
			return null;
		}
		ByteBuffer bf = ByteBuffer.wrap(data);
		bf.order(ByteOrder.LITTLE_ENDIAN);
		((Buffer) bf).position(DATA_POSITION);
		// Reads a result byte, one more byte into DATA[0] and a two-byte value into dataFields.
		buffer.BYTE = bf.get();
		buffer.DATA[0] = bf.get();
		buffer.dataFields = new ArrayList<Object>();
		buffer.dataFields.add(bf.getShort());

		return buffer;
	}

	/**
	 * 远程监控料封包
	 * 
	 * @param src_id
	 *            发送ID
	 * @param dst_id
	 *            接收ID
	 * @param ALARM_CMD
	 *            监控指令，布撤防
	 * @param devID
	 *            IMEI
	 * @param flag
	 */
	public static PackageBuffer MakePackage_Cmd_Alarm(int src_id, int dst_id,
			byte ALARM_CMD, String devID, byte flag) {
		// Payload: SID, CMD_ALARM and one command byte, 4 bytes.
		short datafieldlen = 4;
		byte[] data = new byte[datafieldlen];
		Arrays.fill(data, SECRITY_DATA_FILL_VALUE);
		ByteBuffer bf = ByteBuffer.wrap(data);
		bf.order(ByteOrder.LITTLE_ENDIAN);

		bf.put(SID_IO_REQUIRE);
		bf.putShort(CMD_ALARM);
		bf.put(ALARM_CMD);

		return MakePackage_Template(FROM_KEY, src_id, MakeCarDstId(dst_id),
				data, devID, (byte) (flag | 0x80));
	}

	private static ParseBuffer ParsePackage_Cmd_Alarm(byte[] data, int len) {
		ParseBuffer buffer = ParsePackage_Template(data, len);
		if (buffer == null || buffer.LENGTH[2] < 4) {
			return null;
		}
		ByteBuffer bf = ByteBuffer.wrap(data);
		bf.order(ByteOrder.LITTLE_ENDIAN);
		((Buffer) bf).position(DATA_POSITION);
		buffer.BYTE = bf.get();
		return buffer;
	}

	private static ParseBuffer ParsePackage_Cmd_Alarm_Response(byte[] data,
			int len) {
		ParseBuffer buffer = ParsePackage_Template(data, len);
		if (buffer == null || buffer.LENGTH[2] < 5) {
			return null;
		}
		ByteBuffer bf = ByteBuffer.wrap(data);
		bf.order(ByteOrder.LITTLE_ENDIAN);
		((Buffer) bf).position(DATA_POSITION);
		buffer.BYTE = bf.get();
		buffer.DATA[0] = bf.get();
		return buffer;
	}

	/**
	 * 车辆定位料封包
	 * 
	 * @param src_id
	 *            发送ID
	 * @param dst_id
	 *            接收ID
	 * @param GPS_MODE
	 *            定位模式0.单次or1.连续
	 * @param flag
	 * @return PackageBuffer
	 */
	public static PackageBuffer MakePackage_Cmd_GPS_Car(int src_id, int dst_id,
			byte GPS_MODE, byte flag) {
		// Simple frame with SID_READ_REQUIRE, CMD_GPS_CAR and the mode byte; no device ID and no
		// 0x80 bit.
		short datafieldlen = 4;
		byte[] data = new byte[datafieldlen];
		Arrays.fill(data, SECRITY_DATA_FILL_VALUE);
		ByteBuffer bf = ByteBuffer.wrap(data);
		bf.order(ByteOrder.LITTLE_ENDIAN);

		bf.put(SID_READ_REQUIRE);
		bf.putShort(CMD_GPS_CAR);
		bf.put(GPS_MODE);

		return MakePackage_Template_Simple(FROM_KEY, src_id, dst_id, data, flag);
	}

	private static ParseBuffer ParsePackage_Cmd_GPS_Car(byte[] data, int len) {
		ParseBuffer buffer = ParsePackage_Template_Simple(data, len);
		if (buffer == null || len <= 0) {
			return buffer;
		}
		ByteBuffer bf = ByteBuffer.wrap(data);
		bf.order(ByteOrder.LITTLE_ENDIAN);
		((Buffer) bf).position(DATA_POSITION_SIMPLE);
		buffer.BYTE = bf.get();
		return buffer;
	}

	/**
	 * 车辆定位原始应答封包
	 * 
	 * @param src_id
	 *            发送ID
	 * @param dst_id
	 *            接收ID
	 * @param GPSINFO
	 *            定位内容
	 * @param flag
	 * @return PackageBuffer
	 */
	public static PackageBuffer MakePackage_Cmd_GPS_Car_Response(int src_id,
			int dst_id, String GPSINFO, byte flag) {
		// The GPS text goes out in the platform default charset after SID and CMD, inside a
		// standard frame.
		byte[] b = GPSINFO.getBytes();
		int datafieldlen = 3 + b.length;
		byte[] data = new byte[datafieldlen];
		Arrays.fill(data, SECRITY_DATA_FILL_VALUE);
		ByteBuffer bf = ByteBuffer.wrap(data);
		bf.order(ByteOrder.LITTLE_ENDIAN);

		bf.put(SID_READ_RESPONSE);
		bf.putShort(CMD_GPS_CAR);
		bf.put(b, 0, b.length);

		return MakePackage_Template(FROM_SERVER, src_id, dst_id, data, "", flag);
	}

	private static ParseBuffer ParsePackage_Cmd_GPS_Car_Response(byte[] data,
			int len) {
		ParseBuffer buffer = ParsePackage_Template(data, len);
		if (buffer == null || len <= 0) {
			return buffer;
		}
		ByteBuffer bf = ByteBuffer.wrap(data);
		bf.order(ByteOrder.LITTLE_ENDIAN);
		((Buffer) bf).position(DATA_POSITION);
		// length - (时间戳 + DeviceID + Sign + 填充长度 + SID与CMD)
		int dataLen = buffer.LENGTH[0] - FIELD_SYSTEMTIME_SIZE
				- FIELD_DEVICE_SIZE - FIELD_SIGN_SIZE - buffer.LENGTH[1] - 3;
		// dataLen = body - timestamp - device - sign - padding - SID/CMD. A 20-byte GPS text gives
		// a 23-byte data section, body 64 with padding 9, and 64 - 32 - 9 - 3 = 20. A negative or
		// oversize value returns the frame without text.
		if (dataLen < 0 || dataLen > bf.remaining()) {
			return buffer;
		}
		buffer.DATA = new byte[dataLen];
		bf.get(buffer.DATA, 0, dataLen);
		buffer.dataFields = new ArrayList<Object>();
		String str = ParseDATA(buffer.DATA, 0, dataLen - 1,
				FROM_UNKNOW);
		buffer.dataFields.add(str);
		return buffer;
	}

	/**
	 * 车辆定位料封包2
	 * 
	 * @param src_id
	 *            发送ID
	 * @param dst_id
	 *            接收ID
	 * @param mode
	 *            定位模式
	 * @param permit
	 *            位置被追踪许可标志
	 * @param flag
	 * @return PackageBuffer
	 */
	public static PackageBuffer MakePackage_Cmd_GPS_Car2(int src_id,
			int dst_id, GpsMode mode, GpsPermit permit, byte flag) {
		// Payload: SID, CMD_GPS_CAR2, mode and permit bytes in a simple frame.
		short datafieldlen = 5;
		byte[] data = new byte[datafieldlen];
		Arrays.fill(data, SECRITY_DATA_FILL_VALUE);
		ByteBuffer bf = ByteBuffer.wrap(data);
		bf.order(ByteOrder.LITTLE_ENDIAN);

		bf.put(SID_READ_REQUIRE);
		bf.putShort(CMD_GPS_CAR2);
		bf.put(mode.getMode());
		bf.put(permit.getPermit());

		return MakePackage_Template_Simple(FROM_KEY, src_id, dst_id, data, flag);
	}

	private static ParseBuffer ParsePackage_Cmd_GPS_Car2(byte[] data, int len) {
		ParseBuffer buffer = ParsePackage_Template_Simple(data, len);
		if (buffer == null || buffer.LENGTH[2] < 5) {
			return buffer;
		}
		ByteBuffer bf = ByteBuffer.wrap(data);
		bf.order(ByteOrder.LITTLE_ENDIAN);
		((Buffer) bf).position(DATA_POSITION_SIMPLE);
		buffer.BYTE = bf.get();
		buffer.BYTE2 = bf.get();
		return buffer;
	}

	/**
	 * 车辆定位原始应答封包2
	 * 
	 * @param dst_id
	 *            接收ID
	 * @param cid
	 *            车端ID
	 * @param mode
	 *            定位模式
	 * @param permit
	 *            位置被追踪许可标志
	 * @param GPSINFO
	 *            定位内容
	 * @param flag
	 * @return PackageBuffer
	 */
	public static PackageBuffer MakePackage_Cmd_GPS_Car2_Response(int dst_id,
			int cid, GpsMode mode, GpsPermit permit, String GPSINFO, byte flag) {
		byte[] b;
		if (GPSINFO != null && GPSINFO.length() > 0) {
			b = GPSINFO.getBytes();
		} else {
			b = new byte[0];
		}
		// The listed field sizes add up to 11 bytes plus the text; a null or empty text sends a
		// zero length and no text bytes.
		int datafieldlen = 1//SID
				+ 2//CMD
				+ 4//cid
				+ 1//定位模式
				+ 1//位置被追踪许可标志
				+ 2 // 数据长度
				+ b.length; // 数据
		byte[] data = new byte[datafieldlen];
		Arrays.fill(data, SECRITY_DATA_FILL_VALUE);
		ByteBuffer bf = ByteBuffer.wrap(data);
		bf.order(ByteOrder.LITTLE_ENDIAN);

		bf.put(SID_READ_RESPONSE);
		bf.putShort(CMD_GPS_CAR2);
		bf.putInt(cid);
		bf.put(mode.getMode());
		bf.put(permit.getPermit());
		bf.putShort((short) b.length);
		if (b.length > 0) {
			bf.put(b, 0, b.length);
		}

		return MakePackage_Template_Simple(FROM_SERVER, ID_SERVER, dst_id, data, flag);
	}

	private static ParseBuffer ParsePackage_Cmd_GPS_Car2_Response(byte[] data,
			int len) {
		ParseBuffer buffer = ParsePackage_Template_Simple(data, len);
		if (buffer == null || buffer.LENGTH[2] < 11) {
			return buffer;
		}
		// End of the message in the array, clamped to the array size. A 30-byte text gives 41 body
		// bytes, so datalen is 54; after car ID, mode, permit and length the position is 24, and
		// 24 + 30 = 54 lets the text through.
		int datalen = buffer.LENGTH[2] + FIELD_SERVER_SIZE;
		ByteBuffer bf = ByteBuffer.wrap(data);
		bf.order(ByteOrder.LITTLE_ENDIAN);
		((Buffer) bf).position(DATA_POSITION_SIMPLE);
		datalen = (datalen > bf.capacity()) ? bf.capacity() : datalen;
		buffer.dataFields = new ArrayList<Object>();
		buffer.dataFields.add(bf.getInt());// 车端ID

		buffer.BYTE = bf.get();// mode
		buffer.BYTE2 = bf.get();// permit

		short gps_len = bf.getShort();
		// A zero, negative or out-of-range text length adds an empty string, so callers still find
		// a text entry after the car ID.
		if (gps_len <= 0 || bf.position() + gps_len > datalen) {
			buffer.dataFields.add("");
		} else {
			buffer.DATA = new byte[gps_len];
			bf.get(buffer.DATA, 0, gps_len);
			String str = ParseDATA(buffer.DATA, 0, gps_len - 1,
					FROM_UNKNOW);
			buffer.dataFields.add(str);
		}

		return buffer;
	}

	/**
	 * 服务器设置定位模式永开永关料封包
	 * 
	 * @param dst_id
	 *            接收ID
	 * @param GPS_MODE_CMD
	 *            定位模式永开永关0关1开
	 * @param flag
	 */
	public static PackageBuffer MakePackage_Cmd_GPS_Car_Mode(int dst_id,
			byte GPS_MODE_CMD, byte flag) {
		// Server command sent with source ID 0 and the flag used as given.
		short datafieldlen = 4;
		byte[] data = new byte[datafieldlen];
		Arrays.fill(data, SECRITY_DATA_FILL_VALUE);
		ByteBuffer bf = ByteBuffer.wrap(data);
		bf.order(ByteOrder.LITTLE_ENDIAN);

		bf.put(SID_IO_REQUIRE);
		bf.putShort(CMD_GPS_CAR_MODE);
		bf.put(GPS_MODE_CMD);
		return MakePackage_Template(FROM_SERVER, 0, dst_id, data, "", flag);

	}

	private static ParseBuffer ParsePackage_Cmd_GPS_Car_Mode(byte[] data,
			int len) {
		ParseBuffer buffer = ParsePackage_Template(data, len);
		if (buffer == null || buffer.LENGTH[2] < 4) {
			return buffer;
		}
		ByteBuffer bf = ByteBuffer.wrap(data);
		bf.order(ByteOrder.LITTLE_ENDIAN);
		((Buffer) bf).position(DATA_POSITION);
		buffer.BYTE = bf.get();

		return buffer;
	}

	/**
	 * 车端反馈服务器设置定位模式永开永关料封包
	 * 
	 * @param src_id
	 *            发送ID
	 * @param dst_id
	 *            接收ID
	 * @param GPS_MODE_CMD
	 *            定位模式永开永关0关1开
	 * @param STATUS
	 *            0.执行失败,1.执行成功
	 * @param flag
	 */
	public static PackageBuffer MakePackage_Cmd_GPS_Car_Mode_Response(
			int src_id, int dst_id, byte GPS_MODE_CMD, byte STATUS, byte flag) {
		// Car reply carrying mode and status bytes in a standard frame with role FROM_CAR.
		short datafieldlen = 5;
		byte[] data = new byte[datafieldlen];
		Arrays.fill(data, SECRITY_DATA_FILL_VALUE);
		ByteBuffer bf = ByteBuffer.wrap(data);
		bf.order(ByteOrder.LITTLE_ENDIAN);

		bf.put(SID_IO_RESPONSE);
		bf.putShort(CMD_GPS_CAR_MODE);
		bf.put(GPS_MODE_CMD);
		bf.put(STATUS);
		return MakePackage_Template(FROM_CAR, src_id, dst_id, data, "", flag);

	}

	private static ParseBuffer ParsePackage_Cmd_GPS_Car_Mode_Response(
			byte[] data, int len) {
		ParseBuffer buffer = ParsePackage_Template(data, len);
		if (buffer == null || buffer.LENGTH[2] < 5) {
			return buffer;
		}
		ByteBuffer bf = ByteBuffer.wrap(data);
		bf.order(ByteOrder.LITTLE_ENDIAN);
		((Buffer) bf).position(DATA_POSITION);
		// BYTE holds the mode; the frame is returned only when the status byte after it is
		// non-zero.
		buffer.BYTE = bf.get();
		// 执行失败时不返回结果
		if (bf.get() == 0) {
			buffer = null;
		}
		return buffer;

	}

	/**
	 * 发送被追踪历史轨迹信息料封包
	 * 
	 * @param src_id
	 *            发送ID
	 * @param dst_id
	 *            接收ID
	 * @param BeginTime
	 *            开始时间
	 * @param EndTime
	 *            结束时间
	 * @param flag
	 * @return PackageBuffer
	 */
	public static PackageBuffer MakePackage_Cmd_geoHistory(int src_id,
			int dst_id, String BeginTime, String EndTime, byte flag) {
		// 27 bytes: SID and CMD, then begin and end times, each cut or zero-padded to 12 bytes.
		short datafieldlen = 3//SID CMD
				+ 12//开始时间
				+ 12;//结束时间
		byte[] data = new byte[datafieldlen];
		Arrays.fill(data, SECRITY_DATA_FILL_VALUE);
		ByteBuffer bf = ByteBuffer.wrap(data);
		bf.order(ByteOrder.LITTLE_ENDIAN);

		bf.put(SID_READ_REQUIRE);
		bf.putShort(CMD_GEOHISTORY);
		byte[] d = new byte[12];
		byte[] temp = BeginTime.getBytes();
		System.arraycopy(temp, 0, d, 0, Math.min(temp.length, d.length));
		bf.put(d);
		d = new byte[12];
		temp = EndTime.getBytes();
		System.arraycopy(temp, 0, d, 0, Math.min(temp.length, d.length));
		bf.put(d);
		return MakePackage_Template(FROM_KEY, src_id, dst_id, data, "", flag);

	}

	private static ParseBuffer ParsePackage_Cmd_geoHistory(byte[] data, int len) {
		ParseBuffer buffer = ParsePackage_Template(data, len);
		if (buffer == null || data == null || len <= 0) {
			return buffer;
		}
		ByteBuffer bf = ByteBuffer.wrap(data);
		bf.order(ByteOrder.LITTLE_ENDIAN);
		((Buffer) bf).position(DATA_POSITION);
		// Reads both 12-byte times back, each trimmed of zero padding and added to dataFields,
		// begin time first.
		int dataLen = FIELD_SYSTEMTIME_SIZE * 2;
		buffer.DATA = new byte[dataLen];
		bf.get(buffer.DATA, 0, dataLen);
		buffer.dataFields = new ArrayList<Object>();
		String str = ParseDATA(buffer.DATA, 0, FIELD_SYSTEMTIME_SIZE - 1,
				FROM_UNKNOW);
		buffer.dataFields.add(str);
		str = ParseDATA(buffer.DATA, FIELD_SYSTEMTIME_SIZE, (FIELD_SYSTEMTIME_SIZE * 2)
				- 1, FROM_UNKNOW);
		buffer.dataFields.add(str);
		return buffer;

	}

	/**
	 * 发送被追踪历史轨迹信息应答料封包
	 * 
	 * @param src_id
	 *            发送ID
	 * @param dst_id
	 *            接收ID
	 * @param URL
	 *            下载地址字符串
	 * @param flag
	 * @return PackageBuffer
	 */
	public static PackageBuffer MakePackage_Cmd_geoHistory_Response(int src_id,
			int dst_id, String URL, byte flag) {
		// URL bytes in the default charset follow SID and CMD; the parser uses the same
		// payload-length formula as the GPS reply.
		byte[] b = URL.getBytes();
		int datafieldlen = 3 + b.length;
		byte[] data = new byte[datafieldlen];
		Arrays.fill(data, SECRITY_DATA_FILL_VALUE);
		ByteBuffer bf = ByteBuffer.wrap(data);
		bf.order(ByteOrder.LITTLE_ENDIAN);

		bf.put(SID_READ_RESPONSE);
		bf.putShort(CMD_GEOHISTORY);
		bf.put(b, 0, b.length);

		return MakePackage_Template(FROM_SERVER, src_id, dst_id, data, "", flag);

	}

	private static ParseBuffer ParsePackage_Cmd_geoHistory_Response(
			byte[] data, int len) {
		ParseBuffer buffer = ParsePackage_Template(data, len);
		if (buffer == null || data == null || len <= 0) {
			return buffer;
		}
		ByteBuffer bf = ByteBuffer.wrap(data);
		bf.order(ByteOrder.LITTLE_ENDIAN);
		((Buffer) bf).position(DATA_POSITION);
		// length - (时间戳 + DeviceID + Sign + 填充长度 + SID与CMD)
		int dataLen = buffer.LENGTH[0] - FIELD_SYSTEMTIME_SIZE
				- FIELD_DEVICE_SIZE - FIELD_SIGN_SIZE - buffer.LENGTH[1] - 3;
		// Same payload-length formula as the GPS reply; a negative or oversize length returns the
		// frame without text.
		if (dataLen < 0 || dataLen > bf.remaining()) {
			return buffer;
		}
		buffer.DATA = new byte[dataLen];
		bf.get(buffer.DATA, 0, dataLen);
		buffer.dataFields = new ArrayList<Object>();
		String str = ParseDATA(buffer.DATA, 0, dataLen - 1,
				FROM_UNKNOW);
		buffer.dataFields.add(str);
		return buffer;

	}

	/**
	 * 服务器读取车钥匙IMEI料封包
	 * 
	 * @param src_id
	 *            发送ID
	 * @param dst_id
	 *            接收ID
	 * @param devID
	 *            设备ID
	 * @param flag
	 */
	@Deprecated
	public static PackageBuffer MakePackage_Cmd_RegisterCarRead(int src_id,
			int dst_id, String devID, byte flag) {
		// Request with only SID and CMD; role byte 1 is FROM_KEY written as a literal.
		short datafieldlen = 3;
		byte[] data = new byte[datafieldlen];
		Arrays.fill(data, SECRITY_DATA_FILL_VALUE);
		ByteBuffer bf = ByteBuffer.wrap(data);
		bf.order(ByteOrder.LITTLE_ENDIAN);

		bf.put(SID_READ_REQUIRE);
		bf.putShort(CMD_REGISTER_CAR_READ);
		return MakePackage_Template((byte) 1, src_id, dst_id, data, devID,
				(byte) (flag | 0x80));
	}

	/**
	 * 服务器读取车钥匙IMEI应答封包
	 * 
	 * @param data
	 * @param len
	 */
	@Deprecated
	private static ParseBuffer ParsePackage_Cmd_RegisterCarRead_Response(
			byte[] data, int len) {
		ParseBuffer buffer = ParsePackage_Template(data, len);
		if (buffer == null || buffer.LENGTH[2] < 72) {
			return null;
		}
		ByteBuffer bf = ByteBuffer.wrap(data);
		bf.order(ByteOrder.LITTLE_ENDIAN);
		((Buffer) bf).position(DATA_POSITION);
		// Reply layout: 16-byte device ID (stored as hex), 16-byte text, five integers and a
		// 17-byte text, 69 bytes in all; DATA is replaced by the second array before the end.
		buffer.DATA = new byte[32];
		bf.get(buffer.DATA, 0, buffer.DATA.length);
		buffer.dataFields = new ArrayList<Object>();
		int is = 0, ie = FIELD_DEVICE_SIZE - 1;
		buffer.DEVICE_ID = ParseDATA(buffer.DATA, is, ie, FROM_CAR);
		is = ie + 1;
		ie = 32 - 1;
		buffer.dataFields.add(ParseDATA(buffer.DATA, is, ie, FROM_UNKNOW));
		buffer.dataFields.add(bf.getInt());
		buffer.dataFields.add(bf.getInt());
		buffer.dataFields.add(bf.getInt());
		buffer.dataFields.add(bf.getInt());
		buffer.dataFields.add(bf.getInt());
		buffer.DATA = new byte[17];
		bf.get(buffer.DATA, 0, buffer.DATA.length);
		is = 0;
		ie = buffer.DATA.length + is - 1;
		buffer.dataFields.add(ParseDATA(buffer.DATA, is, ie,
				FROM_UNKNOW));

		return buffer;
	}

	/**
	 * 车端配置车钥匙IMEI料封包
	 * 
	 * @param src_id
	 *            发送ID
	 * @param dst_id
	 *            接收ID
	 * @param DEVICE_ID
	 *            车设备ID
	 * @param flag
	 */
	public static PackageBuffer MakePackage_Cmd_RegisterCarWrite(int src_id,
			int dst_id, int DEVICE_ID, byte flag) {
		// Payload: SID, CMD_REGISTER_CAR_WRITE and the car device ID as a little-endian integer.
		short datafieldlen = 7;
		byte[] data = new byte[datafieldlen];
		Arrays.fill(data, SECRITY_DATA_FILL_VALUE);
		ByteBuffer bf = ByteBuffer.wrap(data);
		bf.order(ByteOrder.LITTLE_ENDIAN);

		bf.put(SID_WRITE_REQUIRE);
		bf.putShort(CMD_REGISTER_CAR_WRITE);
		bf.putInt(DEVICE_ID);
		return MakePackage_Template(FROM_SERVER, src_id, dst_id, data, "",
				(byte) (flag | 0x80));
	}

	/**
	 * 解析车钥匙IMEI配置应答
	 * 
	 * @param data
	 * @param len
	 */
	private static ParseBuffer ParsePackage_Cmd_RegisterCarWrite_Response(
			byte[] data, int len) {
		// Only the frame checks apply; the reply has no fields read past SID and CMD.
		ParseBuffer buffer = ParsePackage_Template(data, len);
		return buffer;
	}

	/**
	 * Both the notification builder and its parser return null, so ParsePackage yields null for
	 * CMD_NOTIFICATIONS.
	 */
	public static PackageBuffer MakePackage_Cmd_Ntf() {
		return null;
	}

	private static ParseBuffer ParsePackage_Cmd_Ntf(byte[] data, int len) {
		return null;
	}

	/**
	 * 解析消极应答封包
	 * 
	 * @param data
	 * @param len
	 * @return ParseBuffer
	 */
	public static ParseBuffer ParsePackage_Cmd_Negative_Response(byte[] data,
			int len) {
		// Parses the first negative form without the template's minimum length: header, length and
		// checksum checks, then timestamp, SID and the two CMD-position bytes as BYTE2 (low) and
		// BYTE (high). Reading past the end is caught and leaves those bytes unset.
		ParseBuffer buffer = null;
		if (data != null && len > 0) {
			buffer = new ParseBuffer();
			ByteBuffer bf = ByteBuffer.wrap(data);
			bf.order(ByteOrder.LITTLE_ENDIAN);
			buffer.HEAD = bf.get();
			buffer.ROLE = bf.get();
			buffer.SRC_ID = bf.getInt();
			buffer.DST_ID = bf.getInt();
			buffer.setFLAG(bf.get(), buffer.ROLE);
			buffer.LENGTH = ParseLENGTH(bf.getShort());
			if (data.length < FIELD_SERVER_SIZE
					+ FIELD_CHECKSUM_SIZE + buffer.LENGTH[0]) {
				return null;
			}

			byte checkSum = calUDSCheckSum(data, len, buffer.LENGTH[0]);
			byte origCheck = data[FIELD_SERVER_SIZE + buffer.LENGTH[0]];
			if (checkSum != origCheck) {
				if (hasCallback()) {
					getCallback().logCProtocolWarn(
							"UDS校验位不符>>算:" + checkSum + " 原:" + origCheck);
					getCallback().logCProtocolWarn(
							"UDS校验位不符>>" + CodeUtils.encodeHexStr(data));
				}
				return null;
			}
			bf.get(buffer.TIME, 0, FIELD_SYSTEMTIME_SIZE);// 接下12字节为时间戳
			buffer.SID = bf.get();
			try {
				buffer.BYTE2 = bf.get();
				buffer.BYTE = bf.get();
			} catch (Exception e) {
			}

		}
		return buffer;
	}

	/**
	 * 消极应答封包
	 * 
	 * @param src_id
	 *            发送ID
	 * @param dst_id
	 *            接收ID
	 * @param FID
	 *            错误封包ID
	 * @param ERROR
	 *            错误原因
	 * @param DEVICE_ID
	 *            设备ID
	 * @param from
	 * @param flag
	 * @return PackageBuffer
	 */
	public static PackageBuffer MakePackage_Cmd_Negative2_Response(int src_id,
			int dst_id, short FID, short ERROR, String DEVICE_ID, byte from,
			byte flag) {
		// Payload: SID_IO_REQUIRE, CMD_NEGATIVE, the failed packet ID and the error code as
		// little-endian shorts, 7 bytes; role and flag are used as given.
		short datafieldlen = 7;
		byte[] data = new byte[datafieldlen];
		Arrays.fill(data, SECRITY_DATA_FILL_VALUE);
		ByteBuffer bf = ByteBuffer.wrap(data);
		bf.order(ByteOrder.LITTLE_ENDIAN);
		bf.put(SID_IO_REQUIRE);
		bf.putShort(CMD_NEGATIVE);
		bf.putShort(FID);
		bf.putShort(ERROR);

		return MakePackage_Template(from, src_id, dst_id, data, DEVICE_ID, flag);
	}

	public static ParseBuffer ParsePackage_Cmd_Negative2_Response(byte[] data,
			int len) {
		ParseBuffer buffer = ParsePackage_Template(data, len);
		if (buffer == null || buffer.LENGTH[2] < 7) {
			return buffer;
		}
		ByteBuffer bf = ByteBuffer.wrap(data);
		bf.order(ByteOrder.LITTLE_ENDIAN);
		((Buffer) bf).position(DATA_POSITION);

		// FID then ERROR, in the order the builder above writes them.
		buffer.dataFields = new ArrayList<Object>();
		buffer.dataFields.add(bf.getShort());// FID
		buffer.dataFields.add(bf.getShort());// ERROR

		return buffer;
	}

	/**
	 * 手机更新车钥匙料封包
	 * 
	 * @param src_id
	 *            发送ID
	 * @param INDEX
	 *            请求标志
	 * @param DEVICE_ID
	 *            设备ID
	 * @param flag
	 * @return PackageBuffer
	 */
	public static PackageBuffer MakePackage_Cmd_UpdKey_phone(int src_id,
			byte INDEX, String DEVICE_ID, byte flag) {
		// Request to ID -1, the server, carrying the index byte; flag used without 0x80.
		short datafieldlen = 4;
		byte[] data = new byte[datafieldlen];
		Arrays.fill(data, SECRITY_DATA_FILL_VALUE);
		ByteBuffer bf = ByteBuffer.wrap(data);
		bf.order(ByteOrder.LITTLE_ENDIAN);
		bf.put(SID_WRITE_REQUIRE);
		bf.putShort(CMD_UPD_PHONE_KEYS);
		bf.put(INDEX);
		return MakePackage_Template(FROM_KEY, src_id, -1, data, DEVICE_ID, flag);

	}

	/**
	 * 解析手机更新车钥匙料
	 * 
	 * @param data
	 * @param len
	 */
	private static ParseBuffer ParsePackage_Cmd_UpdKey_phone(byte[] data,
			int len) {
		ParseBuffer buffer = ParsePackage_Template(data, len);
		if (buffer == null || data == null || len <= 0) {
			return buffer;
		}
		ByteBuffer bf = ByteBuffer.wrap(data);
		bf.order(ByteOrder.LITTLE_ENDIAN);
		((Buffer) bf).position(DATA_POSITION);
		buffer.BYTE = bf.get();
		return buffer;
	}

	public static PackageBuffer MakePackage_Cmd_UpdKey_phone_Response(
			int src_id, int dst_id, byte status, byte length,
			PhoneUpdate phoneUpdate, byte flag) {
		// 3 + status + length + one 163-byte PhoneUpdate block = 168 bytes; make() must return at
		// most 163 bytes or the put throws BufferOverflowException.
		byte[] data = new byte[3 + 1 + 1 + 163];
		Arrays.fill(data, SECRITY_DATA_FILL_VALUE);
		ByteBuffer bf = ByteBuffer.wrap(data);
		bf.order(ByteOrder.LITTLE_ENDIAN);
		bf.put(SID_WRITE_RESPONSE);
		bf.putShort(CMD_UPD_PHONE_KEYS);
		bf.put(status);
		bf.put(length);
		bf.put(phoneUpdate.make());

		return MakePackage_Template_Simple(FROM_SERVER, src_id, dst_id, data,
				flag);
	}

	private static ParseBuffer ParsePackage_Cmd_UpdKey_phone_Response(
			byte[] data, int len) {
		ParseBuffer buffer = ParsePackage_Template_Simple(data, len);
		// Needs all 168 bytes; the PhoneUpdate joins dataFields only when isVaild() accepts it, so
		// an empty list means the block was rejected.
		if (buffer == null || buffer.LENGTH[2] < 168) {
			return buffer;
		}
		ByteBuffer bf = ByteBuffer.wrap(data);
		bf.order(ByteOrder.LITTLE_ENDIAN);
		((Buffer) bf).position(DATA_POSITION_SIMPLE);
		buffer.BYTE = bf.get();
		buffer.BYTE2 = bf.get();
		buffer.dataFields = new ArrayList<Object>();
		buffer.DATA = new byte[163];
		bf.get(buffer.DATA, 0, buffer.DATA.length);
		PhoneUpdate pu = new PhoneUpdate();
		pu.parse(buffer.DATA);
		if (pu.isVaild()) {
			buffer.dataFields.add(pu);
		}

		return buffer;
	}

	/**
	 * 手机更新车钥匙密钥料封包(服务器)
	 * 
	 * @param src_id
	 *            发送ID
	 * @param INDEX
	 *            请求标志
	 * @param DEVICE_ID
	 *            设备ID
	 * @param flag
	 * @return PackageBuffer
	 */
	public static PackageBuffer MakePackage_Cmd_UpdKey2_phone(int src_id,
			byte INDEX, String DEVICE_ID, byte flag) {
		short datafieldlen = 4;
		byte[] data = new byte[datafieldlen];
		Arrays.fill(data, SECRITY_DATA_FILL_VALUE);
		ByteBuffer bf = ByteBuffer.wrap(data);
		bf.order(ByteOrder.LITTLE_ENDIAN);
		bf.put(SID_WRITE_REQUIRE);
		bf.putShort(CMD_UPD_PHONE2_KEYS);

		bf.put(INDEX);
		return MakePackage_Template(FROM_KEY, src_id, -1, data, DEVICE_ID, flag);

	}

	private static ParseBuffer ParsePackage_Cmd_UpdKey2_phone(byte[] data,
			int len) {
		ParseBuffer buffer = ParsePackage_Template(data, len);
		if (buffer == null || buffer.LENGTH[2] < 4) {
			return buffer;
		}
		ByteBuffer bf = ByteBuffer.wrap(data);
		bf.order(ByteOrder.LITTLE_ENDIAN);
		((Buffer) bf).position(DATA_POSITION);
		buffer.BYTE = bf.get();

		return buffer;
	}

	public static PackageBuffer MakePackage_Cmd_UpdKey2_phone_Response(
			int dst_id, byte status, byte length,
			List<PhoneUpdate> phoneUpdates, byte flag) {
		if (phoneUpdates == null) {
			return null;
		}

		// Header of 6 bytes (SID, CMD, status, length, count) plus 163 bytes per update.
		// MakeLENGTH accepts at most 928 data bytes, so at most five updates fit: 6 + 5 * 163 =
		// 821, while six need 984.
		byte[] data = new byte[3 + 1 + 1 + 1
				+ phoneUpdates.size() * 163];
		Arrays.fill(data, SECRITY_DATA_FILL_VALUE);
		ByteBuffer bf = ByteBuffer.wrap(data);
		bf.order(ByteOrder.LITTLE_ENDIAN);
		bf.put(SID_WRITE_RESPONSE);
		bf.putShort(CMD_UPD_PHONE2_KEYS);
		bf.put(status);
		bf.put(length);
		bf.put((byte) phoneUpdates.size());
		// An exception from an update's make() is printed and the bytes not yet written stay zero.
		try {
			Iterator<PhoneUpdate> i = phoneUpdates.iterator();
			while (i.hasNext()) {
				bf.put(i.next().make());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return MakePackage_Template_Simple(FROM_SERVER, ID_SERVER, dst_id,
				data, flag);
	}

	private static ParseBuffer ParsePackage_Cmd_UpdKey2_phone_Response(
			byte[] data, int len) {
		ParseBuffer buffer = ParsePackage_Template_Simple(data, len);
		if (buffer == null || buffer.LENGTH[2] < 6) {
			return buffer;
		}
		ByteBuffer bf = ByteBuffer.wrap(data);
		bf.order(ByteOrder.LITTLE_ENDIAN);
		((Buffer) bf).position(DATA_POSITION_SIMPLE);
		buffer.BYTE = bf.get();
		buffer.BYTE2 = bf.get();
		// COUNT is the number of 163-byte blocks; each block is read into the same DATA array,
		// parsed into a new PhoneUpdate, and kept only when valid.
		byte COUNT = bf.get();

		if (buffer.LENGTH[2] >= 163 * COUNT + 4) {
			buffer.dataFields = new ArrayList<Object>();
			buffer.DATA = new byte[163];
			for (byte i = 0; i < COUNT; ++i) {
				bf.get(buffer.DATA, 0, buffer.DATA.length);
				PhoneUpdate pu = new PhoneUpdate();
				pu.parse(buffer.DATA);
				if (pu.isVaild()) {
					buffer.dataFields.add(pu);
				}
			}
			return buffer;
		}
		return buffer;
	}

	/**
	 * 手机修改车钥匙信息料封包
	 * 
	 * @param src_id
	 *            发送ID
	 * @param dst_id
	 *            接收ID
	 * @param CarId
	 *            车端ID
	 * @param CarInfo
	 *            车辆信息
	 * @param CarType
	 *            车辆类型
	 * @param WinUpTime
	 * @param WinDownTime
	 * @param EngTime
	 * @param MinVol
	 *            最低电压,精度0.1
	 * @param CHARGE_TIME
	 *            充电时长
	 * @param CHARGE_SELECT
	 *            蓄电池充电选择
	 * @param V_SLEEP
	 *            唤醒电压值，精度0.1V
	 * @param V_OFF
	 *            休眠电压值精度0.1V
	 * @param T_MOD
	 *            底盘模块
	 * @param B_SWITCH
	 *            蓝牙开门开关
	 * @param flag
	 * @return PackageBuffer
	 */
	public static PackageBuffer MakePackage_Cmd_ModifyKey_phone(int src_id,
			int dst_id, int CarId, String CarInfo, byte CarType, int WinUpTime,
			int WinDownTime, int EngTime, byte MinVol,
			byte CHARGE_TIME, byte CHARGE_SELECT, byte V_SLEEP, byte V_OFF,
			byte T_MOD, byte B_SWITCH, byte flag) {
		// 67 bytes: SID and CMD (3), car ID (4), 40-byte car text, type (1), three integers (12)
		// and seven single bytes. Those seven go out as MinVol, CHARGE_TIME, V_SLEEP, V_OFF,
		// CHARGE_SELECT, T_MOD, B_SWITCH, not in parameter order.
		short datafieldlen = 67;
		byte[] data = new byte[datafieldlen];
		Arrays.fill(data, SECRITY_DATA_FILL_VALUE);
		ByteBuffer bf = ByteBuffer.wrap(data);
		bf.order(ByteOrder.LITTLE_ENDIAN);

		bf.put(SID_WRITE_REQUIRE);
		bf.putShort(CMD_MODIFY_PHONE_KEY);

		bf.putInt(CarId);
		byte[] temp = new byte[40];
		byte[] b = null;
		try {
			// The car text is encoded as GB2312, falling back to the default charset, then cut or
			// zero-padded to 40 bytes.
			b = CarInfo.getBytes("gb2312");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			b = CarInfo.getBytes();
		}
		System.arraycopy(b, 0, temp, 0, Math.min(b.length, temp.length));
		bf.put(temp, 0, temp.length);
		bf.put(CarType);
		bf.putInt(WinUpTime);
		bf.putInt(WinDownTime);
		bf.putInt(EngTime);
		bf.put(MinVol);
		bf.put(CHARGE_TIME);
		bf.put(V_SLEEP);
		bf.put(V_OFF);
		bf.put(CHARGE_SELECT);
		bf.put(T_MOD);
		bf.put(B_SWITCH);

		return MakePackage_Template_Simple(FROM_KEY, src_id, dst_id, data, flag);

	}

	private static ParseBuffer ParsePackage_Cmd_ModifyKey_phone(byte[] data,
			int len) {
		ParseBuffer buffer = ParsePackage_Template_Simple(data, len);
		if (buffer == null || buffer.LENGTH[2] < 60) {
			return buffer;
		}
		// End of the message: 80 for the full 67-byte body, while after the three integers the
		// position is 73.
		int datalen = buffer.LENGTH[2] + FIELD_SERVER_SIZE;
		ByteBuffer bf = ByteBuffer.wrap(data);
		bf.order(ByteOrder.LITTLE_ENDIAN);
		((Buffer) bf).position(DATA_POSITION_SIMPLE);
		buffer.dataFields = new ArrayList<Object>();
		buffer.dataFields.add(bf.getInt());// 车端ID
		byte[] tmp = new byte[40];
		bf.get(tmp);
		String str = ParseDATA(tmp, 0, tmp.length - 1, FROM_UNKNOW);
		buffer.dataFields.add(str);// CARINFO
		buffer.BYTE = bf.get();// TYPE
		buffer.dataFields.add(bf.getInt());// WinUPTime
		buffer.dataFields.add(bf.getInt());// WinDownTime
		buffer.dataFields.add(bf.getInt());// EngTime
		// The trailing bytes are read only while they fit: the first four need 4 bytes,
		// CHARGE_SELECT one more and T_MOD with B_SWITCH another two; missing ones stay 0 in DATA.
		if (bf.position() + 4 <= datalen) {
			buffer.DATA = new byte[7];
			buffer.DATA[0] = bf.get();// MINVOL
			buffer.DATA[1] = bf.get();// CHARGETIME
			buffer.DATA[2] = bf.get();// V_SLEEP
			buffer.DATA[3] = bf.get();// V_OFF
			if (bf.position() + 1 <= datalen) {
				buffer.DATA[4] = bf.get();
			} else {
				buffer.DATA[4] = 0;
			}
			if (bf.position() + 2 <= datalen) {
				buffer.DATA[5] = bf.get();
				buffer.DATA[6] = bf.get();
			} else {
				buffer.DATA[5] = 0;
				buffer.DATA[6] = 0;
			}

		}

		return buffer;
	}

	/**
	 * 服务器修改车钥匙回应料封包
	 * 
	 * @param src_id
	 *            发送ID
	 * @param dst_id
	 *            接收ID
	 * @param reslut
	 *            0.修改失败 1.修改成功
	 * @param flag
	 * @return PackageBuffer
	 */
	public static PackageBuffer MakePackage_Cmd_ModifyKey_phone_Response(
			int src_id, int dst_id, byte reslut, byte flag) {
		// Result byte after SID and CMD in a simple frame.
		short datafieldlen = 4;
		byte[] data = new byte[datafieldlen];
		Arrays.fill(data, SECRITY_DATA_FILL_VALUE);
		ByteBuffer bf = ByteBuffer.wrap(data);
		bf.order(ByteOrder.LITTLE_ENDIAN);

		bf.put(SID_WRITE_RESPONSE);
		bf.putShort(CMD_MODIFY_PHONE_KEY);

		bf.put(reslut);

		return MakePackage_Template_Simple(FROM_SERVER, src_id, dst_id, data,
				flag);

	}

	private static ParseBuffer ParsePackage_Cmd_ModifyKey_phone_Response(
			byte[] data, int len) {
		ParseBuffer buffer = ParsePackage_Template_Simple(data, len);
		if (buffer == null || len <= 0) {
			return buffer;
		}
		ByteBuffer bf = ByteBuffer.wrap(data);
		bf.order(ByteOrder.LITTLE_ENDIAN);
		((Buffer) bf).position(DATA_POSITION_SIMPLE);
		buffer.BYTE = bf.get();

		return buffer;
	}

	/**
	 * 服务器修改车端车钥匙信息料封包
	 * 
	 * @param dst_id
	 *            接收ID
	 * @param INDEX
	 *            index位置
	 * @param SUM
	 *            总量
	 * @param PHONE_ID
	 *            手机ID
	 * @param PHONE_NUM
	 *            手机号码
	 * @param UUID
	 *            uuid
	 * @param flag
	 */
	public static PackageBuffer MakePackage_Cmd_UpdKey_car(int dst_id,
			byte INDEX, byte SUM, int PHONE_ID, String PHONE_NUM, String UUID,
			byte flag) {
		// 41 bytes: SID and CMD, index, total, phone ID, a 16-byte phone number in the default
		// charset and a 16-byte UUID decoded from hex, each cut or zero-padded.
		short datafieldlen = 41;
		byte[] data = new byte[datafieldlen];
		Arrays.fill(data, SECRITY_DATA_FILL_VALUE);
		ByteBuffer bf = ByteBuffer.wrap(data);
		bf.order(ByteOrder.LITTLE_ENDIAN);
		bf.put(SID_WRITE_REQUIRE);
		bf.putShort(CMD_UPD_CAR_KEYS);
		bf.put(INDEX);
		bf.put(SUM);
		bf.putInt(PHONE_ID);
		byte[] temp = new byte[16];
		byte[] b = PHONE_NUM.getBytes();
		System.arraycopy(b, 0, temp, 0, Math.min(b.length, temp.length));
		bf.put(temp);
		temp = new byte[16];
		b = CodeUtils.decodeHex(UUID);
		System.arraycopy(b, 0, temp, 0, Math.min(b.length, temp.length));
		bf.put(temp, 0, temp.length);

		return MakePackage_Template(FROM_SERVER, ID_SERVER, dst_id, data, "",
				(byte) (flag | 0x80));
	}

	private static ParseBuffer ParsePackage_Cmd_UpdKey_car_Response(byte[] data,
			int len) {
		ParseBuffer buffer = ParsePackage_Template(data, len);

		return buffer;
	}

	/**
	 * 发送短信料
	 * 
	 * @param dst_id
	 *            接收ID
	 * @param KEYID
	 *            密钥ID
	 * @param CONTENT
	 *            短信内容
	 * @param flag
	 * @return PackageBuffer
	 */
	public static PackageBuffer MakePackage_Cmd_CarSMS(int dst_id, int KEYID,
			String CONTENT, byte flag) {
		byte[] b;
		try {
			// Java's "unicode" charset name is UTF-16, which writes a two-byte byte-order mark
			// before the characters, so "Hi" encodes to 6 bytes.
			b = CONTENT.getBytes("unicode");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
			return null;
		}

		// The encoded text is cut or zero-padded to 160 bytes, while the length byte records the
		// full encoded length cast to a byte, so lengths above 127 read as negative.
		byte[] info = new byte[160];
		System.arraycopy(b, 0, info, 0, Math.min(b.length, info.length));
		// 1 + 2 + 4 + 1 + 160 = 168 data bytes; with the 32 standard bytes the body is 200, padded
		// to 208.
		int datafieldlen = 1
				+ 2
				+ 4
				+ 1
				+ info.length;
		byte[] data = new byte[datafieldlen];
		Arrays.fill(data, SECRITY_DATA_FILL_VALUE);
		ByteBuffer bf = ByteBuffer.wrap(data);
		bf.order(ByteOrder.LITTLE_ENDIAN);

		bf.put(SID_WRITE_REQUIRE);
		bf.putShort(CMD_CAR_SMS);
		bf.putInt(KEYID);
		byte len = (byte) b.length;
		bf.put(len);
		bf.put(info);

		return MakePackage_Template(FROM_SERVER, 0, dst_id, data, "",
				(byte) (flag | 0x80));

	}

	/**
	 * 解析短信
	 * 
	 * @param data
	 * @param len
	 */
	private static ParseBuffer ParsePackage_Cmd_CarSMS(byte[] data, int len) {
		ParseBuffer buffer = ParsePackage_Template(data, len);
		if (buffer == null || data == null || len <= 0) {
			return buffer;
		}
		ByteBuffer bf = ByteBuffer.wrap(data);
		bf.order(ByteOrder.LITTLE_ENDIAN);
		((Buffer) bf).position(DATA_POSITION);
		// length - (时间戳 + DeviceID + Sign + 填充长度 + SID与CMD)
		int dataLen = buffer.LENGTH[0] - FIELD_SYSTEMTIME_SIZE
				- FIELD_DEVICE_SIZE - FIELD_SIGN_SIZE - buffer.LENGTH[1] - 3;
		// Requires the key ID, the length byte and at least one text byte beyond SID and CMD.
		if (dataLen < 1 + 4 + 1 || dataLen > bf.remaining()) {
			return buffer;
		}
		buffer.DATA = new byte[dataLen];
		bf.get(buffer.DATA, 0, dataLen);
		buffer.dataFields = new ArrayList<Object>();
		// Rebuilds the little-endian key ID by hand, masking each byte: 0x01 0x00 0x00 0x00 gives
		// 1, and 0xFF 0x00 0x00 0x00 gives 255.
		int value = (buffer.DATA[0] & 0xFF) | ((buffer.DATA[1] & 0xFF) << 8)
				| ((buffer.DATA[2] & 0xFF) << 16)
				| ((buffer.DATA[3] & 0xFF) << 24);
		buffer.dataFields.add(value);
		buffer.BYTE = buffer.DATA[4];
		// The text is every byte after the length byte, decoded as UTF-16; BYTE is not used to cut
		// it, so zero fill becomes part of the string.
		byte[] b = new byte[dataLen - 1 - 4 - 1];
		System.arraycopy(buffer.DATA, 5, b, 0, b.length);
		String temp = null;
		try {
			temp = new String(b, "unicode");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		buffer.dataFields.add(temp);

		return buffer;
	}

	/**
	 * 短信应答料
	 * 
	 * @param src_id
	 *            发送ID
	 * @param dst_id
	 *            接收ID
	 * @param flag
	 * @return PackageBuffer
	 */
	public static PackageBuffer MakePackage_Cmd_CarSMS_Response(int src_id,
			int dst_id, byte flag) {
		// Car acknowledgement carrying only SID and CMD, with 0x80 added to the flag.
		short datafieldlen = 3;
		byte[] data = new byte[datafieldlen];
		Arrays.fill(data, SECRITY_DATA_FILL_VALUE);
		ByteBuffer bf = ByteBuffer.wrap(data);
		bf.order(ByteOrder.LITTLE_ENDIAN);

		bf.put(SID_WRITE_RESPONSE);
		bf.putShort(CMD_CAR_SMS);

		return MakePackage_Template(FROM_CAR, src_id, dst_id, data, "",
				(byte) (flag | 0x80));
	}

	private static ParseBuffer ParsePackage_Cmd_CarSMS_Response(byte[] data,
			int len) {
		ParseBuffer buffer = ParsePackage_Template(data, len);
		return buffer;
	}

	/**
	 * 车端发送更新车钥匙设备ID
	 * 
	 * @param src_id
	 *            发送ID
	 * @param dst_id
	 *            接收ID
	 * @param CARKYEREG_CMD
	 *            CARKYEREG_DEL_CMD = 0x00;CARKYEREG_ADD_CMD = 0x0F;
	 * @param DEVICE_ID
	 *            车端设备ID
	 * @param from
	 * @param flag
	 * @return PackageBuffer
	 */
	public static PackageBuffer MakePackage_Cmd_Car_CarKeyRegister(int src_id,
			int dst_id, byte CARKYEREG_CMD, String DEVICE_ID, byte from, byte flag) {
		// Payload: SID, CMD_CAR_CARKYEREG and the add or delete byte; the role comes from the
		// caller and the car ID is marked by MakeCarDstId.
		short datafieldlen = 4;
		byte[] data = new byte[datafieldlen];
		Arrays.fill(data, SECRITY_DATA_FILL_VALUE);
		ByteBuffer bf = ByteBuffer.wrap(data);
		bf.order(ByteOrder.LITTLE_ENDIAN);

		bf.put(SID_IO_REQUIRE);
		bf.putShort(CMD_CAR_CARKYEREG);
		bf.put(CARKYEREG_CMD);
		return MakePackage_Template(from, src_id, MakeCarDstId(dst_id), data,
				DEVICE_ID, (byte) (flag | 0x80));
	}

	private static ParseBuffer ParsePackage_Cmd_Car_CarKeyRegister(byte[] data,
			int len) {
		ParseBuffer buffer = ParsePackage_Template(data, len);
		if (buffer == null || buffer.LENGTH[2] < 4) {
			return buffer;
		}
		ByteBuffer bf = ByteBuffer.wrap(data);
		bf.order(ByteOrder.LITTLE_ENDIAN);
		((Buffer) bf).position(DATA_POSITION);
		buffer.BYTE = bf.get();
		return buffer;

	}

	/**
	 * 解析更新车钥匙设备ID应答
	 * 
	 * @param data
	 * @param len
	 */
	private static ParseBuffer ParsePackage_Cmd_Car_CarKeyRegister_Response(
			byte[] data, int len) {
		ParseBuffer buffer = ParsePackage_Template(data, len);
		if (buffer == null || buffer.LENGTH[2] < 5) {
			return buffer;
		}
		ByteBuffer bf = ByteBuffer.wrap(data);
		bf.order(ByteOrder.LITTLE_ENDIAN);
		((Buffer) bf).position(DATA_POSITION);
		buffer.BYTE = bf.get();
		buffer.BYTE2 = bf.get();
		return buffer;

	}

	/**
	 * 车端接收车钥匙信息料写入
	 * 
	 * @param dst_id
	 *            接收ID
	 * @param carkeyinfo
	 *            车钥匙信息(16进制)
	 * @param flag
	 */
	public static PackageBuffer MakePackage_Cmd_Car_WriteCarKeyInfo(int dst_id,
			String carkeyinfo, byte flag) {
		// Returns null for null or empty text; otherwise the hex text is decoded and placed after
		// SID and CMD.
		if (carkeyinfo == null || carkeyinfo.length() == 0) {
			return null;
		}
		byte[] tmp = CodeUtils.decodeHex(carkeyinfo);
		int datafieldlen = 3 + tmp.length;
		byte[] data = new byte[datafieldlen];
		Arrays.fill(data, SECRITY_DATA_FILL_VALUE);
		ByteBuffer bf = ByteBuffer.wrap(data);
		bf.order(ByteOrder.LITTLE_ENDIAN);
		bf.put(SID_WRITE_REQUIRE);
		bf.putShort(CMD_CAR_WRITE_CAR_KEY_INFO);
		bf.put(tmp);
		return MakePackage_Template(FROM_SERVER, ID_SERVER,
				MakeCarDstId(dst_id), data, "", (byte) (flag | 0x80));
	}

	/**
	 * 发送升级地址与数据段料封包
	 * 
	 * @param src_id
	 *            发送ID
	 * @param dst_id
	 *            接收ID
	 * @param STARTADDRESS
	 *            起始地址
	 * @param LENGTH
	 *            长度
	 * @param DATA
	 *            数据段
	 * @param toCarCTR
	 *            是否发往车端控制器
	 * @param DEVICE_ID
	 *            设备ID
	 * @param flag
	 * @return PackageBuffer
	 */
	public static PackageBuffer MakePackage_Cmd_Car_UpdateFile(int src_id,
			int dst_id, int STARTADDRESS, int LENGTH, byte[] DATA, boolean toCarCTR, String DEVICE_ID,
			byte flag) {

		// Update-file data: SID_WRITE_DATA_REQUIRE, the one-byte command, start address and length
		// (each passed through CodeUtils.BigEndianAndLittleEndian before the little-endian put)
		// and the data, 10 header bytes in all.
		byte[] data = new byte[DATA.length + 10];
		Arrays.fill(data, SECRITY_DATA_FILL_VALUE);
		ByteBuffer bf = ByteBuffer.wrap(data);
		bf.order(ByteOrder.LITTLE_ENDIAN);
		bf.put(SID_WRITE_DATA_REQUIRE);
		bf.put(CAR_UPDATE_FILE_CMD);
		bf.putInt(CodeUtils.BigEndianAndLittleEndian(STARTADDRESS));
		bf.putInt(CodeUtils.BigEndianAndLittleEndian(LENGTH));
		bf.put(DATA, 0, DATA.length);

		// toCarCTR decides whether the destination gets bit 30 from MakeCarDstId.
		return MakePackage_Template(FROM_KEY, src_id, toCarCTR ? MakeCarDstId(dst_id) : dst_id, data, DEVICE_ID,
				flag);

	}

	private static ParseBuffer ParsePackage_Cmd_Car_UpdateFile_Response(
			byte[] data, int len) {
		ParseBuffer buffer = ParsePackage_Template(data, len);
		if (buffer == null || buffer.LENGTH[2] < 12) {
			return null;
		}
		ByteBuffer bf = ByteBuffer.wrap(data);
		bf.order(ByteOrder.LITTLE_ENDIAN);
		((Buffer) bf).position(DATA_POSITION_UDS);
		// The reply has a one-byte command, so SID is read again at 25, CMD is set to 0, the byte
		// at 26 is the status and two integers follow.
		buffer.SID = bf.get();// SID
		buffer.CMD = 0;
		buffer.DATA[0] = bf.get();// status

		buffer.dataFields = new ArrayList<Object>();
		buffer.dataFields.add(CodeUtils.BigEndianAndLittleEndian(bf.getInt()));
		buffer.dataFields.add(CodeUtils.BigEndianAndLittleEndian(bf.getInt()));
		return buffer;
	}

	/**
	 * 复位车端料封包
	 * 
	 * @param src_id
	 *            发送ID
	 * @param dst_id
	 *            接收ID
	 * @param DEVICE_ID
	 *            车端设备ID
	 * @param flag
	 * @return PackageBuffer
	 */
	public static PackageBuffer MakePackage_Cmd_Car_Reset(int src_id,
			int dst_id, String DEVICE_ID, byte flag) {
		// Reset request: SID, CMD_CAR_RESET and the fixed byte 0x0F, sent with role 1 (FROM_KEY)
		// and 0x80.
		int datafieldlen = 4;
		byte[] data = new byte[datafieldlen];
		Arrays.fill(data, SECRITY_DATA_FILL_VALUE);
		ByteBuffer bf = ByteBuffer.wrap(data);
		bf.order(ByteOrder.LITTLE_ENDIAN);

		bf.put(SID_IO_REQUIRE);
		bf.putShort(CMD_CAR_RESET);

		bf.put((byte) 0x0F);
		return MakePackage_Template((byte) 1, src_id, dst_id, data, DEVICE_ID,
				(byte) (flag | 0x80));
	}

	private static ParseBuffer ParsePackage_Cmd_Car_Reset_Response(byte[] data,
			int len) {
		ParseBuffer buffer = ParsePackage_Template(data, len);
		if (buffer == null || buffer.LENGTH[2] < 4) {
			return buffer;
		}
		ByteBuffer bf = ByteBuffer.wrap(data);
		bf.order(ByteOrder.LITTLE_ENDIAN);
		((Buffer) bf).position(DATA_POSITION);
		buffer.BYTE = bf.get();
		return buffer;
	}

	/**
	 * 解析车端发送的操作记录料
	 * 
	 * @param data
	 * @param len
	 * @return ParseBuffer
	 */
	private static ParseBuffer ParsePackage_Cmd_Car_OperateRecord(byte[] data, int len) {
		ParseBuffer buffer = ParsePackage_Template_Simple(data, len);
		if (buffer == null || buffer.LENGTH[2] < 5) {
			return null;
		}
		
		int datalen = buffer.LENGTH[2] + FIELD_SERVER_SIZE;
		ByteBuffer bf = ByteBuffer.wrap(data);
		bf.order(ByteOrder.LITTLE_ENDIAN);
		
		((Buffer) bf).position(DATA_POSITION_SIMPLE);
		// Each record holds a key ID (4), SID (2), command (1) and 32 GPS characters; BYTE takes
		// the first payload byte and BYTE2 the record count.
		buffer.BYTE = bf.get();
		
		byte SIZE = bf.get();
		buffer.BYTE2 = SIZE;
		buffer.dataFields = new ArrayList<Object>();
		
		// Stops at the count or once the next record no longer fits before the message end.
		for (int i = 0; i < SIZE && bf.position() + 38 <= datalen; ++i) {
			CarRecord carRecord = new CarRecord();
			carRecord.mKID = bf.getInt();
			carRecord.mSID = bf.getShort();
			carRecord.mCMD = bf.get();
			byte[] temp = new byte[32];
			bf.get(temp);
			try {
				String str = ParseDATA(temp, 0, temp.length - 1, FROM_SERVER);
				// Records whose text is shorter than 32 characters after zero trimming, or whose
				// numbers fail to parse, are skipped rather than added.
				if (str == null || str.length() < 32) {
					continue;
				}
	
				// GPS text: time 6, latitude 10 (degrees then minutes), N/S 1, longitude 11, E/W
				// 1, one unread byte, satellites 2. The time gets a yyMMdd string from
				// MyDateUtils.Date2Str in front; latitude "3112.34560" becomes 31 + 12.3456 / 60 =
				// 31.20576, negated for S.
				carRecord.mTime = MyDateUtils.Date2Str("yyMMdd") + str.substring(0, 6);
				String str_tmp = str.substring(6, 16);
				carRecord.mLat = Double.parseDouble(str_tmp.substring(0,2));
				carRecord.mLat += Double.parseDouble(str_tmp.substring(2))/60;
				if (str.substring(16, 17).equals("S")){
					carRecord.mLat *= -1;
				}
				
				str_tmp = str.substring(17, 28);
				carRecord.mLng = Double.parseDouble(str_tmp.substring(0,3));
				carRecord.mLng += Double.parseDouble(str_tmp.substring(3))/60;
				if (str.substring(28, 29).equals("W")){
					carRecord.mLng *= -1;
				}
				
				carRecord.mSatellite = Short.parseShort(str.substring(30, 32));
			} catch (Exception e) {
				e.printStackTrace();
				continue;
			}
			
			
			buffer.dataFields.add(carRecord);
		}
		return buffer;
	}
	
	/**
	 * 服务器清除车端操作记录料
	 * 
	 * @param cid
	 *            车端ID
	 * @param index
	 *            CarRecord 下标
	 * @param flag
	 * @return PackageBuffer
	 */
	public static PackageBuffer MakePackage_Cmd_Car_Clear_OperateRecord(int cid, byte index, byte flag) {
		// Simple frame from source 0: SID, CMD_CAR_OPERATE_RECORD, byte 0x0F and the record index.
		int datafieldlen = 5;
		byte[] data = new byte[datafieldlen];
		Arrays.fill(data, SECRITY_DATA_FILL_VALUE);
		ByteBuffer bf = ByteBuffer.wrap(data);
		bf.order(ByteOrder.LITTLE_ENDIAN);
		
		bf.put(SID_IO_REQUIRE);
		bf.putShort(CMD_CAR_OPERATE_RECORD);
		bf.put((byte) 0x0F);
		bf.put(index);
		return MakePackage_Template_Simple(FROM_SERVER, 0, cid, data, flag);
	}
	
	private static ParseBuffer ParsePackage_Cmd_Car_Clear_LockRecord_Response(
			byte[] data, int len) {
		ParseBuffer buffer = ParsePackage_Template(data, len);
		return buffer;
	}
	
	/**
	 * SIM资费料封包
	 * 
	 * @param src_id
	 *            发送ID
	 * @param dst_id
	 *            接收ID
	 * @param from
	 * @param devID
	 *            设备ID
	 * @param flag
	 * @return PackageBuffer
	 */
	public static PackageBuffer MakePackage_Cmd_Car_SIM_Tariff(int src_id,
			int dst_id, byte from, String devID, byte flag) {
		// SIM tariff request carries only SID and CMD; role from the caller, flag plus 0x80.
		short datafieldlen = 3;
		byte[] data = new byte[datafieldlen];
		Arrays.fill(data, SECRITY_DATA_FILL_VALUE);
		ByteBuffer bf = ByteBuffer.wrap(data);
		bf.order(ByteOrder.LITTLE_ENDIAN);

		bf.put(SID_WRITE_REQUIRE);
		bf.putShort(CMD_CAR_SIM_TARIFF);

		return MakePackage_Template(from, src_id, dst_id, data, devID,
				(byte) (flag | 0x80));
	}

	private static ParseBuffer ParsePackage_Cmd_Car_SIM_Tariff(byte[] data,
			int len) {
		ParseBuffer buffer = ParsePackage_Template(data, len);
		return buffer;
	}
	
	/**
	 * 发送OBD指令请求车端反馈内容
	 * 
	 * @param src_id
	 * @param dst_id
	 * @param from
	 * @param UINT_ID
	 * @param DEVICE_ID
	 * @param flag
	 * @return PackageBuffer
	 */
	public static PackageBuffer MakePackage_Cmd_Car_OBD(int src_id,
			int dst_id, byte from, short UINT_ID, String DEVICE_ID, byte flag) {
		// Payload: SID, CMD_CAR_OBD and the two-byte unit ID, with the car ID marked.
		short datafieldlen = 5;
		byte[] data = new byte[datafieldlen];
		Arrays.fill(data, SECRITY_DATA_FILL_VALUE);
		ByteBuffer bf = ByteBuffer.wrap(data);
		bf.order(ByteOrder.LITTLE_ENDIAN);

		bf.put(SID_IO_REQUIRE);
		bf.putShort(CMD_CAR_OBD);
		bf.putShort(UINT_ID);

		return MakePackage_Template(from, src_id, MakeCarDstId(dst_id), data, DEVICE_ID,
				(byte) (flag | 0x80));
	}

	private static ParseBuffer ParsePackage_Cmd_Car_OBD_Response(byte[] data,
			int len) {
		ParseBuffer buffer = ParsePackage_Template(data, len);
		if (buffer == null || buffer.LENGTH[2] < 8) {
			return buffer;
		}
		ByteBuffer bf = ByteBuffer.wrap(data);
		bf.order(ByteOrder.LITTLE_ENDIAN);
		((Buffer) bf).position(DATA_POSITION);
		// Layout: unit ID (short), status into BYTE, buffer length (short), then that many bytes.
		// BYTE is forced to 0 when the length is not positive, the body is too short or the read
		// fails, so a non-zero BYTE means DATA was read.
		buffer.dataFields = new ArrayList<Object>();
		buffer.dataFields.add(bf.getShort());
		buffer.BYTE = bf.get();
		short BUF_LEN = bf.getShort();
		buffer.dataFields.add(BUF_LEN);
		if (BUF_LEN > 0
				&& buffer.LENGTH[2] >= BUF_LEN + 8) {
			buffer.DATA = new byte[BUF_LEN];
			try {
				bf.get(buffer.DATA);
			} catch (Exception e) {
				buffer.BYTE = 0;
				e.printStackTrace();
			}
		} else {
			buffer.BYTE = 0;
		}
		
		return buffer;
	}
	
	/**
	 * 发送清除OBD指令请求车端反馈内容
	 * 
	 * @param src_id
	 * @param dst_id
	 * @param from
	 * @param UINT_ID
	 * @param DEVICE_ID
	 * @param flag
	 * @return PackageBuffer
	 */
	public static PackageBuffer MakePackage_Cmd_Car_OBD_Clear(int src_id,
			int dst_id, byte from, short UINT_ID, String DEVICE_ID, byte flag) {
		// Same layout as the OBD request with CMD_CAR_OBD_CLEAR.
		short datafieldlen = 5;
		byte[] data = new byte[datafieldlen];
		Arrays.fill(data, SECRITY_DATA_FILL_VALUE);
		ByteBuffer bf = ByteBuffer.wrap(data);
		bf.order(ByteOrder.LITTLE_ENDIAN);

		bf.put(SID_IO_REQUIRE);
		bf.putShort(CMD_CAR_OBD_CLEAR);
		bf.putShort(UINT_ID);

		return MakePackage_Template(from, src_id, MakeCarDstId(dst_id), data, DEVICE_ID,
				(byte) (flag | 0x80));
	}
	
	private static ParseBuffer ParsePackage_Cmd_Car_OBD_Clear_Response(byte[] data,
			int len) {
		ParseBuffer buffer = ParsePackage_Template(data, len);
		if (buffer == null || buffer.LENGTH[2] < 6) {
			return buffer;
		}
		ByteBuffer bf = ByteBuffer.wrap(data);
		bf.order(ByteOrder.LITTLE_ENDIAN);
		((Buffer) bf).position(DATA_POSITION);
		// Reply: the unit ID into dataFields and the status into BYTE.
		buffer.dataFields = new ArrayList<Object>();
		buffer.dataFields.add(bf.getShort());
		buffer.BYTE = bf.get();
		return buffer;
	}

	/**
	 * 发送K线指令请求车端反馈内容
	 * 
	 * @param src_id
	 * @param dst_id
	 * @param KLINE_CMD
	 * @param DEVICE_ID
	 * @param flag
	 * @return PackageBuffer
	 */
	public static PackageBuffer MakePackage_Cmd_Car_KLINE(int src_id,
			int dst_id, byte KLINE_CMD, String DEVICE_ID, byte flag) {
		// Payload: SID, CMD_CAR_KLINE and one command byte.
		int datafieldlen = 4;
		byte[] data = new byte[datafieldlen];
		Arrays.fill(data, SECRITY_DATA_FILL_VALUE);
		ByteBuffer bf = ByteBuffer.wrap(data);
		bf.order(ByteOrder.LITTLE_ENDIAN);

		bf.put(SID_IO_REQUIRE);
		bf.putShort(CMD_CAR_KLINE);
		bf.put(KLINE_CMD);

		return MakePackage_Template(FROM_KEY, src_id, MakeCarDstId(dst_id), data,
				DEVICE_ID, (byte) (flag | 0x80));
	}

	private static ParseBuffer ParsePackage_Cmd_Car_KLINE_Response(byte[] data,
			int len) {
		ParseBuffer buffer = ParsePackage_Template(data, len);
		if (buffer == null || buffer.LENGTH[2] < 5) {
			return buffer;
		}
		ByteBuffer bf = ByteBuffer.wrap(data);
		bf.order(ByteOrder.LITTLE_ENDIAN);
		((Buffer) bf).position(DATA_POSITION);
		buffer.BYTE = bf.get();
		buffer.BYTE2 = bf.get();

		return buffer;
	}

	/**
	 * 发送组合开关指令请求车端反馈内容
	 * 
	 * @param src_id
	 * @param dst_id
	 * @param from
	 * @param ENGINE_CMD
	 * @param ENGINE_TIME
	 * @param WIN_CMD
	 * @param WINDOW_TIME
	 * @param LOCK_CMD
	 * @param TRUNK_CMD
	 * @param DEVICE_ID
	 * @param flag
	 * @return PackageBuffer
	 */
	public static PackageBuffer MakePackage_Cmd_Combine_CMD(int src_id,
			int dst_id, byte from, byte ENGINE_CMD, byte ENGINE_TIME,
			byte WIN_CMD, short WINDOW_TIME, byte LOCK_CMD, byte TRUNK_CMD,
			String DEVICE_ID, byte flag) {
		// 10 bytes: SID and CMD, engine command and time, window command, two-byte window time,
		// lock and trunk commands.
		int datafieldlen = 10;
		byte[] data = new byte[datafieldlen];
		Arrays.fill(data, SECRITY_DATA_FILL_VALUE);
		ByteBuffer bf = ByteBuffer.wrap(data);
		bf.order(ByteOrder.LITTLE_ENDIAN);

		bf.put(SID_IO_REQUIRE);
		bf.putShort(CMD_COMBINE_CMD);
		bf.put(ENGINE_CMD);
		bf.put(ENGINE_TIME);
		bf.put(WIN_CMD);
		bf.putShort(WINDOW_TIME);
		bf.put(LOCK_CMD);
		bf.put(TRUNK_CMD);

		return MakePackage_Template(from, src_id, MakeCarDstId(dst_id), data,
				DEVICE_ID, (byte) (flag | 0x80));
	}

	private static ParseBuffer ParsePackage_Cmd_Combine_CMD_Response(
			byte[] data, int len) {
		ParseBuffer buffer = ParsePackage_Template(data, len);
		if (buffer == null || data == null || len <= 0) {
			return buffer;
		}
		ByteBuffer bf = ByteBuffer.wrap(data);
		bf.order(ByteOrder.LITTLE_ENDIAN);
		((Buffer) bf).position(DATA_POSITION);
		// Reply: four bytes into DATA, then a short and three single bytes into dataFields, 9
		// bytes after SID and CMD.
		buffer.DATA = new byte[4];
		buffer.dataFields = new ArrayList<Object>();
		bf.get(buffer.DATA, 0, buffer.DATA.length);
		buffer.dataFields.add(bf.getShort());
		buffer.dataFields.add(bf.get());
		buffer.dataFields.add(bf.get());
		buffer.dataFields.add(bf.get());

		return buffer;

	}

	/**
	 * 解析推送通知应答
	 * 
	 * @param data
	 * @param len
	 * @return ParseBuffer
	 */
	private static ParseBuffer ParsePackage_Cmd_Push_Notification_Response(
			byte[] data, int len) {
		ParseBuffer buffer = ParsePackage_Template(data, len);
		if (buffer == null || data == null || len <= 0) {
			return buffer;
		}

		// i is the length of the last text: payload minus the result byte and the 16-byte field.
		// Both texts go through ParseDATA with the frame's role, so frames whose role is FROM_CAR
		// yield hex.
		int i = buffer.LENGTH[0] - FIELD_SYSTEMTIME_SIZE - FIELD_DEVICE_SIZE
				- FIELD_SIGN_SIZE - buffer.LENGTH[1] - 3 - 1 - 16;
		if (i < 0 || DATA_POSITION + 1 + 16 + i > data.length) {
			return buffer;
		}

		ByteBuffer bf = ByteBuffer.wrap(data);
		bf.order(ByteOrder.LITTLE_ENDIAN);
		((Buffer) bf).position(DATA_POSITION);
		buffer.dataFields = new ArrayList<Object>();
		buffer.BYTE = bf.get();

		byte[] temp = new byte[16];
		bf.get(temp, 0, 16);
		String str = ParseDATA(temp, 0, 16 - 1, buffer.ROLE);
		buffer.dataFields.add(str);

		temp = new byte[i];
		bf.get(temp, 0, i);
		str = ParseDATA(temp, 0, i - 1, buffer.ROLE);
		buffer.dataFields.add(str);

		return buffer;
	}

	private static ParseBuffer ParsePackage_Cmd_Car_Streamline_Response(
			byte[] data, int len) {
		// Simple frame kept whole in SOURCE. The fixed 21 bytes: command (short), DATA[0], two
		// shorts whose sum is divided by 10, an unsigned byte divided by 10, status, speed, an
		// integer, four bytes into DATA[3..6] and TP.
		ParseBuffer buffer = ParsePackage_Template_Simple(data, len, true);
		if (buffer == null || buffer.LENGTH[2] < 24) {
			return buffer;
		}
		int datalen = buffer.LENGTH[2] + FIELD_SERVER_SIZE;
		ByteBuffer bf = ByteBuffer.wrap(data);
		bf.order(ByteOrder.LITTLE_ENDIAN);
		buffer.DATA = new byte[16];

		((Buffer) bf).position(DATA_POSITION_SIMPLE);
		datalen = (datalen > bf.capacity()) ? bf.capacity() : datalen;

		buffer.dataFields = new ArrayList<Object>();
		buffer.dataFields.add(bf.getShort());
		buffer.DATA[0] = bf.get();
		// Sum of two shorts over 10: 120 and 35 give 15.5; the next byte is taken unsigned, so
		// 0xC8 gives 20.0.
		buffer.dataFields.add((bf.getShort() + bf.getShort()) / 10f);
		buffer.dataFields.add((bf.get() & 0xFF) / 10f);
		buffer.dataFields.add(bf.get());// STATUS
		buffer.dataFields.add(bf.getShort());// SPEED
		buffer.dataFields.add(bf.getInt());
		buffer.DATA[3] = bf.get();
		buffer.DATA[4] = bf.get();
		buffer.DATA[5] = bf.get();
		buffer.DATA[6] = bf.get();

		buffer.dataFields.add(bf.getShort());// TP

		// ================================================================================================================================
		// GPS数据: 时间(6) 纬度(10) 纬度方向(1) 经度(11) 经度方向(1) 保留(1) 卫星数(2)
		if (bf.position() + 32 <= datalen) {

			// The GPS block is read only when 32 bytes remain, with the same layout as the operate
			// records: latitude "3112.34560" becomes 31.20576 and longitude "12130.00000" becomes
			// 121 + 30 / 60 = 121.5.
			byte[] temp = new byte[32];
			bf.get(temp);
			String str = ParseDATA(temp, 0, temp.length - 1, FROM_SERVER);
			// A short GPS text or a parse failure returns at once, before the trailing status
			// bytes below are read.
			if (str == null || str.length() < 32) {
				return buffer;
			}
			String str_tmp = MyDateUtils.Date2Str("yyMMdd")
					+ str.substring(0, 6);
			buffer.dataFields.add(str_tmp);
			try {
				str_tmp = str.substring(6, 16);
				double lat = Double.parseDouble(str_tmp.substring(0, 2));
				lat += Double.parseDouble(str_tmp.substring(2)) / 60d;
				if (str.substring(16, 17).equals("S")) {
					lat *= -1;
				}
				buffer.dataFields.add(lat);
				// ================================================================================================================

				str_tmp = str.substring(17, 28);
				double lng = Double.parseDouble(str_tmp.substring(0, 3));
				lng += Double.parseDouble(str_tmp.substring(3)) / 60d;
				if (str.substring(28, 29).equals("W")) {
					lng *= -1;
				}
				buffer.dataFields.add(lng);
				// ================================================================================================================
				// 卫星数
				short satellite = Short.parseShort(str.substring(30, 32));
				buffer.dataFields.add(satellite);
				
			} catch (Exception e) {
				if (hasCallback()) {
					getCallback().logCProtocolWarn("非法GPS格式>>"+CodeUtils.encodeHexStr(data));
				}
				return buffer;
			}

		}

		// =================================================================================================================================
		if (bf.position() + 9 <= datalen) {
			// Nine trailing bytes fill DATA[1] and DATA[8..15]; DATA[2] gets SleepFlag.IGNORE
			// either way, and without the tail DATA[1] gets HijackFlag.IGNORE.
			buffer.DATA[1] = bf.get();
			buffer.DATA[2] = SleepFlag.IGNORE.getFlag();
			buffer.DATA[8] = bf.get();
			buffer.DATA[9] = bf.get();
			buffer.DATA[10] = bf.get();
			buffer.DATA[11] = bf.get();
			buffer.DATA[12] = bf.get();
			buffer.DATA[13] = bf.get();
			buffer.DATA[14] = bf.get();
			buffer.DATA[15] = bf.get();
		} else {
			buffer.DATA[1] = HijackFlag.IGNORE.getFlag();
			buffer.DATA[2] = SleepFlag.IGNORE.getFlag();
		}
		return buffer;
	}

	private static ParseBuffer ParsePackage_Cmd_Car_Streamline2_Response(
			byte[] data, int len) {
		// Second streamline layout, kept whole in SOURCE: door, window and trunk bytes in
		// DATA[0..2], the same numeric fields as the first layout, then DATA[7], eight skipped
		// bytes and a GPS flag byte.
		ParseBuffer buffer = ParsePackage_Template_Simple(data, len, true);
		if (buffer == null || buffer.LENGTH[2] < 36) {
			return buffer;
		}
		int datalen = buffer.LENGTH[2] + FIELD_SERVER_SIZE;
		ByteBuffer bf = ByteBuffer.wrap(data);
		bf.order(ByteOrder.LITTLE_ENDIAN);
		buffer.DATA = new byte[16];

		((Buffer) bf).position(DATA_POSITION_SIMPLE);
		datalen = (datalen > bf.capacity()) ? bf.capacity() : datalen;

		buffer.dataFields = new ArrayList<Object>();
		buffer.dataFields.add(bf.getShort());
		buffer.DATA[0] = bf.get();// DOORSTATUS
		buffer.DATA[1] = bf.get();// WINDOWS
		buffer.DATA[2] = bf.get();// TRUNK
		buffer.dataFields.add((bf.getShort() + bf.getShort()) / 10f);
		buffer.dataFields.add((bf.get() & 0xFF) / 10f);
		buffer.dataFields.add(bf.get());// STATUS
		buffer.dataFields.add(bf.getShort());// SPEED
		buffer.dataFields.add(bf.getInt());
		buffer.DATA[3] = bf.get();
		buffer.DATA[4] = bf.get();
		buffer.DATA[5] = bf.get();
		buffer.DATA[6] = bf.get();
		buffer.dataFields.add(bf.getShort());// TP

		// ================================================================================================================================
		buffer.DATA[7] = bf.get();
		((Buffer) bf).position(bf.position() + 8);
		// The GPS block is read only when the flag byte is non-zero and 32 bytes remain; parse
		// errors are logged and the fields read so far are returned.
		boolean GPS_FLAG = (bf.get()!=0);
		if (GPS_FLAG 
				&& bf.position() + 32 <= datalen) {

			byte[] temp = new byte[32];
			bf.get(temp);
			String str = ParseDATA(temp, 0, temp.length - 1, FROM_SERVER);
			if (str == null || str.length() < 32) {
				return buffer;
			}
			String str_tmp = MyDateUtils.Date2Str("yyMMdd")
					+ str.substring(0, 6);
			buffer.dataFields.add(str_tmp);
			try {
				str_tmp = str.substring(6, 16);
				double lat = Double.parseDouble(str_tmp.substring(0, 2));
				lat += Double.parseDouble(str_tmp.substring(2)) / 60d;
				if (str.substring(16, 17).equals("S")) {
					lat *= -1;
				}
				buffer.dataFields.add(lat);
				// ================================================================================================================

				str_tmp = str.substring(17, 28);
				double lng = Double.parseDouble(str_tmp.substring(0, 3));
				lng += Double.parseDouble(str_tmp.substring(3)) / 60d;
				if (str.substring(28, 29).equals("W")) {
					lng *= -1;
				}
				buffer.dataFields.add(lng);
				// ================================================================================================================
				// 卫星数
				short satellite = Short.parseShort(str.substring(30, 32));
				buffer.dataFields.add(satellite);
			} catch (NumberFormatException e) {
				if (hasCallback()) {
					getCallback().logCProtocolWarn("非法GPS格式>>"+e.getMessage()+">>"+CodeUtils.encodeHexStr(data));
				}
			} catch (Exception e) {
				if (hasCallback()) {
					getCallback().logCProtocolWarn("非法GPS格式>>"+e.getMessage()+">>"+CodeUtils.encodeHexStr(data));
				}
				e.printStackTrace();
			}

		}
		// =================================================================================================================================
		return buffer;
	}
	
	/**
	 * 服务器告知车钥匙车辆信息料封包
	 * 
	 * @param dst_id
	 *            接收ID
	 * @param warnFlag
	 *            报警标志
	 * @param carInfo
	 *            车辆信息
	 * @param flag
	 */
	public static PackageBuffer MakePackage_Cmd_Car_Streamline_Key_Response(
			int dst_id, byte warnFlag, CarInfo carInfo, byte flag) {
		// 24 bytes: SID, CMD, CURCMD, OILBOX times 10, ENGINE_REV, door, lock, window and trunk
		// bytes, warning flag, VOLTAGE times 10 in one byte, TP_INDOOR, MILESTONE, SPEED, hijack
		// and sleep flags.
		byte[] data = new byte[24];
		Arrays.fill(data, SECRITY_DATA_FILL_VALUE);
		ByteBuffer bf = ByteBuffer.wrap(data);
		bf.order(ByteOrder.LITTLE_ENDIAN);
		bf.put(SID_READ_RESPONSE);
		bf.putShort(CMD_STREAMLINE_KEY);
		bf.putShort(carInfo.CURCMD);
		bf.putShort((short)(carInfo.OILBOX*10));
		bf.putShort(carInfo.ENGINE_REV);
		bf.put(carInfo.DOORSTATUS);
		bf.put(carInfo.LOCKSTATUS);
		bf.put(carInfo.WINSTATUS);
		bf.put(carInfo.TRUNKSTATUS);
		bf.put(warnFlag);
		
		// VOLTAGE is scaled by 10 and kept to its low byte: 13.5 becomes 135 (0x87), which the
		// parser reads back unsigned as 13.5.
		bf.put((byte)((int)(carInfo.VOLTAGE*10)&0x0FF));
		bf.put(carInfo.TP_INDOOR);
		bf.putInt(carInfo.MILESTONE);
		bf.putShort(carInfo.SPEED);
		bf.put(carInfo.HIJACKING.getFlag());
		bf.put(carInfo.SLEEP.getFlag());

		return MakePackage_Template_Simple(FROM_SERVER, ID_SERVER, dst_id, data,
				flag);
	}

	private static ParseBuffer ParsePackage_Cmd_Car_Streamline_Key_Response(byte[] data, int len) {
		ParseBuffer buffer = ParsePackage_Template_Simple(data, len);
		if (buffer == null || buffer.LENGTH[2] < 24) {
			return null;
		}
		
		ByteBuffer bf = ByteBuffer.wrap(data);
		bf.order(ByteOrder.LITTLE_ENDIAN);
		((Buffer) bf).position(DATA_POSITION_SIMPLE);
		// DATA order differs from the write order: the warning flag lands in DATA[0], door to
		// trunk in DATA[1..4], hijack and sleep in DATA[5..6].
		buffer.DATA = new byte[7];
		buffer.dataFields = new ArrayList<Object>();
		buffer.dataFields.add(bf.getShort());// CULCMD
		float temp = bf.getShort()/10f;
		buffer.dataFields.add(temp);// oilbox
		buffer.dataFields.add(bf.getShort());// RPM
		buffer.DATA[1] = bf.get();// doorstatus
		buffer.DATA[2] = bf.get();// lockstatus
		buffer.DATA[3] = bf.get();// winStatus
		buffer.DATA[4] = bf.get();// TrunkStatus		
		buffer.DATA[0] = bf.get();// warnStatus
		buffer.dataFields.add((bf.get() & 0xFF)/10f);// voltage/10
		buffer.dataFields.add(bf.get());// tpindoor
		buffer.dataFields.add(bf.getInt());// milestone
		buffer.dataFields.add(bf.getShort());// speed
		buffer.DATA[5] = bf.get();// hijackCtl
		buffer.DATA[6] = bf.get();// sleepStatus

		return buffer;
	}
	
	public static PackageBuffer MakePackage_Cmd_Car_Streamline_Ble(int src_id,
			int dst_id, byte from, String DEVICE_ID, byte flag) {
		// Request with only SID and CMD in a standard frame; the role written is FROM_KEY.
		short datafieldlen = 3;
		byte[] data = new byte[datafieldlen];
		Arrays.fill(data, SECRITY_DATA_FILL_VALUE);
		ByteBuffer bf = ByteBuffer.wrap(data);
		bf.order(ByteOrder.LITTLE_ENDIAN);

		bf.put(SID_READ_REQUIRE);
		bf.putShort(CMD_STREAMLINE_BLE);
		return MakePackage_Template(FROM_KEY, src_id, dst_id, data, DEVICE_ID,
				(byte) (flag | 0x80));
	}

	private static ParseBuffer ParsePackage_Cmd_Car_Streamline_Ble_Response(byte[] data, int len) {
		ParseBuffer buffer = ParsePackage_Template(data, len);
		if (buffer == null || buffer.LENGTH[2] < 21) {
			return null;
		}
		
		// End of payload before device ID and sign, clamped to the array. The 18 fixed bytes after
		// SID and CMD are read unconditionally; speed, warning, hijack and sleep only while they
		// fit, defaulting to 0, 0, HijackFlag.IGNORE and SleepFlag.IGNORE.
		int datalen = FIELD_SERVER_SIZE + buffer.LENGTH[2] - FIELD_SIGN_SIZE - FIELD_DEVICE_SIZE;
		ByteBuffer bf = ByteBuffer.wrap(data);
		bf.order(ByteOrder.LITTLE_ENDIAN);
		((Buffer) bf).position(DATA_POSITION);
		datalen = (datalen > bf.capacity()) ? bf.capacity() : datalen;
		buffer.DATA = new byte[8];
		buffer.dataFields = new ArrayList<Object>();
		buffer.dataFields.add(bf.getShort());// CULCMD
		buffer.dataFields.add((bf.getShort() + bf.getShort()) / 10f);
		buffer.dataFields.add((bf.get() & 0xFF)/10f);// voltage/10
		buffer.dataFields.add(bf.get());
		buffer.dataFields.add(bf.getShort());
		buffer.dataFields.add(bf.getInt());// milestone
		buffer.DATA[1] = bf.get();// doorstatus
		buffer.DATA[2] = bf.get();// lockstatus
		buffer.DATA[3] = bf.get();// Window
		buffer.DATA[4] = bf.get();// Trunk
		if (bf.position() + 2 <= datalen) {
			buffer.dataFields.add(bf.getShort());// SPEED
		}else {
			buffer.dataFields.add(0);// SPEED
		}
		

		if (bf.position() + 1 <= datalen) {
			buffer.DATA[5] = bf.get();// warnStatus
		}else {
			buffer.DATA[5] = 0;// warnStatus
		}
		
		if (bf.position() + 1 <= datalen) {
			buffer.DATA[6] = bf.get();// hijackCtl
		}else {
			buffer.DATA[6] = HijackFlag.IGNORE.getFlag();// hijackCtl
		}
		
		if (bf.position() + 1<= datalen) {
			buffer.DATA[7] = bf.get();// sleepStatus
		}else {
			buffer.DATA[7] = SleepFlag.IGNORE.getFlag();// sleepStatus
		}
		
		// Logs the full raw frame as hex through the warning channel whenever a callback is set.
		if (hasCallback()) {
			getCallback().logCProtocolWarn(CodeUtils.encodeHexStr(data));
		}

		return buffer;
	}

	/**
	 * 后备箱指令料封包
	 * 
	 * @param src_id
	 *            发送ID
	 * @param dst_id
	 *            接收ID
	 * @param BOOT_CMD
	 *            后备箱指令
	 * @param DEVICE_ID
	 *            设备ID
	 * @param flag
	 * @return PackageBuffer
	 */
	public static PackageBuffer MakePackage_Cmd_Trunk(int src_id,
			int dst_id, byte BOOT_CMD, String DEVICE_ID, byte flag) {
		// Payload: SID, CMD_TRUNK and one command byte, with the car ID marked.
		int datafieldlen = 4;
		byte[] data = new byte[datafieldlen];
		Arrays.fill(data, SECRITY_DATA_FILL_VALUE);
		ByteBuffer bf = ByteBuffer.wrap(data);
		bf.order(ByteOrder.LITTLE_ENDIAN);

		bf.put(SID_IO_REQUIRE);
		bf.putShort(CMD_TRUNK);
		bf.put(BOOT_CMD);

		return MakePackage_Template(FROM_KEY, src_id, MakeCarDstId(dst_id),
				data, DEVICE_ID, (byte) (flag | 0x80));
	}

	private static ParseBuffer ParsePackage_Cmd_Trunk_Response(byte[] data,
			int len) {
		ParseBuffer buffer = ParsePackage_Template(data, len);
		if (buffer == null || buffer.LENGTH[2] < 6) {
			return null;
		}
		ByteBuffer bf = ByteBuffer.wrap(data);
		bf.order(ByteOrder.LITTLE_ENDIAN);
		((Buffer) bf).position(DATA_POSITION);
		buffer.dataFields = new ArrayList<Object>();
		buffer.DATA = new byte[2];
		
		// Reply bytes in wire order: DATA[0], BYTE, DATA[1].
		buffer.DATA[0] = bf.get();
		buffer.BYTE = bf.get();
		buffer.DATA[1] = bf.get();
		return buffer;
	}

	/**
	 * 服务器发送车辆参数信息料封包
	 * 
	 * @param dst_id
	 *            接收ID
	 * @param cid
	 *            车端ID
	 * @param MIN_VOL
	 *            最低电压,精度0.1
	 * @param CHARGE_TIME
	 *            充电时长
	 * @param CHARGE_SELECT
	 *            蓄电池充电选择
	 * @param V_SLEEP
	 *            唤醒电压值，精度0.1V
	 * @param V_OFF
	 *            休眠电压值精度0.1V
	 * @param T_MOD
	 *            底盘模块
	 * @param B_SWITCH
	 *            蓝牙开门开关
	 * @param flag
	 * @return PackageBuffer
	 */
	public static PackageBuffer MakePackage_Cmd_Car_WriteCarParam(int dst_id,
			int cid, byte MIN_VOL, byte CHARGE_TIME, byte CHARGE_SELECT,
			byte V_SLEEP, byte V_OFF, byte T_MOD, byte B_SWITCH, byte flag) {
		// 14 bytes: SID and CMD, car ID and seven bytes in the same order as
		// MakePackage_Cmd_ModifyKey_phone (MIN_VOL, CHARGE_TIME, V_SLEEP, V_OFF, CHARGE_SELECT,
		// T_MOD, B_SWITCH); flag used without 0x80.
		int datafieldlen = 14;
		byte[] data = new byte[datafieldlen];
		Arrays.fill(data, SECRITY_DATA_FILL_VALUE);
		ByteBuffer bf = ByteBuffer.wrap(data);
		bf.order(ByteOrder.LITTLE_ENDIAN);
		bf.put(SID_WRITE_REQUIRE);
		bf.putShort(CMD_CAR_WRITE_CAR_PARAM);
		
		bf.putInt(cid);

		bf.put(MIN_VOL);
		bf.put(CHARGE_TIME);
		bf.put(V_SLEEP);
		bf.put(V_OFF);
		bf.put(CHARGE_SELECT);
		bf.put(T_MOD);
		bf.put(B_SWITCH);
		return MakePackage_Template(FROM_SERVER, ID_SERVER, MakeCarDstId(dst_id),
				data, "", flag);
	}

	private static ParseBuffer ParsePackage_Cmd_Car_WriteCarParam(byte[] data,
			int len) {
		ParseBuffer buffer = ParsePackage_Template(data, len);
		if (buffer == null || buffer.LENGTH[2] < 9) {
			return null;
		}
		ByteBuffer bf = ByteBuffer.wrap(data);
		bf.order(ByteOrder.LITTLE_ENDIAN);
		((Buffer) bf).position(DATA_POSITION);
		buffer.dataFields = new ArrayList<Object>();
		buffer.DATA = new byte[2];
		// The request parser keeps the car ID and only the first two of the seven bytes.
		buffer.dataFields.add(bf.getInt());
		
		buffer.DATA[0] = bf.get();
		buffer.DATA[1] = bf.get();
		

		return buffer;
	}

	private static ParseBuffer ParsePackage_Cmd_Car_WriteCarParam_Response(
			byte[] data, int len) {
		ParseBuffer buffer = ParsePackage_Template(data, len);

		return buffer;
	}

	/**
	 * 发送取消充电料封包
	 * 
	 * @param src_id
	 *            源ID
	 * @param dst_id
	 *            目标ID
	 * @param from
	 * @param CC_CMD
	 *            指令
	 * @param DEVICE_ID
	 *            设备ID
	 * @param flag
	 * @return PackageBuffer
	 */
	public static PackageBuffer MakePackage_Cmd_Car_CancelChargeOnce(
			int src_id, int dst_id, byte from, byte CC_CMD, String DEVICE_ID, byte flag) {
		// CancelChargeOnce and AntiHijacking mark the car ID and add 0x80; MatchData,
		// SignalIntensity and Sleep below pass dst_id and flag unchanged.
		int datafieldlen = 4;
		byte[] data = new byte[datafieldlen];
		Arrays.fill(data, SECRITY_DATA_FILL_VALUE);
		ByteBuffer bf = ByteBuffer.wrap(data);
		bf.order(ByteOrder.LITTLE_ENDIAN);

		bf.put(SID_IO_REQUIRE);
		bf.putShort(CMD_CAR_CANCEL_CHARGE_ONCE);
		bf.put(CC_CMD);

		return MakePackage_Template(from, src_id, MakeCarDstId(dst_id), data,
				DEVICE_ID, (byte) (flag | 0x80));
	}

	private static ParseBuffer ParsePackage_Cmd_Car_CancelChargeOnce(
			byte[] data, int len) {
		ParseBuffer buffer = ParsePackage_Template(data, len);
		if (buffer == null || buffer.LENGTH[2] < 5) {
			return null;
		}
		ByteBuffer bf = ByteBuffer.wrap(data);
		bf.order(ByteOrder.LITTLE_ENDIAN);
		((Buffer) bf).position(DATA_POSITION);
		buffer.BYTE = bf.get();
		buffer.BYTE2 = bf.get();

		return buffer;
	}

	/**
	 * 发送防劫持使能料封包
	 * 
	 * @param src_id
	 *            发送ID
	 * @param dst_id
	 *            接收ID
	 * @param from
	 * @param AK_CMD
	 *            防劫持指令
	 * @param DEVICE_ID
	 *            车端设备ID
	 * @param flag
	 * @return PackageBuffer
	 */
	public static PackageBuffer MakePackage_Cmd_Car_AntiHijacking(int src_id,
			int dst_id, byte from, byte AK_CMD, String DEVICE_ID, byte flag) {
		int datafieldlen = 4;
		byte[] data = new byte[datafieldlen];
		Arrays.fill(data, SECRITY_DATA_FILL_VALUE);
		ByteBuffer bf = ByteBuffer.wrap(data);
		bf.order(ByteOrder.LITTLE_ENDIAN);

		bf.put(SID_IO_REQUIRE);
		bf.putShort(CMD_CAR_ANTIHIJACKING);
		bf.put(AK_CMD);

		return MakePackage_Template(from, src_id, MakeCarDstId(dst_id), data,
				DEVICE_ID, (byte) (flag | 0x80));
	}

	private static ParseBuffer ParsePackage_Cmd_Car_AntiHijacking_Response(
			byte[] data, int len) {
		ParseBuffer buffer = ParsePackage_Template(data, len);
		if (buffer == null || buffer.LENGTH[2] < 5) {
			return null;
		}
		ByteBuffer bf = ByteBuffer.wrap(data);
		bf.order(ByteOrder.LITTLE_ENDIAN);
		((Buffer) bf).position(DATA_POSITION);
		buffer.BYTE = bf.get();
		buffer.BYTE2 = bf.get();
		return buffer;
	}
	
	/**
	 * 发送匹配数据料封包
	 * 
	 * @param src_id
	 *            发送ID
	 * @param dst_id
	 *            接收ID
	 * @param from
	 * @param MD_CMD
	 *            指令
	 * @param DEVICE_ID
	 *            车端设备ID
	 * @param flag
	 * @return PackageBuffer
	 */
	public static PackageBuffer MakePackage_Cmd_Car_MatchData(int src_id,
			int dst_id, byte from, byte MD_CMD, String DEVICE_ID, byte flag) {
		int datafieldlen = 4;
		byte[] data = new byte[datafieldlen];
		Arrays.fill(data, SECRITY_DATA_FILL_VALUE);
		ByteBuffer bf = ByteBuffer.wrap(data);
		bf.order(ByteOrder.LITTLE_ENDIAN);

		bf.put(SID_IO_REQUIRE);
		bf.putShort(CMD_CAR_MATCH_DATA);
		bf.put(MD_CMD);

		return MakePackage_Template(from, src_id, dst_id, data,
				DEVICE_ID, flag);
	}

	private static ParseBuffer ParsePackage_Cmd_Car_MatchData_Response(
			byte[] data, int len) {
		ParseBuffer buffer = ParsePackage_Template(data, len);
		if (buffer == null || buffer.LENGTH[2] < 5) {
			return null;
		}
		ByteBuffer bf = ByteBuffer.wrap(data);
		bf.order(ByteOrder.LITTLE_ENDIAN);
		((Buffer) bf).position(DATA_POSITION);
		buffer.BYTE = bf.get();
		buffer.BYTE2 = bf.get();
		return buffer;
	}
	
	/**
	 * 发送信号强度料封包
	 * 
	 * @param src_id
	 *            发送ID
	 * @param dst_id
	 *            接收ID
	 * @param from
	 * @param SI_CMD
	 *            指令
	 * @param DEVICE_ID
	 *            车端设备ID
	 * @param flag
	 * @return PackageBuffer
	 */
	public static PackageBuffer MakePackage_Cmd_Car_SignalIntensity(int src_id,
			int dst_id, byte from, byte SI_CMD, String DEVICE_ID, byte flag) {
		int datafieldlen = 4;
		byte[] data = new byte[datafieldlen];
		Arrays.fill(data, SECRITY_DATA_FILL_VALUE);
		ByteBuffer bf = ByteBuffer.wrap(data);
		bf.order(ByteOrder.LITTLE_ENDIAN);

		bf.put(SID_IO_REQUIRE);
		bf.putShort(CMD_CAR_SIGNAL_INTENSITY);
		bf.put(SI_CMD);

		return MakePackage_Template(from, src_id, dst_id, data,
				DEVICE_ID, flag);
	}

	private static ParseBuffer ParsePackage_Cmd_Car_SignalIntensity_Response(
			byte[] data, int len) {
		ParseBuffer buffer = ParsePackage_Template(data, len);
		if (buffer == null || buffer.LENGTH[2] < 6) {
			return null;
		}
		ByteBuffer bf = ByteBuffer.wrap(data);
		bf.order(ByteOrder.LITTLE_ENDIAN);
		((Buffer) bf).position(DATA_POSITION);
		buffer.BYTE = bf.get();
		buffer.BYTE2 = bf.get();
		// The third reply byte goes into a one-byte DATA array.
		buffer.DATA = new byte[1];
		buffer.DATA[0] = bf.get();
		
		return buffer;
	}
	
	/**
	 * 发送车身休眠唤醒料封包
	 * 
	 * @param src_id
	 *            发送ID
	 * @param dst_id
	 *            接收ID
	 * @param from
	 * @param SL_CMD
	 *            休眠指令
	 * @param DEVICE_ID
	 *            车端设备ID
	 * @param flag
	 * @return PackageBuffer
	 */
	public static PackageBuffer MakePackage_Cmd_Car_Sleep(int src_id,
			int dst_id, byte from, byte SL_CMD, String DEVICE_ID, byte flag) {
		int datafieldlen = 4;
		byte[] data = new byte[datafieldlen];
		Arrays.fill(data, SECRITY_DATA_FILL_VALUE);
		ByteBuffer bf = ByteBuffer.wrap(data);
		bf.order(ByteOrder.LITTLE_ENDIAN);

		bf.put(SID_IO_REQUIRE);
		bf.putShort(CMD_CAR_SLEEP);
		bf.put(SL_CMD);

		return MakePackage_Template(from, src_id, dst_id, data,
				DEVICE_ID, flag);
	}

	private static ParseBuffer ParsePackage_Cmd_Car_Sleep_Response(
			byte[] data, int len) {
		ParseBuffer buffer = ParsePackage_Template(data, len);
		if (buffer == null || buffer.LENGTH[2] < 5) {
			return null;
		}
		ByteBuffer bf = ByteBuffer.wrap(data);
		bf.order(ByteOrder.LITTLE_ENDIAN);
		((Buffer) bf).position(DATA_POSITION);
		buffer.BYTE = bf.get();
		buffer.BYTE2 = bf.get();
		return buffer;
	}
	
	/**
	 * 车辆休眠同步料封包
	 * 
	 * @param src_id
	 *            发送ID
	 * @param cid
	 *            车端ID
	 * @param sleep
	 *            休眠状态
	 * @param flag
	 * @return PackageBuffer
	 */
	public static PackageBuffer MakePackage_Cmd_Car_Sleep_Sync(int src_id,
			int cid, SleepFlag sleep, byte flag) {
		// 8 bytes: SID, CMD_CAR_SLEEP_SYNC, car ID and sleep flag, in a simple frame to ID_SERVER.
		int datafieldlen = 8;
		byte[] data = new byte[datafieldlen];
		Arrays.fill(data, SECRITY_DATA_FILL_VALUE);
		ByteBuffer bf = ByteBuffer.wrap(data);
		bf.order(ByteOrder.LITTLE_ENDIAN);
		
		bf.put(SID_IO_REQUIRE);
		bf.putShort(CMD_CAR_SLEEP_SYNC);
		bf.putInt(cid);
		bf.put(sleep.getFlag());
		
		return MakePackage_Template_Simple(FROM_KEY, src_id, ID_SERVER, data,
				flag);
	}
	
	private static ParseBuffer ParsePackage_Cmd_Car_Sleep_Sync(
			byte[] data, int len) {
		ParseBuffer buffer = ParsePackage_Template_Simple(data, len);
		if (buffer == null || buffer.LENGTH[2] < 8) {
			return null;
		}
		ByteBuffer bf = ByteBuffer.wrap(data);
		bf.order(ByteOrder.LITTLE_ENDIAN);
		((Buffer) bf).position(DATA_POSITION_SIMPLE);
		buffer.dataFields = new ArrayList<Object>();
		buffer.dataFields.add(bf.getInt());
		buffer.BYTE = bf.get();

		return buffer;
	}


	/**
	 * 手机唤醒车身料封包
	 * 
	 * @param src_id
	 *            发送ID
	 * @param cid
	 *            车辆ID
	 * @param sleep
	 *            休眠状态
	 * @param DEVICE_ID
	 *            设备ID
	 * @param flag
	 * @return PackageBuffer
	 */
	public static PackageBuffer MakePackage_Cmd_Key_Wake_Car(int src_id,
			int cid, SleepFlag sleep, String DEVICE_ID, byte flag) {
		// Same 8-byte layout with CMD_CAR_WAKE, but in a standard frame to ID_SERVER.
		int datafieldlen = 8;
		byte[] data = new byte[datafieldlen];
		Arrays.fill(data, SECRITY_DATA_FILL_VALUE);
		ByteBuffer bf = ByteBuffer.wrap(data);
		bf.order(ByteOrder.LITTLE_ENDIAN);
		bf.put(SID_IO_REQUIRE);
		bf.putShort(CMD_CAR_WAKE);
		bf.putInt(cid);
		bf.put(sleep.getFlag());

		return MakePackage_Template(FROM_KEY, src_id, ID_SERVER, data,
				DEVICE_ID, flag);
	}

	private static ParseBuffer ParsePackage_Cmd_Key_Wake_Car(byte[] data,
			int len) {
		ParseBuffer buffer = ParsePackage_Template(data, len);
		if (buffer == null || buffer.LENGTH[2] < 7) {
			return null;
		}
		// End of payload; a frame without the sleep byte defaults BYTE to SleepFlag.WAKE.
		int datalen = FIELD_SERVER_SIZE + buffer.LENGTH[2] - FIELD_SIGN_SIZE - FIELD_DEVICE_SIZE;
		ByteBuffer bf = ByteBuffer.wrap(data);
		bf.order(ByteOrder.LITTLE_ENDIAN);
		((Buffer) bf).position(DATA_POSITION);
		buffer.dataFields = new ArrayList<Object>();
		buffer.dataFields.add(bf.getInt());
		if (bf.position() + 1 <= datalen) {
			buffer.BYTE = bf.get();
		} else {
			buffer.BYTE = SleepFlag.WAKE.getFlag();
		}

		return buffer;
	}

	/**
	 * 服务器应答唤醒车身料封包
	 * 
	 * @param dst_id
	 *            接收ID
	 * @param cid
	 *            车辆ID
	 * @param status
	 *            状态
	 * @param resp
	 *            应答内容
	 * @param flag
	 *            标志
	 * @return PackageBuffer
	 */
	public static PackageBuffer MakePackage_Cmd_Key_Wake_Car_Response(
			int dst_id, int cid, byte status, byte[] resp, byte flag) {
		// 1 + 2 + 4 + 1 + 2 plus the response bytes; a null response writes length 0 and nothing
		// after it.
		int datafieldlen = 1
				+ 2
				+ 4
				+ 1 + 2 + (resp != null ? resp.length : 0);
		byte[] data = new byte[datafieldlen];
		Arrays.fill(data, SECRITY_DATA_FILL_VALUE);
		ByteBuffer bf = ByteBuffer.wrap(data);
		bf.order(ByteOrder.LITTLE_ENDIAN);

		bf.put(SID_IO_RESPONSE);
		bf.putShort(CMD_CAR_WAKE);
		bf.putInt(cid);
		bf.put(status);
		bf.putShort(resp != null ? (short) resp.length : (short) 0);
		if (resp != null) {
			bf.put(resp);
		}

		return MakePackage_Template_Simple(FROM_SERVER, ID_SERVER, dst_id, data,
				flag);
	}

	private static ParseBuffer ParsePackage_Cmd_Key_Wake_Car_Response(
			byte[] data, int len) {
		ParseBuffer buffer = ParsePackage_Template_Simple(data, len);
		if (buffer == null || buffer.LENGTH[2] < 10) {
			return null;
		}
		int datalen = buffer.LENGTH[2] + FIELD_SERVER_SIZE;
		ByteBuffer bf = ByteBuffer.wrap(data);
		bf.order(ByteOrder.LITTLE_ENDIAN);
		((Buffer) bf).position(DATA_POSITION_SIMPLE);
		datalen = (datalen > bf.capacity()) ? bf.capacity() : datalen;

		buffer.dataFields = new ArrayList<Object>();
		buffer.dataFields.add(bf.getInt());
		buffer.BYTE = bf.get();// status
		short LEN = bf.getShort();

		// The text is decoded as UTF-8 only when its length is positive and fits the message: a
		// 5-byte reply gives datalen 28 and position 23 before the text, an exact fit. Otherwise
		// an empty string is added.
		if (LEN > 0 && bf.position() + LEN <= datalen) {
			byte[] resp = new byte[LEN];
			bf.get(resp);
			try {
				buffer.dataFields.add(new String(resp, "utf-8"));
			} catch (UnsupportedEncodingException e) {
				buffer.dataFields.add("");
				e.printStackTrace();
			}
		} else {
			buffer.dataFields.add("");
		}

		return buffer;
	}

	/**
	 * 写入BM料封包(服务器)
	 * 
	 * @param src_id
	 *            源ID
	 * @param dst_id
	 *            目标ID
	 * @param WriteOrDelete
	 *            写入或删除
	 * @param PHONE_ID
	 *            手机ID
	 * @param AES_KEY
	 *            关联密钥
	 * @param PHONEIMEI
	 *            手机IMEI
	 * @param DEVICE_ID
	 *            设备ID
	 * @param from
	 * @param flag
	 * @return PackageBuffer
	 */
	public static PackageBuffer MakePackage_Cmd_BM_Write(int src_id,
			int dst_id, byte WriteOrDelete, int PHONE_ID, byte[] AES_KEY,
			byte[] PHONEIMEI, String DEVICE_ID, byte from, byte flag) {
		// 40 bytes: SID, CMD, write-or-delete byte, phone ID and two 16-byte fields; AES_KEY and
		// PHONEIMEI need at least 16 bytes each or the put throws IndexOutOfBoundsException.
		short datafieldlen = 1
				+ 2 + 1 + 4 + (16) + (16);
		byte[] data = new byte[datafieldlen];
		Arrays.fill(data, SECRITY_DATA_FILL_VALUE);
		ByteBuffer bf = ByteBuffer.wrap(data);
		bf.order(ByteOrder.LITTLE_ENDIAN);
		bf.put(SID_WRITE_REQUIRE);
		bf.putShort(CMD_BM_WRITE);
		bf.put(WriteOrDelete);
		bf.putInt(PHONE_ID);
		bf.put(AES_KEY, 0, 16);
		bf.put(PHONEIMEI, 0, 16);
		return MakePackage_Template(from, src_id, dst_id, data, DEVICE_ID, flag);
	}

	/**
	 * 
	 * @param data
	 * @param len
	 */
	public static ParseBuffer ParsePackage_Cmd_BM_Write_Response(byte[] data,
			int len) {
		ParseBuffer buffer = ParsePackage_Template(data, len);
		return buffer;
	}

	/**
	 * 读出BM料封包(服务器)
	 * 
	 * @param src_id
	 * @param dst_id
	 * @param DEVICE_ID
	 * @param from
	 * @param flag
	 * @return PackageBuffer
	 */
	public static PackageBuffer MakePackage_Cmd_BM_Read(int src_id, int dst_id,
			String DEVICE_ID, byte from, byte flag) {
		short datafieldlen = 3;
		byte[] data = new byte[datafieldlen];
		Arrays.fill(data, SECRITY_DATA_FILL_VALUE);
		ByteBuffer bf = ByteBuffer.wrap(data);
		bf.order(ByteOrder.LITTLE_ENDIAN);
		bf.put(SID_READ_REQUIRE);
		bf.putShort(CMD_BM_READ);
		return MakePackage_Template(from, src_id, dst_id, data, DEVICE_ID, flag);
	}

	/**
	 * 读出BM应答封包
	 * 
	 * @param data
	 * @param len
	 */
	public static ParseBuffer ParsePackage_Cmd_BM_Read_Response(byte[] data,
			int len) {
		ParseBuffer buffer = ParsePackage_Template(data, len);
		if (buffer == null || buffer.LENGTH[2] < 4) {
			return null;
		}
		ByteBuffer bf = ByteBuffer.wrap(data);
		bf.order(ByteOrder.LITTLE_ENDIAN);
		((Buffer) bf).position(DATA_POSITION);
		byte tmp = bf.get();
		// A positive count byte followed by that many 16-byte blocks, each copied into its own
		// array in dataFields, but only when the declared body covers them.
		if (tmp > 0
				&& buffer.LENGTH[2] >= tmp * 16 + 4) {
			buffer.dataFields = new ArrayList<Object>();
			while (tmp > 0) {
				byte[] tmpData = new byte[16];
				bf.get(tmpData);
				buffer.dataFields.add(tmpData);
				tmp--;
			}
			return buffer;
		}
		return buffer;
	}
	
	/**
	 * 发送OBD模式
	 * 
	 * @param src_id
	 * @param dst_id
	 * @param OBD_CMD
	 * @param DEVICE_ID
	 * @param flag
	 * @return PackageBuffer
	 */
	public static PackageBuffer MakePackage_Cmd_Car_OBD_Mode(int src_id,
			int dst_id, byte OBD_CMD, String DEVICE_ID, byte flag) {
		short datafieldlen = 4;
		byte[] data = new byte[datafieldlen];
		Arrays.fill(data, SECRITY_DATA_FILL_VALUE);
		ByteBuffer bf = ByteBuffer.wrap(data);
		bf.order(ByteOrder.LITTLE_ENDIAN);
		bf.put(SID_IO_REQUIRE);
		bf.putShort(CMD_CAR_OBD_MODE);
		bf.put(OBD_CMD);
		// OBD mode request with role FROM_KEY; its reply parser is public and ParsePackage uses it
		// for any SID.
		return MakePackage_Template(FROM_KEY, src_id, dst_id, data, DEVICE_ID, flag);
	}

	public static ParseBuffer ParsePackage_Cmd_Car_OBD_Mode(byte[] data, int len) {
		ParseBuffer buffer = ParsePackage_Template(data, len);
		if (buffer == null || buffer.LENGTH[2] < 5) {
			return null;
		}
		ByteBuffer bf = ByteBuffer.wrap(data);
		bf.order(ByteOrder.LITTLE_ENDIAN);
		((Buffer) bf).position(DATA_POSITION);
		buffer.BYTE = bf.get();
		buffer.BYTE2 = bf.get();

		return buffer;
	}
	
	/**
	 * 服务测试
	 * 
	 * @param src_id
	 * @param dst_id
	 * @param from
	 * @param devID
	 * @param flag
	 * @return PackageBuffer
	 */
	public static PackageBuffer MakePackage_Cmd_TEST_SERVER(int src_id,
			int dst_id, byte from, String devID, byte flag) {
		short datafieldlen = 3;
		byte[] data = new byte[datafieldlen];
		Arrays.fill(data, SECRITY_DATA_FILL_VALUE);
		ByteBuffer bf = ByteBuffer.wrap(data);
		bf.order(ByteOrder.LITTLE_ENDIAN);

		bf.put(SID_IO_REQUIRE);
		bf.putShort(CMD_TEST_SERVER);
		// Positive destinations get bit 30; server and zero IDs pass unchanged.
		return MakePackage_Template(from, src_id, dst_id > 0 ? MakeCarDstId(dst_id) : dst_id, data, devID,
				flag);
	}

	private static ParseBuffer ParsePackage_Cmd_TEST_SERVER(byte[] data, int len) {
		ParseBuffer buffer = ParsePackage_Template(data, len);

		return buffer;
	}

	/**
	 * 响应服务测试
	 * @param src_id
	 * @param dst_id
	 * @param from
	 * @param devID
	 * @param flag
	 * @return
	 */
	public static PackageBuffer MakePackage_Cmd_TEST_SERVER_Response(int src_id,
			int dst_id, byte from, String devID, byte flag) {
		short datafieldlen = 3;
		byte[] data = new byte[datafieldlen];
		Arrays.fill(data, SECRITY_DATA_FILL_VALUE);
		ByteBuffer bf = ByteBuffer.wrap(data);
		bf.order(ByteOrder.LITTLE_ENDIAN);

		bf.put(SID_IO_RESPONSE);
		bf.putShort(CMD_TEST_SERVER);
		return MakePackage_Template(from, src_id, dst_id > 0 ? MakeCarDstId(dst_id) : dst_id, data, devID,
				flag);
	}

	private static ParseBuffer ParsePackage_Cmd_TEST_SERVER_Response(byte[] data, int len) {
		ParseBuffer buffer = ParsePackage_Template(data, len);
		return buffer;
	}

}
