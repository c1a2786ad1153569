/*
 * Compile-time switches for the guard-car module. As static final primitive constants, Java
 * inlines them into the classes that read them, so changing one requires recompiling those
 * classes.
 */
package com.lanmerel.scklib.properties;

public class ShareParam
{
	// 守车模块参数定义
	public final static boolean		MACRO_CHECK_APP_EXIT				= true;			// 离开应用时，如果蓝牙连接并自动判断需要退出

	public final static byte		MACRODEFS_CARTYPE_DEFAULT			= 0x00;			// 默认车辆参数(
																						// 0-必须选择车型;
																						// 1-或不修改车辆参数，还是原来的
																						// )

	public final static boolean		MACRO_CHECK_HEART_MSG				= true;			// 心跳是否检查
	public final static boolean		MACRO_CHECK_HEART_MSG_DISCONNECT	= true;			// 心跳是否检查后检连接
	public final static boolean		KeepConnect							= false;		// 保持蓝牙连接，不进行主动断开连接
	public final static boolean		Support_Head_End					= true;			// 支持去掉《》帧头尾功能
	public final static boolean 	TestCommand 						= false;		// 进行测试命令支持
}
