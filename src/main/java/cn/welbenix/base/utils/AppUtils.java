/*
 * Reads package data through the application context from BaseConfig and opens this app's system
 * details screen. Lookups catch NameNotFoundException and turn it into an empty string or false
 * instead of throwing.
 */
package cn.welbenix.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import cn.welbenix.base.config.BaseConfig;

/**
 * 应用信息：版本、安装检查、打开本应用的系统设置页
 */
public class AppUtils {

    /**
     * 本应用的版本名，取不到时为空串
     */
    public static String getVersionName() {
        Context context = BaseConfig.getAppContext();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // A null versionName is also mapped to the empty string, so callers never get null.
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static boolean isAppInstalled(String packageName) {
        // Null or empty names return false without querying the package manager.
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            // Only whether the lookup succeeds matters; the returned info is discarded, and a
            // missing package throws into the catch.
            BaseConfig.getAppContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 打开本应用的系统设置页，返回时以 requestCode 回到 onActivityResult
     */
    public static void openAppSettings(Activity activity, int requestCode) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A package URI that names this app makes the settings screen open on its details page.
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Delegates directly to openAppSettings with the same arguments.
     */
    public static void startAppSettingsForResult(Activity activity, int requestCode) {
        openAppSettings(activity, requestCode);
    }
}
