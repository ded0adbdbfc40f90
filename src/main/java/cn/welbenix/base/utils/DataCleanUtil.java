/*
 * Empties the internal cache directory and, when external storage is mounted, the external one,
 * deleting depth-first while keeping the two top directories.
 */
package cn.welbenix.base.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 清除缓存
 */
public class DataCleanUtil {

    /**
     * 删除内部缓存目录和外部缓存目录里的全部内容（目录本身保留）
     */
    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        // listFiles returns null on an I/O error, in which case this directory is left as it is.
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                // Children are emptied first because File.delete only removes a directory that is
                // empty.
                deleteContents(child);
            }
            child.delete();
        }
    }
}
