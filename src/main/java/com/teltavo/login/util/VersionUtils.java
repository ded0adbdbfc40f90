/*
 * Reads the app's own versionName from PackageManager, and returns "1.0" only when the package
 * lookup throws NameNotFoundException.
 */
package com.teltavo.login.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cn.welbenix.base.utils.StringUtils;

/**
 * 版本工具类
 */

public class VersionUtils {
    /**
     * 获取版本名
     */
    public static String getVersionName(Context context){
        PackageManager manager = context.getPackageManager();
        String name = "1.0";
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            name = info.versionName;

            // A versionName that StringUtils.isEmpty reports as empty comes back as an empty
            // string, not as the "1.0" default.
            if(StringUtils.isEmpty(name)){
                name = "";
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return name;
    }
}
