/*
 * Backs the feedback screen. The base activity inflates activity_suggestions and asks
 * createViewModel for a SuggestionsActivityVM built over that binding. This class only relays to
 * the view model: activity results, and OpinionEvent posts delivered on the main thread by
 * EventBus. The subscription is opened in afterOnCreate and closed in onDestroy, so events reach
 * the view model only between those two calls.
 */
package cn.welbenix.video.view.activity.sidebar;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import cn.welbenix.base.utils.statusbarutil.StatusBarCompat;
import cn.welbenix.base.view.base.ComBaseActivity;
import cn.welbenix.base.vm.BaseVM;
import cn.welbenix.video.R;
import cn.welbenix.video.databinding.ActivitySuggestionsBinding;
import cn.welbenix.video.event.OpinionEvent;
import cn.welbenix.video.vm.activity.sidebar.SuggestionsActivityVM;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @memo 意见反馈
 */
public class SuggestionsActivity extends ComBaseActivity {
    @Override
    protected BaseVM createViewModel() {
        return createSuggestionsViewModel();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_suggestions;
    }

    protected SuggestionsActivityVM createSuggestionsViewModel() {
        // The cast holds because the binding is generated from activity_suggestions, the layout
        // returned by getLayoutResId.
        return new SuggestionsActivityVM(this, (ActivitySuggestionsBinding) binding);
    }

    @Override
    protected void initialize(@Nullable Bundle savedInstanceState) {
        super.initialize(savedInstanceState);
    }

    @Override
    protected void afterOnCreate(@Nullable Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initStatusBar() {
        // A colour int of 0 is fully transparent ARGB, so the status bar shows the content behind
        // it.
        StatusBarCompat.setStatusBarColor(this, 0, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ((SuggestionsActivityVM) viewModel).onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OpinionEvent event) {
        // Skips events that arrive while no view model exists, rather than dereferencing null.
        if (viewModel != null) {
            ((SuggestionsActivityVM) viewModel).onEvent(event);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public String getStatName() {
        return "意见反馈界面";
    }
}
