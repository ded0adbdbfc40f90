/*
 * Web view screen: the base activity inflates the layout and builds the view model from the
 * binding, and all page behaviour lives in that view model. The status bar color is set to 0,
 * which is fully transparent.
 */
package cn.welbenix.video.view.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import cn.welbenix.base.utils.statusbarutil.StatusBarCompat;
import cn.welbenix.base.view.base.ComBaseActivity;
import cn.welbenix.base.vm.BaseVM;
import cn.welbenix.video.R;
import cn.welbenix.video.databinding.ActivityVideoWebViewBinding;
import cn.welbenix.video.vm.activity.VideoWebViewActivityVM;

public class VideoWebViewActivity extends ComBaseActivity {
    @Override
    protected BaseVM onCreateViewModel() {
        return createViewModel();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_video_web_view;
    }

    /**
     * The view model is not kept in a field, so this activity has no way to forward events or
     * lifecycle calls to it.
     */
    protected VideoWebViewActivityVM createViewModel() {
        return new VideoWebViewActivityVM(this, (ActivityVideoWebViewBinding) binding);
    }

    @Override
    protected void beforeOnCreate(@Nullable Bundle savedInstanceState) {
        super.beforeOnCreate(savedInstanceState);
    }

    @Override
    protected void setStatusBar() {
        StatusBarCompat.setStatusBarColor(this, 0, false);
    }

    @Override
    protected void afterOnCreate(@Nullable Bundle savedInstanceState) {
    }

    @Override
    public String getStatName() {
        // Name this screen reports for statistics.
        return "webView";
    }
}
