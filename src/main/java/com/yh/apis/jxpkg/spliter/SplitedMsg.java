/*
 * Holds the result of splitting a byte stream: whole frames go in fmtMsg, and leftover bytes go in
 * errMsg, each tagged with one of the ERROR_ codes.
 */
package com.yh.apis.jxpkg.spliter;

import java.util.List;

/**
 * 数据帧分割结果
 */
public class SplitedMsg {
	public static final int ERROR_NO_HEAD = 1;
	public static final int ERROR_NO_TAIL = 2;
	public static final int ERROR_DUPLICATE = 3;
	
	public List<byte[]> fmtMsg;	//正确的帧数据列表, 可能多帧
	public List<ErrorMsg> errMsg;	//长度不一致的帧数据列表
	
	/**
	 * ErrorMsg is an inner (non-static) class, so it is created through an instance, as msg.new
	 * ErrorMsg().
	 */
	public class ErrorMsg{
		public int error;	//1：找不到头  2：数据长度与包头所表示的长度不匹配  3:重复的数据帧
		public byte[] data;	//错误的数据帧
	}
}
