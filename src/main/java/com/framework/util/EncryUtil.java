package com.framework.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 加密工具: SHA256摘要, AES(16字节密钥, 结果为十六进制)
 */
public class EncryUtil {

    public static String SHA256(String text) {
        return ByteUtil.encodeHexStr(sha256(text == null ? "" : text));
    }

    public static String AES(String key, String plain) {
        try {
            // PKCS5 padding always adds at least one block, so a real result is never empty. ""
            // therefore means failure, including a null key or plain.
            return ByteUtil.encodeHexStr(cipher(Cipher.ENCRYPT_MODE, key).doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            return "";
        }
    }

    public static String AESdecrypt(String key, String cipherText) {
        try {
            // Here "" is ambiguous. It is both the failure result (wrong key, bad padding, non-hex
            // input) and the decryption of an empty plain text.
            return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(ByteUtil.decodeHex(cipherText)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        // The key's UTF-8 bytes are cut or zero-filled to 16. A 20-byte key uses only its first
        // 16; a 5-byte key gets 11 zero bytes added.
        byte[] k = new byte[16];
        byte[] kb = key.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(kb, 0, k, 0, Math.min(kb.length, 16));
        // A new Cipher is made per call, so concurrent callers never share one instance.
        Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
        c.init(mode, new SecretKeySpec(k, "AES"));
        return c;
    }

    private static byte[] sha256(String text) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
