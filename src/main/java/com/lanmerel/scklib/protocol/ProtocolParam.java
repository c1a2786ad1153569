/*
 * Frame-layout byte counts. ProtocolAESModel, for example, starts the data segment at offset
 * LEN_HEAD_2_LENGTH.
 */
package com.lanmerel.scklib.protocol;

public class ProtocolParam
{

	public final static int LEN_SIMPLE_PROTOCOL_MIN = 29;	// 简单协议包最小字节;

	public final static int LEN_HEAD_2_LENGTH = 13; // 从帧头到长度部分字节-13;

	public final static int LEN_FLAG_2_LENGTH = 3; // 从flag到长度部分字节;

	public final static int LEN_CHECKSUM = 1; // 校验和长度;
}
