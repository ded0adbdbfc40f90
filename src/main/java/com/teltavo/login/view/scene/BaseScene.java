/*
 * Extends the support Scene so each login step keeps its own layout and can ask its host, through
 * the listener, to move on to another view.
 */
package com.teltavo.login.view.scene;

import android.support.annotation.NonNull;
import android.support.transition.Scene;
import android.view.View;
import android.view.ViewGroup;

/**
 * 登录模块场景基类：持有场景布局，并通过 OnSceneSwitchListener 通知宿主切换到下一个场景
 */
public class BaseScene extends Scene {

    /**
     * 场景布局（进入场景时加入 sceneRoot）
     */
    protected View sceneView;

    /**
     * 切换到下一个场景
     */
    protected OnSceneSwitchListener onSceneSwitchListener;

    public BaseScene(@NonNull ViewGroup sceneRoot, @NonNull View layout) {
        super(sceneRoot, layout);
        // Kept in a protected field so subclasses reach the layout directly, without going through
        // Scene.
        this.sceneView = layout;
    }

    public void setOnSceneSwitchListener(OnSceneSwitchListener onSceneSwitchListener) {
        this.onSceneSwitchListener = onSceneSwitchListener;
    }

    public interface OnSceneSwitchListener {
        void onSceneSwitch(View nextView);
    }
}
