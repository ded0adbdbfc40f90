package cn.welbenix.base.utils;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * 上传地址等服务端下发的 Base64 编码内容
 */
public class EncryptUtil {

    /**
     * Base64 解码为 UTF-8 文本
     */
    public static String decrypt(String encoded) {
        byte[] bytes = Base64.decode(encoded, Base64.DEFAULT);
        return new String(bytes, Charset.forName("UTF-8"));
    }
}
