package cn.welbenix.video.adapter.hopeful;

import android.support.annotation.Nullable;

import cn.welbenix.base.adapter.brvah.BaseQuickAdapter;
import cn.welbenix.base.adapter.brvah.BaseViewHolder;
import cn.welbenix.video.R;

import java.util.List;

/**
 * 举报理由列表，点击整行（cl_report）回调 OnItemChildClickListener
 */
public class ReportListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ReportListAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String reason) {
        helper.setText(R.id.tv_report_reason, reason);
        helper.addOnClickListener(R.id.cl_report);
    }
}
