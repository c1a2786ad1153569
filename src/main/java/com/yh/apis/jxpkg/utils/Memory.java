package com.yh.apis.jxpkg.utils;

import java.util.Arrays;

/**
 * 内存操作
 */
public class Memory {
	/**
	 * 字节比较
	 * @param src 字节流
	 * @param offset_src 字节流的偏移量
	 * @param dst 字节比较串
	 * @param offset_dst 字节比较串的偏移量
	 * @param len 比较长度
	 * @return 如果数据相同返回true
	 */
	public static boolean memcmp(byte[] src, int offset_src, byte[] dst, int offset_dst, int len){
		// Out-of-range indexes and null arrays count as a mismatch, not an error. A len of 0 gives
		// true.
		int i = 0;
		try{
			for(i=0; i<len; i++){
				if(src[offset_src+i] != dst[offset_dst+i]){
					break;
				}
			}
		}catch(Exception e){
			return false;
		}
		return i == len;
	}
	/**
	 * 字节复制，根据len复制，异常时返回0
	 * @param src 源
	 * @param offset_src 源偏移量
	 * @param dst 目的
	 * @param offset_dst 目的偏移量
	 * @param len 长度
	 * @return 返回复制的数据长度
	 */
	public static int memcpy(byte[] src, int offset_src, byte[] dst, int offset_dst, int len){
		// If copying fails part-way, 0 is returned, but the bytes already copied stay in dst.
		int i = 0;
		try{
			for(i=0; i<len; i++){
				dst[offset_dst+i] = src[offset_src+i];
			}
		}catch(Exception e){
			return 0;
		}
		return i;
	}
	/**
	 * 在字节流中搜索目标字节，找不到返回-1
	 * @param src 字节流
	 * @param offset src的偏移量
	 * @param target 搜索目的字节
	 * @return 如果未找到返回-1
	 */
	public static int memsearch(byte[] src, int offset, byte target){
		if(src == null){
			return -1;
		}
		if(offset < 0){
			return -1;
		}
		// An offset at or past the end finds nothing and gives -1.
		try{
			for(int i=offset, len=src.length; i<len; i++){
				if(src[i] == target) {
					return i;
				}
			}
		}catch(Exception e){
			return -1;
		}
		return -1;
	}

	/**
	 * 判断数据是否全为0，内存中无数据或数据长度为0返回true
	 * @param data 数据
	 * @return 如果数据为空或者全0，返回true
	 */
	public static boolean isZero(final byte[] data){
		if(data == null || data.length == 0) return true;
		for(int i=0; i< data.length; i++){
			if(data[i] != 0){
				return false;
			}
		}
		return true;
	}

	/**
	 * 清除数据，如果数据不合法或者长度为0，不执行任何操作
	 * @param data 数据
	 */
	public static void zero(byte[] data){
		if(data == null || data.length == 0){
			return;
		}
		// Clears in place, so the caller's array is changed.
		Arrays.fill(data, (byte)0);
	}
}
