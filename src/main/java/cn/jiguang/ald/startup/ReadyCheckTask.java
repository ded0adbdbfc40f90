/*
 * Sets the shared ServiceStarter.state from a readiness check. If the context is unavailable the
 * state becomes 0 at once. Otherwise it polls for a file in the app's files directory, named by
 * ServiceStarter.strings[0], and sets 1 when that file appears or a check fails. If the file never
 * appears, a state still at -1 becomes 0.
 */
package cn.jiguang.ald.startup;

import android.content.Context;

import java.io.File;

import cn.jiguang.ald.core.Globals;
import cn.jiguang.ald.log.Logger;
import cn.jiguang.ald.util.ContextUtils;

final class ReadyCheckTask implements Runnable {
    @Override
    public final void run() {
        Context context = Globals.context;

        boolean ret = ContextUtils.isAvailable(context);
        if (!ret) {
            // No polling when the context check fails.
            ServiceStarter.state = 0;
        } else {
            // Polls up to ten times, 100 ms apart, for the marker file.
            int times = 10;
            while (times > 0) {
                try {
                    File file = new File(context.getFilesDir(), ServiceStarter.strings[0]);
                    Logger.debug(ServiceStarter.strings[2], new StringBuilder(ServiceStarter.strings[3]).append(times).toString());
                    // For example, if the file appears at the third check, the log shows 8 and the
                    // loop ends after about 200 ms of sleeping.
                    if (file.exists()) {
                        ServiceStarter.state = 1;
                        break;
                    }
                    times--;
                    Thread.sleep(100L);
                } catch (InterruptedException e2) {
                    // An interrupted sleep marks the state ready but does not leave the loop, and
                    // times was already decremented before the sleep.
                    ServiceStarter.state = 1;
                } catch (Exception e) {
                    Logger.info(ServiceStarter.strings[2], ServiceStarter.strings[1]);
                    // Any other failure, such as getFilesDir throwing, counts as ready and stops
                    // polling.
                    ServiceStarter.state = 1;
                    break;
                }
            }
            // Only a state still at -1 becomes 0; a value set by an earlier run is kept after ten
            // misses.
            if (ServiceStarter.state == -1) {
                ServiceStarter.state = 0;
            }
            Logger.debug(ServiceStarter.strings[2], new StringBuilder(ServiceStarter.strings[4]).append(ServiceStarter.state).toString());
        }
    }
}
