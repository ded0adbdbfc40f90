/*
 * Reacts to the logout broadcast. When the configured app type is "1", it passes the intent's
 * integer "type" extra to the live provider's setLiveMode. Otherwise it calls the LogoutManager
 * callback, if one is registered. Any other action is ignored.
 */
package cn.welbenix.base.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.welbenix.base.app.LogoutManager;
import cn.welbenix.base.config.BaseConfig;
import cn.welbenix.base.providers.LiveProviderIml;

import com.zenretec.api.ProviderHandler;

public class AppBroadCastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Defaults to 1 when the extra is absent, as in the bare intent that
        // BroadcastReceiverManager.sendLogout builds, so that broadcast leads to setLiveMode(1).
        int type = intent.getIntExtra("type", 1);
        if (BroadcastReceiverManager.ACTION_LOGOUT.equals(action)) {
            if ("1".equals(BaseConfig.getAppType())) {
                ProviderHandler.getProvider(LiveProviderIml.class).setLiveMode(type);
            } else {
                if (LogoutManager.getInstance().getCallback() != null) {
                    LogoutManager.getInstance().getCallback().onLogout();
                }
            }
        }
    }
}
