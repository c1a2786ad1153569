/*
 * Plain holder for one car's configuration as carried in PhoneUpdate records. The constructor
 * leaves the strings null. Before PhoneUpdate.make(), which calls getBytes() on each string,
 * callers should call init() or set every string. init() returns this so it can be chained after
 * new.
 */
package com.lanmerel.scklib.protocol.beans;

public class CarKeyInfo
{
	public int mId;		  // 唯一标识
	public String mCarTitle; // 车辆题主
	public String mCarPhoneNum;// 车辆号码
	public String mCarInfo;	// 车辆信息
	public byte mCarType;
	public String mBleName;
	public String mBleAddr;
	public short mWinUpTime;		// 升车窗电平时间(10MS)
	public short mWinDownTime;	// 降车窗电平时间(10MS)
	public byte mEngTime;	// 启动车辆时间
	public int mCTR_ID; // PIPE_ID
	public String mCHASSIS;

	public byte mMinVol;	// 电压
	public short mSleepVol, mOffVol;	// 深度休眠、脱网电压
	public byte mChargeTime;			// 越充时间
	public byte mChargeSelc;// 应急充电
	public byte mTrunkMod;	// 电尾箱工作模式：0安全模式，1普通模式
	public byte mBeedSwitch;// 哔叭声开关，0关闭，1开启

	public CarKeyInfo()
	{
		mId = -1;
		mCarTitle = null;
		mCarPhoneNum = null;
		mCarInfo = null;
		mCarType = 0;
		mBleName = null;
		mBleAddr = null;
		mWinUpTime = 0;
		mWinDownTime = 0;
		mEngTime = 0;
		mCTR_ID = 0;
		mCHASSIS = null;
		mMinVol = 11;
		mSleepVol = 116;
		mOffVol = 110;
		mChargeTime = 10;
		mChargeSelc = 0;
		mTrunkMod = 0;
		mBeedSwitch = 0;
	}

	/**
	 * 重置 CarKeyInfo 数据信息
	 *
	 * @return
	 */
	public CarKeyInfo init()
	{
		mCarTitle = "";
		mCarPhoneNum = "";
		mCarInfo = "";

		mBleName = "";
		mBleAddr = "";
		mCHASSIS = "";
		return this;
	}

}
