/*
 * Encrypts strings with an RSA public key held in this class as Base64 X.509 text and returns
 * Base64 ciphertext, and also runs the reverse transform on Base64 input. Both directions decode
 * the key, build a PublicKey through KeyFactory and run a Cipher with PKCS#1 v1.5 padding. The
 * String wrappers catch every exception and return a fallback value instead of throwing.
 */
package com.example.common.util;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * 加密
 */

public class RSAUtils {

    public final static String RSA = "RSA";
    public static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";


    /**
     * Base64 text of an X.509 SubjectPublicKeyInfo structure, used by both setRsa and getRsa.
     */
    private static String key_pu = "MFwwDQYJKoZIhvcNAQEBBQADSwAwSAJBAL8OUOv6ECVa6tq8vAlnp6CWz0LQpclUno+nKMXHG5EGhT59S+9j3eTqyoGH3JM1Sj6EbTyNwqyypZejDV5E/z0CAwEAAQ==";





    /**
     * The input is turned into bytes with the platform default charset. If encryption throws,
     * decrypt keeps its zero-length array, so the caller receives the Base64 form of no bytes
     * rather than an exception.
     */
    public static String setRsa(String all) {
        byte[] decrypt = new byte[0];
        try {
            decrypt = encryptByPublicKey(all.getBytes(), key_pu);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Base64.encodeToString(decrypt, Base64.NO_WRAP);
    }

    /**
     * A single doFinal call handles one RSA block, so data longer than the key modulus minus the
     * padding overhead makes it throw.
     */
    public static byte[] encryptByPublicKey(byte[] data, String key) throws Exception {
        byte[] keyBytes = decryptBASE64(key);
        X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance(RSA);
        PublicKey publicK = keyFactory.generatePublic(x509KeySpec);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, publicK);
        return cipher.doFinal(data);
    }

    private static byte[] decryptBASE64(String key) {
        return Base64.decode(key, Base64.DEFAULT);
    }

    /**
     * Any exception is printed and swallowed, which leaves s at its initial value.
     */
    public static String getRsa(String enCode) {
        String s = "";
        try {
            s = decryptByPrivateKey(enCode, key_pu);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }

    public static String decryptByPrivateKey(String data, String key) throws Exception {
        //解码密钥
        byte[] keyBytes = decryptBASE64(key);
        //解码数据
        byte[] dataBytes = decryptBASE64(data);
        //取得公钥
        X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance(RSA);
        PublicKey privateK = keyFactory.generatePublic(x509KeySpec);
        // 对数据解密
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, privateK);
        byte[] decrypt = cipher.doFinal(dataBytes);
        // The bytes become text with the platform default charset, which matches the getBytes call
        // in setRsa.
        return new String(decrypt);
    }
}
