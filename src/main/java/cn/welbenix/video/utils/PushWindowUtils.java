/*
 * Shows a system overlay strip near the top of the screen that reports a short-video upload.
 * registerListeners attaches the progress and result listeners to ShortVideoUploadManager. On
 * upload start the strip is inflated through show; each progress event updates the bar and re-arms
 * a 20 s auto-dismiss; success closes the strip after 1 s; failure shows the reload and close
 * buttons. dismiss removes the strip and detaches both listeners, so a new upload needs
 * registerListeners again, which the reload button does. A null windowView means no strip is
 * shown.
 */
package cn.welbenix.video.utils;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.constraint.ConstraintLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.welbenix.base.config.BaseConfig;
import cn.welbenix.base.utils.UIUtils;
import cn.welbenix.video.R;
import cn.welbenix.video.manager.ScriptDetailsManager;
import cn.welbenix.video.manager.ShortVideoUploadManager;
import cn.welbenix.video.manager.VideoSensorManager;

import com.welbenix.videoformation.utils.ext.Act0;
import com.welbenix.videoformation.utils.videoutils.EditorVideoUtils;

public class PushWindowUtils {

    /**
     * Root view of the current overlay; set by show, and set to null by dismiss and by the close
     * button.
     */
    ConstraintLayout windowView;
    ConstraintLayout publishWindowLayout;
    WindowManager.LayoutParams windowParams;
    WindowManager windowManager;
    LayoutInflater inflater;

    private ProgressBar progressBar;
    private TextView uploadText;
    private TextView uploadSuccessText;
    private ImageView closeButton;
    private ImageView reloadButton;

    private EditorVideoUtils editorVideoUtils;

    /**
     * Bound to the main looper, so dismissTask always runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single Runnable instance, so removeCallbacks can cancel whichever auto-dismiss is pending.
     */
    private final Runnable dismissTask = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    private PushWindowUtils() {
    }

    private static class SingletonInstance {
        /**
         * The holder class is initialised on the first getInstance call, and the JVM makes that
         * initialisation run once.
         */
        private final static PushWindowUtils INSTANCE = new PushWindowUtils();
    }

    /**
     * 获取单例window工具类
     *
     * @return
     */
    public static PushWindowUtils getInstance() {
        return PushWindowUtils.SingletonInstance.INSTANCE;
    }

    /**
     * 展示window
     */
    public void show() {
        // Keeps at most one overlay. Only the old window goes; the upload listeners stay registered.
        if (windowView != null) {
            windowManager.removeView(windowView);
        }
        // The app context ties the overlay to no activity. Adding a window of these overlay types
        // needs the draw-over-other-apps permission.
        windowManager = (WindowManager) BaseConfig.getAppContext().getSystemService(Context.WINDOW_SERVICE);
        // The argument is ignored; new params are built on every show.
        windowParams = createLayoutParams(windowParams);
        windowParams.gravity = Gravity.LEFT | Gravity.TOP;
        windowParams.x = 0;
        // The strip is full width, 38 dp tall, and 100 px below the top edge.
        windowParams.y = 100;
        inflater = LayoutInflater.from(BaseConfig.getAppContext());
        // No parent is given because this view becomes a window root; its size comes from
        // windowParams.
        windowView = (ConstraintLayout) inflater.inflate(R.layout.publish_window, null);
        windowManager.addView(windowView, windowParams);
        // Runs after addView and points every view field at the new overlay, replacing references
        // to any earlier one.
        initViews();
    }

    /**
     * 初始化View
     */
    private void initViews() {
        closeButton = windowView.findViewById(R.id.iv_close);
        reloadButton = windowView.findViewById(R.id.iv_reload);
        progressBar = windowView.findViewById(R.id.progress_bar_h);
        uploadText = windowView.findViewById(R.id.tv_upload);
        uploadSuccessText = windowView.findViewById(R.id.tv_upload_success);
        publishWindowLayout = windowView.findViewById(R.id.cl_publish_window);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes only the strip; the listeners stay registered, so a later upload start
                // shows it again.
                if (windowView != null) {
                    windowManager.removeView(windowView);
                    windowView = null;
                }
            }
        });
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (windowView != null) {
                    // dismiss detaches both listeners, so they are registered again before
                    // startPublish, so that the new attempt's events reach this window.
                    PushWindowUtils.this.dismiss();
                    PushWindowUtils.this.registerListeners();
                    ShortVideoUploadManager.startPublish();
                }
            }
        });
    }


    /**
     * 生成默认的WindowManager.LayoutParams
     * @param lp 未使用
     * @return WindowManager.LayoutParams
     */
    public WindowManager.LayoutParams createLayoutParams
    (WindowManager.LayoutParams lp) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // From API 26 app overlays must use TYPE_APPLICATION_OVERLAY; older versions use
        // TYPE_SYSTEM_ALERT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        params.format = PixelFormat.RGBA_8888;
        // Not focusable and not touch-modal, so key input and touches outside the strip go to
        // whatever is underneath; outside touches are only reported as ACTION_OUTSIDE.
        params.flags = WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // 38 dp converted to pixels.
        params.height = UIUtils.dpToPx(38.0F);
        return params;
    }

    /**
     * 消失window
     */
    public void dismiss() {
        // The guard makes repeated calls from the timer, the success delay and reload harmless.
        // When the close button has already cleared windowView, this call does nothing and the
        // listeners stay attached.
        if (windowView != null) {
            windowManager.removeView(windowView);
            windowView = null;
            ShortVideoUploadManager.removeProgressListener(uploadProgressListener); // 移除上传进度监听
            ShortVideoUploadManager.removeResultListener(resultListener); // 移除上传结果监听
        }
    }

    /**
     * 注册监听
     */
    public void registerListeners() {
        ShortVideoUploadManager.addProgressListener(uploadProgressListener); // 添加上传进度监听
        ShortVideoUploadManager.addResultListener(resultListener); // 添加上传结果监听

    }

    //显示上传中的状态
    private void showUploadingState() {
        // show replaces any existing strip with a freshly inflated one, so each upload starts from
        // the default layout.
        this.show();
        progressBar.setVisibility(View.VISIBLE);
        reloadButton.setVisibility(View.GONE);
        closeButton.setVisibility(View.GONE);
    }

    //控制条进度
    public void setProgress(int percent) {
        // Acts on the bar of the strip built by the latest show; ProgressBar keeps the value
        // within its range.
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(percent);
    }

    /**
     * 监听视频上传进度接口
     */
    private ShortVideoUploadManager.UploadProgressListener uploadProgressListener = new ShortVideoUploadManager.UploadProgressListener() {
        @Override
        public void onUploadStart() {
            // Cancels any auto-dismiss left over from an earlier upload before showing the new
            // strip.
            handler.removeCallbacks(dismissTask);
            showUploadingState();
            uploadText.setText("上传中");
            reloadButton.setVisibility(View.GONE);
        }

        @Override
        public void onProgress(int percent) {
            setProgress(percent);
            uploadText.setText("上传中");
            //20秒内没有新的进度则关闭上传框
            handler.removeCallbacks(dismissTask);
            // Example: progress at 0 s schedules a dismiss at 20 s; progress at 5 s cancels it and
            // schedules one at 25 s. The strip closes only after 20 s without any progress.
            handler.postDelayed(dismissTask, 20000);
        }

        @Override
        public void onUploadFinish() {

        }
    };

    public EditorVideoUtils getEditorVideoUtils() {
        return editorVideoUtils;
    }

    public void setEditorVideoUtils(EditorVideoUtils editorVideoUtils) {
        this.editorVideoUtils = editorVideoUtils;
    }

    /**
     * 监听视频上传结果接口
     */
    private ShortVideoUploadManager.ResultListener resultListener = new ShortVideoUploadManager.ResultListener() {

        @Override
        public void onSuccess() {
            VideoSensorManager.trackUploadShortVideo(ScriptDetailsManager.getInstance().getScriptName());
            Log.i("resultListener", "resultListener" + "..." + "sucess");
            // The delay goes through CallUtil's shared handler, so CallUtil.cancelAll would also
            // drop this dismiss.
            CallUtil.postDelayed(1000, new Act0() {
                @Override
                public void run() {
                    PushWindowUtils.this.dismiss();
                }
            });
            // When the strip was already closed, only the delayed dismiss remains, and it does
            // nothing.
            if (windowView != null) {
                uploadText.setText("上传成功");
                closeButton.setVisibility(View.GONE);
            }

        }



        @Override
        public void onFailure() { // 取消短视频监听事件
            // Only the progress listener is removed; the result listener stays until dismiss,
            // which reload calls.
            if (PushWindowUtils.this.uploadProgressListener != null) {
                ShortVideoUploadManager.removeProgressListener(PushWindowUtils.this.uploadProgressListener);
            }

            Log.i("resultListener", "resultListener" + "..." + "error");
            if (windowView != null) {
                // The bar is hidden and reset to 0 so a retry starts from empty.
                progressBar.setVisibility(View.GONE);
                progressBar.setProgress(0);
                uploadText.setText("上传失败");
                reloadButton.setVisibility(View.VISIBLE);
                closeButton.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onFinished() {

        }
    };
}
