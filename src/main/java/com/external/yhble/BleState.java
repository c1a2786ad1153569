package com.external.yhble;

/**
 * 
 * @Title: BleState.java
 * @Description: 蓝牙状态
 */

public enum BleState {
	DEFAULT(-1), //默认空闲
	SCTAN(0),//扫描
	CONNECTIONLESS(1),		//未连接
	CONNECTING(2),			//连接中
	CONNECTFAIL(3),			//连接失败
	CONNECTSUCCESS(4),		//连接成功
	SHAKEHANDSNOW(5),		//握手中
	SHAKEHANDSFAIL(6),		//握手失败
	SHAKEHANDSSUCCESS(7),	//握手成功
	FIRSTGETCARSTATUS(8),	//第一次登录车获取车信息
	BLEDEVICEOPEN(-98),			//手机蓝牙开关打开
	BLEDEVICECLOSE(-99);		//手机蓝牙开关关闭
	
	/**
	 * Numeric code kept beside the enum; setup and scan states are -1 and 0 upward, while the
	 * phone adapter switch states use -98 and -99.
	 */
	public int mIndex;
	private BleState(int index) {
		this.mIndex = index;
	}
}
