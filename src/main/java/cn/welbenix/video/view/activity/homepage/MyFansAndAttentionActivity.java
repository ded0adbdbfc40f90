/*
 * Hosts the following/fans list page: it supplies layout activity_my_fans_and_attention, wraps its
 * binding in a MyFansAndAttentionActivityVM and sets the status bar to colour 0, fully transparent
 * in ARGB; no lifecycle events are forwarded to the view model.
 */
package cn.welbenix.video.view.activity.homepage;

import android.os.Bundle;
import android.support.annotation.Nullable;

import cn.welbenix.base.utils.statusbarutil.StatusBarCompat;
import cn.welbenix.base.view.base.ComBaseActivity;
import cn.welbenix.base.vm.BaseVM;
import cn.welbenix.video.R;
import cn.welbenix.video.databinding.ActivityMyFansAndAttentionBinding;
import cn.welbenix.video.vm.activity.homepage.MyFansAndAttentionActivityVM;

public class MyFansAndAttentionActivity extends ComBaseActivity {

    @Override
    protected BaseVM createViewModel() {
        return createMyFansAndAttentionActivityVM();
    }

    @Override
    protected void afterOnCreate(@Nullable Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_fans_and_attention;
    }

    /**
     * Creates the view model from this activity and the already-inflated binding; the cast
     * requires binding to be the ActivityMyFansAndAttentionBinding generated for that layout.
     */
    protected MyFansAndAttentionActivityVM createMyFansAndAttentionActivityVM() {
        return new MyFansAndAttentionActivityVM(this,(ActivityMyFansAndAttentionBinding) binding);
    }

    @Override
    public String getStatName() {
        return "关注粉丝列表";
    }

    /**
     * 沉浸式状态栏
     */
    @Override
    protected void initStatusBar() {
        StatusBarCompat.setStatusBarColor(this, 0, false);
    }
}
