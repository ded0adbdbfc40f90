/*
 * Single entry for periodic reporting, passing the context straight to DeviceInfoReporter's
 * device-info report.
 */
package cn.jiguang.ald.common.report;

import android.content.Context;

import cn.jiguang.ald.sysinfo.DeviceInfoReporter;

/**
 * 定时上报入口：设备信息有变化时上报
 */
public final class Reporter {

    private Reporter() {
    }

    public static void report(Context context) {
        DeviceInfoReporter.reportDeviceInfo(context);
    }
}
