/*
 * Removes frames from a SplitedMsg's fmtMsg list when their first 17 bytes repeat those of another
 * frame, changing the list in place and returning how many frames were dropped. The public reject
 * picks frames counted from the list's end, and the private reject looks back for the nearest
 * earlier match. That earlier copy is removed and the later one is kept; frames shorter than 17
 * bytes never match, because memcmp returns false on an out-of-range read.
 */
package com.yh.apis.jxpkg.spliter;

import com.yh.apis.jxpkg.utils.Memory;

import java.util.List;

/**
 * 数据帧去重实现 
 */
public class Duplicate {
	/**
	 * 剔除重复消息
	 * @param msg
	 * @return 剔除的重复消息个数
	 */
	public static int reject(SplitedMsg msg){
		if(msg == null || msg.fmtMsg == null) return -1;
		/********* 去重 ********/
		int msize = msg.fmtMsg.size();
		if(msize <= 1) return 0;
		int cmpi = 0;
		// Example: [A,B,A] with cmpi 1 compares the last A with B, then with A at index 0, and
		// removes index 0, leaving [B,A]; cmpi 2 then equals the size, so the loop ends and 1 is
		// returned.
		while(++cmpi < msg.fmtMsg.size()){
			int rej = reject(msg.fmtMsg, cmpi);
			if(rej != -1){
				msg.fmtMsg.remove(rej);
			}
		}
		return msize - msg.fmtMsg.size();
	}
	/**
	 * 在frameList中查找与某帧重复的帧
	 * @param frameList	帧列表
	 * @param cmp_pos	需要与列表中其它帧比较是否重复的帧位置，
	 * 					从后向前数，即1表示frameList.size()-1
	 * @return 与cmpframe重复的第一帧在frameList中的索引, -1表示无重复帧
	 */
	private static int reject(List<byte[]> frameList, int cmp_pos){
		if(frameList == null) return -1;
		if(frameList.size() <= 1) return -1;
		if(cmp_pos > frameList.size()) return -1;
		byte[] cmpframe = frameList.get(frameList.size()-cmp_pos);
		int ncmp_pos = frameList.size() - cmp_pos;
		while(--ncmp_pos >= 0){
			// 只比较帧的前17个字节
			if(Memory.memcmp(frameList.get(ncmp_pos), 0, cmpframe, 0, 17)){
				return ncmp_pos;
			}
		}
		return -1;
	}
}
