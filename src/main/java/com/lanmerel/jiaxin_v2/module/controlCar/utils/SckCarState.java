/*
 * Keeps the last known car readings on top of CarInfoK and turns them into booleans and
 * three-level alert grades. updateCarState copies an incoming CarInfoK into this object field by
 * field and reports whether any flag or grade changed. For three seconds after lock() the door,
 * window, engine and trunk flags are frozen, while fuel, voltage, temperature and engine speed
 * keep updating. unlock() ends that window at once.
 */
package com.lanmerel.jiaxin_v2.module.controlCar.utils;

import com.external.yhble.bean.CarInfoK;

/**
 * 扩展了CarInfoK类，增加了车门、车窗等状态信息
 * 
 */
public final class SckCarState extends CarInfoK {
	
	/**
	 * 车门状态
	 */
	public boolean stateDoors = false;
	/**
	 * 车窗状态
	 */
	public boolean stateWindows = false;
	/**
	 * 引擎状态
	 */
	public boolean stateEngine = false;
	/**
	 * 后备箱状态
	 */
	public boolean stateTrunk = false;	
	/**
	 * 正常油量状态
	 */
	public static final int FUEL_NORMAL = 0;
	/**
	 * 油量比较低状态
	 */
	public static final int FUEL_REMIND = 1;
	/**
	 * 油量快要用完状态
	 */
	public static final int FUEL_WARNING = 2;
	/**
	 * 油表状态
	 */
	public int stateFuel = 0;
	
	/**
	 * 正常电池状态
	 */
	public static final int BATTERY_NORMAL = 0;
	/**
	 * 低电池状态
	 */
	public static final int BATTERY_REMIND = 1;
	/**
	 * 电池量快要用完状态
	 */
	public static final int BATTERY_WARNING = 2;
	/**
	 * 电池状态 
	 */
	public int stateBattery = 0;
	/**
	 * 引擎正常转速状态
	 */
	public static final int ENGINE_REV_NORMAL = 0;
	/**
	 * 引擎转速提醒状态
	 */
	public static final int ENGINE_REV_REMIND = 1;
	/**
	 * 引擎转速异常状态 
	 */
	public static final int ENGINE_REV_WARNING = 2;
	/**
	 * 引擎转速状态
	 */
	public int stateEngineRev = 0;
	/**
	 * 正常车内温度状态
	 */
	public static final int TEMPERATURE_NORMAL = 0;
	/**
	 * 车内温度高
	 */
	public static final int TEMPERATURE_REMIND = 1;
	/**
	 * 车内温度异常
	 */
	public static final int TEMPERATURE_WARNING = 2;
	/**
	 * 车内温度状态
	 */
	public int stateTemperature = 0;
	
	/*
	 * 车锁定时间
	 */
	private long lockTime = 0;
	
	/**
	 * Clears the subclass's booleans and grades after the base fields. lockTime is left as is, so
	 * a pending lock window survives a reset.
	 */
	@Override
	public void reset() {
		super.reset();
		
		this.stateDoors = false;
		this.stateWindows = false;
		this.stateEngine = false;
		this.stateTrunk = false;
		
		this.stateFuel = 0;
		this.stateBattery = 0;
		this.stateEngineRev = 0;
		this.stateTemperature = 0;
	}

	/**
	 * Stores the new door flag and returns true only when it differs from the stored one. The
	 * window, engine and trunk helpers below follow the same pattern.
	 */
	private boolean updateDoor(byte data) {
		boolean ret = false;
		if (this.DoorFlag != data) {
			ret = true;
		}
		this.DoorFlag = data;
		return ret;
	}

	private boolean updateWindow(byte data) {
		boolean ret = false;
		if (this.WindowsFlag != data) {
			ret = true;
		}
		this.WindowsFlag = data;
		return ret;
	}
    
	
	private boolean updateEngine(byte data) {
		boolean ret = false;
		if (this.EngineFlag != data) {
			ret = true;
		}
		this.EngineFlag = data;
		return ret;
	}
   
	
	private boolean updateTrunk(byte data) {
		boolean ret = false;
		if (this.TrunkFlag != data) {
			ret = true;
		}
		this.TrunkFlag = data;
		return ret;
	}
	// 等级变化时返回true
	private boolean updateFuel(float data){
		// Grades fuel: below 10 is warning, 10 up to but not including 20 is remind, 20 and above
		// is normal. Example: 15 gives FUEL_REMIND. Returns true only if the grade changed.
		int lastState = this.stateFuel;
		this.OILBOX = data;
		if(this.OILBOX<10){
			this.stateFuel =FUEL_WARNING;
		}else{
			if(this.OILBOX>=10 && this.OILBOX<20){
				this.stateFuel=FUEL_REMIND;
			}else{
				this.stateFuel=FUEL_NORMAL;
			}
		}
		return lastState!=this.stateFuel?true:false;
	}//end of updateFuel()
	private boolean updateBattery(float data){
		int lastState = this.stateBattery;
		this.VOLTAGE=data;
		// A voltage of 0 or below is graded normal, not warning. Example: 11.5 gives
		// BATTERY_REMIND, 10.2 gives BATTERY_WARNING.
		if(this.VOLTAGE>0 && this.VOLTAGE<11){
			this.stateBattery =BATTERY_WARNING;
		}else{
			if(this.VOLTAGE>=11 && this.VOLTAGE<12){
				this.stateBattery = BATTERY_REMIND;
			}else{
				this.stateBattery = BATTERY_NORMAL;
			}
		}
		return lastState!=this.stateBattery?true:false;
	}//end of updateBattery()
	private boolean updateTemperature(byte data){
		int lastState = this.stateTemperature;
		this.TP_INDOOR=data;
		// The byte reading grades above 40 as warning, 36 to 40 as remind and anything else as
		// normal. Example: 38 gives remind.
		if (this.TP_INDOOR > 40) {
			this.stateTemperature = TEMPERATURE_WARNING;
		} else {
			if (this.TP_INDOOR > 35 && this.TP_INDOOR <= 40) {
				this.stateTemperature = TEMPERATURE_REMIND;
			} else {
				this.stateTemperature = TEMPERATURE_NORMAL;
			}
		}
		return lastState != this.stateTemperature ? true : false;
	}//end of updateTemperature()
	
	private boolean updateEngineRev(short data){
		// 3500 and up is warning, 1 to 3499 is remind, 0 or negative is normal. Any running engine
		// therefore grades at least remind.
		int borderline = 3500; //预警界限
		int lastState = this.stateEngineRev;
		this.ENGINE_REV=data;
		if(this.ENGINE_REV>=borderline){
			this.stateEngineRev = ENGINE_REV_WARNING;
		}else{
			if(this.ENGINE_REV>0){
				this.stateEngineRev = ENGINE_REV_REMIND;
			}else{
				this.stateEngineRev = ENGINE_REV_NORMAL;
			}
		}
		return lastState!=this.stateEngineRev?true:false;
	}//end of updateEngineRev()
	
	/**
	 * 更新车辆状态信息, 如果车辆处于锁定状态，不会更新车门、车窗、引擎、后备箱状态,但会更新温度、电量、油量、转速信息
	 * @param info
	 * @return 各项更新结果的或运算
	 */
	public boolean updateCarState(CarInfoK info) {
		// 清除状态变更标志
		info.resetFlags();
		
		boolean changed = false;
		
		// While locked, the four open/closed flags keep their old values, so a reading arriving
		// just after a command cannot overwrite them.
		if(!isLocked()) {
			
			changed |= updateDoor(info.DoorFlag);
			changed |= updateWindow(info.WindowsFlag);
			changed |= updateEngine(info.EngineFlag);
			changed |= updateTrunk(info.TrunkFlag);
			
			// At this point changed can only come from the four flags, so the booleans are
			// recomputed only when one of them moved.
			if(changed) {
				refreshCarState();
			}
			
		}
		
		// These always run, even while locked, and are ORed into the same result.
		changed |= updateFuel(info.OILBOX);
		changed |= updateBattery(info.VOLTAGE);
		changed |= updateTemperature(info.TP_INDOOR);
		changed |= updateEngineRev(info.ENGINE_REV);
		
		return changed;
	}
	/**
	 * 更新车门各项状态信息
	 */
	private void refreshCarState() {
		// Only a value of exactly 0x0F counts as true, and any other byte counts as false.
		this.stateDoors = this.DoorFlag == 0x0F;
		this.stateWindows = this.WindowsFlag == 0x0F;
		this.stateEngine = this.EngineFlag == 0x0F;
		this.stateTrunk = this.TrunkFlag == 0x0F;
	}
	
	
	/**
	 * 锁定操作
	 */
	public void lock() {
		// Starts a three-second window measured by isLocked.
		lockTime = System.currentTimeMillis();
	}
	
	
	/**
	 * 解除锁定
	 */
	public void unlock() {
		lockTime = 0;
	}
	
	/**
	 * @return 是否已锁定
	 */
	private boolean isLocked() {
		// A lockTime of 0 leaves the difference far above 3000 ms, so an unlocked object never
		// reads as locked.
		return System.currentTimeMillis() - this.lockTime <= 3000L;
	}
}
