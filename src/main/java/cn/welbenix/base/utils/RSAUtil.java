/*
 * Encrypts text with a server public key taken from a system property, read once when the class
 * loads, and returns Base64 without line breaks.
 */
package cn.welbenix.base.utils;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA 公钥加密，结果为 Base64 文本
 */
public class RSAUtil {

    /**
     * 服务端公钥（X.509，Base64），取启动设置 web.rsa.publicKey；未设置时 encrypt 抛出异常，
     * 调用方改用原 token
     */
    private static final String PUBLIC_KEY = System.getProperty("web.rsa.publicKey", "");

    public static String encrypt(String text) throws Exception {
        // Checked first, so an unset key fails with a clear message instead of a key-parsing
        // error.
        if (TextUtils.isEmpty(PUBLIC_KEY)) {
            throw new GeneralSecurityException("RSA public key not set");
        }
        byte[] keyBytes = Base64.decode(PUBLIC_KEY, Base64.DEFAULT);
        // The key is rebuilt on each call; X509EncodedKeySpec expects DER-encoded
        // SubjectPublicKeyInfo bytes.
        PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        // PKCS#1 padding limits input to key size minus 11 bytes, for example 117 bytes for a
        // 1024-bit key; longer text throws.
        byte[] encrypted = cipher.doFinal(text.getBytes(Charset.forName("UTF-8")));
        // NO_WRAP keeps the output on one line.
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }
}
