/*
 * Collects incoming chunks in a fixed 1024-byte buffer and leaves decoding to a subclass.
 * unpack2Read(data, len) appends each chunk and then calls the abstract unpack2Read(), which reads
 * the buffer through the protected accessors. A chunk arriving a second or more after the last
 * accepted one first clears the buffer. Access to the bytes locks on read_buf.
 */
package org.melneria.ble;

import java.util.Arrays;

/**
 * Bluetooth protocol.<br>
 */
public abstract class ZBluetoothProtocol implements IZBluetoothProtocol {
    
    private static final int MAX_BUFSIZE = 1024;
    private byte[] read_buf = new byte[MAX_BUFSIZE];
    protected int len_read_buf = 0;
    private long recv_read_time = 0;
    
    public static final int getMaxBufSize() {
        return MAX_BUFSIZE;
    }

    protected void setReadData(byte[] data) {
        if (data != null)  {
            synchronized (read_buf) {
                // data must fit in MAX_BUFSIZE bytes, otherwise arraycopy throws
                // IndexOutOfBoundsException; bytes past the new length keep their old contents.
                System.arraycopy(data, 0, read_buf, 0, data.length);
                len_read_buf = data.length;
            }
        }
        else {
            clear();
        }
    }
    
    protected byte[] getReadData() {
        byte[] data = null;
        if (len_read_buf > 0) {
            data = new byte[len_read_buf];
            synchronized (read_buf) {
                System.arraycopy(read_buf, 0, data, 0, len_read_buf);
            }
        }
        
        return data;
    }
    
    protected byte[] copyOfReadDataRange(int from, int to) {
        byte[] result = null;
        
        if (from <= to) {
            synchronized (read_buf) {
                // Not bounded by len_read_buf. copyOfRange zero-pads past index 1024 and throws if
                // from is outside 0..1024; from greater than to returns null.
                result = Arrays.copyOfRange(read_buf, from, to);
            }
        }
        
        return result;
    }
    
    // little-endian int starting at pos
    protected int getIntFromReadData(int pos) {
        int result = 0;
        
        // Needs four valid bytes: for bytes 01 02 03 04 at pos the result is 0x04030201, and an
        // out-of-range pos gives 0.
        if (pos >= 0 && (pos + 3) < len_read_buf) {
            result = ((read_buf[pos + 3] & 0xFF) << 24) |
                    ((read_buf[pos + 2] & 0xFF) << 16) |
                    ((read_buf[pos + 1] & 0xFF) << 8) |
                    (read_buf[pos] & 0xFF);
        }
        
        return result;
    }

    @Override
    public void clear() {
        synchronized (read_buf) {
            Arrays.fill(read_buf, (byte) 0);
            len_read_buf = 0;
        }
    }
    
    @Override
    public byte[] unpack2Read(byte[] data) {
        if (data != null) {
            return unpack2Read(data, data.length);
        }
        else {
            return null;
        }
    }
    
    @Override
    public byte[] unpack2Read(byte[] data, int len) {
        byte[] result = null;
        if (len > 0 && data != null && data.length >= len) {
            long now = System.currentTimeMillis();
            // data older than a second is discarded
            if (now - recv_read_time >= 1000) {
                // recv_read_time starts at 0, so the first chunk always starts from a cleared
                // buffer.
                clear();
            }
            // A chunk that would overflow is dropped and null is returned, without updating the
            // time. For example, with 1000 bytes held, a 30-byte chunk needs 1030, which exceeds
            // 1024.
            if (len_read_buf + len <= MAX_BUFSIZE) {
                recv_read_time = now;
                
                synchronized (read_buf) {
                    System.arraycopy(data, 0, read_buf, len_read_buf, len);
                    len_read_buf += len;
                }
                
                result = unpack2Read();
            }
        }
        
        return result;
    }
    
    /**
     * log
     * @param message
     */
    protected abstract void log(String message);

    /**
     * decode to original data.
     * @return original data
     */
    protected abstract byte[] unpack2Read();
    
}
