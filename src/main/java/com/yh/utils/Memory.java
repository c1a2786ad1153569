package com.yh.utils;

import java.util.Arrays;

public class Memory {
	public Memory() {
		
	}
	
	/**
	 * 比较内存数据是否相同
	 * @param src 源内存数据
	 * @param offset_src 偏移位置
	 * @param dst 要对比的目标内存数据
	 * @param offset_dst 偏移位置
	 * @param len 对比的长度
	 * @return
	 */
	public static boolean memcmp(byte[] src,int offset_src, byte[] dst, int offset_dst, int len) {
		// Out-of-range indexes or null arrays count as a mismatch. len 0 always gives true and a
		// negative len gives false.
		int index = 0;
		boolean res = false;
		while(index < len) {
			try {
				if(src[offset_src + index] == dst[offset_dst + index]) {
					index ++;
				}else {
					break;
				}
			}catch(Exception e) {
				break;
			}
		}
		if(index == len) res = true;
		return res;
	}
	
	/**
	 * 判断数据是否全部为0
	 * @param data
	 * @return
	 */
	public static boolean isZero(byte[] data) {
		boolean res = true;
		// A null or empty array counts as all zero.
		if(data == null || data.length == 0)
			return res;
		for(int i = 0; i < data.length; i ++) {
			if(data[i] != 0) {
				res = false;
				break;
			}
		}
		return res;
	}
	
	/**
	 * 数据清零
	 * @param data
	 */
	public static void zero(byte[] data) {
		if(data == null || data.length == 0)
			return;
		Arrays.fill(data, (byte)0);
	}
	
	/**
	 * 
	 * @param src 源数据
	 * @param offset_src 源数据偏移位置
	 * @param dst 缓存数据
	 * @param offset_dst 缓存数据偏移位置
	 * @param len 复制长度
	 * @return 实际复制长度
	 */
	public static int memcpy(byte src[], int offset_src, byte[] dst, int offset_dst, int len) {
		int index = 0;
		while(index < len) {
			try {
				// On any out-of-range index, copying stops and 0 is returned, but bytes already
				// written stay in dst. For example, copying 10 bytes into an 8-byte dst writes 8
				// and returns 0.
				dst[offset_dst + index] = src[offset_src + index];
			}catch(Exception e) {
				index = 0;
				break;
			}
			index++;
		}
		return index;
	}
	
	/**
	 * 在源数据data offset开始位置查找特定值target
	 * @param src
	 * @param offset
	 * @param target
	 * @return
	 */
	public static int memsearch(byte[] src, int offset, byte target) {
		// Returns the first index at or after offset that holds target, or -1. An offset past the
		// end gives -1.
		if(src == null || offset < 0) 
			return -1;
		try {
			int len = src.length;
			while(offset < len) {
				if(src[offset] == target) return offset;
				offset ++;
			}
			return -1;
		}catch(Exception e) {
			return -1;
		}
	}
}
