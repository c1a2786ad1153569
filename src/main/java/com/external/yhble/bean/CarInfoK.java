/*
 * Extends the library car record with five summary flags, for doors, windows, engine, trunk and
 * anti-hijacking, using the 15, 0 and 31 values their field comments give. The flags do not follow
 * the inherited raw status fields on their own. reset() returns every flag to 31, and resetFlags()
 * must be called after the raw fields change to derive the flags again.
 */
package com.external.yhble.bean;

import com.lanmerel.scklib.protocol.beans.CarInfo;

public class CarInfoK extends CarInfo {
    /***
     * 车门状态(15: 打开所有门, 0: 关闭所有门, 31: 状态不明)
     */
    public byte DoorFlag = 31;
    /***
     * 车窗状态(15: 打开所有窗户, 31: 状态不明)
     */
    public byte WindowsFlag = 31;
    /***
     * 引擎状态(15: 已启动, 0: 未启动, 31: 状态不明)
     */
    public byte EngineFlag = 31;
    /***
     * 后备箱状态(15: 已打开, 0: 未打开, 31: 状态不明)
     */
    public byte TrunkFlag = 31;
    /***
     * 防劫持状态(15: 已打开, 0: 未打开, 31: 状态不明)
     */
    public byte HijackingFlag = 31;

    @Override 
    public void reset() { 
    	super.reset();
        
        DoorFlag = 31;
        WindowsFlag = 31;
        EngineFlag = 31;
        TrunkFlag = 31;
        HijackingFlag = 31;
    }
    @Override
    public boolean isValid() {
    	// A record is valid only with a positive CAR_ID, so 0 or a negative id marks an empty
    	// record.
    	return CAR_ID > 0;
    }
    public void resetFlags() {
    	resetDoorFlag();
    	resetWindowFlag();
    	resetEngineFlag();
    	resetTrunkFlag();
    	resetHijackingFlag();
    }
    public void resetDoorFlag() {
        // If either the door or the lock status is 31, the flag is 31. Otherwise any nonzero bit
        // in either field gives 15: DOORSTATUS 0 with LOCKSTATUS 2 gives 15, and both 0 give 0.
        if ((DOORSTATUS == 31) || (LOCKSTATUS == 31)) DoorFlag = 31;
        else DoorFlag = (DOORSTATUS | LOCKSTATUS) != 0 ? (byte) 15 : (byte) 0;
    }
    public void resetWindowFlag() {
        if (WINSTATUS == 31) WindowsFlag = 31;
        else WindowsFlag =  WINSTATUS != 0 ? (byte) 15 : (byte) 0;
    }
    public void resetEngineFlag() {
        if (ENGINESTATUS == 31) EngineFlag = 31;
        else EngineFlag =  ENGINESTATUS != 0 ? (byte) 15 : (byte) 0;
    }
    public void resetTrunkFlag() {
        if (TRUNKSTATUS == 31) TrunkFlag = 31;
        else TrunkFlag =  TRUNKSTATUS != 0 ? (byte) 15 : (byte) 0;
    }
    public void resetHijackingFlag() {
        // Uses the HIJACKING object's own ignore and hijacking tests instead of comparing a raw
        // value with 31.
        if (HIJACKING.isIgnore()) HijackingFlag = 31;
        else HijackingFlag =  HIJACKING.isHijacking() ? (byte) 15 : (byte) 0;
    }
}
