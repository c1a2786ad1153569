/*
 * Builds outgoing protocol packets; the DDNS setting command is the only one here.
 * MakePackage_Cmd_Car_Ddns fills a 64-byte payload and hands it to MakePackage_Template. The
 * template lays out the header, the padded body, the device id and the checksum, using MakeLENGTH
 * for sizing and calCheckSum for the checksum.
 */
package com.external.yhble.protocol;

import com.lanmerel.scklib.protocol.beans.PackageBuffer;
import com.lanmerel.scklib.protocols.CProtocolFlag;
import com.lanmerel.scklib.utils.CodeUtils;
import com.lanmerel.scklib.utils.MyDateUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

public class MyCProtocol {
	
	/******* Car messages  *******/
    public static final short CMD_CAR_DDNS = 20036;		//设置DDNS网址
	
	public static PackageBuffer MakePackage_Cmd_Car_Ddns(int src_id, int dst_id, String ddns, String DEVICE_ID, byte flagVer) {
    	final byte datafieldlen = 64;
    	final byte[] data = new byte[datafieldlen];
    	Arrays.fill(data, (byte) 0);
    	
    	// The payload is '.', then the command as a little-endian short, then the DDNS bytes, with
    	// the rest left zero. A DDNS longer than 61 bytes overruns the 64-byte field and throws
    	// BufferOverflowException.
    	final ByteBuffer bf = ByteBuffer.wrap(data);
    	bf.order(ByteOrder.LITTLE_ENDIAN);
    	bf.put((byte)'.');
    	bf.putShort(CMD_CAR_DDNS);
    	bf.put(ddns.getBytes());
    	
        return MakePackage_Template((byte) 0x01, src_id, dst_id, data, DEVICE_ID, (byte)(flagVer | 0x80));
    }
	
	private static PackageBuffer MakePackage_Template(byte from, int src_id, int dst_id, byte[] data, String DEVICE_ID, byte flag) {
		PackageBuffer stBuf = new PackageBuffer();
    	stBuf.is_standard = true;
    	// A negative dst_id marks the packet as bound for the server.
    	stBuf.to_server = (dst_id < 0);
    	stBuf.aes_encode = (CProtocolFlag.getFlagAES(flag) != 0);
    	stBuf.aes_sign = (CProtocolFlag.getFlagSign(flag) != 0);
    	stBuf.version = CProtocolFlag.getFlagVersion(flag);
    	// The AES, sign and version fields are read from the flag before 0x20 is added, so only
    	// the header byte carries that bit.
    	flag = (byte) (flag | 0x20);
    	
    	final int VAL_LEN = MakeLENGTH(stBuf, data.length);
    	// The layout is 13 header bytes (marker, from, two ids, flag, length), then the
    	// VAL_LEN-byte padded body, then one checksum byte, plus one extra zero byte from version
    	// 2 on.
    	final int SIZE = VAL_LEN + 13 + 1 + ((stBuf.version >= 2) ? 1 : 0);
    	
    	stBuf.data = new byte[SIZE];
        Arrays.fill(stBuf.data, (byte) 0);
    	
    	final ByteBuffer bf = ByteBuffer.wrap(stBuf.data);
    	bf.order(ByteOrder.LITTLE_ENDIAN);
    	bf.put((byte) '<');
    	bf.put(from);
    	bf.putInt(src_id);
    	bf.putInt(dst_id);
    	bf.put(flag);
    	bf.putShort(stBuf.length);
    	bf.put(MyDateUtils.GetCurrentTimeFormat().getBytes());
    	bf.put(data, 0, data.length);
 
        byte[] bDev = new byte[16];
        byte[] b = CodeUtils.decodeHex(DEVICE_ID);
        System.arraycopy(b, 0, bDev, 0, Math.min(b.length, bDev.length));
    	bf.put(bDev, 0, bDev.length);
    	
    	bDev = new byte[4];
    	bf.put(bDev);
    	
    	byte checkSum = 0;
    	if (!stBuf.aes_sign) {
    		checkSum = calUDSCheckSum(stBuf.data, SIZE, VAL_LEN);
    	}
    	
    	// Writes the checksum right after the padded body, so unused body bytes stay as zero
    	// padding. When aes_sign is set, the checksum stays 0.
    	bf.position(VAL_LEN + 13);
    	bf.put(checkSum);
    	if (stBuf.version >= 2) bf.put((byte)0);
    	
    	return stBuf;
    }
	private static int MakeLENGTH(PackageBuffer stBuf, int data_len) {
        if ((data_len > 928) || (data_len < 0)) {
        	data_len = 0;
        } else if (stBuf.is_standard) {
        	// The payload plus 32 fixed bytes is rounded up to a multiple of 16, and that rounded
        	// total is returned. For data_len 10 the total is 42, rounded to 48 with 6 bytes of
        	// padding, so length = 48 | (6 << 10) = 6192.
        	final int total = data_len + 12 + 16 + 4;
            // 按16字节对齐, 高6位记录填充字节数
            for (int i = 0;;) {
                int remainder = ((i + 1) * 16) - total;
                if (remainder >= 0) {
                    data_len = (i + 1) * 16;
                    stBuf.length = (short) (((((short)( (i + 1) * 16)) & 0x03FF) | (((short)remainder) & 0x003F) << 10));
                    break;
                }
                i++;
            }
        } else {
        	stBuf.length = (short) (((short)data_len) & 0x03FF);
        }
        return data_len;
	}
	private static byte calUDSCheckSum(byte[] bufs, int len, int msgLen) {
        if ((msgLen < 0) || (msgLen + 13 >= len)) return 0;
        // Sums from offset 10, the flag byte, to the end of the padded body: the flag, the two
        // length bytes and the VAL_LEN body bytes.
        return calCheckSum(bufs, 10, msgLen + 3);
	}
	private static byte calCheckSum(byte[] bufs, int off, int len) {
        byte checkSum = 0;
        if ((bufs == null) || (off < 0) || (len <= 0)) return 0;
        int v = 0;
        for (int ii = off; ii < (off + len); ii++) {
        	v += (int)(bufs[ii]);
        }
        // Keeps the low 8 bits of the signed-byte sum: bytes 0x7F and 0x02 sum to 129, which is
        // stored as 0x81.
        checkSum = (byte) (v % 256);
        if (checkSum < 0) checkSum += 256;
        return checkSum;
	}
}
