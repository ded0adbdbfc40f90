/*
 * Short toasts through UIUtils, plus a styled toast built from a TextView with a rounded
 * GradientDrawable background.
 */
package cn.welbenix.base.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;
import android.widget.Toast;

import cn.welbenix.base.config.BaseConfig;

/**
 * 吐司：普通短吐司，以及自定颜色和位置的吐司
 */
public class ToastUtils {

    public static void showShort(String msg) {
        UIUtils.showToast(msg);
    }

    public static void showShort(String msg, Context context) {
        UIUtils.showToast(context, msg);
    }

    /**
     * 圆角色块吐司
     *
     * @param bgColor   背景色，如 "#4A4A4A"
     * @param textColor 文字颜色
     * @param gravity   Gravity 位置
     * @param xOffset   横向偏移 px
     * @param yOffset   纵向偏移 px
     */
    public static void showToast(String bgColor, String textColor, int gravity, int xOffset, int yOffset, String msg) {
        Context context = BaseConfig.getAppContext();
        // A null context or a null or empty message returns without showing anything.
        if (context == null || msg == null || msg.length() == 0) {
            return;
        }
        TextView textView = new TextView(context);
        // Padding and the 4 dp radius use the context's density; for example, 16 dp at density 3
        // becomes 48 px.
        int padH = UIUtils.dp2px(context, 16);
        int padV = UIUtils.dp2px(context, 10);
        textView.setPadding(padH, padV, padH, padV);
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse, for both
        // colors.
        textView.setTextColor(Color.parseColor(textColor));
        textView.setText(msg);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor(bgColor));
        background.setCornerRadius(UIUtils.dp2px(context, 4));
        textView.setBackground(background);

        // Unlike UIUtils.showToast, nothing here switches threads, so call this from the main
        // thread.
        Toast toast = new Toast(context);
        toast.setView(textView);
        toast.setDuration(Toast.LENGTH_SHORT);
        // Offsets are pixels measured from the position set by gravity.
        toast.setGravity(gravity, xOffset, yOffset);
        toast.show();
    }
}
