/*
 * Shows the report list page: it inflates activity_report_list, creates a ReportListActivityVM
 * over the binding and tells that view model when the activity is destroyed. onActivityResult is
 * left empty, so results reach neither the base class nor the view model, and the status bar is
 * set to colour 0, a fully transparent ARGB value.
 */
package cn.welbenix.video.view.activity.holeful;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import cn.welbenix.base.utils.statusbarutil.StatusBarCompat;
import cn.welbenix.base.view.base.ComBaseActivity;
import cn.welbenix.base.vm.BaseVM;
import cn.welbenix.video.R;
import cn.welbenix.video.databinding.ActivityReportListBinding;
import cn.welbenix.video.vm.activity.hopeful.ReportListActivityVM;

/**
 * 举报列表
 */
public class ReportListActivity extends ComBaseActivity {

    @Override
    protected BaseVM createViewModel() {
        return createReportListActivityVM();
    }

    @Override
    protected void afterOnCreate(@Nullable Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report_list;
    }

    /**
     * Returns a new view model without assigning viewModel itself; onDestroy later casts viewModel
     * to ReportListActivityVM, so that field must end up holding this object.
     */
    protected ReportListActivityVM createReportListActivityVM() {
        return new ReportListActivityVM((ActivityReportListBinding) binding,this);
    }

    @Override
    public String getStatName() {
        return "举报列表";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ((ReportListActivityVM)viewModel).onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * 沉浸式状态栏
     */
    @Override
    protected void initStatusBar() {
        StatusBarCompat.setStatusBarColor(this, 0, false);
    }


    @Override
    protected void onPause() {
        super.onPause();
    }
}
