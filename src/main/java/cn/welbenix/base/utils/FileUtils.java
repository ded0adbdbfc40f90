/*
 * Makes sure a directory exists; returns false only when creation fails.
 */
package cn.welbenix.base.utils;

import java.io.File;

/**
 * 文件工具
 */
public class FileUtils {

    /**
     * 创建目录（含上级目录），已存在时返回 true
     */
    public static boolean makeDirs(File dir) {
        return dir.isDirectory() || dir.mkdirs();
    }
}
