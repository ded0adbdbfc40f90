/*
 * Drives the reset-password flow in one activity: a phone scene titled from the launching intent,
 * then the code scene in TYPE_RESET_PWD mode, then a password scene. In that mode a finished code
 * makes no request. It only fires the switch listener, which moves on to the password scene with
 * the phone and code. The step field records the current scene, and onBack uses it to finish the
 * activity or go back one scene with the matching exit transition. Cached scenes are re-entered
 * with their earlier state.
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
import com.teltavo.login.databinding.ActivityResetPwdBinding;
import com.teltavo.login.view.ResetPwdActivity;
import com.teltavo.login.view.scene.BaseScene;
import com.teltavo.login.view.scene.ResetPwdPhoneScene;
import com.teltavo.login.view.scene.ResetPwdPwdScene;
import com.teltavo.login.view.scene.VCodeInputScene;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ResetPwdActivityVM extends BaseVM implements View.OnClickListener {
    private ResetPwdActivity activity;
    private ActivityResetPwdBinding binding;

    private ResetPwdPhoneScene phoneScene;
    private VCodeInputScene vCodeScene;

    private Transition enterVCodeTransition;
    private Transition exitVCodeTransition;
    private Transition enterResetPwdTransition;
    private Transition exitResetPwdTransition;

    private int STEP_PHONE = 1;
    private int STEP_VCODE = 2;
    private int STEP_RESET_PWD = 3;

    private int step = STEP_PHONE;

    private String title;

    public ResetPwdActivityVM(ResetPwdActivity activity, ActivityResetPwdBinding binding) {
        this.activity = activity;
        this.binding = binding;
        // getStringExtra gives null when the extra is missing; the title is read here before
        // initPhoneScene passes it to the phone scene.
        this.title = activity.getIntent().getStringExtra("EXTRA_RESET_TITLE");
        initView();
        initTransitions();
        initPhoneScene();
    }

    private void initView() {
        binding.backImage.setOnClickListener(this);
        if (LoginManager.getInstance().getBackIcon() != 0) {
            binding.backImage.setImageResource(LoginManager.getInstance().getBackIcon());
        }
        if (LoginManager.getInstance().getPageBackground() != 0) {
            binding.rootLayout.setBackgroundResource(LoginManager.getInstance().getPageBackground());
        }
        // The top padding is replaced with the notch height, or with the status bar height on
        // other screens; the other sides become zero.
        if (UIUtils.isNotchScreen(activity)) {
            binding.rootLayout.setPadding(0, UIUtils.getNotchHeight(activity), 0, 0);
        } else {
            binding.rootLayout.setPadding(0, ScreenUtils.getStatusBarHeight(activity), 0, 0);
        }
    }

    private void initTransitions() {
        // The code-scene transitions are the reset variants; the password-scene ones use the same
        // resources as BindPhoneActivityVM.
        enterVCodeTransition = TransitionInflater.from(activity).inflateTransition(R.transition.transition_reset_v_code_enter);
        exitVCodeTransition = TransitionInflater.from(activity).inflateTransition(R.transition.transition_reset_v_code_exit);
        enterResetPwdTransition = TransitionInflater.from(activity).inflateTransition(R.transition.transition_reset_pwd_enter);
        exitResetPwdTransition = TransitionInflater.from(activity).inflateTransition(R.transition.transition_reset_pwd_exit);
    }

    private void initPhoneScene() {
        phoneScene = ResetPwdPhoneScene.obtain(binding.sceneContainer, R.layout.scene_reset_pwd_phone, activity);
        phoneScene.setOnSceneSwitchListener(new BaseScene.OnSceneSwitchListener() {
            @Override
            public void onSceneSwitch(View nextView) {
                showVCodeScene();
            }
        });
        phoneScene.setTitle(title);
        // Entered with no transition, as the first scene.
        TransitionManager.go(phoneScene, null);
    }

    private void showVCodeScene() {
        VCodeInputScene scene = VCodeInputScene.obtain(binding.sceneContainer, R.layout.scene_vcode_input, activity);
        // In TYPE_RESET_PWD mode this listener fires as soon as a code is finished, without any
        // server check in the scene.
        scene.setOnSceneSwitchListener(new BaseScene.OnSceneSwitchListener() {
            @Override
            public void onSceneSwitch(View nextView) {
                showResetPwdScene();
            }
        });
        scene.showCodeSentTo(phoneScene.getPhone());
        // Set after showCodeSentTo; the scene reads mode only when a code is finished.
        scene.setMode(VCodeInputScene.TYPE_RESET_PWD);
        TransitionManager.go(scene, enterVCodeTransition);
        step = STEP_VCODE;
        vCodeScene = scene;
    }

    private void showResetPwdScene() {
        ResetPwdPwdScene scene = ResetPwdPwdScene.obtain(binding.sceneContainer, R.layout.scene_reset_pwd_pwd, activity);
        // From here onBack returns to the code scene.
        step = STEP_RESET_PWD;
        // Mode 2, the phone and the entered code are handed to the password scene; the code goes
        // in through setPassword.
        scene.setMode(2);
        scene.setPhone(phoneScene.getPhone());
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
