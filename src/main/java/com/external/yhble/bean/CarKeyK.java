/*
 * Extends the library car key with a Bluetooth address and type, a GPS mode and permission, and a
 * sleep flag. reset() runs the parent reset and then restores each added field to the same default
 * as its initializer. copyCarKeyK() returns a shallow copy.
 */
package com.external.yhble.bean;

import com.lanmerel.scklib.flags.GpsMode;
import com.lanmerel.scklib.flags.GpsPermit;
import com.lanmerel.scklib.flags.SleepFlag;
import com.lanmerel.scklib.protocol.beans.CarKey;

import org.melneria.ble.ZBluetoothEnum;

public class CarKeyK extends CarKey implements Cloneable {

    public String mBleAddress = "";
    public int mBleType = ZBluetoothEnum.ALL.getType();

    /*** GPS模式 */
    public GpsMode mGpsMode = GpsMode.NORMOL;
    /*** GPS权限 */
    public GpsPermit mGpsPermit= GpsPermit.ENABLE;
    
    /*** 休眠模式 */
    public SleepFlag mSleepFlag = SleepFlag.IGNORE;
    public boolean mSleepFlagFromServ = true;
    
    @Override 
    public void reset() {
    	super.reset();

        mBleAddress = "";
        mBleType = ZBluetoothEnum.ALL.getType();

        mGpsMode = GpsMode.NORMOL;
        mGpsPermit = GpsPermit.ENABLE;

    	mSleepFlag = SleepFlag.IGNORE;
        mSleepFlagFromServ = true;
    }
    
    //浅克隆
    public CarKeyK copyCarKeyK() {
    	// Returns null when cloning throws CloneNotSupportedException, so callers must check for
    	// null. Being shallow, the copy shares any mutable objects that inherited fields refer to.
    	CarKeyK ck = null;
    	try {
			ck = (CarKeyK) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
    	return ck;
    }

	@Override
	protected Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
