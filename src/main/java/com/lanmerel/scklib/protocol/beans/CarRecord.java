/*
 * One car event record with a position, converted to and from a string map. toMap writes seven
 * keys and fromMap reads the same keys back. mCID never travels in the map.
 */
package com.lanmerel.scklib.protocol.beans;

import java.util.HashMap;
import java.util.Map;

public class CarRecord
{

	public int mCID;
	public int mKID;
	public short mSID;	// 序列号
	public byte mCMD;	// 命令字
	public String mTime; // 时间yyyy-MM-dd HH:mm:ss
	public double mLat; // 纬度
	public double mLng; // 经度
	public short mSatellite;

	public CarRecord()
	{
		mCID = -1;
		mKID = -1;
		mSID = 0;
		mCMD = 0x00;
		mTime = "";
		mLat = 0;
		mLng = 0;
		mSatellite = 0;
	}

	public boolean isValid()
	{
		// A record rebuilt by fromMap is valid only once mCID is set separately.
		return (mCID > 0 && mKID > 0 && mSID > 0);
	}

	public Map<String, String> toMap()
	{
		Map<String, String> map = new HashMap<String, String>();
		map.put("time", "" + mTime);
		map.put("kid", "" + mKID);
		map.put("sid", "" + mSID);	// 序列号
		map.put("cmd", "" + mCMD);	// 记录类型
		map.put("lat", "" + mLat);
		map.put("lng", "" + mLng);
		map.put("sate", "" + mSatellite); // GPS信号

		return map;
	}

	public boolean fromMap(Map<String, String> map)
	{
		boolean result = false;
		try
		{
			// A missing "time" key just leaves mTime null. A missing numeric key makes
			// parseXxx(null) throw, and the method returns false.
			mTime = map.get("time");

			mKID = Integer.parseInt(map.get("kid"));
			// The "sid" value must fit a short, so anything above 32767 fails. Fields assigned
			// before a failure keep their new values.
			mSID = Short.parseShort(map.get("sid")); // 序列号
			mCMD = Byte.parseByte(map.get("cmd"));	// 记录类型
			mLat = Double.parseDouble(map.get("lat"));
			mLng = Double.parseDouble(map.get("lng"));
			mSatellite = Short.parseShort(map.get("sate"));	// 卫星
			result = true;
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return result;
	}
}
