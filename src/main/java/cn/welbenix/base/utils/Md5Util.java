/*
 * Produces a salted MD5 hex digest, appending a salt that is read once from a system property when
 * the class loads.
 */
package cn.welbenix.base.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要
 */
public class Md5Util {

    /**
     * 加盐用的盐值，与服务端约定；取启动设置 video.server.codeSalt，默认为空
     */
    private static final String SALT = System.getProperty("video.server.codeSalt", "");

    /**
     * 原文接上盐值后取 MD5，返回 32 位小写十六进制
     */
    public static String encryptWithSalt(String text) {
        // The salt goes after the text, so the other side must join them in the same order.
        return md5(text + SALT);
    }

    private static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // Masking gives 0 to 255, so byte -1 prints ff; %02x pads, so 10 prints 0a,
                // keeping 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // MD5 is a required algorithm on the Java platform, so this is wrapped as an unchecked
            // error.
            throw new IllegalStateException(e);
        }
    }
}
