/*
 * Holds the logout action string and sends it through LocalBroadcastManager, so only receivers
 * registered with that local manager inside this process get it.
 */
package cn.welbenix.base.app.receiver;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

/**
 * 广播 action 常量
 */
public class BroadcastReceiverManager {
    /**
     * 重新登录
     */
    public static final String ACTION_LOGOUT = "cn.welbenix.mapgo.action.logout";

    /**
     * 发出重新登录广播，由当前页面注册的 AppBroadCastReceiver 处理
     */
    public static void sendLogout(Context context) {
        // The intent carries no extras, so receivers fall back to their own defaults.
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_LOGOUT));
    }

}
