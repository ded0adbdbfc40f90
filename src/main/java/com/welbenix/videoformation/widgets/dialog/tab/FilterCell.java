/*
 * Filter tab page: a horizontal list of FilterModels plus an always-visible "none" entry,
 * emptyView, which starts out selected. Tapping "none" clears the list highlight and dispatches a
 * FilterModel whose fields are all null. Tapping a filter deselects "none", highlights that filter
 * and dispatches it. The two handlers keep exactly one of the two looking selected.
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
import com.welbenix.videoformation.widgets.dialog.tab.model.FilterModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class FilterCell extends BaseCell {

    private VideoEffectMultiLayoutAdapter adapter;
    private RecyclerView recyclerView;
    private LinearLayout emptyView;

    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_video_dialog_recycleview, null);
        emptyView = view.findViewById(R.id.ll_nothing);
        emptyView.setVisibility(View.VISIBLE);
        // Starting selected shows that no filter is chosen yet.
        emptyView.setSelected(true);
        recyclerView = view.findViewById(R.id.rv_effect);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // 12dp on each side gives 24dp between neighbouring items.
                outRect.left = outRect.right = UIUtils.dpToPx(view.getContext(), 24) / 2;
            }
        });
        adapter = new VideoEffectMultiLayoutAdapter(context);
        recyclerView.setAdapter(adapter);
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // -1 matches no item position, so no list entry stays highlighted.
                adapter.setSelectedPosition(-1);
                adapter.notifyDataSetChanged();
                emptyView.setSelected(true);
                // Listeners receive a FilterModel with null icon, name and path to mean "no
                // filter".
                dispatchModel(new FilterModel(null, null, null));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return view;
    }

    @Override
    public void bindData(Object dataObject) {
        // dataObject must be a List; BeautifyCellData passes its filterModels, which may be empty.
        // The adapter comes from createView, so that must run first.
        List models = (List) dataObject;
        adapter.setItems(models);
        adapter.setOnItemClickListener(new VideoEffectMultiLayoutAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseModel model, View view) {
                // Deselecting "none" keeps the filter and the empty entry from both appearing
                // selected.
                emptyView.setSelected(false);
                adapter.setSelectedPosition(position);
                adapter.notifyDataSetChanged();
                dispatchModel(model);
            }
        });
    }
}
