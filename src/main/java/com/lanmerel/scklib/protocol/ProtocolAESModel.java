/*
 * Encrypts or decrypts a frame in place through AESUtil. Only the segment between the 13-byte
 * header and the trailing checksum is processed, and from version 2 on one more trailing byte is
 * left out.
 */
package com.lanmerel.scklib.protocol;

import com.lanmerel.scklib.security.AESUtil;

import java.util.Arrays;

public class ProtocolAESModel
{
	/**
	 * AES 加密;
	 * 
	 * @param odata  - 待加密数据;
	 * @param aeskey - 加密AESKey,为空时只填充协议版本号;
	 * @return 返回加密的数据;
	 */
	public static byte[] AESPackageEncode(byte[] odata, byte[] aeskey, byte flag_ver)
	{
		byte[] encode = null;
		if (aeskey != null)
		{
			// Example: a 40-byte frame with version 2 gives 40 - 13 - 1 - 1 = 25 bytes, taken from
			// offset 13.
			int LEN = odata.length - ProtocolParam.LEN_HEAD_2_LENGTH - ProtocolParam.LEN_CHECKSUM - (flag_ver >= 0x02 ? 1 : 0);
			if (LEN > 0)
			{
				int delta = LEN;	// 只加密数据段剩余数据部分
				byte[] buffer = new byte[delta];
				System.arraycopy(odata, ProtocolParam.LEN_HEAD_2_LENGTH, buffer, 0, LEN);
				encode = AESUtil.encryptData(buffer, aeskey);
				if (encode != null)
				{ // 如果AES加密后的字节不为空
					Arrays.fill(buffer, (byte) 0);	// 清空缓冲区
					// At most delta bytes are written back, so the frame keeps its length and the
					// checksum position does not move.
					System.arraycopy(encode, 0, buffer, 0, Math.min(encode.length, delta)); // 重新填充字节[防止加密后的字节有所增长]
					System.arraycopy(buffer, 0, odata, ProtocolParam.LEN_HEAD_2_LENGTH, delta);
				}
			}
		} 
		else 
			odata[10] = flag_ver; // 直接填充协议版本号
		return odata;
	}

	/**
	 * AES 解密数据段;
	 *
	 * @param buffer - 待处理数据;
	 * @param key    - 加密密钥;
	 * @return 返回解密后的数据，数据段为空时返回空;
	 */
	public static byte[] AESPackageDecode(byte[] buffer, byte[] key, byte flag_ver)
	{
		int LEN = buffer.length - ProtocolParam.LEN_HEAD_2_LENGTH - ProtocolParam.LEN_CHECKSUM - (flag_ver >= 0x02 ? 1 : 0);
		byte[] out_buffer = null;
		if (LEN > 0)
		{
			int delta =  LEN;	// 只解密数据段剩余数据部分
			byte[] odata = new byte[delta];
			System.arraycopy(buffer, ProtocolParam.LEN_HEAD_2_LENGTH, odata, 0, LEN);
			// The segment is zeroed before decryption, so if decryptData returns null or empty the
			// frame keeps zeros there.
			Arrays.fill(buffer, ProtocolParam.LEN_HEAD_2_LENGTH, delta + ProtocolParam.LEN_HEAD_2_LENGTH, (byte) 0); // 清空原注入缓冲区
			out_buffer = AESUtil.decryptData(odata, key); // 重新解密
			if (out_buffer != null && out_buffer.length > 0)
			{ // 拷贝解密后的buffer数据
				System.arraycopy(out_buffer, 0, buffer, ProtocolParam.LEN_HEAD_2_LENGTH, Math.min(out_buffer.length, delta));
			}
		} 
		else
			buffer = null;
		return buffer;
	}

}
