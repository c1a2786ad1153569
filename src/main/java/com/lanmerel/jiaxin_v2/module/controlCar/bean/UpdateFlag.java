/*
 * Firmware update state flags, each -1 until other code sets it.
 */
package com.lanmerel.jiaxin_v2.module.controlCar.bean;

/**
 * 有关升级固件的标记全部放这里
 */
public class UpdateFlag {
	public int updateReady = -1;
	public int updateCancel = -1;
	public float progress = -1;
	public int deviceOnline = -1;
}
