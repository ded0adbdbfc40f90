/*
 * Reads whole text files, from the app's assets or from a path, into a UTF-8 string, and writes or
 * deletes files by path. Both read methods open a stream and hand it to readText, which drains and
 * closes it. Failures are logged and turned into an empty string or false instead of being thrown,
 * so callers must check the result rather than catch.
 */
package com.welbenix.videoformation.utils;

import android.content.Context;
import android.util.Log;

import cn.welbenix.base.config.BaseConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 短视频模块的文本文件读写
 */
public class FileUtils {
    private static final String TAG = "FileUtils";

    /**
     * 读 assets 里的文本文件（如 sticker.json、mv.json），读不到时返回空串
     */
    public static String readFile(String assetName) {
        try {
            // The asset stream opened here is closed inside readText, so no finally block is
            // needed at this level.
            return readText(BaseConfig.getAppContext().getAssets().open(assetName));
        } catch (IOException e) {
            Log.w(TAG, "no asset " + assetName);
            return "";
        }
    }

    /**
     * 读本地文件，读不到时返回空串
     */
    public static String readFile(Context context, String path) {
        try {
            return readText(new FileInputStream(path));
        } catch (IOException e) {
            Log.w(TAG, "cannot read " + path);
            return "";
        }
    }

    /**
     * 写本地文件（覆盖），目录不存在时建好
     */
    public static boolean writeFile(Context context, String path, String content) {
        File file = new File(path);
        if (file.getParentFile() != null) {
            // The mkdirs result is not used; if the folder cannot be made, the FileOutputStream
            // below throws and the method returns false.
            file.getParentFile().mkdirs();
        }
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                // The whole string is encoded as UTF-8 and written in one call, and an existing
                // file is truncated first.
                out.write(content.getBytes("UTF-8"));
            } finally {
                out.close();
            }
            return true;
        } catch (IOException e) {
            Log.w(TAG, "cannot write " + path, e);
            return false;
        }
    }

    public static boolean deleteFile(String path) {
        // Returns false when nothing was deleted, for example when the path does not exist or is a
        // folder that still has entries.
        return new File(path).delete();
    }

    private static String readText(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // Bytes are decoded only after all of them are collected, so a multi-byte UTF-8
            // character split across two 4096-byte reads still decodes correctly.
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
