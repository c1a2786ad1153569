/*
 * Lists the causes of a Bluetooth disconnect that are passed to IJXBle.onDisconnected. Each cause
 * carries a public mIndex code and a content message. NOMALDISCONNECT is the only one with an
 * empty message.
 */
package com.external.yhble;

public enum DisconnectState {
	NOMALDISCONNECT(-1,""),//正常断开
	ARGUMENTERROR(0,"蓝牙:传入参数错误"),//传参错误
	UNKOWNDISCONNECT(1,"蓝牙:未知断开"),//未知断开
	SCANADDRUSELESS(2,"蓝牙:未能扫描到设备"),//地址不可用
	CONNECTUSELESS(3,"蓝牙:未能连接到设备"),//连接不可用
	HANDSHAKEUSELESS(4,"蓝牙:与设备握手失败"),//握手不可用
	BLEDEVICECLOSED(5,"蓝牙:手机蓝牙未开启"),//蓝牙关闭
	HANDSHAKEREFUSE(6,"蓝牙:设备拒绝握手"),//设备拒绝握手
	BLELOGINFAIL(7,"蓝牙:登录失败");//登录失败
	
	public int mIndex;
	public String content;
	private DisconnectState(int index,String contentStr) {
		this.mIndex = index;
		this.content = contentStr;
	}

}
