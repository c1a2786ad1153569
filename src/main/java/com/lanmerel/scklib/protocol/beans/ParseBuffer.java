/*
 * Holds the fields of a parsed frame. setFLAG splits one flag byte into AES, signature and version
 * values through CProtocolFlag, and the version also depends on the role. BYTE, BYTE2 and SIGN
 * start at -1 to mark them as unset.
 */
package com.lanmerel.scklib.protocol.beans;

import com.lanmerel.scklib.protocols.CProtocolFlag;

import java.util.ArrayList;

public class ParseBuffer
{
	public byte HEAD;
	public byte ROLE;
	public int SRC_ID;
	public int DST_ID;
	public byte FLAG_AES;
	public byte FLAG_SIGN;
	public byte FLAG_VER;		// 增加协议加密类型
	public short[] LENGTH;
	public byte[] TIME;
	public byte[] SOURCE;
	public byte[] DATA;
	public byte SID;
	public short CMD;
	public String DEVICE_ID;
	public ArrayList<Object> dataFields;

	// 附加字节
	public byte BYTE, BYTE2;
	public int SIGN;

	public ParseBuffer()
	{
		HEAD = 0x3C;		// 帧头
		ROLE = 0x01;		// 角色
		SRC_ID = 0;		// 源ID
		DST_ID = 0;		// 目标ID
		FLAG_AES = 0;		// 加密类型
		FLAG_SIGN = 0;		// 签名类型
		FLAG_VER = 0;		// 加密版本
		
		LENGTH = new short[3];	// 长度集合
		TIME = new byte[12];	// 时间信息
		SOURCE = null;			// 来源集合
		// DATA starts as a one-byte array, not null.
		DATA = new byte[1];		// 数据集合
		SID = 0;				// 序列号(包序)
		CMD = 0;				// 命令字
		DEVICE_ID = "";			// 设备ID

		dataFields = null;

		// 附加字节
		BYTE = -1;	// 无效字节
		BYTE2 = -1; // 无效字节
		SIGN = -1;	// 无效签名
	}
	
	public void setFLAG(byte data, byte role)
	{
		FLAG_AES	= CProtocolFlag.getFlagAES(data);
		FLAG_SIGN	= CProtocolFlag.getFlagSign(data);
		FLAG_VER	= CProtocolFlag.getFlagVersion(data, role);
	}
}
