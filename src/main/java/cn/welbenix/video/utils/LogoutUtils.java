/*
 * Logs the user out in a fixed order: it closes the main drawer through an EventBus event, sets
 * the short-video manager state to 0, clears the stored user data, logs out the messaging client,
 * shows a toast, stops push and clears the push alias, then opens the main video screen.
 */
package cn.welbenix.video.utils;

import cn.welbenix.base.config.BaseConfig;
import cn.welbenix.base.utils.UIUtils;
import cn.welbenix.video.Navigation;
import cn.welbenix.video.event.CloseMainDrawerEvent;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.im.android.api.JMessageClient;

import com.welbenix.videoformation.manager.ShortVideoManager;

import org.greenrobot.eventbus.EventBus;

/**
 * 退出登录工具类
 */
public class LogoutUtils {

    /**
     * 退出登录逻辑处理
     */
    public static void logout() {
        EventBus.getDefault().post(new CloseMainDrawerEvent());
        ShortVideoManager.getInstance().setState(0);
        GuestUtils.clearUserData();
        JMessageClient.logout();
        UIUtils.showToast("退出登录成功");
        JPushInterface.stopPush(BaseConfig.getAppContext());
        JPushInterface.setAlias(BaseConfig.getAppContext(), 0, "");
        Navigation.openVideoMain();
    }
}
