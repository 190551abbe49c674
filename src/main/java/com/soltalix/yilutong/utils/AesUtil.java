/*
 * AES/ECB/PKCS5Padding helpers that encrypt a UTF-8 string to raw bytes and decrypt bytes back,
 * with the key given as a string.
 */
package com.soltalix.yilutong.utils;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 本地保存登录信息用的AES(AES/ECB/PKCS5Padding,16字节的key字符串)
 */
public class AesUtil {

    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    public static byte[] encryptToByte(String data, String key) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // The key's UTF-8 bytes must be 16, 24 or 32 long, or init throws; ECB uses no IV.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
        return cipher.doFinal(data.getBytes("UTF-8"));
    }

    public static byte[] decryptFromByte(byte[] data, String key) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
        // Returns raw bytes; a wrong key or damaged data normally fails on padding and throws.
        return cipher.doFinal(data);
    }
}
