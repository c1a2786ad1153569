package com.external.yhble.inf;

import com.external.yhble.BleState;

/**
 * 
 * @Title: IBle.java
 * @Description:定义蓝牙的事件透传
 */
public interface IBle {
	/**
	 * 
	 * @Title: onBleScanResult
	 * @Description: 蓝牙扫描结果返回
	 */
	public void onBleScanResult(String backStr);
	
	/**
	 * 
	 * @Title: onConnectingStateChange
	 * @Description: 更新蓝牙状态
	 */
	public void onConnectingStateChange(BleState mBleState);
	
	/**
	 * 
	 * @Title: onConnected
	 * @Description: 连接成功
	 */
	public void onConnected();
	
	/**
	 * 
	 * @Title: onDisconnect
	 * @Description: 蓝牙断开
	 */
	public void onDisconnect();
	
	/**
	 * 
	 * @Title: onHandShakeResult
	 * @Description: 握手结果
	 */
	public void onHandShakeResult(boolean ret, byte[] randomKey, boolean isLogin);
	
	/**
	 * 
	 * @Title: onMessage
	 * @Description: 接受蓝牙码流
	 */
	public void onMessage(byte[] data, int offset, int length);
	
	/**
	 * 
	 * @Title: onAesVerifyResult
	 * @Description: AES校验结果
	 */
	public void onAesVerifyResult(boolean ret);
	
	/**
	 * Raised when the phone's Bluetooth is turned off.
	 */
	public void onBleClose();
}
