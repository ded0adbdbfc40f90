/*
 * Static helpers for an AppCompat activity's window and toolbar: they let layout extend under the
 * system bars, make the status bar transparent depending on API level, and install a toolbar as
 * the action bar with back navigation.
 */
package cn.welbenix.video.utils;

import android.graphics.Color;
import android.os.Build;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import cn.welbenix.base.utils.statusbarutil.StatusBarCompat;
import cn.welbenix.video.R;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

public class AppUtil {

    /**
     * 修改Activity全屏
     */
    public static void enableFullScreenLayout(AppCompatActivity baseActivity) {
        // Lets the window lay out over the whole screen rather than only inside the system
        // decorations.
        baseActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
    }

    /**
     * 沉浸状态栏
     */
    public static void applyTransparentStatusBar(AppCompatActivity baseActivity) {
        // On API 21–22 the layout flags let content draw behind both the status bar and the
        // navigation bar, and both bars are given a transparent color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            /*设置状态栏透明*/
            baseActivity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
            baseActivity.getWindow().setNavigationBarColor(Color.TRANSPARENT);
            baseActivity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarCompat.setStatusBarColor(baseActivity, Color.TRANSPARENT, true);
            // setSystemUiVisibility replaces all earlier visibility flags, so after this call only
            // LAYOUT_FULLSCREEN is set.
            baseActivity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    /**
     * 标题栏：返回图标（默认白底用的深色，深色栏在布局里给白色 app:navigationIcon），只显示页面自己的标题
     */
    public static void setupToolbar(RxAppCompatActivity baseActivity, Toolbar toolbar) {
        // An icon set in the layout is kept; the dark default is used only when the toolbar has
        // none.
        if (toolbar.getNavigationIcon() == null) {
            toolbar.setNavigationIcon(R.drawable.ic_back_drak);
        }
        toolbar.setTitleTextColor(baseActivity.getResources().getColor(cn.welbenix.base.R.color.color_333333));
        // Read before setSupportActionBar, which puts the window title on a toolbar that has none.
        boolean ownTitle = !TextUtils.isEmpty(toolbar.getTitle());
        baseActivity.setSupportActionBar(toolbar);
        baseActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The title is shown only if the toolbar carried its own title before setSupportActionBar
        // ran.
        baseActivity.getSupportActionBar().setDisplayShowTitleEnabled(ownTitle);
    }
}
