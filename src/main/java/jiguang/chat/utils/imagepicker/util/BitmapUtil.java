/*
 * Writes a bitmap to disk as a PNG and reports the outcome as a boolean instead of throwing.
 */
package jiguang.chat.utils.imagepicker.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片工具.
 */
public class BitmapUtil {

    /**
     * 保存为 PNG 文件, creating its folder; returns whether the file was written.
     */
    public static boolean saveBitmap(Bitmap bitmap, String filePath) {
        File file = new File(filePath);
        // A bare file name has no parent, so no folder is made for it.
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
