/*
 * Keeps the push core's one-time setup and reads the app key from the manifest meta-data, caching
 * it after the first lookup. init records the application context and process name through
 * ContextUtils.refresh and sets a flag so later calls return early unless forced. getAppKey reads
 * Globals.context and falls back to the current Application, found by reflection, when no context
 * has been recorded yet. Both methods lock on the class, so the flag and the cached key are
 * written under one lock.
 */
package cn.jiguang.ald.api;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import cn.jiguang.ald.core.Globals;
import cn.jiguang.ald.log.Logger;
import cn.jiguang.ald.util.ContextUtils;

/**
 * 推送核心对外的入口：初始化和读取 AppKey
 */
public final class JCoreInterface {
    private static final String TAG = "JCoreInterface";
    // AndroidManifest 里 <meta-data> 的 AppKey 名
    private static final String META_APPKEY = "JPUSH_APPKEY";

    /**
     * Set once init has refreshed the context; while true, non-forced calls skip the refresh.
     */
    private static volatile boolean initialized;
    private static String appKey;

    private JCoreInterface() {
    }

    /**
     * 初始化核心的全局状态，force 为 true 时重新初始化
     *
     * @return 核心是否可用
     */
    public static synchronized boolean init(Context context, boolean force) {
        if (context == null) {
            Logger.warn(TAG, "init without context");
            return false;
        }
        if (initialized && !force) {
            return true;
        }
        ContextUtils.refresh(context);
        initialized = true;
        return true;
    }

    /**
     * 清单 meta-data 里的 AppKey，没有配置时返回空串
     */
    public static synchronized String getAppKey() {
        if (appKey != null) {
            return appKey;
        }
        Context context = Globals.context != null ? Globals.context : currentApplication();
        if (context == null) {
            return "";
        }
        String key = null;
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData != null) {
                Object value = metaData.get(META_APPKEY);
                // trim drops surrounding spaces; a numeric meta-data value comes back as its
                // string form through toString.
                key = value == null ? null : value.toString().trim();
            }
        } catch (PackageManager.NameNotFoundException e) {
            Logger.warn(TAG, e.getMessage());
        }
        // Once set, even to an empty string when the key is absent or the package lookup failed,
        // the value is returned by every later call without another lookup; a null context returns
        // an empty string without caching it.
        appKey = key == null ? "" : key;
        return appKey;
    }

    // 还没初始化时，从 ActivityThread 取当前 Application
    private static Context currentApplication() {
        try {
            // Static call with a null receiver; any failure, such as the class or method being
            // unavailable, yields null.
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            return (Context) app;
        } catch (Exception e) {
            return null;
        }
    }
}
