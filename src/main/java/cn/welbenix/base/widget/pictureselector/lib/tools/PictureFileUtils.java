/*
 * Copies the content behind a Uri into the app cache directory so that later steps can work on a
 * real file path. The cache-directory helper also names the target folder for that copy.
 */
package cn.welbenix.base.widget.pictureselector.lib.tools;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件工具
 */
public class PictureFileUtils {

    /**
     * 应用缓存目录
     */
    public static String getDiskCacheDir(Context context) {
        return context.getCacheDir().getPath();
    }

    /**
     * 把 uri 指向的内容复制到缓存目录，返回新文件
     *
     * @param suffix 文件后缀，如 ".jpg"
     */
    public static File copyToCache(Context context, Uri uri, String suffix) throws IOException {
        // System.nanoTime keeps names apart across calls, giving names like picture_123456789.jpg.
        // The suffix is appended as given, so it must include its dot.
        File file = new File(getDiskCacheDir(context), "picture_" + System.nanoTime() + suffix);
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("无法读取 " + uri);
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
        } finally {
            in.close();
            if (out != null) {
                out.close();
            }
        }
        return file;
    }
}
