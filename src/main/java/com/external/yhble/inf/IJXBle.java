package com.external.yhble.inf;

import com.external.yhble.BleState;
import com.external.yhble.DisconnectState;

/**
 * 
 * @Title: IJXBle.java
 * @Description: 蓝牙事件
 */
public interface IJXBle {
	/**
	 * 
	 * @Title: onBusinessConnectingState
	 * @Description: 连接状态变化
	 */
	public void onBusinessConnectingState(BleState mBleState);
	
	/**
	 * 
	 * @Title: onConnected
	 * @Description: 连接成功
	 */
	public void onConnected();
	
	/**
	 * 
	 * @Title: onDisconnected
	 * @Description: 蓝牙断开
	 */
	public void onDisconnected(DisconnectState statetype);  
	
	/**
	 * 
	 * @Title: onHandShakeResult
	 * @Description: 握手结果
	 */
	public void onHandShakeResult(boolean ret, byte[] randomKey);
	  
	/**
	 * 
	 * @Title: onMessage
	 * @Description: 接受蓝牙码流
	 */
	public void onMessage(byte[] data, int offset, int length);
	
	/**
	 * 
	 * @Title: getBleName
	 * @Description: 返回蓝牙名称
	 */
	public String getBleName();
	
	/**
	 * 
	 * @Description: 源ID、目标ID及AES密钥
	 */
    public long getSrcID();
    /**
     * Source and destination IDs used to address protocol packets.
     */
    public long getDstID();
    /**
     * Key used for AES on packets to and from the device.
     */
    public byte[] getAesKey();
}
