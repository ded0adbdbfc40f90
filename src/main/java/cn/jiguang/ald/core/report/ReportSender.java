/*
 * Takes a report as JSON and, when both context and report are non-null, only writes its text to
 * the debug log.
 */
package cn.jiguang.ald.core.report;

import android.content.Context;

import org.json.JSONObject;

import cn.jiguang.ald.log.Logger;

/**
 * 上报发送。推送服务器在这里连不上，上报只记日志，不发出去
 */
public final class ReportSender {
    private static final String TAG = "ReportSender";

    private ReportSender() {
    }

    public static void send(Context context, JSONObject json) {
        if (context == null || json == null) {
            return;
        }
        Logger.debug(TAG, "report (no push server, not sent): " + json.toString());
    }
}
