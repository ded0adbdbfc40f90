/*
 * Fills Globals with the application context and the current process name, and checks whether a
 * context can reach its private files directory.
 */
package cn.jiguang.ald.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.util.List;

import cn.jiguang.ald.core.Globals;

public final class ContextUtils {

    private ContextUtils() {
    }

    /**
     * 记下应用级 Context 和当前进程名
     */
    public static void refresh(Context context) {
        if (context == null) {
            return;
        }
        // Falls back to the given context when it has no application context.
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // The context is written before the process name, so a reader may briefly see the new
        // context with the old name.
        Globals.context = appContext;
        Globals.processName = getProcessName(appContext);
    }

    /**
     * Context 可用：非空且能拿到私有文件目录
     */
    public static boolean isAvailable(Context context) {
        return context != null && context.getFilesDir() != null;
    }

    /**
     * Matches this pid among the running app processes; when the manager, the list or a match is
     * missing, the package name is returned, which is also the default process name.
     */
    private static String getProcessName(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null) {
            List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
            if (processes != null) {
                int pid = Process.myPid();
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    if (info.pid == pid) {
                        return info.processName;
                    }
                }
            }
        }
        return context.getPackageName();
    }
}
