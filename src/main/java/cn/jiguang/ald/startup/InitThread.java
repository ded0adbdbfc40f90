/*
 * Named thread that records the app context and process name, then calls ServiceStarter.submit;
 * the refresh comes first so Globals is filled before submit runs.
 */
package cn.jiguang.ald.startup;

import android.content.Context;

import cn.jiguang.ald.util.ContextUtils;

/**
 * 启动线程：记下进程信息，再检查服务是否就绪
 */
final class InitThread extends Thread {
    private final Context context;

    InitThread(Context context) {
        super("ald-init");
        this.context = context;
    }

    @Override
    public void run() {
        ContextUtils.refresh(context);
        ServiceStarter.submit();
    }
}
