package com.external.yhble.protocol;

/**
 * 
 * @Title: BleConstant.java
 * @Description: 蓝牙常量配置
 */
public class BleConstant {
	
}
