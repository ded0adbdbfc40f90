/*
 * Hosts the more-scripts page: it supplies layout activity_hopeful_more, builds a HopefulMoreVM
 * over the generated binding, and forwards each lifecycle step and the number-change callback to
 * that view model after the base class has done its own handling. Closing the page swaps in a
 * dedicated exit animation, and the status bar is set to colour 0, which is fully transparent in
 * ARGB.
 */
package cn.welbenix.video.view.activity.holeful;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import cn.welbenix.base.utils.statusbarutil.StatusBarCompat;
import cn.welbenix.base.view.base.ComBaseActivity;
import cn.welbenix.base.vm.BaseVM;
import cn.welbenix.video.R;
import cn.welbenix.video.databinding.ActivityHopefulMoreBinding;
import cn.welbenix.video.vm.activity.hopeful.HopefulMoreVM;

/**
 * desc:更多剧本界面
 */

public class HopefulMoreActivity extends ComBaseActivity {

    @Override
    protected BaseVM createViewModel() {
        return createHopefulMoreVM();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hopeful_more;
    }

    /**
     * Stores the new view model in viewModel as well as returning it, so the casts in the
     * lifecycle overrides find a HopefulMoreVM; binding must already be inflated when this runs,
     * because the cast reads it.
     */
    protected HopefulMoreVM createHopefulMoreVM() {
        viewModel = new HopefulMoreVM(this, (ActivityHopefulMoreBinding) binding);
        return (HopefulMoreVM) viewModel;
    }

    /**
     * Passes the count unchanged to the view model's network-change handler.
     */
    @Override
    protected void onNumberChanged(int addNumber) {
       ((HopefulMoreVM)viewModel).onNetworkChanged(addNumber);
    }

    @Override
    protected void afterOnCreate(@Nullable Bundle savedInstanceState) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ((HopefulMoreVM)viewModel).onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ((HopefulMoreVM)viewModel).onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ((HopefulMoreVM)viewModel).onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        ((HopefulMoreVM)viewModel).onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public String getStatName() {
        return "更多剧本";
    }

    @Override
    public void closePage() {
        super.closePage();
        // Enter animation 0 means none, so only the outgoing page animates, using script_exit.
        overridePendingTransition(0,R.anim.script_exit);
    }

    /**
     * 沉浸式状态栏
     */
    @Override
    protected void initStatusBar() {
        StatusBarCompat.setStatusBarColor(this, 0, false);
    }
}
