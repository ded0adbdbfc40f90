/*
 * Hosts the sidebar interaction-message page: it inflates activity_interaction_message, builds an
 * InteractionMessageActivityVM over the binding, keeps a reference to it and sets the status bar
 * to colour 0, fully transparent in ARGB. No lifecycle events are passed to the view model.
 */
package cn.welbenix.video.view.activity.sidebar;

import android.os.Bundle;
import android.support.annotation.Nullable;

import cn.welbenix.base.utils.statusbarutil.StatusBarCompat;
import cn.welbenix.base.view.base.ComBaseActivity;
import cn.welbenix.base.vm.BaseVM;
import cn.welbenix.video.R;
import cn.welbenix.video.databinding.ActivityInteractionMessageBinding;
import cn.welbenix.video.vm.activity.sidebar.InteractionMessageActivityVM;

/**
 * desc:侧边栏互动消息
 */

public class InteractionMessageActivity extends ComBaseActivity {


    /**
     * Same object that createViewModel returns; nothing in this class reads it afterwards.
     */
    private InteractionMessageActivityVM interactionMessageVM;
    @Override
    protected BaseVM createViewModel() {
        return createInteractionMessageActivityVM();
    }

    @Override
    protected void afterOnCreate(@Nullable Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_interaction_message;
    }

    /**
     * binding must be inflated before this runs, because the cast reads it.
     */
    protected InteractionMessageActivityVM createInteractionMessageActivityVM() {
        interactionMessageVM = new InteractionMessageActivityVM(this,(ActivityInteractionMessageBinding)binding);
        return interactionMessageVM;
    }

    @Override
    public String getStatName() {
        return "侧边栏互动消息";
    }

    /**
     * Adds nothing to the base pre-create step.
     */
    @Override
    protected void beforeOnCreate(@Nullable Bundle savedInstanceState) {
        super.beforeOnCreate(savedInstanceState);
    }

    /**
     * 沉浸式状态栏
     */
    @Override
    protected void initStatusBar() {
        StatusBarCompat.setStatusBarColor(this, 0, false);
    }
}
