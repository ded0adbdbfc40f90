/*
 * Drives a three-step flow inside one activity: enter a phone number, enter the texted code in
 * TYPE_LOGIN mode, then a password scene. The step field records which scene is showing. onBack
 * reads only that field to decide whether to finish the activity or go back one scene with the
 * matching exit transition. Scenes come from cached obtain methods, so going back re-enters the
 * same instances with their earlier state. Each scene's switch listener calls the next show
 * method.
 */
package com.teltavo.login.vm;

import android.support.transition.Transition;
import android.support.transition.TransitionInflater;
import android.support.transition.TransitionManager;
import android.view.View;

import cn.welbenix.base.utils.UIUtils;
import cn.welbenix.base.vm.BaseVM;
import cn.welbenix.base.widget.pictureselector.lib.tools.ScreenUtils;

import com.teltavo.login.LoginManager;
import com.teltavo.login.R;
import com.teltavo.login.databinding.ActivityBindPhoneBinding;
import com.teltavo.login.view.BindPhoneActivity;
import com.teltavo.login.view.scene.BaseScene;
import com.teltavo.login.view.scene.BindPhoneScene;
import com.teltavo.login.view.scene.ResetPwdPwdScene;
import com.teltavo.login.view.scene.VCodeInputScene;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class BindPhoneActivityVM extends BaseVM implements View.OnClickListener {
    private BindPhoneActivity activity;
    private ActivityBindPhoneBinding binding;

    private BindPhoneScene phoneScene;
    private VCodeInputScene vCodeScene;

    private Transition enterVCodeTransition;
    private Transition exitVCodeTransition;
    private Transition enterResetPwdTransition;
    private Transition exitResetPwdTransition;

    private int STEP_PHONE = 1;
    private int STEP_VCODE = 2;
    private int STEP_RESET_PWD = 3;

    /**
     * Updated by every show and back method; onBack reads it.
     */
    private int step = STEP_PHONE;

    public BindPhoneActivityVM(BindPhoneActivity activity, ActivityBindPhoneBinding binding) {
        this.activity = activity;
        this.binding = binding;
        // Transitions are inflated before the phone scene is shown, so they exist before its
        // listener can move on.
        initView();
        initTransitions();
        initPhoneScene();
    }

    private void initView() {
        if (LoginManager.getInstance().getPageBackground() != 0) {
            binding.rootLayout.setBackgroundResource(LoginManager.getInstance().getPageBackground());
        }
        if (UIUtils.isNotchScreen(activity)) {
            // On a notched screen the notch height is added to the layout's existing top padding;
            // otherwise the top padding becomes the status bar height. Left, right and bottom
            // padding are set to zero either way.
            binding.rootLayout.setPadding(0, binding.rootLayout.getPaddingTop() + UIUtils.getNotchHeight(activity), 0, 0);
        } else {
            binding.rootLayout.setPadding(0, ScreenUtils.getStatusBarHeight(activity), 0, 0);
        }
        binding.backImage.setOnClickListener(this);
        if (LoginManager.getInstance().getBackIcon() != 0) {
            binding.backImage.setImageResource(LoginManager.getInstance().getBackIcon());
        }

    }

    private void initTransitions() {
        enterVCodeTransition = TransitionInflater.from(activity).inflateTransition(R.transition.transition_bind_v_code_enter);
        exitVCodeTransition = TransitionInflater.from(activity).inflateTransition(R.transition.transition_bind_v_code_exit);
        enterResetPwdTransition = TransitionInflater.from(activity).inflateTransition(R.transition.transition_reset_pwd_enter);
        exitResetPwdTransition = TransitionInflater.from(activity).inflateTransition(R.transition.transition_reset_pwd_exit);
    }

    private void initPhoneScene() {
        phoneScene = BindPhoneScene.obtainScene(binding.sceneContainer, R.layout.scene_bind_phone, activity);
        phoneScene.setOnSceneSwitchListener(new BaseScene.OnSceneSwitchListener() {
            @Override
            public void onSceneSwitch(View nextView) {
                showVCodeScene();
            }
        });
        // Entered with no transition, as the first scene.
        TransitionManager.go(phoneScene, null);
    }

    private void showVCodeScene() {
        VCodeInputScene scene = VCodeInputScene.obtain(binding.sceneContainer, R.layout.scene_vcode_input, activity);
        // The listener is set on every visit, so the cached scene leads to this VM's
        // showResetPwdScene.
        scene.setOnSceneSwitchListener(new BaseScene.OnSceneSwitchListener() {
            @Override
            public void onSceneSwitch(View nextView) {
                showResetPwdScene();
            }
        });
        scene.showCodeSentTo(phoneScene.getPhoneNumber());
        // Set after showCodeSentTo; this works because the scene reads mode only when a code is
        // finished.
        scene.setMode(VCodeInputScene.TYPE_LOGIN);
        TransitionManager.go(scene, enterVCodeTransition);
        step = STEP_VCODE;
        // Kept so that backToVCodeScene and showResetPwdScene can reach the scene later.
        vCodeScene = scene;
    }

    private void showResetPwdScene() {
        ResetPwdPwdScene scene = ResetPwdPwdScene.obtain(binding.sceneContainer, R.layout.scene_reset_pwd_pwd, activity);
        step = STEP_RESET_PWD;
        // Mode 1 is passed to the password scene, and the entered code goes in through
        // setPassword.
        scene.setMode(1);
        scene.setPassword(vCodeScene.getCode2());
        TransitionManager.go(scene, enterResetPwdTransition);
    }

    /**
     * Back from the phone step closes the activity; from a later step it returns to the previous
     * scene.
     */
    public void onBack() {
        if (step == STEP_PHONE) {
            activity.finish();
        } else if (step == STEP_VCODE) {
            backToPhoneScene();
        } else if (step == STEP_RESET_PWD) {
            backToVCodeScene();
        }
    }

    private void backToPhoneScene() {
        TransitionManager.go(phoneScene, exitVCodeTransition);
        step = STEP_PHONE;
    }

    private void backToVCodeScene() {
        TransitionManager.go(vCodeScene, exitResetPwdTransition);
        step = STEP_VCODE;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            onBack();
        }
        // Every click is reported, whether or not it came from the back icon.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
