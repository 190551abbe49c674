/*
 * Encrypts request text with AES/CBC/PKCS5Padding using a fixed key and IV, and returns the
 * ciphertext as Base64 without line breaks. Access goes through a lazily created singleton whose
 * getInstance is synchronized. encrypt builds a new Cipher on every call, so calls share no cipher
 * state.
 */
package com.soltalix.yilutong.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 请求报文加密:AES/CBC/PKCS5Padding,结果Base64(不换行);后台用同样的key和iv解密
 */
public class AESOperator {

    /**
     * Each string is 16 ASCII characters, giving 16 UTF-8 bytes: AES-128 for the key and one block
     * for the CBC IV. Changing the length breaks init.
     */
    private static final String KEY = "SoltalixYltKey16";
    private static final String IV = "SoltalixYltIv016";
    private static AESOperator instance = null;

    private AESOperator() {
    }

    public static synchronized AESOperator getInstance() {
        if (instance == null) {
            instance = new AESOperator();
        }
        return instance;
    }

    public String encrypt(String content) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes("UTF-8"), "AES"),
                new IvParameterSpec(IV.getBytes("UTF-8")));
        // The plaintext is encoded as UTF-8; a null content throws.
        return Base64.encodeToString(cipher.doFinal(content.getBytes("UTF-8")), Base64.NO_WRAP);
    }
}
