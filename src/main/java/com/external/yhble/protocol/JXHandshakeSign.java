/*
 * Computes a handshake signature with a native hash function, loaded from the SckBleHanshake
 * library when the class is first used.
 */
package com.external.yhble.protocol;

import java.util.Arrays;

/**
 * 
 * @Title: JXHandshakeSign.java
 * @Description: 握手加密处理
 *
 */
final class JXHandshakeSign {	
    static {
        System.loadLibrary("SckBleHanshake");
    }
    
    /**
     * 
     * @Title: CalculateSign
     * @Description: 计算签名
     */
    public static int CalculateSign(byte[] buf) {
        int nRet = 0;
        if(buf != null) {
        	byte[] hex = new byte[16];
        	Arrays.fill(hex, (byte) 0);
            // The input is fitted to exactly 16 bytes: longer buffers are cut, and shorter ones
            // are padded with zeros, so 5 bytes give 5 data bytes plus 11 zeros. A null input
            // returns 0.
            System.arraycopy(buf, 0, hex, 0, Math.min(buf.length, hex.length));
            nRet = CalculateHash(hex);
        }
        return nRet;
    }
    
    /**
     * 
     * @Title: CalculateHash
     * @Description: 计算哈希(本地实现)
     */
    public static native int CalculateHash(byte[] buf); 
}
