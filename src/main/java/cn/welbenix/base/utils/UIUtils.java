/*
 * Static helpers for toasts, dp and px conversion, screen size, status bar height and display
 * cutout, built around one main-thread Handler. Toasts take a single path that shows at once on
 * the main thread and otherwise posts there. Conversions round to nearest by adding 0.5 before
 * truncating; versions without a context use Resources.getSystem, which reflects the system
 * display rather than an activity's configuration. Many conversion methods are aliases that
 * delegate to dp2px.
 */
package cn.welbenix.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.DisplayCutout;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.Toast;

import cn.welbenix.base.config.BaseConfig;

/**
 * 界面工具：吐司、尺寸换算、屏幕和状态栏信息
 */
public class UIUtils {

    /**
     * Bound to the main looper when the class loads, so posts from any thread run on the UI
     * thread.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * 用应用 context 显示短吐司，可在任意线程调用；空内容不显示
     */
    public static void showToast(final String msg) {
        showToast(BaseConfig.getAppContext(), msg);
    }

    public static void showToast(final Context context, final String msg) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        // Comparing loopers detects the main thread; Toast.makeText needs a Looper on the calling
        // thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        } else {
            MAIN_HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public static void toastMessage(String msg) {
        showToast(msg);
    }

    /**
     * dp 转 px，按系统屏幕密度四舍五入
     */
    public static int dp2px(float dp) {
        // Example: 10 dp at density 2.75 is 27.5, plus 0.5 gives 28 px; negative values round
        // toward zero instead.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(float dp) {
        return dp2px(dp);
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dpToPx(float dp) {
        return dp2px(dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dpToPxWithContext(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int px2dp(float px) {
        // Inverse of dp2px with the same rounding, for example 28 px at density 2.75 gives 10 dp.
        return (int) (px / Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return getDisplayMetrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return getDisplayMetrics(context).heightPixels;
    }

    private static DisplayMetrics getDisplayMetrics(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(dm);
        } else {
            // Falls back to resource metrics when the window service is unavailable.
            dm = context.getResources().getDisplayMetrics();
        }
        return dm;
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the platform dimen by name; returns 0 when the resource is absent.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    /**
     * 窗口是否设置了透明状态栏（内容画到状态栏下面）
     */
    public static boolean isTranslucentStatus(Activity activity) {
        int flags = activity.getWindow().getAttributes().flags;
        // Only this window flag is checked; transparency set through other means is not seen here.
        return (flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0;
    }

    /**
     * 是否刘海屏（Android P 起由系统报告的挖孔区域）
     */
    public static boolean isNotchScreen(Activity activity) {
        return getNotchHeight(activity) > 0;
    }

    /**
     * 刘海高度，没有刘海或系统低于 Android P 时为 0
     */
    public static int getNotchHeight(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return 0;
        }
        // getRootWindowInsets is null until the view is attached, so an earlier call reports 0.
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        if (insets == null) {
            return 0;
        }
        DisplayCutout cutout = insets.getDisplayCutout();
        // The safe top inset counts only a cutout on the top edge; a side or bottom cutout still
        // gives 0.
        return cutout == null ? 0 : cutout.getSafeInsetTop();
    }
}
