/*
 * View model for a screen listing fixed report reasons for a script. It reads the script id and
 * report type from the launching intent. It shows the reasons in a linear list, and a tap on an
 * item's report view sends that reason's text with the id and type. A successful report shows a
 * toast and closes the screen; a failure toasts the error message and the screen stays open.
 */
package cn.welbenix.video.vm.activity.hopeful;

import android.content.Intent;
import android.databinding.ObservableField;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import cn.welbenix.base.adapter.brvah.BaseQuickAdapter;
import cn.welbenix.base.utils.UIUtils;
import cn.welbenix.base.vm.BaseRvVM;
import cn.welbenix.video.R;
import cn.welbenix.video.adapter.hopeful.ReportListAdapter;
import cn.welbenix.video.dao.ScriptCMD;
import cn.welbenix.video.databinding.ActivityReportListBinding;
import cn.welbenix.video.model.hopeful.ScriptDetailsModel;
import cn.welbenix.video.net.BaseObserver;
import cn.welbenix.video.view.activity.holeful.ReportListActivity;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

public class ReportListActivityVM extends BaseRvVM {
    private String TAG = "ReportListActivityVM";
    private ReportListActivity activity;
    private ActivityReportListBinding binding;
    private ReportListAdapter reportAdapter;
    public ObservableField<Boolean> isSubmitting = new ObservableField<>(false);
    public ObservableField<Boolean> isEnabled = new ObservableField<>(true);
    public ObservableField<String> title = new ObservableField<>();
    public ObservableField<String> subtitle = new ObservableField<>();
    public ObservableField<String> content = new ObservableField<>();
    public ObservableField<String> hint = new ObservableField<>();
    public ObservableField<String> reason = new ObservableField<>();
    public ObservableField<String> remark = new ObservableField<>();
    public ObservableField<String> label = new ObservableField<>();
    public ObservableField<String> placeholder = new ObservableField<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private ArrayList<String> reportReasons = new ArrayList<>();
    private long scriptId;
    private int reportType;

    public ReportListActivityVM(ActivityReportListBinding binding, ReportListActivity activity) {
        this.activity = activity;
        this.binding = binding;
        Intent intent = activity.getIntent();
        // Both extras default to -1 when absent and are passed to reportScript unchanged, with no
        // check here.
        scriptId = intent.getLongExtra("script_report_id", -1L);
        reportType = intent.getIntExtra("script_report_type", -1);
        this.binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The screen is closed first, then the click is passed to the analytics auto-track
                // helper.
                activity.finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        initViews();
        setItemClickListener();
    }

    private void initViews() {
        // The displayed text of each reason is what gets sent, and the insertion order fixes each
        // reason's list position.
        reportReasons.add("发布淫秽、涉黄信息");
        reportReasons.add("骚扰、广告");
        reportReasons.add("冒充他人");
        reportReasons.add("辱骂威胁");
        reportReasons.add("包含敏感信息");
        reportReasons.add("内容低俗/不实/夸张");
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        reportAdapter = new ReportListAdapter(R.layout.item_report, reportReasons);
        binding.recyclerView.setAdapter(reportAdapter);
    }

    private void submitReport(String reason) {
        ScriptCMD.reportScript(scriptId, reason, reportType, new BaseObserver() {
            @Override
            public void onSuccess(Object obj) {
                // The result is cast to ScriptDetailsModel, but only the toast and finishing the
                // activity follow from it.
                onReportSuccess((ScriptDetailsModel) obj);
            }

            public void onReportSuccess(ScriptDetailsModel model) {
                UIUtils.showToast("举报成功");
                activity.finish();
            }

            @Override
            public void onRequestError(Throwable e) {
                UIUtils.showToast(e.getMessage());
                // The error path calls onComplete itself, and that override only delegates to the
                // base observer.
                onComplete();
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        });
    }

    private void setItemClickListener() {
        reportAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter item at the tapped position is the reason string. Only clicks on the
                // cl_report child submit; other child views are ignored, and every such tap starts
                // a new request.
                String data = (String) adapter.getItem(position);
                if (view.getId() == R.id.cl_report) {
                    submitReport(data);
                }
            }
        });
    }

    private void showNetworkError() {
        UIUtils.showToast("网络异常请检查后重试");
    }

    @Override
    protected void release() {
        super.release();
    }

    public void onDestroy() {
    }

    public void onResume() {
    }

}
