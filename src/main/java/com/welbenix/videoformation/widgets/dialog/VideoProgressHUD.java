/*
 * Builds and shows centered loading dialogs from static factory methods. showVideoLoading and
 * showVideoProgress each create a fresh VideoProgressHUD, show it and store it in the shared
 * static instance field, which hideVideoProgress later dismisses. showProgress builds a separate
 * ProgressHUD that is only returned, so its caller must keep it to dismiss it. Each dialog blocks
 * outside-touch cancel, and back-key cancel follows the cancelable argument.
 */
package com.welbenix.videoformation.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welbenix.base.R;
import cn.welbenix.base.image.ImageLoader;
import cn.welbenix.base.widget.ProgressHUD;

import java.lang.ref.WeakReference;

public class VideoProgressHUD extends Dialog {

    /**
     * Holds the dialog from the latest showVideoLoading or showVideoProgress call. Each call
     * overwrites it, so hideVideoProgress reaches only the most recent dialog and earlier ones
     * stay up unless dismissed through their returned reference.
     */
    private static VideoProgressHUD instance;
    private static WeakReference<ProgressHUD> hudRef;
    private static WeakReference<Context> contextRef;


    public VideoProgressHUD(@NonNull Context context) {
        super(context);
    }

    public VideoProgressHUD(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    /**
     * 显示视频自定义loading
     */
    public static VideoProgressHUD showVideoLoading(Context context, String message,
                                                    boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        // A new dialog is built on every call rather than reusing the stored one.
        instance = new VideoProgressHUD(context, R.style.ProgressHUD);
        instance.setContentView(com.welbenix.videoformation.R.layout.video_progress_hud);
        ImageView spinner = (ImageView) instance.findViewById(com.welbenix.videoformation.R.id.spinnerImageView);
        ImageLoader.loadResource(spinner, com.welbenix.videoformation.R.drawable.ic_video_new_loading);
        instance.setCanceledOnTouchOutside(false);
        instance.setCancelable(cancelable);
        instance.setOnCancelListener(cancelListener);
        // Gravity is set on the window attributes before show(), so the dialog is centered when
        // its window is added.
        WindowManager.LayoutParams lp = instance.getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        if (!instance.isShowing()) {
            instance.show();
        }
        return instance;
    }

    /**
     * The result is not stored in instance, so hideVideoProgress cannot dismiss it. The caller
     * must dismiss the returned dialog itself.
     */
    public static ProgressHUD showProgress(Context context,
                                    boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        ProgressHUD instance = new ProgressHUD(context, R.style.ProgressHUD);
        instance.setContentView(R.layout.progress_hud);
        TextView pmsg = (TextView) instance.findViewById(R.id.message);
        ImageView spinner = (ImageView) instance.findViewById(R.id.spinnerImageView);
        ImageLoader.loadResource(spinner, R.drawable.ic_loading);
        instance.setCanceledOnTouchOutside(false);
        instance.setCancelable(cancelable);
        instance.setOnCancelListener(cancelListener);
        WindowManager.LayoutParams lp = instance.getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        if (!instance.isShowing()) {
            instance.show();
        }
        return instance;
    }


    /**
     * 显示视频自定义loading
     */
    public static VideoProgressHUD showVideoProgress(Context context,
                                                     boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        // Same flow as showVideoLoading, but with the base library's layout and spinner drawable
        // instead of the video-specific ones.
        instance = new VideoProgressHUD(context, R.style.ProgressHUD);
        instance.setContentView(R.layout.progress_hud);
        TextView pmsg = (TextView) instance.findViewById(R.id.message);
        ImageView spinner = (ImageView) instance.findViewById(R.id.spinnerImageView);
        ImageLoader.loadResource(spinner, R.drawable.ic_loading);
        instance.setCanceledOnTouchOutside(false);
        instance.setCancelable(cancelable);
        instance.setOnCancelListener(cancelListener);
        WindowManager.LayoutParams lp = instance.getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        if (!instance.isShowing()) {
            instance.show();
        }
        return instance;
    }

    /**
     * 隐藏自定义loading
     */
    public static void hideVideoProgress(){
        // instance is null until one of the two tracked show methods has run. The reference is
        // kept after dismissal, so a later call targets the same dialog again.
        if (instance!=null){
            instance.dismiss();
        }
    }
}
