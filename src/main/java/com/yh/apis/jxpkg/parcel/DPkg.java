/*
 * Mutable holder for one decoded frame, which DPkgParser creates, fills field by field in frame
 * order and returns. toString renders the fields as labelled lines, with byte data shown in hex.
 */
package com.yh.apis.jxpkg.parcel;

import com.yh.apis.jxpkg.utils.Utils;

public class DPkg {
	public byte[] fhead;
	public int length;
	public byte head;// 辨识码，包类型
	public byte role;
	public int srcId;
	public int dstId;

	public byte flag;// Flag
	/** Flag 的无符号值 */
	public short _flag_;
	/** Flag中有效位 6*/
	public boolean bsign;
	/** Flag中有效位 7*/
	public boolean bencode;

	public byte version;
	/**
	 * Packed length word: the low 10 bits give AESDataLen and the top 6 bits give AESDataPadLen,
	 * e.g. 0x0C30 gives 48 and 3.
	 */
	public short msgLen;
	public byte[] time;
	public byte[] pad;
	public byte[] FUNCData;
	public byte[] deviceId;
	public byte[] sign;
	public byte checksum;
	public byte[] ftail;

	/** 待AES解密的信息长度 */
	public int AESDataLen;
	/** 待AES解密的信息 */
	public byte[] AESData;
	/** 待AES解密的【有效】信息 */
	public int AESDataValidLen;
	/** 待AES解密的【填充】信息 */
	public int AESDataPadLen;
	/** AES解密后的信息 */
	public byte[] AESDecodeData;
	/** AES解密数据长度 */
	public int AESDecodeDataLen;

	/** 服务ID */
	public byte SID;
	/**
	 * Read little-endian from the decoded data, or set to a fixed code for certain SID values and
	 * for handshake markers.
	 */
	public short ID;

	/**
	 * The same array passed to the parser, held by reference, so later writes to that buffer show
	 * up here.
	 */
	public byte[] SRCCODE;

	@Override
	public String toString() {
		// head, version, msgLen, bsign and bencode are left out of this text.
		StringBuilder sb = new StringBuilder();
		sb.append("帧头:" + Utils.toHexString(fhead) + "\n");
		sb.append("包长:" + length + "\n");
		sb.append("角色:" + role + "\n");
		sb.append("源ID:" + srcId + "\n");
		sb.append("目标ID:" + dstId + "\n");
		sb.append("标志位:" + Utils.toHexString(flag) + "\n");
		// Time bytes are turned into text with the platform default charset.
		sb.append("时间:" + (time != null ? new String(time) : "") + "\n");
		sb.append("功能数据:" + Utils.toHexString(FUNCData) + "\n");
		sb.append("设备ID:" + Utils.toHexString(deviceId) + "\n");
		sb.append("签名:" + Utils.toHexString(sign) + "\n");
		sb.append("校验码:" + Utils.toHexString(checksum) + "\n");
		sb.append("帧尾:" + Utils.toHexString(ftail) + "\n");
		sb.append("AES数据长:" + AESDataLen + "\n");
		sb.append("AES数据:" + Utils.toHexString(AESData) + "\n");
		sb.append("AES有效数据长:" + AESDataValidLen + "\n");
		sb.append("AES填充数据长:" + AESDataPadLen + "\n");
		sb.append("AES解密数据长:" + AESDecodeDataLen + "\n");
		sb.append("AES解密数据:" + Utils.toHexString(AESDecodeData) + "\n");

		sb.append("SID:" + SID + "\n");
		sb.append("ID:" + ID + "\n");
		sb.append("源码：" + Utils.toHexString(SRCCODE));
		return sb.toString();
	}
}
