/*
 * Shows a modal loading dialog with a spinner image and a message, built from the progress_hud
 * layout with the ProgressHUD style, through three separate tracks. show and dismissLast share the
 * static hudRef, which holds only the HUD from the latest show call. createCurrent and
 * dismissCurrent share the static currentHud. create gives its dialog to the caller, who must
 * dismiss it. A HUD opened through one track is not closed by another track's dismiss method.
 */
package cn.welbenix.base.widget;

import android.app.Activity;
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

import java.lang.ref.WeakReference;

public class ProgressHUD extends Dialog {

    /**
     * Weak references, so these statics do not by themselves keep the Activity or the dialog
     * alive; get() can return null once nothing else holds the object, which show and dismissLast
     * check.
     */
    private static WeakReference<Context> lastContext;
    private static WeakReference<ProgressHUD> hudRef;
    /**
     * A strong reference that each createCurrent call replaces; dismissCurrent dismisses it but
     * leaves it set.
     */
    private static ProgressHUD currentHud;

    public ProgressHUD(@NonNull Context context) {
        super(context);
    }

    public ProgressHUD(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    public static void show(Context context, String message, boolean cancelable, final DialogInterface.OnCancelListener cancelListener) {
        // The previous HUD is dismissed before the context is checked, so a call with a null or
        // finishing Activity still hides the old HUD without showing a new one.
        if (hudRef != null && hudRef.get() != null && hudRef.get().isShowing()) {
            hudRef.get().dismiss();
        }
        // Only a live Activity passes this check; an application context or a finishing Activity
        // returns here, leaving hudRef pointing at the HUD that was just dismissed.
        if (context == null || !(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        lastContext = new WeakReference<>(context);
        hudRef = new WeakReference<>(new ProgressHUD(lastContext.get(), R.style.ProgressHUD));
        final ProgressHUD progressHUD = hudRef.get();
        // Between its creation and this local taking it, the new dialog is held only by the weak
        // reference, so this check covers a collection in that gap.
        if (progressHUD == null) return;
        progressHUD.setContentView(R.layout.progress_hud);
        TextView message_tv = progressHUD.findViewById(R.id.message);
        message_tv.setText(message);
        //加载动画
        ImageView spinnerImageView = progressHUD.findViewById(R.id.spinnerImageView);
        ImageLoader.loadResource(spinnerImageView, R.drawable.ic_loading);
        // Touches outside the dialog never cancel it; the back key cancels it only when cancelable
        // is true, and cancelListener then runs.
        progressHUD.setCanceledOnTouchOutside(false);
        progressHUD.setCancelable(cancelable);
        progressHUD.setOnCancelListener(cancelListener);
        WindowManager.LayoutParams layoutParams = progressHUD.getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        if (!progressHUD.isShowing()) {
            progressHUD.show();
        }
    }

    public static ProgressHUD create(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        // Unlike show, this does no Activity check and records nothing in the statics, so the
        // given context must be able to host a dialog window.
        final ProgressHUD progressHUD = new ProgressHUD(context, R.style.ProgressHUD);
        progressHUD.setContentView(R.layout.progress_hud);
        TextView message_tv = progressHUD.findViewById(R.id.message);
        //加载动画
        ImageView spinnerImageView = progressHUD.findViewById(R.id.spinnerImageView);
        ImageLoader.loadResource(spinnerImageView, R.drawable.ic_loading);
        progressHUD.setCanceledOnTouchOutside(false);
        progressHUD.setCancelable(cancelable);
        progressHUD.setOnCancelListener(cancelListener);
        WindowManager.LayoutParams layoutParams = progressHUD.getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        if (!progressHUD.isShowing()) {
            progressHUD.show();
        }

        return progressHUD;
    }

    public static ProgressHUD createCurrent(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {

        // Replaces currentHud without dismissing the dialog it held, so an earlier HUD from this
        // method stays up unless its caller dismisses it.
        currentHud = new ProgressHUD(context, R.style.ProgressHUD);
        currentHud.setContentView(R.layout.progress_hud);
        TextView message_tv = currentHud.findViewById(R.id.message);

        //加载动画
        ImageView spinnerImageView = currentHud.findViewById(R.id.spinnerImageView);
        ImageLoader.loadResource(spinnerImageView, R.drawable.ic_loading);
        currentHud.setCanceledOnTouchOutside(false);
        currentHud.setCancelable(cancelable);
        currentHud.setOnCancelListener(cancelListener);
        WindowManager.LayoutParams layoutParams = currentHud.getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        if (!currentHud.isShowing()) {
            currentHud.show();
        }
        return currentHud;
    }

    public static void dismissLast() {
        // 隐藏当前加载框
        if (hudRef == null || hudRef.get() == null || !hudRef.get().isShowing()) {
            return;
        }

        hudRef.get().dismiss();
    }

    public static void dismissCurrent() {
        // currentHud stays set after dismissal, so a second call dismisses the same dialog again.
        if (currentHud != null) currentHud.dismiss();
    }

}
