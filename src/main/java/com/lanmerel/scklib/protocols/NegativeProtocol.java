/*
 * Maps the short result codes of a device reply to readable text. A provider map loaded by
 * refresh, from an explicit NegativeInf or the registered static one, is checked first, and the
 * built-in switch table is the fallback. The map and provider are static, so one refresh affects
 * every caller. Until refresh runs with a provider, only the built-in table answers.
 */
package com.lanmerel.scklib.protocols;

import java.util.Locale;
import java.util.Map;

public class NegativeProtocol {
	/**
	 * Provider that refresh() falls back to when it is given no argument.
	 */
	private static NegativeInf inf = null;
	/**
	 * Code-to-text map from the provider. It stays null until a refresh has a non-null provider,
	 * and each refresh replaces it whole.
	 */
	private static Map<Short , String> errorMap = null;
	
	public static void setNegativeInf(NegativeInf inf){
		NegativeProtocol.inf = inf;
	}
	
	/**
	 * True only when a map is loaded and holds no entries. Before any refresh the map is null, so
	 * this returns false.
	 */
	public static boolean isEmpty(){
		return errorMap != null && errorMap.isEmpty();
	}
	
	public static void refresh(){
		refresh(null);
	}
	
	/**
	 * An explicit provider takes precedence over the registered one. With both null the current
	 * map is kept unchanged.
	 */
	public static void refresh(NegativeInf ni){
		if( ni != null ){
			errorMap = ni.onRefreshNegativeMaps();
		}else if( inf != null ){
			errorMap = inf.onRefreshNegativeMaps();
		}
	}
	
	/**
	 * 获取指定的错误值对应的描述
	 * @param error
	 * @return
	 */
	public static String getErrorDesc(short error){
		// The provider map overrides the built-in table key by key. With a map {0x02: "X"}, code
		// 0x02 gives "X" and code 0x13 falls through to the built-in text.
		return errorMap != null && errorMap.containsKey(error) ? errorMap.get(error) : getErrorLocalDesc(error) ;
	}
	
	/**
	 * 判断返回值是否是负表
	 * @param error
	 * @return
	 */
	public static boolean isError(short error){
		// Only 0x01 is success. Every other value, 0x00 included, counts as an error.
		return error != 0x01;
	}
	
	public static String getErrorLocalDesc(short error){
		String string = null;
		if (isError(error)) {
			string = getErrorLocalDescWithoutUnkown(error);
			// Codes outside the table get a generic text holding the code as uppercase hex. For
			// example 0x45 gives "45", and a negative short such as -1 is sign-extended by
			// Integer.toHexString to "FFFFFFFF".
			if (string == null) {// 未知错误
				String errorStr = String.format(Locale.getDefault(), "未知返回值(0x%s)", Integer.toHexString(error).toUpperCase(Locale.getDefault()));
				string = errorStr;
			}
		}
		return string;
	}
	
	public static String getErrorLocalDescWithoutUnkown(short error){
		String strReslut = null;
		// Returns null both for success 0x01 and for unlisted codes, so the result alone cannot
		// tell them apart. getErrorLocalDesc checks isError first.
		switch (error) {
		case 0x00:
			strReslut = "命令执行失败"; // 其它错误
			break;
		case 0x01:
			strReslut = null; // 命令执行成功
			break;
		case 0x02:
			strReslut = "命令无法执行"; // 命令无法执行
			break;
		case 0x13:
			strReslut = "无该命令"; // 无该命令
			break;
		case 0x14:
			strReslut = "电门已被打开"; // 电门已被打开
			break;
		case 0x15:
			strReslut = "着车中不能执行"; // 着车中不能执行
			break;
		case 0x16:
			strReslut = "行驶中不能执行"; // 行驶中不能执行
			break;
		case 0x17:
			strReslut = "发动机已灭火"; // 发动机已灭火
			break;
		case 0x18:
			strReslut = "车门未关好"; // 车门未关好
			break;
		case 0x19:
			strReslut = "为了保障您的车辆安全，引擎盖打开时不能启动引擎"; // 引擎盖打开时不能启动引擎
			break;
		case 0x1A:
			strReslut = "为了保障您的车辆安全，需在锁门状态下方可启动引擎。"; // 需在锁门状态下方可启动引擎。
			break;
		case 0x1B:
			strReslut = "为了保障您的车辆安全，需在关窗的状态下方可启动引擎。"; // 需在关窗的状态下方可启动引擎。
			break;
		case 0x1C:
			strReslut = "引擎开关未打开"; // 引擎开关未打开
			break;
		case (short) 0x1D:
			strReslut = "有原车钥匙插入，不能熄火"; // 有原车钥匙插入，不能熄火
			break;
		case 0x30:
			strReslut = "DST ID错误"; // DST ID错误 指目的ID错误
			break;
		case 0x31:
			strReslut = "无该服务ID"; // 无该服务ID
			break;
		case 0x32:
			strReslut = "无效UDS长度"; // 无效UDS长度
			break;
		case 0x33:
			strReslut = "校验和错误或解密出错"; // 校验和错误或解密出错
			break;
		case 0x34:
			strReslut = "签名验证出错"; // 签名验证出错
			break;
		case 0x35:
			strReslut = "IMEI验证出错"; // IMEI验证出错
			break;
		case 0x36:
			strReslut = "未授权SRC ID"; // 未授权SRC ID
			break;
		case 0x37:
			strReslut = "AES解密出错"; // AES解密出错
			break;
		case 0x50:
			strReslut = "供电电压不在正常范围"; // 供电电压不在正常范围
			break;
		// Codes 0xF0 to 0xF4 match only as positive shorts 240 to 244. A caller must pass the
		// unsigned byte value, because a sign-extended (short)(byte)0xF0 is -16 and would miss.
		case (short) 0xF0:
			strReslut = "车辆K线无应答"; // 车辆K线无应答
			break;
		case (short) 0xF1:
			strReslut = "车辆CAN线无应答"; // 车辆CAN线无应答
			break;
		case (short) 0xF2:
			strReslut = "车辆蓄电池电压不足"; // 车辆蓄电池电压不足
			break;
		case (short) 0xF3:
			strReslut = "防盗器处于OBD模式"; // 防盗器处于OBD模式
			break;
		case (short) 0xF4:
			strReslut = "钥匙认证失败(请插入原车钥匙着车一次)"; // 钥匙认证失败
			break;
		default:
			break;
		}
		return strReslut;
	}
}
