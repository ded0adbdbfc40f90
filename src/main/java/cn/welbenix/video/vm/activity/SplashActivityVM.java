/*
 * Runs the splash step: it either requests the general permission set or goes straight to posting
 * a navigate message to its handler. The permission result posts the same message without looking
 * at what was granted. On that message the handler starts a 2000 ms countdown. On the first tick
 * with 1900 ms or less remaining, it restores a saved login into BaseConfig, opens the main video
 * screen, closes the splash and cancels the timer. The activity must call checkPermissionAndStart
 * and forward its permission callback to onPermissionResult.
 */
package cn.welbenix.video.vm.activity;

import android.app.Activity;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.Log;

import cn.welbenix.base.config.BaseConfig;
import cn.welbenix.base.helpers.permission.PermissionChecker;
import cn.welbenix.base.vm.BaseRvVM;
import cn.welbenix.video.Navigation;
import cn.welbenix.video.databinding.ActivitySplashBinding;
import cn.welbenix.video.utils.VideoPermissionChecker;
import cn.welbenix.video.view.activity.SplashActivity;

import com.welbenix.videoformation.utils.SPUtil;

import java.lang.ref.WeakReference;

public class SplashActivityVM extends BaseRvVM {

    private static final int MSG_NAVIGATE = 0;
    private SplashActivity activity;
    private ActivitySplashBinding binding;
    private CountDownTimer countDownTimer;
    /**
     * A no-argument Handler binds to the Looper of the thread that builds this view model, so the
     * countdown is started on that thread.
     */
    private SplashHandler handler;

    public SplashActivityVM(SplashActivity activity, ActivitySplashBinding binding) {
        this.activity = activity;
        this.binding = binding;
        handler = new SplashHandler(activity);
    }

    public void checkPermissionAndStart() {
        if (!PermissionChecker.hasPermissions(activity, VideoPermissionChecker.PERMISSIONS_GENERAL)) {
            // Request code 1; the answer reaches onPermissionResult through the activity.
            PermissionChecker.requestPermissions(activity, 1, VideoPermissionChecker.PERMISSIONS_GENERAL);
        } else {
            handler.sendEmptyMessage(MSG_NAVIGATE);
        }
    }

    public void onPermissionResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // grantResults are ignored, so the app moves on to the main screen even when permissions
        // were denied.
        handler.sendEmptyMessage(MSG_NAVIGATE);
    }


    private class SplashHandler extends Handler {

        private WeakReference<Activity> activityWeakReference;

        private SplashHandler(Activity activity) {
            this.activityWeakReference = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_NAVIGATE) {
                // The timer lasts 2000 ms and ticks every 20 ms. Ticks report about 1980, 1960 and
                // so on, so the check below first passes at about 1900, roughly 100 ms in.
                countDownTimer = new CountDownTimer(2000, 20) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        Log.e("TAG", "onTick: " + millisUntilFinished);
                        // Navigate once at least 100 ms of the countdown have passed
                        if (millisUntilFinished <= 1900) {
                            // Only when the login flag is stored are the saved id, phone, avatar,
                            // name and token copied into BaseConfig, before the main screen opens
                            // and reads them.
                            if (SPUtil.getBoolean("sp_video_user_login")) {
                                BaseConfig.setLoginUserId(SPUtil.getLong("sp_video_user_id"));
                                BaseConfig.setPhone(SPUtil.getString("sp_video_user_phone"));
                                BaseConfig.setAvatar(SPUtil.getString("sp_video_user_avatar"));
                                BaseConfig.setNickName(SPUtil.getString("sp_video_user_name"));
                                BaseConfig.setDeviceKey(SPUtil.getString("sp_video_user_token"));
                            }
                            Navigation.openVideoMain();
                            activity.finish();
                            // Cancelling stops further ticks, so navigation runs only once, and it
                            // keeps onFinish from running.
                            cancel();
                        }

                    }

                    @Override
                    public void onFinish() {
                        // This runs only if the timer reaches its end without the navigation
                        // branch cancelling it, and it then only closes the splash.
                        activity.finish();
                    }
                }.start();

            }
        }
    }


}
