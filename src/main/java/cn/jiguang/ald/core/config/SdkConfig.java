/*
 * Static reporting settings: a device-report switch that starts on and has no setter here, and the
 * app key used as the report parameter.
 */
package cn.jiguang.ald.core.config;

import cn.jiguang.ald.api.JCoreInterface;

/**
 * 推送核心的上报配置
 */
public final class SdkConfig {
    // 设备信息上报开关，默认打开
    private static volatile boolean deviceReportEnabled = true;

    private SdkConfig() {
    }

    public static boolean isDeviceReportEnabled() {
        return deviceReportEnabled;
    }

    // 上报里附带的应用标识（清单里的 AppKey）
    public static String getReportParam() {
        return JCoreInterface.getAppKey();
    }
}
