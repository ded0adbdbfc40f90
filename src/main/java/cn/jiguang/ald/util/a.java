/*
 * l fills Globals at once on the caller's thread; h hands the device report to the shared
 * background pool and returns without waiting.
 */
package cn.jiguang.ald.util;

import android.content.Context;

import cn.jiguang.ald.common.report.Reporter;
import cn.jiguang.ald.core.thread.ThreadPool;

/**
 * 服务启动时的两步：记下进程信息（l），在后台做一次上报（h）
 */
public final class a {

    private a() {
    }

    public static void l(Context context) {
        ContextUtils.refresh(context);
    }

    public static void h(final Context context) {
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Reporter.report(context);
            }
        });
    }
}
