/*
 * Holds one phone key bound to a car: IDs, display strings, timings, voltages and an optional AES
 * key, with reset() supplying the defaults. A key counts as valid only with positive key and car
 * IDs. The AES checks need exactly 16 key bytes, and the brand checks read the leading digits of
 * mCarCTRId.
 */
package com.lanmerel.scklib.protocol.beans;

public class CarKey
{
	// 数据库ID
	public long mID;
	// 钥匙ID
	public int mKeyID;
	// 车辆ID
	public int mCarID;
	// 是否管理员
	public boolean mOwner;
	// 配置标识
	public String mUUID;
	// 车辆名称/PASSWORD
	public String mTitle;
	// 车辆信息
	public String mInfo;
	// 车辆号码
	public String mPhoneNum;
	// 车辆类型
	public byte mCarType;
	
	public String mBleName;
	public short mWinUpTime;
	public short mWinDownTime;
	public byte mEngineTime;
	public int mCarCTRId;
	public String mCarChassisNum;
	// 设备配置AESKey
	public byte[] mAESKey;
	public boolean bCheckAESKey;
	
	public byte mMinVol;	// 电压
	public short mSleepVol, mOffVol; // 深度休眠，脱网电压
	public byte mChargeTime; // 越充时间
	public byte mChargeSelc;// 应急充电
	public byte mTrunkMod;	// 电尾箱工作模式：0安全模式，1普通模式
	public byte mBeedSwitch;// 哔叭声开关，0关闭，1开启
	
	/**
	 * 构造函数初始化 CarKey 数据信息
	 */
	public CarKey()
	{
		reset();
	}

	/**
	 * 重置 CarKey 数据信息
	 */
	public void reset()
	{
		this.mID = -1;
		this.mKeyID = -1;
		this.mCarID = -1;
		this.mOwner = false;
		this.mUUID = "";
		this.mTitle = "";
		this.mInfo = "";
		this.mPhoneNum = "";
		this.mCarType = 0;
		this.mAESKey = null;
		this.bCheckAESKey = false;
		this.mBleName = "";
		this.mWinUpTime = 12000;
		this.mWinDownTime = 5500;
		this.mEngineTime = 10;
		this.mCarCTRId = 0;
		this.mCarChassisNum = "";
		this.mMinVol = 11;
		this.mSleepVol = 116;
		this.mOffVol = 110;
		this.mChargeTime = 10;
		// reset() leaves mTrunkMod and mBeedSwitch untouched. After construction they are 0 by
		// Java defaults, but resetting a used object keeps their old values.
		this.mChargeSelc = 0;//应急电池选择,0非应急电尾箱, 1应急电车尾箱
	}

	/**
	 * 判断是否有效
	 *
	 * @return
	 */
	public boolean isValid()
	{ // 钥匙ID与车辆号码Id必须有效才能进入CarKey
		return ((this.mKeyID > 0) && (this.mCarID > 0));
	}

	/**
	 * 判断是否存在AES钥匙 (UUID AESKey)
	 *
	 * @return
	 */
	public boolean hasSavedAESKey()
	{
		// Key arrays of any length other than 16 count as absent.
		return (mAESKey != null && mAESKey.length == 16);
	}

	/**
	 * 判断是否更新最新 AES钥匙(UUID <> AESKey)
	 *
	 * @return
	 */
	public boolean hasCheckedAESKey()
	{
		// The check flag alone is not enough; a 16-byte key must be present as well.
		return (bCheckAESKey && hasSavedAESKey());
	}

	/**
	 * 判断是否相等
	 *
	 * @param ck
	 * @return
	 */
	public boolean equalsCarKey(CarKey ck)
	{
		// Only the car and key IDs are compared. Two freshly reset keys (-1, -1) therefore compare
		// equal.
		return (ck != null && (ck.mCarID == this.mCarID && ck.mKeyID == this.mKeyID));
	}

	////////////////////////////////////////////////////////////////////////////
	////////////////////////////////////////////////////////////////////////////
	private final static int BMW_ID 	= 1;
	private final static int BENZ_ID 	= 2;
	private final static int AUDI_ID 	= 3;
	public boolean isBMW()
	{
		// Integer division by 100000 picks the brand: for example, 123456 / 100000 = 1 gives
		// BMW_ID. A reset key fails isValid() and matches no brand.
		return (isValid() && mCarCTRId / 100000 == BMW_ID);
	}

	public boolean isBenz()
	{
		return (isValid() && mCarCTRId / 100000 == BENZ_ID);
	}

	public boolean isAudi()
	{
		return (isValid() && mCarCTRId / 100000 == AUDI_ID);
	}

}
