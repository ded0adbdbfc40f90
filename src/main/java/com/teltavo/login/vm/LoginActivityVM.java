/*
 * Sets up the login activity's root layout and shows the single login scene in it, then forwards
 * activity results to that scene. The page background is applied only when one is configured. The
 * top padding clears the notch or the status bar.
 */
package com.teltavo.login.vm;

import android.content.Intent;
import android.support.transition.TransitionManager;

import cn.welbenix.base.utils.UIUtils;
import cn.welbenix.base.vm.BaseVM;
import cn.welbenix.base.widget.pictureselector.lib.tools.ScreenUtils;

import com.teltavo.login.LoginManager;
import com.teltavo.login.R;
import com.teltavo.login.databinding.ActivityLoginBinding;
import com.teltavo.login.view.LoginActivity;
import com.teltavo.login.view.scene.LoginBaseScene;

public class LoginActivityVM extends BaseVM {
    private LoginActivity activity;
    private ActivityLoginBinding binding;

    private LoginBaseScene baseScene;

    public LoginActivityVM(LoginActivity activity, ActivityLoginBinding binding) {
        this.activity = activity;
        this.binding = binding;
        if (LoginManager.getInstance().getPageBackground() != 0) {
            binding.rootLayout.setBackgroundResource(LoginManager.getInstance().getPageBackground());
        }
        if (UIUtils.isNotchScreen(activity)) {
            // The top padding is replaced, not added to, with the notch height or the status bar
            // height; the other sides become zero.
            binding.rootLayout.setPadding(0, UIUtils.getNotchHeight(activity), 0, 0);
        } else {
            binding.rootLayout.setPadding(0, ScreenUtils.getStatusBarHeight(activity), 0, 0);
        }
        initScene();
    }

    private void initScene() {
        baseScene = LoginBaseScene.obtainScene(binding.rootLayout, R.layout.scene_login_base, activity);
        // The activity is handed to the scene before the scene is entered with no transition.
        baseScene.setActivity(activity);
        TransitionManager.go(baseScene, null);
    }

    public void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        if (baseScene != null) {
            // Results reach the login scene only through this call.
            baseScene.onActivityResult(requestCode, resultCode, data);
        }
    }
}
