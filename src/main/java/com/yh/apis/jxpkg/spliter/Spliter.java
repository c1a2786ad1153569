/*
 * Cuts a byte stream into frames of two layouts and reports leftover bytes as SplitedMsg errors.
 * splitUCPB_i reads frames made of a head marker followed by a 4-byte length, while splitDB_i
 * reads frames that lie between a head marker and a tail marker. Both loop from a cursor that
 * moves past each frame, and both stop at the first error. compare is the shared byte-substring
 * search, and isUCPB and isDB only test whether the head marker occurs in a range.
 */
package com.yh.apis.jxpkg.spliter;

import com.yh.apis.jxpkg.constan.Command;
import com.yh.apis.jxpkg.utils.Memory;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * 拆分并校验包完整性, 
 */
public class Spliter {
	public static boolean isUCPB(byte[] data, int offset, int len){
		if(data != null){
			int hpos = compare(data, offset, len, Command.HEAD, 0);
			return hpos != -1;
		}
		return false;
	}

	public static boolean isDB(byte[] data, int offset, int len){
		if(data != null){
			int hpos = compare(data, offset, len, Command.JX.HEAD, 0);
			return hpos != -1;
		}
		return false;
	}
	public static SplitedMsg splitUCPB(byte[] data, int offset, int len){
		return data == null ? null : splitUCPB_i(data, offset, len, Command.HEAD, Command.TAIL);
	}
	/**
	 * Reads from index 0 up to limit of the backing array, ignoring the buffer's position, so the
	 * buffer must be array-backed.
	 */
	public static SplitedMsg splitUCPB(ByteBuffer buf){
		return splitUCPB_i(buf.array(), 0, buf.limit(), Command.HEAD, Command.TAIL);
	}
	public static SplitedMsg splitUCPB_i(byte[] data, int offset, int len, byte[] head, byte[] tail){
		if(data == null || head == null || tail == null) return null;
		SplitedMsg msg = new SplitedMsg();
		msg.fmtMsg = new ArrayList<byte[]>();
		msg.errMsg = new ArrayList<SplitedMsg.ErrorMsg>();
		// len becomes an exclusive end index into data, so all later bounds compare absolute
		// positions.
		len += offset;
		int tpos = offset;
		do{
			// Bytes between the cursor and a found head are skipped without being reported.
			int hpos = compare(data, tpos, len - tpos, head, 0);
			if(-1 == hpos){	//找不到包头
				SplitedMsg.ErrorMsg emsg = msg.new ErrorMsg();
				emsg.error = SplitedMsg.ERROR_NO_HEAD;
				emsg.data = new byte[len-tpos];
				System.arraycopy(data, tpos, emsg.data, 0, len-tpos);
				msg.errMsg.add(emsg);
				break;
			}
			int data_length = -1;
			// With fewer than 4 bytes after the head, data_length stays -1, and the next check
			// reports it as ERROR_NO_TAIL.
			if(hpos + head.length + 4 <= len){
				ByteBuffer bbuf = ByteBuffer.allocate(4);
				bbuf.order(Command.BYTE_ORDER);
				bbuf.put(data, hpos+head.length, 4);
				((Buffer) bbuf).flip();
				data_length = bbuf.getInt();
			}
			// A frame is the head, the 4-byte length, the payload and the tail; e.g. a 2-byte head
			// and a 2-byte tail with data_length 10 give 18 bytes. The tail is taken by its length
			// only and is not compared with tail.
			int frameLen = head.length + data_length + tail.length + 4;
			// Rejects a negative length or one whose frame would run past len; the test uses the
			// remaining space rather than frameLen, so a huge data_length cannot wrap the sum into
			// a passing value.
			if(data_length < 0 || data_length > len - hpos - head.length - tail.length - 4){
				SplitedMsg.ErrorMsg emsg = msg.new ErrorMsg();
				emsg.error = SplitedMsg.ERROR_NO_TAIL;
				emsg.data = new byte[len-hpos];
				System.arraycopy(data, hpos, emsg.data, 0, len-hpos);
				msg.errMsg.add(emsg);
				break;
			}
			byte[] frame = new byte[frameLen];
			System.arraycopy(data, hpos, frame, 0, frameLen);
			msg.fmtMsg.add(frame);
			tpos = hpos + frameLen;
		}while(tpos < len);
		return msg;
	}
	public static SplitedMsg splitDB(byte[] data, int offset, int len){
		// wrap keeps the whole array, with position at offset and limit at offset+len, so
		// splitDB_i works on absolute indices.
		return splitDB(ByteBuffer.wrap(data, offset, len));
	}
	
	public static SplitedMsg splitDB(ByteBuffer buf){
		return splitDB_i(buf, Command.JX.HEAD, Command.JX.TAIL);
	}
	public static SplitedMsg splitDB_i(ByteBuffer buf, byte[] head, byte[] tail){
		if(buf == null) return null;
		SplitedMsg msg = new SplitedMsg();
		msg.fmtMsg = new ArrayList<byte[]>();
		msg.errMsg = new ArrayList<SplitedMsg.ErrorMsg>();
		int tpos = buf.position();
		do{
			int hpos = compare(buf.array(), tpos, buf.limit() - tpos, head, 0);
			if(-1 == hpos){
				SplitedMsg.ErrorMsg emsg = msg.new ErrorMsg();
				emsg.error = SplitedMsg.ERROR_NO_HEAD;
				emsg.data = new byte[buf.limit() - tpos];
				System.arraycopy(buf.array(), tpos, emsg.data, 0, buf.limit() - tpos);
				msg.errMsg.add(emsg);
				break;
			}
			// tpos is reused to hold the tail's start, and the tail search begins at the head
			// itself.
			tpos = compare(buf.array(), hpos, buf.limit() - hpos, tail, 0);
			if(-1 == tpos){
				SplitedMsg.ErrorMsg emsg = msg.new ErrorMsg();
				emsg.error = SplitedMsg.ERROR_NO_TAIL;
				emsg.data = new byte[buf.limit() - hpos];
				System.arraycopy(buf.array(), hpos, emsg.data, 0, buf.limit() - hpos);
				msg.errMsg.add(emsg);
				break;
			}
			// The frame runs from the head through the last byte of the tail marker.
			int length = tpos - hpos + tail.length;
			byte[] frame = new byte[length];
			System.arraycopy(buf.array(), hpos, frame, 0, length);
			msg.fmtMsg.add(frame);
			tpos += tail.length;
		}while(tpos < buf.limit());
		return msg;
	}

	/**
	 * 
	 * @param src	主串, 可以是字节流
	 * @param s_offsets	主串起始位置偏移
	 * @param s_length	主串长度
	 * @param dst	子串
	 * @param d_offset	子串起始位置偏移
	 * @return 子串在主串中的位置，找不到返回-1
	 */
	public static int compare(byte[] src, int s_offsets, int s_length, byte[] dst, int d_offset){
		int i = 0;
		try{
			// If dst is longer than the range, d_length is negative, the loop is skipped and -1 is
			// returned; a found position is absolute in src, not relative to s_offsets.
			int d_length = s_length - dst.length;
			for(i=0; i<=d_length; i++){
				if(Memory.memcmp(src, s_offsets+i, dst, d_offset, dst.length)){
					return s_offsets+i;
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return -1;
	}
}
