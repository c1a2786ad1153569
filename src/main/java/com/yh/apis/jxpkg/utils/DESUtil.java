/*
 * Runs triple DES (DESede) in ECB mode without padding on data given as hex text, and returns raw
 * bytes. GetPlain turns the hex string into bytes and may drop one leading zero byte. encrypt and
 * decrypt then build a key from the static key field, which SetKey fills on first use, and pass
 * the cipher output through CodeUtils' hex encode and decode before returning. no_encrypt follows
 * the same path without the cipher.
 */
package com.yh.apis.jxpkg.utils;

import java.security.Key;
import java.security.spec.KeySpec;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

/**
 * 
 *         使用3DES加密与解密,可对byte[],String类型进行加密与解密
 */
public class DESUtil {

    /**
     * 密钥
     */
    public static byte[] key = null;

    /**
     * 设置密钥
     */
    public static void SetKey(){
        // Fills all 24 bytes, the length DESedeKeySpec needs (it throws InvalidKeyException for
        // fewer), with one repeated byte value; every later call uses it until key is reassigned.
        byte bb = (byte) 0xAA;
        key = new byte[24];
        for(int i=0;i<key.length;i++)
            key[i] = bb;
    }

    /**
     * 解密
     * 
     * @param str 十六进制的密文串
     * @return byte[] 返回解密后的数据
     */
    public static byte[] decrypt(String str) throws Exception {
        // A null from GetPlain, meaning the hex was not decoded, is returned as is.
        byte[] sss = DESUtil.GetPlain(str);
        if(sss == null)
            return null;
        
        // With NoPadding the input must be a multiple of 8 bytes; otherwise doFinal throws
        // IllegalBlockSizeException out of this method, and the same holds in encrypt.
        byte[] data;
        // key is a shared static that is filled only while still null, so a key the caller set
        // earlier is kept.
        if(key == null)
            SetKey();

        /*
         * 生成密钥
         */
        Key k = toKey(key);
        /*
         * 实例化
         */
        Cipher cipher = Cipher.getInstance("DESede/ECB/NoPadding");
        /*
         * 使用密钥初始化，设置为解密模式
         */
        cipher.init(Cipher.DECRYPT_MODE, k);

        /*
         * 执行操作
         */
        data = cipher.doFinal(sss);


        String strs = CodeUtils.encodeHexStr(data);

        return CodeUtils.decodeHex(strs);
    }

    /**
     * 加密方法
     * 
     * @param str 十六进制的明文串
     * @return byte[] 返回加密后的数据
     * @throws Exception
     */
    public static byte[] encrypt(String str) throws Exception {
        byte[] sss = DESUtil.GetPlain(str);
        if( sss == null)
            return null;
        
        byte[] data;
        
        if(key == null)
            SetKey();

        /*
         * 生成密钥
         */
        Key k = toKey(key);
        /*
         * 实例化
         */
        Cipher cipher = Cipher.getInstance("DESede/ECB/NoPadding");
        /*
         * 使用密钥初始化，设置为加密模式
         */
        cipher.init(Cipher.ENCRYPT_MODE, k);

        /*
         * 执行操作
         */
        data = cipher.doFinal(sss);

        String strs = CodeUtils.encodeHexStr(data);

        return CodeUtils.decodeHex(strs);
    }
    
    /**
     * 不加密，仅将十六进制串转换为字节数据
     * 
     * @param str 十六进制串
     * @return byte[] 返回转换后的数据
     */
    public static byte[] no_encrypt(String str) {
        byte[] sss = DESUtil.GetPlain(str);

        if( sss == null)
            return null;
        
        String strs = CodeUtils.encodeHexStr(sss);

        return CodeUtils.decodeHex(strs);
    }

    /**
     * 对密文进行处理
     * 
     * @param plaintext 十六进制串
     * @return byte[] 返回去除前缀补足位后的数据
     */
    private static byte[] GetPlain(String plaintext) {
        byte[] data = null;
        byte[] d;

        // getBytes uses the platform default charset before CodeUtils.decodeHex reads the hex
        // digits.
        d = plaintext.getBytes();
        data = CodeUtils.decodeHex(d);
        
        if( data == null)
            return null;
        
        // When the length is not a multiple of 8 and the first byte is 0x00, that byte is dropped;
        // e.g. 9 decoded bytes starting with 00 become 8. Any other data is left unchanged.
        if(data.length % 8 != 0 ){
            if(data[0] == 0x00){
                d = data;
                data = new byte[d.length-1];
                System.arraycopy(d, 1, data, 0, data.length);                
            }
        }
        return data;
    }

    /**
     * 24字节的密钥转换
     * 
     * @param key 二进制密钥
     * @return SecretKey 密钥
     */
    private static SecretKey toKey(byte[] key) throws Exception {
        /*
         * 实例化DES密钥材料
         */
        KeySpec dks = new DESedeKeySpec(key);

        /*
         * 实例化秘密密钥工厂
         */
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DESede");
        /*
         * 生成私密密钥
         */
        SecretKey secretKey = keyFactory.generateSecret(dks);

        return secretKey;
    }

}
