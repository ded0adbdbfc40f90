/*
 * Stand-in for the Aliyun short-video SDK's FileUtils (com.aliyun.common.utils), which no public
 * Maven repository serves. Only the recursive folder delete the app calls.
 */
package com.aliyun.common.utils;

import java.io.File;

public class FileUtils {

    /**
     * Deletes the folder with everything in it; true when nothing is left.
     */
    public static boolean deleteDirectory(File dir) {
        if (dir == null || !dir.exists()) {
            return true;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    deleteDirectory(child);
                } else {
                    child.delete();
                }
            }
        }
        return dir.delete();
    }
}
