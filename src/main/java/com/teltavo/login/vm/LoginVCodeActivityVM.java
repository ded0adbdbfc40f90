/*
 * Shows the code-entry scene in TYPE_BIND mode for a phone number supplied after construction, and
 * closes the activity from the back icon. The scene is entered in the constructor while phone is
 * still null. setPhone later redraws the description, restarts the countdown and rebinds the code
 * and resend listeners to the real number.
 */
package com.teltavo.login.vm;

import android.support.transition.TransitionManager;
import android.view.View;

import cn.welbenix.base.utils.UIUtils;
import cn.welbenix.base.vm.BaseVM;
import cn.welbenix.base.widget.pictureselector.lib.tools.ScreenUtils;

import com.teltavo.login.LoginManager;
import com.teltavo.login.R;
import com.teltavo.login.databinding.ActivityLoginVCodeBinding;
import com.teltavo.login.view.LoginVCodeActivity;
import com.teltavo.login.view.scene.VCodeInputScene;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class LoginVCodeActivityVM extends BaseVM implements View.OnClickListener {
    private LoginVCodeActivity activity;
    private ActivityLoginVCodeBinding binding;

    private VCodeInputScene vCodeScene;

    private String phone;

    public LoginVCodeActivityVM(LoginVCodeActivity activity, ActivityLoginVCodeBinding binding) {
        this.activity = activity;
        this.binding = binding;
        // initScene runs first, so phone is still null when showCodeSentTo is first called there.
        initScene();
        initView();
    }

    private void initView() {
        if (LoginManager.getInstance().getPageBackground() != 0) {
            binding.rootLayout.setBackgroundResource(LoginManager.getInstance().getPageBackground());
        }
        if (UIUtils.isNotchScreen(activity)) {

            // The top padding is replaced with the notch height; other screens get the status bar
            // height.
            binding.rootLayout.setPadding(0, UIUtils.getNotchHeight(activity), 0, 0);
        } else {
            binding.rootLayout.setPadding(0, ScreenUtils.getStatusBarHeight(activity), 0, 0);
        }
        binding.backImage.setOnClickListener(this);
        if (LoginManager.getInstance().getBackIcon() != 0) {
            binding.backImage.setImageResource(LoginManager.getInstance().getBackIcon());
        }
    }

    private void initScene() {
        vCodeScene = VCodeInputScene.obtain(binding.sceneContainer, R.layout.scene_vcode_input, activity);
        vCodeScene.setMode(VCodeInputScene.TYPE_BIND);
        vCodeScene.showCodeSentTo(phone);
        TransitionManager.go(vCodeScene, null);
    }

    public void setPhone(String phone) {
        // The constructor always assigns vCodeScene, so after construction this stores the phone
        // and shows the scene again for it.
        if (vCodeScene != null) {
            this.phone = phone;
            vCodeScene.showCodeSentTo(phone);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            // Back here ends the activity, since there is no earlier scene to return to.
            activity.finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
