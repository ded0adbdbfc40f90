/*
 * Hosts the script detail page: it inflates activity_script_details, builds a
 * ScriptDetailsActivityVM over the binding, and drives it from the lifecycle, resetting its scroll
 * position on every resume and releasing it on destroy. Activity results are routed to the shared
 * UMShareHelper instance rather than the base class.
 */
package cn.welbenix.video.view.activity.holeful;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import cn.welbenix.base.utils.statusbarutil.StatusBarCompat;
import cn.welbenix.base.view.base.ComBaseActivity;
import cn.welbenix.base.vm.BaseVM;
import cn.welbenix.video.R;
import cn.welbenix.video.databinding.ActivityScriptDetailsBinding;
import cn.welbenix.video.helper.UMShareHelper;
import cn.welbenix.video.vm.activity.hopeful.ScriptDetailsActivityVM;

/**
 * 剧本详情
 */
public class ScriptDetailActivity extends ComBaseActivity {

    @Override
    protected BaseVM createViewModel() {
        return createScriptDetailsActivityVM();
    }

    @Override
    protected void afterOnCreate(@Nullable Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_script_details;
    }

    protected ScriptDetailsActivityVM createScriptDetailsActivityVM() {
        return new ScriptDetailsActivityVM((ActivityScriptDetailsBinding) binding,this);
    }

    @Override
    public String getStatName() {
        return "剧本详情";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ((ScriptDetailsActivityVM)viewModel).onDestroy();
    }

    /**
     * 沉浸式状态栏
     */
    @Override
    protected void initStatusBar() {
        StatusBarCompat.setStatusBarColor(this, 0, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result, whatever its request code, goes to the UMShareHelper instance obtained for
        // this context; the base implementation is not called.
        UMShareHelper.getInstance(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Runs after super.onResume, so the page is back at the top each time it returns to the
     * foreground, including the first time it is shown.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ((ScriptDetailsActivityVM)viewModel).scrollToTop();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
