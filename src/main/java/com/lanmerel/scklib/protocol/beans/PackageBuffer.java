/*
 * Describes one frame: its bytes plus flags for protocol kind, direction, encryption and signing.
 * By default it is a standard, unencrypted frame bound for the server.
 */
package com.lanmerel.scklib.protocol.beans;

public class PackageBuffer
{
	public byte[] data;
	public boolean is_standard;	// 是否标准协议
	public boolean to_server;	// 发往服务器或终端
	public boolean aes_encode;	// 是否加密
	public boolean aes_sign;
	public byte version;
	public short length;
	
	public PackageBuffer()
	{
		this.data = null;
		this.is_standard = true;
		this.to_server = true;
		this.aes_encode = false;
		this.aes_sign = false;
		this.version = 0x0;
		this.length = 0;
	}
}
