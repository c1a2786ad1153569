package com.lanmerel.scklib.protocol.beans;

import com.lanmerel.scklib.flags.HijackFlag;
import com.lanmerel.scklib.flags.SleepFlag;

public class CarInfo
{
	public final static int ENGINE_REV_BOUND = 0;

	public int CAR_ID;			// 车ID
	public short CURCMD;		// 命令
	public float OILBOX;		// 油量
	public float VOLTAGE;		// 蓄电池电压
	public byte TP_INDOOR;		// 温度(室内)
	public short ENGINE_REV;	// 当前发动机转速

	public int MILESTONE;		// 里程(当前点火里程-点火开始里程= 行程)
	public short SPEED;			// 车速
	public byte DOORSTATUS;		// 车门状态
	public byte LOCKSTATUS;		// 车门锁状态
	public byte WINSTATUS;		// 车窗状态

	public byte TRUNKSTATUS;	// 后厢状态

	public SleepFlag SLEEP;		// 进入休眠状态更新
	public HijackFlag HIJACKING;//劫持状态，未知/关闭/开启
	public byte ENGINESTATUS;	// 点火状态标志

	public CarInfo()
	{
		reset();
	}

	public void reset()
	{
		CAR_ID = 0;
		CURCMD = 0x00;
		OILBOX = -1.0f;		// 油量无效值
		VOLTAGE = -1.0f;	// 蓄电池电压
		TP_INDOOR = -1;		// 温度
		ENGINE_REV = ENGINE_REV_BOUND;	// 当前发动机转速
		MILESTONE = -1;		// 里程
		SPEED = 0;			// 车速
		// 0x1F is the initial value for every status byte here.
		DOORSTATUS = 0x1F;	// 车门状态
		LOCKSTATUS = 0x1F;	// 车门锁状态
		WINSTATUS = 0x1F;	// 车窗状态
		TRUNKSTATUS = 0x1F;	// 后厢锁状态
		ENGINESTATUS = 0x1F;// 引擎点火状态
		HIJACKING = HijackFlag.IGNORE;	// 劫持状态，未知
		SLEEP = SleepFlag.IGNORE;// 不进入休眠
	}
	
	public boolean isValid()
	{
		// Fuel must be in 0..200 and mileage non-negative; the -1 values set by reset() fail this
		// check.
		return (OILBOX >= 0 && OILBOX <= 200 && MILESTONE >= 0);
	}

	/**
	 * Copies nothing and returns false when the source is null or fails isValid().
	 */
	public boolean copy(CarInfo ci)
	{
		boolean bSuccess = false;
		if (ci != null && ci.isValid())
		{
			CAR_ID = ci.CAR_ID;			// 车ID
			CURCMD = ci.CURCMD;			// 命令
			OILBOX = ci.OILBOX;			// 油量
			VOLTAGE = ci.VOLTAGE;		// 蓄电池电压
			TP_INDOOR = ci.TP_INDOOR;	// 车室内温度
			ENGINE_REV = ci.ENGINE_REV;	// 当前发动机转速

			MILESTONE = ci.MILESTONE;	// 车辆里程
			SPEED = ci.SPEED;			// 车速
			DOORSTATUS = ci.DOORSTATUS;	// 车门状态
			LOCKSTATUS = ci.LOCKSTATUS;	// 车门锁状态
			WINSTATUS = ci.WINSTATUS;	// 车窗状态
			TRUNKSTATUS = ci.TRUNKSTATUS;// 后厢锁状态
			ENGINESTATUS = ci.ENGINESTATUS;// 引擎点火状态
			HIJACKING = ci.HIJACKING;	// 劫持状态
			SLEEP = ci.SLEEP;			// 休眠状态
			bSuccess	= true;
		}
		return bSuccess;
	}
	
	public void resetEngineStatus()
	{
		// Above ENGINE_REV_BOUND gives 0x0F, equal to it gives 0x00, below it gives 0x1F, which is
		// the same value reset() uses.
		ENGINESTATUS = ENGINE_REV >= ENGINE_REV_BOUND ? (ENGINE_REV > ENGINE_REV_BOUND ? (byte) 0x0F : (byte) 0x00) : (byte) 0x1F;
	}
}
