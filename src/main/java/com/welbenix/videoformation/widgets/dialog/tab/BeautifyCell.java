/*
 * Beauty-level tab page: a horizontal RecyclerView of models driven by
 * VideoEffectMultiLayoutAdapter, with the empty view and the divider hidden. Tapping an item moves
 * the highlight to it and passes its model up through dispatchModel.
 */
package com.welbenix.videoformation.widgets.dialog.tab;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cn.welbenix.base.utils.UIUtils;

import com.welbenix.videoformation.R;
import com.welbenix.videoformation.widgets.dialog.tab.model.BaseModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class BeautifyCell extends BaseCell {

    private VideoEffectMultiLayoutAdapter adapter;
    private RecyclerView recyclerView;
    private LinearLayout emptyView;
    private View divider;

    @Override
    public View createView(Context context) {

        View view = LayoutInflater.from(context).inflate(R.layout.view_video_dialog_recycleview, null);
        emptyView = view.findViewById(R.id.ll_nothing);
        emptyView.setVisibility(View.GONE);
        divider = view.findViewById(R.id.view_line);
        divider.setVisibility(View.GONE);
        recyclerView = view.findViewById(R.id.rv_effect);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // 24dp is split into 12dp on each side, so neighbouring items end up 24dp apart
                // (12 + 12).
                outRect.left = outRect.right = UIUtils.dpToPx(view.getContext(), 24) / 2;
            }
        });
        adapter = new VideoEffectMultiLayoutAdapter(context);
        recyclerView.setAdapter(adapter);
        // The click only reports to analytics; the view is GONE here anyway.
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return view;
    }

    @Override
    public void bindData(Object dataObject) {
        // dataObject must be a List; BeautifyCellData passes its six BeautifyModels. bindData
        // needs the adapter that createView makes, so getCellView must run first.
        List models = (List) dataObject;
        adapter.setItems(models);
        // Starts with index 3 highlighted. With BeautifyCellData's models, that is the fourth
        // item, built with value 60 (20 × 3).
        adapter.setSelectedPosition(3);
        adapter.notifyDataSetChanged();
        adapter.setOnItemClickListener(new VideoEffectMultiLayoutAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseModel model, View v) {
                adapter.setSelectedPosition(position);
                adapter.notifyDataSetChanged();
                dispatchModel(model);
            }
        });
    }
}
