/*
 * Encrypts and decrypts with AES in ECB mode through the JCE Cipher, in two forms: byte arrays in
 * and out, or strings. In the string form the key and plaintext are read as UTF-8 and the
 * ciphertext travels as text through CodeUtils' hex helpers. Every public method builds a key with
 * toKey and calls the private encrypt or decrypt with a transformation name. Failures are caught
 * and turned into null or an empty string instead of being thrown.
 */
package com.yh.apis.jxpkg.utils;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 描述:AES加密工具
 *
 */
public class AESUtil {

    /**
     * 使用不补位模式加密要求数据必须整除Key的长度
     */
    private static final String NoPadding = "AES/ECB/NoPadding";

    /**
     * 使用补位模式
     */
    private static final String PKCS5Padding = "AES/ECB/PKCS5Padding";

    /**
     * 转换密钥
     * @param key 二进制密钥
     * @return Key 密钥
     */
    private static Key toKey(byte[] key) {
        /*
         * 实例化AES秘密密钥
         */
        Key secretKey = new SecretKeySpec(key, "AES");
        // The key bytes are used as they are, so their length (16, 24 or 32) sets the AES key
        // size; any other length fails later, at cipher.init.
        return secretKey;
    }

    /**
     * 加密数据
     * @param data 待加密数据
     * @param key 密钥
     * @return byte[] 加密后数据
     */
    private static byte[] encrypt(byte[] data, Key key, String Padding) throws Exception {
        /*
         * 实例化
         */
        Cipher cipher = Cipher.getInstance(Padding);
        /*
         * 使用密钥初始化，设置为加密模式
         */
        cipher.init(Cipher.ENCRYPT_MODE, key);
        /*
         * 执行操作
         */
        return cipher.doFinal(data);
    }

    /**
     * 解密数据
     * @param data 待解密数据
     * @param key 密钥
     * @return byte[] 解密后数据
     */
    private static byte[] decrypt(byte[] data, Key key, String Padding) throws Exception {
        /*
         * 实例化
         */
        Cipher cipher = Cipher.getInstance(Padding);
        /*
         * 使用密钥初始化，设置为解密模式
         */
        cipher.init(Cipher.DECRYPT_MODE, key);
        /*
         * 执行操作
         */
        return cipher.doFinal(data);
    }

    /**
     * AES加密方法
     * <p> 此方法使用AES-ECB加密模式
     */
    public static String encryptData(String strData, String strkey) {
        byte[] key, plaindata;
        try {
            // The key string's UTF-8 byte length must be a valid AES key length.
            key = strkey.getBytes("UTF-8");
            plaindata = strData.getBytes("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            // A failure to get the bytes returns null, while an encryption failure in
            // encryptDataStr returns "".
            return null;
        } 
        return encryptDataStr(plaindata, key);
    }

    /**
     * AES加密方法
     * <p> 此方法使用AES-ECB加密模式
     */
    private static String encryptDataStr(byte[] data, byte[] key) {
        String encryptData = null;
        try {
            /*
             * 初始化密钥
             */
            Key k = toKey(key);

            // PKCS5Padding accepts plaintext of any length and always yields a multiple of 16
            // bytes.
            byte[] encrypt = encrypt(data, k, PKCS5Padding);

            encryptData = CodeUtils.encodeHexStr(encrypt);
        } catch (Exception e) {
            encryptData = "";
            e.printStackTrace();
        }

        return encryptData;
    }

    /**
     * AES加密方法
     * <p> 数据长度是密钥长度的整数倍时不补位，否则使用PKCS5补位
     */
    public static byte[] encryptData(byte[] data, byte[] key) {
        byte[] encryptData = null;
        try {
            /*
             * 初始化密钥
             */
            Key k = toKey(key);
            /*
             * 加密
             */
            if(data.length % key.length == 0){
                // The choice depends on key.length; e.g. with a 16-byte key, 32 bytes of data go
                // through NoPadding and come out as 32 bytes, while 20 bytes take PKCS5Padding and
                // also come out as 32.
                encryptData = encrypt(data, k, NoPadding);
            }
            else{
                encryptData = encrypt(data, k, PKCS5Padding);
            }
        } catch (Exception e) {
            // Any failure, including a bad key or block size, yields null.
            encryptData = null;
            e.printStackTrace();
        }
        return encryptData;
    }

    /**
     * AES解密方法
     * <p> 此方法使用AES-ECB加密模式
     */
    public static String decryptData(String strData, String strkey) {
        byte[] key, plaindata;
        try {
            key = strkey.getBytes("UTF-8");
            plaindata = strData.getBytes("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } 
        return decryptDataStr(plaindata, key);
    }

    /**
     * AES解密方法
     * <p> 此方法使用AES-ECB加密模式
     */
    private static String decryptDataStr(byte[] data, byte[] key) {
        String decryptData = null;
        try {
            /*
             * 生成密钥
             */
            Key k = toKey(key);

            // strData should be hex text from encryptData; it is rebuilt from its UTF-8 bytes
            // before CodeUtils.decodeHex parses it.
            String strData = new String(data,"UTF-8");

            /*
             * 解密
             */
            byte[] decrypt = decrypt(CodeUtils.decodeHex(strData), k, PKCS5Padding);

            decryptData = new String(decrypt, "UTF-8");

        } catch (Exception e) {
            // Any failure in decoding, decryption or padding removal returns "".
            decryptData = "";
            e.printStackTrace();
        }

        return decryptData;
    }

    /**
     * AES解密方法
     * <p> 此方法使用AES-ECB加密模式
     */
    public static byte[] decryptData(byte[] data, byte[] key) {
        // Always uses NoPadding, so the output is as long as the input, and any PKCS5 padding
        // added by encryptData stays at the end of the result.
        byte[] decryptData = null;
        try {

            /*
             * 生成密钥
             */
            Key k = toKey(key);
            /*
             * 解密
             */
            decryptData = decrypt(data, k, NoPadding);
        } catch (Exception e) {
            decryptData = null;
            e.printStackTrace();
        }

        return decryptData;
    }
}
