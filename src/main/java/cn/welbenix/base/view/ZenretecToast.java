package cn.welbenix.base.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * 描述：居中显示、可偏移的Toast
 */
public class ZenretecToast {

    /**
     * @param xOffset  水平偏移（px）
     * @param yOffset  垂直偏移（px）
     * @param duration Toast.LENGTH_SHORT (0) 或 Toast.LENGTH_LONG (1)
     */
    public static void show(Context context, String message, int xOffset, int yOffset, int duration) {
        if (context == null) return;
        Toast toast = Toast.makeText(context.getApplicationContext(), message, duration);
        toast.setGravity(Gravity.CENTER, xOffset, yOffset);
        toast.show();
    }
}
