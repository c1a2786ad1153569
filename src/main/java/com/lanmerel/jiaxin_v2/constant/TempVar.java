/*
 * Mutable statics shared across classes: server time and the AES key's car ID.
 */
package com.lanmerel.jiaxin_v2.constant;

public class TempVar {

	static public long SERVER_TIME;

	// 获取AES密钥时对应的车辆ID
	static public long GETSERVER_AES_KEY_CARID = 0;

}
