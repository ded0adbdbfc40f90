/*
 * Keeps the activity's first content child sized to the part of the window left visible, so a soft
 * keyboard shrinks the layout instead of covering it. assistActivity builds an instance whose
 * constructor registers a global layout listener on that child. On each layout pass resizeContent
 * asks computeUsableHeight for the visible height and, when it differs from the last one, rewrites
 * the child's layout height and requests a new layout. The content view must already be set,
 * because the constructor reads child 0 of android.R.id.content.
 */
package cn.welbenix.video.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * Android 5497BUG 解决方案
 */
public class AndroidBug5497Workaround {

    // To use this class, simply invoke assistActivity() on an Activity that already has its content view set.

    public static void assistActivity(Activity activity) {
        // The instance is not stored anywhere; it stays reachable through the listener held by the
        // content view's tree observer.
        new AndroidBug5497Workaround(activity);
    }

    private View contentView;
    private int lastVisibleHeight;  // 用于记录上一次contentView的可视高度
    private FrameLayout.LayoutParams contentLayoutParams;
    private Activity activity;

    private AndroidBug5497Workaround(Activity activity) {
        this.activity = activity;
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        contentView = content.getChildAt(0);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                resizeContent();
            }
        });
        // resizeContent changes the height on this same params object, so requestLayout applies
        // it. The listener only fires on a later layout pass, after this assignment.
        contentLayoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    // 当ContentView高度发生改变时，重置其高度
    private void resizeContent() {
        int usableHeightNow = computeUsableHeight();
        // requestLayout triggers another global layout, so without this check every pass would
        // relayout again.
        if (usableHeightNow != lastVisibleHeight) {
            int rootViewHeight = contentView.getRootView().getHeight();
            int heightDifference = rootViewHeight - usableHeightNow;
            // Example: root 2000, usable 1200 gives a difference of 800, which is over 500, so the
            // keyboard is treated as shown and the height becomes 1200. With usable 1900 the
            // difference is 100, so the height goes back to the full 2000.
            if (heightDifference > (rootViewHeight / 4)) {
                // 键盘弹出后，高度重新设定为 键盘顶部到布局底部的高度
                contentLayoutParams.height = rootViewHeight - heightDifference;
            } else {
                contentLayoutParams.height = rootViewHeight;
            }
            contentView.requestLayout();
            // Stored after the request, so the layout pass it causes sees the same height and
            // returns early.
            lastVisibleHeight = usableHeightNow;
        }
    }

    // 计算contentView的高
    private int computeUsableHeight() {
        // RegisterOneActivity页面做特殊的界面适配
        if (activity.getClass().getSimpleName().contains("RegisterOneActivity")) {
            // The branch runs for an activity whose simple class name contains
            // "RegisterOneActivity" and measures only the content view's visible frame.
            Rect r = new Rect();
            contentView.getWindowVisibleDisplayFrame(r);
            // r.top为0时使用固定的顶部位置
            if (0 == r.top) {
                r.top = 200;
            }
            // Example: bottom 1800 with top 0 becomes 1800 − 200 = 1600.
            return (r.bottom - r.top);
        }
        Rect r = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        // The top of the decor view's visible frame, used below as the status bar height.
        int statusHeight = r.top;/*状态栏高度*/

        Rect contentFrame = new Rect();
        contentView.getWindowVisibleDisplayFrame(contentFrame);

        // From KitKat on, the status bar height is added back. Example: frame 72..1200 gives 1128
        // + 72 = 1200.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return (contentFrame.bottom - contentFrame.top) + statusHeight;
        } else {
            return (contentFrame.bottom - contentFrame.top);
        }
    }
}
