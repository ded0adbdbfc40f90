/*
 * Gates actions on login: a user id of 0 counts as guest, which triggers a toast and a logout
 * broadcast.
 */
package cn.welbenix.base.utils;

import android.app.Activity;

import cn.welbenix.base.app.receiver.BroadcastReceiverManager;
import cn.welbenix.base.config.BaseConfig;

/**
 * 游客判断：没有登录用户 id 即为游客
 */
public class GuestJudgeUtils {

    /**
     * 游客时提示登录并发出重新登录广播（由应用的登出回调去登录页），返回 true；已登录返回 false
     */
    public static boolean isGuest(Activity activity) {
        if (BaseConfig.getUserId() != 0) {
            return false;
        }
        UIUtils.showToast("请先登录");
        // A null activity falls back to the application context as the broadcast's context.
        BroadcastReceiverManager.sendLogout(activity != null ? activity : BaseConfig.getAppContext());
        return true;
    }
}
