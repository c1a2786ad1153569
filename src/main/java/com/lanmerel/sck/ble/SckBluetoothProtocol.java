/*
 * Frames outgoing data and reassembles incoming data for the Sck services, each of which owns one
 * instance. A frame is the 3-byte "<H>" head, a 4-byte length, the payload and the 3-byte "<E>"
 * end, so a 5-byte payload makes 3+4+5+3 = 15 bytes. unpack2Read works on the base class's read
 * buffer of len_read_buf bytes: it checks the head, caches the length, and waits until the whole
 * frame has arrived. It then returns the payload if the end matches, and calls clear() to drop the
 * consumed frame.
 */
package com.lanmerel.sck.ble;

import android.text.TextUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.melneria.ble.ZBluetoothProtocol;

public class SckBluetoothProtocol extends ZBluetoothProtocol {

	private static final Logger LOG = LoggerFactory.getLogger(SckBluetoothProtocol.class);
	@Override
	protected void log(String content) {
		if(!TextUtils.isEmpty(content)){
			LOG.info(content);
		}
	}
	
	private static final boolean Support_Ble_Head_End = true;
	private static final byte[] HEAD = "<H>".getBytes();
	private static final byte[] END = "<E>".getBytes();
	private static final int HEAD_L = HEAD.length;
	private static final int END_L = END.length;
	private static final int LENGTH_L = 4;
	public static boolean isSupportHeadEnd(){
		return Support_Ble_Head_End;
	}
	
	/**
	 * Parse state for the frame being assembled; it persists across unpack2Read calls while bytes
	 * arrive and is reset by clear().
	 */
	private byte[] data_read_head = null;
	private byte[] data_read_end = null;
	private int    data_read_len = 0;
	
	@Override
	public void clear() {
		data_read_head = null;
		data_read_end = null;
		// LEN is the size of the current frame, and bytes after it belong to the next frame. For
		// example, a 20-byte buffer holding a 15-byte frame keeps its last 5 bytes. An
		// out-of-range length, or a buffer no longer than one frame, wipes the whole buffer.
		int LEN = HEAD_L + LENGTH_L + data_read_len + END_L;
		if(data_read_len < 0 || data_read_len > getMaxBufSize()){
			super.clear();
		}else if(len_read_buf <= LEN){
			super.clear();
		}else if(data_read_len > 0){
			setReadData(copyOfReadDataRange(LEN, len_read_buf));
		}
		data_read_len = 0;
	}
	@Override
	protected byte[] unpack2Read() {
		byte[] data = null;
        // Three bytes or fewer cannot hold a head plus anything else, so parsing waits for more
        // data.
        if(len_read_buf <= HEAD_L){
            data = null;
        }else if(isSupportHeadEnd()){
        	if(data_read_head == null){
        		data_read_head = copyOfReadDataRange(0, HEAD_L);
        		if(data_read_head == null){
        			return null;
        		}
        		// On a bad head the buffer is advanced to the next possible head and parsing retries.
        		if(!Arrays.equals(data_read_head, HEAD)){
        			log("BLE: HEAD不符合！！！");
        			// Searches for the next "<H>" after offset 0. If none is found, skip stops at
        			// len_read_buf − 2, so a 10-byte buffer keeps its last 2 bytes, which may
        			// start a head split across reads. The recursive call then returns null until
        			// more bytes arrive.
        			int skip = 1;
        			while(skip + HEAD_L <= len_read_buf && !Arrays.equals(copyOfReadDataRange(skip, skip + HEAD_L), HEAD)){
        				skip++;
        			}
        			setReadData(copyOfReadDataRange(skip, len_read_buf));
        			data_read_head = null;
        			return unpack2Read();
        		}
        	}
        	
        	if(len_read_buf >= HEAD_L + LENGTH_L){
        		if(data_read_len <= 0){
        			// The length is read once per frame and cached, so later calls that wait for
        			// the rest of the frame do not read it again.
        			data_read_len = getIntFromReadData(HEAD_L);
        			log("BLE: Length == "+data_read_len);
        		}
        		if(data_read_len <= 0 || data_read_len > getMaxBufSize()){
        			clear();
        			// This is needed because clear() alone keeps the buffer when the length is
        			// zero and the buffer is longer than 10 bytes.
        			super.clear();
        			log("BLE: Length不符合！！！");
        			return data;
        		}
        		// Until the head, length, payload and end are all present, nothing is returned and
        		// the parse state is kept.
        		if(len_read_buf >= HEAD_L + LENGTH_L + data_read_len + END_L){
        			data_read_end = copyOfReadDataRange(HEAD_L + LENGTH_L + data_read_len, HEAD_L + LENGTH_L + data_read_len + END_L);
                	if(Arrays.equals(data_read_end, END)){
                		data = copyOfReadDataRange(HEAD_L + LENGTH_L, HEAD_L + LENGTH_L + data_read_len);
                	}else{
                		log("BLE: END不符合！");
                	}
        			// The frame is cleared whether or not the end matched, so a frame with a bad
        			// end is dropped and null is returned.
        			clear();
        		}
        	}
        }else{
            if(len_read_buf > 0){
    			data = getReadData(); 
            }
            len_read_buf = 0;
        }
		return data;
	}

	@Override
	public byte[] pack2Write(byte[] data) {
		// Null input returns null without framing.
		if(data == null){
			return null;
		}
		if(isSupportHeadEnd()){
			int LEN = data.length;
			byte[] d = new byte[HEAD_L + LENGTH_L + LEN + END_L];
			System.arraycopy(HEAD, 0, d, 0, HEAD_L);
			System.arraycopy(data, 0, d, HEAD_L + LENGTH_L, LEN);
			System.arraycopy(END, 0, d, HEAD_L + LENGTH_L + LEN, END_L);
			// Writes the payload length big-endian into the 4 bytes after the head; a 2-byte
			// payload gives a 12-byte frame with length bytes 00 00 00 02.
			ByteBuffer bf = ByteBuffer.wrap(d);
			bf.order(ByteOrder.BIG_ENDIAN);
			bf.position(HEAD_L);
			bf.putInt(LEN);
			data = d;
		}
		return data;
	}
}
