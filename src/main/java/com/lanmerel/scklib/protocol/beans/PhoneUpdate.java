/*
 * Packs one key update into a fixed 163-byte little-endian record and unpacks it again, with
 * make() and parse() walking the same field order. The order is: two ints; string slots of 16, 20,
 * 16, 20, 32 and 16 bytes; car type; two shorts; engine byte; an int; a 17-byte chassis slot; then
 * eight single bytes. make() needs mUUID and a mCarKeyInfo with every string non-null. parse()
 * replaces mCarKeyInfo with a new object.
 */
package com.lanmerel.scklib.protocol.beans;

import com.lanmerel.scklib.protocols.CProtocol;
import com.lanmerel.scklib.utils.CodeUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

public class PhoneUpdate
{
	/**
	 * 4+4+16+20+16+20+32+16 = 128, then +1+2+2+1+4 = 138, +17 = 155, and +8 single bytes = 163.
	 */
	public final static int LEN_SINGLE_UPDATE_KEY = 163;	// 单条钥匙更新数据长度

	public int mId;
	public boolean mOwner;
	public String mUUID;
	public CarKeyInfo mCarKeyInfo;

	public PhoneUpdate()
	{
		mId = 0;
		mOwner = false;
		mUUID = null;
		mCarKeyInfo = null;
	}

	public void setPhoneKey(int kid)
	{
		// IDs of zero or below are ignored, and the previous ID stays.
		if (kid > 0)
			this.mId = kid;
	}

	public void setPhoneUUID(String uuid)
	{
		// Strings of any other length are ignored silently, and the previous UUID stays.
		if (uuid != null && uuid.length() == 32)
			this.mUUID = uuid;
	}

	public void setCarKeyInfo(CarKeyInfo cki)
	{
		mCarKeyInfo = cki;
	}

	public void setOwner(int uid, int uid_root)
	{
		// For example, (5, 5) gives true, while (0, 0) gives false because the uid must be
		// positive.
		mOwner = (uid > 0 && uid == uid_root);
	}

	public boolean isVaild()
	{
		return (mId > 0 && mUUID != null && mCarKeyInfo != null);
	}

	public byte[] make()
	{
		byte[] data = new byte[LEN_SINGLE_UPDATE_KEY];
		Arrays.fill(data, (byte) 0);	// 清空数据
		
		ByteBuffer bf = ByteBuffer.wrap(data);
		bf.order(ByteOrder.LITTLE_ENDIAN);
		
		// Little-endian, so an ID of 1 is written as 01 00 00 00.
		bf.putInt(this.mId);			// KEY ID 用于钥匙表更新
		bf.putInt(this.mCarKeyInfo.mId);// CAR ID 用于车辆信息更新
		
		byte[] temp = new byte[16];
		byte[] b = CodeUtils.decodeHex(this.mUUID);
		// Each slot takes at most its width. Longer values are cut off, and shorter ones are
		// padded by the zeros already in the fresh array. getBytes() uses the platform default
		// charset, so a multibyte string may be cut in the middle of a character.
		System.arraycopy(b, 0, temp, 0, Math.min(b.length, temp.length));
		bf.put(temp, 0, temp.length); 	// flag_uuid
		
		temp = new byte[20];
		b = this.mCarKeyInfo.mCarTitle.getBytes();
		System.arraycopy(b, 0, temp, 0, Math.min(b.length, temp.length));
        bf.put(temp, 0, temp.length); 	// 车辆名称

		temp = new byte[16];
		b = this.mCarKeyInfo.mCarPhoneNum.getBytes();
		System.arraycopy(b, 0, temp, 0, Math.min(b.length, temp.length));
		bf.put(temp, 0, temp.length); 	// 车辆号码

		temp = new byte[20];
		b = this.mCarKeyInfo.mCarInfo.getBytes();
		System.arraycopy(b, 0, temp, 0, Math.min(b.length, temp.length));
		bf.put(temp, 0, temp.length); 	// 车辆信息

		temp = new byte[32];
		b = this.mCarKeyInfo.mBleName.getBytes();
		System.arraycopy(b, 0, temp, 0, Math.min(b.length, temp.length));
		bf.put(temp, 0, temp.length); 	// BLUETOOTH

		temp = new byte[16];
		b = this.mCarKeyInfo.mBleAddr.getBytes();
		System.arraycopy(b, 0, temp, 0, Math.min(b.length, temp.length));
		bf.put(temp, 0, temp.length); 	// MAC

		bf.put(this.mCarKeyInfo.mCarType);// 车辆类型
		bf.putShort(this.mCarKeyInfo.mWinUpTime);	// 打开车窗电平时间
		bf.putShort(this.mCarKeyInfo.mWinDownTime);	// 关闭车窗电平时间
		bf.put(this.mCarKeyInfo.mEngTime);// 打开引擎电平时间
		bf.putInt(this.mCarKeyInfo.mCTR_ID);// 唯一编码Id
		
		temp = new byte[17];
		b = this.mCarKeyInfo.mCHASSIS.getBytes();
		System.arraycopy(b, 0, temp, 0, Math.min(b.length, temp.length));
		bf.put(temp, 0, temp.length); 	// 车辆车架号

		bf.put(this.mCarKeyInfo.mMinVol);// 蓄电池下限电压
		bf.put(this.mCarKeyInfo.mChargeTime);// 越充时间
		bf.put((byte) (mOwner ? 0x01 : 0x00));
		// The short voltages are narrowed to one byte, so values above 255 lose their high bits.
		bf.put((byte) this.mCarKeyInfo.mSleepVol);// 深度休眠
		bf.put((byte) this.mCarKeyInfo.mOffVol);// 脱网电压
		bf.put(this.mCarKeyInfo.mChargeSelc);
		bf.put(this.mCarKeyInfo.mTrunkMod);
		bf.put(this.mCarKeyInfo.mBeedSwitch);
		return data;
	}

	public void parse(byte[] odata)
	{
		// A record shorter than 163 bytes makes ByteBuffer throw a BufferUnderflowException
		// partway through, leaving earlier fields already assigned.
		ByteBuffer bf = ByteBuffer.wrap(odata);
		bf.order(ByteOrder.LITTLE_ENDIAN);
		if (bf != null)
		{
			mCarKeyInfo = new CarKeyInfo();
			this.mId = bf.getInt();
			this.mCarKeyInfo.mId = bf.getInt();
			byte[] temp = new byte[16];	// flag_uuid
			bf.get(temp);
			this.mUUID = CProtocol.ParseDATA(temp, 0, temp.length - 1, (byte) 2);
	        
			temp = new byte[20];		// 车辆名称
			bf.get(temp);
			this.mCarKeyInfo.mCarTitle = CProtocol.ParseDATA(temp, 0, temp.length - 1, (byte) -1);

			temp = new byte[16];		// 车辆号码
			bf.get(temp);
			this.mCarKeyInfo.mCarPhoneNum = CProtocol.ParseDATA(temp, 0, temp.length - 1, (byte) -1);

			temp = new byte[20];		// 车辆信息
			bf.get(temp);
			this.mCarKeyInfo.mCarInfo = CProtocol.ParseDATA(temp, 0, temp.length - 1, (byte) -1);

			temp = new byte[32];		// BLE_NAME
			bf.get(temp);
			this.mCarKeyInfo.mBleName = CProtocol.ParseDATA(temp, 0, temp.length - 1, (byte) -1);

			temp = new byte[16];		// BLE_ADDR
			bf.get(temp);
			this.mCarKeyInfo.mBleAddr = CProtocol.ParseDATA(temp, 0, temp.length - 1, (byte) -1);

			this.mCarKeyInfo.mCarType = bf.get();	// 车辆类型
			this.mCarKeyInfo.mWinUpTime = bf.getShort();
			this.mCarKeyInfo.mWinDownTime = bf.getShort();
			this.mCarKeyInfo.mEngTime = bf.get();
			this.mCarKeyInfo.mCTR_ID = bf.getInt();		// 唯一编码Id

			temp = new byte[17];	// 车辆车架号
			bf.get(temp);
			this.mCarKeyInfo.mCHASSIS = CProtocol.ParseDATA(temp, 0, temp.length - 1, (byte) -1);

			this.mCarKeyInfo.mMinVol = bf.get();// 蓄电池下限电压
			this.mCarKeyInfo.mChargeTime = bf.get();// 越充时间
			this.mOwner = (bf.get() != 0x00);

			this.mCarKeyInfo.mSleepVol = bf.get();
			// Undoes sign extension: byte 200 is read as -56, becomes short 0xFFC8, and masking
			// gives back 200.
			this.mCarKeyInfo.mSleepVol &= 0xFF;
			this.mCarKeyInfo.mOffVol = bf.get();
			this.mCarKeyInfo.mOffVol &= 0xFF;
			this.mCarKeyInfo.mChargeSelc = bf.get();
			this.mCarKeyInfo.mTrunkMod = bf.get();
			this.mCarKeyInfo.mBeedSwitch = bf.get();
		}
	}

}
