/*
 * Encrypts or decrypts a buffer in place with AESUtil and keeps its length: a null key or a null
 * AESUtil result returns the input untouched. Ciphertext longer than the buffer is cut off and
 * shorter ciphertext leaves zero bytes at the end; decryption zero-fills the buffer before copying
 * the plaintext in.
 */
package com.yh.apis.jxpkg.msg;

import com.yh.apis.jxpkg.utils.AESUtil;

import java.util.Arrays;

public class MessageAES {
    public static final int LEN_HEAD_2_LENGTH = 13;
    public static final int LEN_CHECKSUM = 1;

    public static byte[] AESEncode(byte[] data, byte[] key) {
        if (key != null) {
            byte[] tmp = new byte[data.length];
            java.util.Arrays.fill(tmp, (byte) 0);
            byte[] edata = AESUtil.encryptData(data, key);
            if (edata != null) {
                System.arraycopy(edata, 0, tmp, 0, Math.min(edata.length, tmp.length));
                System.arraycopy(tmp, 0, data, 0, tmp.length);
            }
        }
        return data;
    }

    public static byte[] AESDecode(byte[] data, byte[] key) {
        if (key != null) {
            byte[] ddata = AESUtil.decryptData(data, key);
            if (ddata != null) {
                Arrays.fill(data, (byte) 0);
                System.arraycopy(ddata, 0, data, 0, Math.min(ddata.length, data.length));
            }
        }
        return data;
    }
}
