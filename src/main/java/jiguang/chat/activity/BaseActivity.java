package jiguang.chat.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;

/**
 * 聊天模块 Activity 的基类: keeps the screen density and the ratio of the screen to the 720 x 1280
 * design size, which the chat views scale by.
 */
public class BaseActivity extends AppCompatActivity {

    protected float density;
    protected float ratio;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        density = dm.density;
        ratio = Math.min(dm.widthPixels / 720f, dm.heightPixels / 1280f);
    }
}
