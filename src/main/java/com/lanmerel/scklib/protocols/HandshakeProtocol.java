/*
 * Builds and parses the little-endian handshake packets exchanged between a key or car device and
 * a server. A hello carries a random number, an RSA packet carries a 128-byte modulus, and an AES
 * packet carries a short secret encrypted with the peer's public key. Every packet starts with the
 * 10-byte header from Package_Template, and RSA and AES packets add FLAG, CID and CMD bytes.
 * ProcessPackage copies the slice, Parse chooses a handler from the hello marker or from FLAG and
 * CMD, and each handler reports through one HandshakeInf callback. The class keeps no state.
 */
package com.lanmerel.scklib.protocols;

import com.lanmerel.scklib.security.RSAUtil;
import com.lanmerel.scklib.utils.CodeUtils;
import com.lanmerel.scklib.utils.RandomUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.util.Arrays;

public class HandshakeProtocol {

	private static final byte HEAD = 0x3E;//62
	private static final byte FLAG_DEVICE = 0x2F;//47
	private static final byte FLAG_SERVER = 0x6F;//111
	private static final short CID = 0x5045;//20549
	private static final byte FILL_NULL = 0x00;
	private static final byte FILL_MS = (byte)0xAA;

	/**
	 * One RSA field, either modulus or ciphertext, takes 128 bytes, a 1024-bit key. Every offset
	 * after such a field depends on this value.
	 */
	public static final int LEN_RSA = 128;//DO NO CHANGE//模数
	private static final int LEN_HEAD_HELLO = "CONNDEVICE".length();
	public static final int LEN_RN = 16;//DO NO CHANGE
	public static final int LEN_SHA = 32;//DO NO CHANGE
	public static final int LEN_CHAPTCHA = 6;//DO NO CHANGE
	public static final int LEN_AES = 16;//DO NO CHANGE
	public static final int LEN_AES_PATH = 8;//DO NO CHANGE
	public static final int LEN_AES_MS = 4;//DO NO CHANGE

	public static final byte CMD_RSA = 0x01;
	public static final byte CMD_AES = 0x02;

	private static final int LEN_HEAD = 1;
	private static final int LEN_CMD = 1;
	/**
	 * 10 bytes: HEAD, ROLE and two 4-byte ids. Every parser reads these back starting at position
	 * 1.
	 */
	private static final int LEN_HEAD_ID = LEN_HEAD + 1 + 4 + 4;//HEAD + ROLE + SRC_ID + DST_ID
	/**
	 * 14 bytes, ending with CMD at offset 13. The parsers seek to LEN_HEAD_RSA - LEN_CMD to reread
	 * the unmasked command byte there.
	 */
	private static final int LEN_HEAD_RSA = LEN_HEAD_ID + 1 + 2 + LEN_CMD;//+ FLAG + CID + CMD
	private static final int LEN_HEAD_AES = LEN_HEAD_ID + 1 + 2 + LEN_CMD;//+ FLAG + CID + CMD

	public static final byte ROLE_DEVICE_KEY = 0x01;
	public static final byte ROLE_DEVICE_CAR = 0x02;
	public static final byte ROLE_SERVER = 0x03;
	private static final byte[] HELLO_SERVER = "CONNSERVER".getBytes();//from SERVER
	private static final byte[] HELLO_DEVICE = "CONNDEVICE".getBytes();//from KEY/CAR
	public static final String KEY_RSA_PUB = "10001";
	
	private static final String TAG = "Handshake:";
	
	/**
	 * Returns a zero-filled buffer of len bytes with the header written and the position left at
	 * 10, or null when len is under 10.
	 */
	private static ByteBuffer Package_Template(boolean fromServer, int src_id, int dst_id, byte[] data, int len) {

		ByteBuffer bf = null;
		if (len >= LEN_HEAD_ID) {
			byte[] bs = new byte[len];
			Arrays.fill(bs, FILL_NULL);

			bf = ByteBuffer.wrap(bs);
			bf.order(ByteOrder.LITTLE_ENDIAN);
			bf.position(0);

			bf.put(HEAD);
			bf.put(fromServer ? ROLE_SERVER : ROLE_DEVICE_KEY);
			bf.putInt(src_id);
			bf.putInt(dst_id);
		}

		return bf;
	}
	public static byte[] PackagePackage_Hello(boolean fromServer, int src_id, int dst_id, byte[] RNs) {
		byte[] data = null;
		// Layout: header, then the 10-byte marker, then RNs from offset 20. A 16-byte RNs gives
		// 10+10+4+16 = 40 bytes, and the 4 bytes after RNs stay zero.
		int DLEN = LEN_HEAD_HELLO + LEN_HEAD_ID + 4 + RNs.length;
		ByteBuffer bf = Package_Template(fromServer, src_id, dst_id, data, DLEN);

		if (bf != null) {
			if (fromServer) {//HELLO_DEVICE
				bf.put(HELLO_DEVICE);
			} else {
				bf.put(HELLO_SERVER);
			}
			
			bf.put(RNs);

			data = bf.array();
		}

		return data;
	}
	//前端生成RSA
	public static byte[] PackagePackage_RSAKey4Device(int src_id, int dst_id, byte cmdType, int hash, byte[] RNc, RSAPrivateKey priKey) {
		byte[] data = null;
		// 162 bytes: 14-byte header, 128-byte modulus, 4-byte hash, 16-byte RNc. An RNc longer
		// than 16 bytes overflows the buffer and throws.
		int DLEN = LEN_HEAD_RSA + LEN_RSA + 4 + LEN_RN;
		ByteBuffer bf = Package_Template(false, src_id, dst_id, data, DLEN);

		if (bf != null) {
			bf.put(FLAG_DEVICE);
			bf.putShort(CID);
			
			bf.put(cmdType);
			byte[] temp = new byte[LEN_RSA];
			if (priKey != null) {
				// The private and public key share the modulus, so sending it lets the peer
				// rebuild the public key. It fills the front of the field, truncated if longer and
				// zero-padded at the end if shorter.
				byte[] b = CodeUtils.decodeHex(priKey.getModulus().toString(16));
				System.arraycopy(b, 0, temp, 0, Math.min(b.length, temp.length));
			} else {
				Arrays.fill(temp, FILL_NULL);
			}
			bf.put(temp, 0, temp.length);

			bf.putInt(hash);
			bf.put(RNc);
			data = bf.array();
		}
		
		return data;
	}
	//后端生成RSA
	public static byte[] PackagePackage_RSAKey4Server(int src_id, int dst_id, byte cmdType, int hash, RSAPublicKey pubKey) {
		byte[] data = null;
		// 146 bytes, with no RNc. A null pubKey sends 128 zero bytes, which the server-packet
		// parser turns back into a null key.
		int DLEN = LEN_HEAD_RSA + LEN_RSA + 4;
		ByteBuffer bf = Package_Template(true, src_id, dst_id, data, DLEN);
		if (bf != null) {
			bf.put(FLAG_SERVER);
			bf.putShort(CID);
			
			bf.put(cmdType);
			byte[] temp = new byte[LEN_RSA];
			if (pubKey != null) {
				byte[] b = CodeUtils.decodeHex(pubKey.getModulus().toString(16));
				System.arraycopy(b, 0, temp, 0, Math.min(b.length, temp.length));
			} else {
				Arrays.fill(temp, FILL_NULL);
			}
			bf.put(temp, 0, temp.length);

			bf.putInt(hash);
			data = bf.array();
		}
		
		return data;
	}

	public static byte[] PackagePackage_AESKey(boolean fromServer, int src_id, int dst_id, byte cmdType, byte[] msb, RSAPublicKey pubKey) {
		byte[] data = null;
		int DLEN = LEN_HEAD_AES + LEN_RSA;
		ByteBuffer bf = Package_Template(true, src_id, dst_id, data, DLEN);
		if (bf != null) {	
			if (fromServer) {
				bf.put(FLAG_SERVER);
			} else {
				bf.put(FLAG_DEVICE);
			}
			bf.putShort(CID);

			bf.put(cmdType);
			byte[] temp = new byte[LEN_RSA];
			if (pubKey != null) {

				// Pads the secret with 0xAA before encrypting. An 8-byte msb leaves bytes 8 to 127
				// as 0xAA, which isValidAESPath checks at indexes 8 and 11.
				Arrays.fill(temp, FILL_MS);
				System.arraycopy(msb, 0, temp, 0, Math.min(msb.length, temp.length));
				byte[] b = RSAUtil.Encrypt(temp, pubKey);
				
				System.arraycopy(b, 0, temp, 0, Math.min(b.length, temp.length));
			} else {
				Arrays.fill(temp, FILL_NULL);
			}
			bf.put(temp, 0, temp.length);

			data = bf.array();
		}

		return data;
	}

	public static void ProcessPackage(HandshakeInf cb, byte[] buffs, int off, int len, RSAPrivateKey priKey) {
		if (cb != null && buffs != null && off >= 0 && len > 0 && buffs.length >= off + len) {
			// Every result, rejection included, arrives through cb rather than a return value.
			Parse(cb, Arrays.copyOfRange(buffs, off, off + len), priKey);
		} else {
			cb.Parse_Handshake_Log("=====" + TAG + "ProcessPackage=====");
			cb.Parse_Handshake_Log(CodeUtils.encodeHexStr(buffs));
			cb.Parse_Handshake_Log("================================");
		}
	}
	private static void Parse(HandshakeInf cb, byte[] buffs, RSAPrivateKey priKey) {

		int LEN = buffs.length;
		// Needs more than 20 bytes so the marker at offset 10 can be read. A hello is recognised
		// by that marker alone, before FLAG or CID are checked.
		if (LEN > LEN_HEAD_HELLO + LEN_HEAD_ID && buffs[0] == HEAD) {

			//### Handshake Protocol from Server or Key/Car ###//
			ByteBuffer bf = ByteBuffer.wrap(buffs);
			bf.order(ByteOrder.LITTLE_ENDIAN);

			byte[] temp = new byte[LEN_HEAD_HELLO];
			System.arraycopy(buffs, LEN_HEAD_ID, temp, 0, temp.length);//HEAD+ROLE+ID+ID
			// CONNSERVER is parsed as device-sent with a 32-byte RNs, and CONNDEVICE as
			// server-sent with a 16-byte RNs. This matches which marker PackagePackage_Hello
			// writes.
			if (Arrays.equals(temp, HELLO_SERVER)) {
				ParsePackage_Hello(cb, false, bf);
			} else if (Arrays.equals(temp, HELLO_DEVICE)) {
				ParsePackage_Hello(cb, true, bf);
			} else if (LEN >= LEN_HEAD_AES + LEN_RSA) {
				bf.position(LEN_HEAD_ID);
				byte flag = bf.get();// FLAG(1B)
				short cid = bf.getShort();// CID(2B)
				// Only the low nibble picks the handler, so 0x12 dispatches as CMD_AES.
				byte cmd = (byte)(bf.get() & 0x0F);// CMD(1B)

				if (cid == CID) {
					if (flag == FLAG_DEVICE) {
						if (cmd == CMD_RSA) {
							ParsePackage_RSAKey4Device(cb, bf);
						} else if (cmd == CMD_AES) {
							ParsePackage_AESKey(cb, false, bf, priKey);
						} else {
							cb.Parse_Handshake_Log("Handshake:CMD Cannot Pass!");
						}
					} else if (flag == FLAG_SERVER) {
						if (cmd == CMD_RSA) {
							ParsePackage_RSAKey4Server(cb, bf);
						} else if (cmd == CMD_AES) {
							ParsePackage_AESKey(cb, true, bf, priKey);
						} else {
							cb.Parse_Handshake_Log("Handshake:CMD Cannot Pass!");
						}
					} else {
						cb.Parse_Handshake_Log("Handshake:FLAG Cannot Pass!");
					}
				} else {
					cb.Parse_Handshake_Log("Handshake:CID Cannot Pass!");
				}
			
			} else {
				cb.Parse_Handshake_Log("=====" + TAG + "Parse=====");
				cb.Parse_Handshake_Log(CodeUtils.encodeHexStr(buffs));
				cb.Parse_Handshake_Log("================================");
			}
		} else {
			cb.Parse_Handshake_Log("=====" + TAG + "Parse=====");
			cb.Parse_Handshake_Log(CodeUtils.encodeHexStr(buffs));
			cb.Parse_Handshake_Log("================================");
		}
	}

	/**
	 * A buffer too short for its fields throws inside the try and is logged instead of reaching
	 * the callback.
	 */
	private static void ParsePackage_Hello(HandshakeInf cb, boolean fromServer, ByteBuffer bf) {
		try {
			bf.position(1);// 62(1B)
			byte role = bf.get();// role(1B)
			int src_id = bf.getInt();// 12345678(4B)
			int dst_id = bf.getInt();

			bf.position(LEN_HEAD_ID + LEN_HEAD_HELLO);// CONNSERVER(10B)
			byte[] RNs;
			if (fromServer) {//16
				RNs = new byte[LEN_RN];
			} else {//32
				RNs = new byte[LEN_SHA];
			}
			bf.get(RNs);
			byte vs = 0;
			// The version byte is read only when at least two bytes remain. In the 40-byte server
			// hello, 36 < 39, so vs is byte 36, which the packer left zero.
			if (bf.position() < bf.capacity() - 1) {
				vs = bf.get();
			}

			cb.Parse_Handshake_Hello(fromServer, role, src_id, dst_id, RNs, vs);
		} catch (Exception e)  {
			e.printStackTrace();
			cb.Parse_Handshake_Log("Handshake:" + e.getMessage());
		}

	}

	/**
	 * If the hex string is not 256 characters or no key can be built, the method returns with no
	 * callback and no log.
	 */
	private static void ParsePackage_RSAKey4Device(HandshakeInf cb, ByteBuffer bf) {
		try {
			bf.position(1);// 62(1B)
			byte role = bf.get();// role(1B)
			int src_id = bf.getInt();// 12345678(4B)
			int dst_id = bf.getInt();

			bf.position(LEN_HEAD_RSA - LEN_CMD);// after FLAG + CID
			byte cmdType = bf.get();
			byte[] temp = new byte[LEN_RSA];
			bf.get(temp);
			String mMOD = CodeUtils.encodeHexStr(temp);//hex
			if (mMOD != null && mMOD.length() == LEN_RSA * 2) {
				RSAPublicKey pubKey = (RSAPublicKey)RSAUtil.getPublicKey(mMOD, KEY_RSA_PUB);
				if (pubKey != null) {
					int hash = bf.getInt();// hash(4B)
					byte[] RNc = new byte[LEN_RN];
					bf.get(RNc);
					
					cb.Parse_Handshake_RSA(false, role, src_id, dst_id, cmdType, pubKey, hash, RNc);
				}
			}
		} catch (Exception e)  {
			e.printStackTrace();
			cb.Parse_Handshake_Log("Handshake:" + e.getMessage());
		}
	}
	private static void ParsePackage_RSAKey4Server(HandshakeInf cb, ByteBuffer bf) {
		try {
			bf.position(1);// 62(1B)
			byte role = bf.get();// role(1B)
			int src_id = bf.getInt();// 12345678(4B)
			int dst_id = bf.getInt();

			bf.position(LEN_HEAD_RSA - LEN_CMD);// after FLAG + CID
			byte cmdType = bf.get();
			byte[] temp = new byte[LEN_RSA];
			bf.get(temp);
			RSAPublicKey pubKey = null;
			// An empty field yields a null key passed to the callback, while a malformed non-empty
			// one returns silently. RNc is always null here.
			if (!RandomUtils.isEmptyBytes(temp)) {
				String mMOD = CodeUtils.encodeHexStr(temp);//hex
				if (mMOD != null && mMOD.length() == LEN_RSA * 2) {
					pubKey = (RSAPublicKey)RSAUtil.getPublicKey(mMOD, KEY_RSA_PUB);
					if (pubKey == null) {
						return;
					}
				} else {
					return;
				}
			}
			int hash = bf.getInt();// hash(4B)

			cb.Parse_Handshake_RSA(true, role, src_id, dst_id, cmdType, pubKey, hash, null);
		} catch (Exception e)  {
			e.printStackTrace();
			cb.Parse_Handshake_Log("Handshake:" + e.getMessage());
		}
	}

	/**
	 * Parse_Handshake_AES is called even when the block is empty or fails validation, with a null
	 * pathAES, so the callback must accept null.
	 */
	private static void ParsePackage_AESKey(HandshakeInf cb, boolean fromServer, ByteBuffer bf, RSAPrivateKey priKey) {
		try {
			bf.position(1);// 62(1B)
			byte role = bf.get();// role(1B)
			int src_id = bf.getInt();// 12345678(4B)
			int dst_id = bf.getInt();

			bf.position(LEN_HEAD_AES - LEN_CMD);// after FLAG + CID
			byte cmdType = bf.get();
			byte[] temp = new byte[LEN_RSA];
			bf.get(temp);
			byte[] pathAES = null;
			if (!RandomUtils.isEmptyBytes(temp)) {
				byte[] decode = RSAUtil.Decrypt(temp, priKey);
				if (isValidAESPath(cmdType, decode)) {
					pathAES = new byte[LEN_AES_PATH];
					System.arraycopy(decode, 0, pathAES, 0, Math.min(decode.length, LEN_AES_PATH));
				} else {
					cb.Parse_Handshake_Log("RSA Cannot Decrypt...");
				}
			} else {
				cb.Parse_Handshake_Log("AES is empty...");
			}
			
			cb.Parse_Handshake_AES(fromServer, role, src_id, dst_id, cmdType, pathAES);
		} catch (Exception e)  {
			e.printStackTrace();
			cb.Parse_Handshake_Log("Handshake:" + e.getMessage());
		}
	}
	
	/**
	 * A raw CMD_AES byte (0x02) accepts any non-null decryption. Any other byte, such as 0x12 that
	 * masked to AES, also needs at least 12 bytes with 0xAA at indexes 8 and 11.
	 */
	private static boolean isValidAESPath(byte cmdType, byte[] decode) {
		boolean isValid = false;
		if (decode != null) {
			if (cmdType == CMD_AES) {
				isValid = true;
			} else {
				int LEN = LEN_AES_PATH + LEN_AES_MS;//12
				if (decode.length >= LEN 
						&& (decode[LEN - LEN_AES_MS] & 0xFF) == (FILL_MS & 0xFF)
							&& (decode[LEN - 1] & 0xFF) == (FILL_MS & 0xFF)) {
					isValid = true;
				}
			}
		}
		return isValid;
	}
}
