/*
 * Login gate and user-data reset. startLoginIfNeeded records the top activity in a static field
 * and, when the stored login flag is false, opens LoginActivity from it and returns true.
 * clearUserData resets the user fields in BaseConfig and the matching shared preference keys,
 * including setting that login flag to false, so the next startLoginIfNeeded launches the login
 * screen.
 */
package cn.welbenix.video.utils;

import android.app.Activity;
import android.content.Intent;

import cn.welbenix.base.config.BaseConfig;

import com.welbenix.videoformation.utils.SPUtil;
import com.teltavo.login.view.LoginActivity;

public class GuestUtils {

    private static Activity currentActivity;

    /**
     * 启动登录界面
     */
    public static boolean startLoginIfNeeded() {
        Activity activity = BaseConfig.getTopActivity();
        // Overwritten on every check, so getActivity returns the activity seen by the latest call
        // or setActivity.
        setActivity(activity);
        boolean loginStatus = SPUtil.getBoolean("sp_video_user_login");
        if (!loginStatus) {
            Intent intent = new Intent(currentActivity, LoginActivity.class);
            currentActivity.startActivity(intent);
            // true tells the caller that the login screen was started instead of continuing.
            return true;
        } else {
            return false;
        }
    }

    public static Activity getActivity() {
        return currentActivity;
    }

    public static void setActivity(Activity activity) {
        currentActivity = activity;
    }

    /**
     * 清楚用户数据信息
     */
    public static void clearUserData() {
        // These are not all zero values: the sex becomes "0", auto refresh becomes true
        // and first launch becomes false.
        BaseConfig.setLoginUserId(0L);
        BaseConfig.setNickName("");
        BaseConfig.setSex(String.valueOf(0));
        BaseConfig.setAvatar("");
        BaseConfig.setDeviceKey("");
        BaseConfig.setPhone("");
        // The IP address is cleared to null, while the other text fields are cleared to "".
        BaseConfig.setIpAddress(null);
        BaseConfig.setLegacyMode(false);
        BaseConfig.setWifiOnly(false);
        BaseConfig.setAutoRefresh(true);
        BaseConfig.setFirstLaunch(false);

        // The preference keys are cleared after the in-memory config, with the login flag written
        // last.
        SPUtil.putLong("sp_video_user_id", 0L);
        SPUtil.putString("sp_video_user_name", "");
        SPUtil.putString("sp_video_user_avatar", "");
        SPUtil.putString("sp_video_user_phone", "");
        SPUtil.putString("sp_video_user_token", "");
        SPUtil.putBoolean("sp_video_user_login", false);
    }





}
