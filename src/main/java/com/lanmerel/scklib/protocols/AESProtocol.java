/*
 * Wraps a payload in an AES-encrypted frame and unwraps it again. PackagePackage encrypts with
 * AESUtil, and Package writes a 24-byte little-endian header (HEAD, FLAG, CID, the 16-byte key,
 * the plaintext length) ahead of the ciphertext. ProcessPackage slices the input, and Parse reads
 * the key and length back from that header to decrypt and trim. ContrastBytes compares two arrays
 * by length and content.
 */
package com.lanmerel.scklib.protocols;

import com.lanmerel.scklib.security.AESUtil;
import com.lanmerel.scklib.utils.RandomUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

public class AESProtocol {

    private static final byte HEAD = 0x3E;//62
    private static final byte FLAG_DEVICE = 0x2F;//47
    private static final short CID_TEST = 0x4541;

    private static final int LEN_HEAD = 1;
    private static final int LEN_KEY = 16;
    private static final int LEN_LENGTH = 4;


    public static byte[] PackagePackage(byte[] in) {
        // Draws a new key from RandomUtils.makeString(16) on every call instead of taking one from
        // the caller.
        return PackagePackage(in, RandomUtils.makeString(16).getBytes());
    }

    public static byte[] PackagePackage(byte[] in, byte[] key) {
        byte[] out = null;
        if (key == null || key.length != 16) {
            key = "0123456789ABCDEF".getBytes();
        }
        // Returns null when in is null or empty or when AESUtil.encryptData returns null. The
        // header stores in.length rather than the ciphertext length, which is what lets Parse drop
        // padding.
        if (in != null && in.length > 0) {
            byte[] data = AESUtil.encryptData(in, key);
            if (data != null) {
                out = Package(data, in.length, key);
            }
        }
        return out;
    }

    private static byte[] Package(byte[] data, int len, byte[] key) {
        // HEAD + FLAG + CID + KEY + LENGTH + encrypted data
        byte[] buff = new byte[LEN_HEAD + 1 + 2 + LEN_KEY + LEN_LENGTH + data.length];
        Arrays.fill(buff, (byte)0x00);
        ByteBuffer bf = ByteBuffer.wrap(buff);
        bf.order(ByteOrder.LITTLE_ENDIAN);

        bf.put(HEAD);
        bf.put(FLAG_DEVICE);
        bf.putShort(CID_TEST);
        bf.put(key);
        bf.putInt(len);
        bf.put(data);

        return buff;
    }

    public static byte[] ProcessPackage(byte[] msg, int off, int len) {
        byte[] out = null;
        // Bad arguments give an empty array, while a malformed frame gives null from Parse, so
        // callers must handle both results.
        if (msg != null && len > 0 && msg.length >= off + len) {
            out = Parse(Arrays.copyOfRange(msg, off, off + len));
        } else {
            out = new byte[0];
        }
        return out;
    }

    private static byte[] Parse(byte[] data) {
        byte[] out = null;
        // DLEN is the ciphertext size after the 24 header bytes and must be a positive multiple of
        // the 16-byte AES block. A 40-byte frame gives 16 and passes; a 24- or 30-byte frame
        // returns null.
        int DLEN =  data.length - LEN_HEAD - 1 - 2 - LEN_KEY - LEN_LENGTH;
        if (DLEN > 0 && DLEN % 16 == 0) {
            ByteBuffer bf = ByteBuffer.wrap(data);
            bf.order(ByteOrder.LITTLE_ENDIAN);

            // Skips HEAD, FLAG and CID without checking them, then reads the key and length that
            // Package wrote.
            bf.position(LEN_HEAD + 1 + 2);
            byte[] key = new byte[LEN_KEY];
            bf.get(key);
            int len = bf.getInt();
            byte[] input = new byte[DLEN];
            bf.get(input);
            byte[] buff = AESUtil.decryptData(input, key);
            // Trims the decrypted bytes to the stored length: len 5 from a 16-byte block yields 5
            // bytes. A negative length, or one larger than the output, returns null.
            if (buff != null && len >= 0 && buff.length>=len) {
                out = new byte[len];
                System.arraycopy(buff, 0, out, 0, len);
            }
        }
        return out;
    }

    public static boolean ContrastBytes(byte[] data, byte[] orig) {
        boolean isOK = false;
        // Returns false when either array is null, not only when their contents differ.
        if (data != null && orig != null && data.length == orig.length) {
            isOK = Arrays.equals(data, orig);
        }
        return isOK;
    }
}
