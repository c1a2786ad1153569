/*
 * Encrypts and decrypts byte arrays with AES in ECB mode using PKCS5 padding. Each public method
 * wraps the raw key bytes in a SecretKeySpec and gets a new Cipher for the call. Any exception is
 * printed and turned into a null return, so callers must check the result for null.
 */
package com.framework.util;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AESUtil
{
    public static final String NoPadding = "AES/ECB/NoPadding";

    public static final String PKCS5Padding = "AES/ECB/PKCS5Padding"; // PKCS5Padding：填充字节

    public static final String AES_KEY_STR = "AES_KEY_16_BYTES";

    /**
     * Converted with the platform default charset. Cipher.init accepts only 16, 24 or 32 byte
     * keys, so a key of any other length makes both public methods return null.
     */
    public static final byte[] AES_KEY = AES_KEY_STR.getBytes(); // 16字节的一个密钥。

    private static Key toKey(byte[] key)
    {
        Key secretKey = new SecretKeySpec(key, "AES"); // 生成密钥
        return secretKey;
    }

    private static byte[] encrypt(byte[] data, Key key, String cipherStr) throws Exception
    {
        Cipher cipher = Cipher.getInstance(cipherStr); // 获取Cipher对象。aes算法，加密模式，填充方式
        cipher.init(Cipher.ENCRYPT_MODE, key); // 初始化密码器, 给定密钥
        return cipher.doFinal(data); // 执行加密操作
    }

    private static byte[] decrypt(byte[] data, Key key, String cipherStr) throws Exception
    {
        Cipher cipher = Cipher.getInstance(cipherStr);
        cipher.init(Cipher.DECRYPT_MODE, key);
        return cipher.doFinal(data);
    }

    /** 加密 */
    public static byte[] encryptData(byte[] rawData, byte[] encryptKey)
    {
        byte[] encryptData = null;
        try
        {
            Key secretKey = toKey(encryptKey);
            // PKCS5 padding always adds 1 to 16 bytes, so 20 input bytes give 32 output bytes, and
            // 16 also give 32.
            encryptData = encrypt(rawData, secretKey, PKCS5Padding);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            encryptData = null;
        }
        return encryptData;
    }

    /** 解密 */
    public static byte[] decryptData(byte[] decryptData, byte[] decryptKey)
    {
        byte[] decrypt = null;
        try
        {
            Key secretKey = toKey(decryptKey);
            // Yields null when the input length is not a multiple of 16 or the padding check
            // fails, for example with a different key.
            decrypt = decrypt(decryptData, secretKey, PKCS5Padding);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            decrypt = null;
        }
        return decrypt;
    }
}
