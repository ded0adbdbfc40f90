/*
 * A full-width PopupWindow with a row of tabs above one content area that shows the selected tab's
 * cell. setTabData resets all state, builds a clickable tab for each titled TabModel when there is
 * more than one, and selects tab 0. selectTab swaps in the cell for an index: on the first visit
 * it creates, wires and binds the cell, and on later visits it reuses the cached one. Every cell's
 * events go to the CallBack passed to setTabData. The interactive flag is pushed to MvCell cells
 * whenever one is shown or the flag changes.
 */
package com.welbenix.videoformation.widgets.dialog.tab;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.welbenix.base.utils.UIUtils;

import com.welbenix.videoformation.R;
import com.welbenix.videoformation.widgets.dialog.tab.model.BaseModel;
import com.welbenix.videoformation.widgets.dialog.tab.model.TabModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class  CustomTabViewDialog extends PopupWindow {

    private BaseTabData tabData;
    private BaseCell currentCell;
    private int selectedIndex = 0;
    private boolean interactive = true;

    private View divider;
    private FrameLayout rootFrame;
    private LinearLayout tabContainer;

    /**
     * Cells by tab index, so revisiting a tab keeps its view and selection. Cleared on every
     * setTabData.
     */
    private SparseArray<BaseCell> cellCache = new SparseArray<>();
    private Context context;
    private List<TabModel> tabs;

    public CustomTabViewDialog(Context context){
        super(context);
        this.context = context;
        initViews(context);
    }

    private void initViews(Context context) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.dialog_tab_view, null);

        rootFrame = view.findViewById(R.id.fl_view_root);
        tabContainer = view.findViewById(R.id.ll_tab_root);
        divider  = view.findViewById(R.id.view_line);

        // Only the width is fixed here; the height is chosen in setTabData from the tab count.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(view);

        // A non-null background together with outside-touchable and focusable lets a tap outside
        // close the popup.
        setOutsideTouchable(true);
        setTouchable(true);
        setFocusable(true);
    }

    public void setTabData(BaseTabData tabData, CallBack callBack){
        this.tabData = tabData;
        selectedIndex = 0;
        rootFrame.removeAllViews();
        tabContainer.removeAllViews();
        cellCache.clear();
        // getTabs is called again below. With BeautifyCellData, each call reloads the model lists.
        // On this early return the popup stays empty and keeps its previous height.
        if (tabData == null || tabData.getTabs() == null || tabData.getTabs().size() <= 0)
            return;
        tabs = tabData.getTabs();
        divider.setVisibility(tabs.size() > 1 ? View.VISIBLE : View.GONE);
        // 163dp leaves room for the tab row. A single tab gets 116dp because no tab row is built.
        setHeight(UIUtils.dpToPx(context, tabs.size() > 1 ? 163 : 116));
        if (tabs.size() > 1){
            for (int i = 0; i < tabs.size(); i++) {
                TabModel tabModel = tabs.get(i);
                // Tabs without a title get no tab view.
                if (TextUtils.isEmpty(tabModel.title))
                    continue;
                LinearLayout tabView = new LinearLayout(context);
                tabView.setGravity(Gravity.CENTER);
                tabView.setPadding(0, UIUtils.dpToPx(context, 13), 0, UIUtils.dpToPx(context, 13));
                tabView.setOrientation(LinearLayout.HORIZONTAL);
                ImageView ic = new ImageView(context);
                ic.setImageResource(tabModel.iconRes);
                tabView.addView(ic);
                TextView txt = new TextView(context);
                txt.setText(tabModel.title);
                txt.setTextColor(context.getResources().getColorStateList(R.color.selector_dialog_tab_txt_color));
                txt.setTextSize(14);
                txt.setPadding(UIUtils.dpToPx(context, 6), 0, 0, 0);
                tabView.addView(txt);
                final int position = i;
                tabView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        selectTab(position, callBack);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                // Zero width with weight 1 gives every tab an equal share of the row.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                tabContainer.addView(tabView, params);
            }
        }
        // With a single tab, tabContainer has no children, so only the content of tab 0 is shown.
        selectTab(selectedIndex, callBack);
    }

    private void selectTab(int index, CallBack callBack){
        final CallBack callback = callBack ;
        // The bounds checks cover an empty tab row, for example with a single tab.
        if (selectedIndex >= 0 && selectedIndex < tabContainer.getChildCount())
            tabContainer.getChildAt(selectedIndex).setSelected(false);
        selectedIndex = index;
        if (selectedIndex >= 0 && selectedIndex < tabContainer.getChildCount())
            tabContainer.getChildAt(selectedIndex).setSelected(true);
        TabModel tabModel = tabs.get(selectedIndex);
        // Only the previous cell's view is detached; its cached cell keeps its state for the next
        // visit.
        rootFrame.removeAllViews();
        currentCell = cellCache.get(selectedIndex);
        if (currentCell == null){
            currentCell = tabData.createCell(selectedIndex, tabModel);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            // The middle argument is the child index. MATCH_PARENT equals -1, which addView treats
            // as appending at the end.
            rootFrame.addView(currentCell.getCellView(context), ViewGroup.LayoutParams.MATCH_PARENT, params);

            currentCell.setCallback(new BaseCell.Callback() {
                @Override
                public void onSelectionChanged(boolean selected) {
                    if (callback != null){
                        callback.onSelectionChanged(selected);
                    }
                }

                @Override
                public void onModelSelected(BaseModel baseModel) {
                    if (callback != null){
                        callback.onModelSelected(baseModel);
                    }
                }
            });

            // Data is fetched and bound once per cached cell. Revisits do not rebind.
            currentCell.bindData(tabData.getCellData(selectedIndex, tabModel));
            cellCache.put(selectedIndex, currentCell);
        }else {
            rootFrame.addView(currentCell.getCellView(context));
        }
        // Reapplied on every selection, so a change made while an MvCell was hidden reaches it
        // when it is shown again.
        if (currentCell instanceof MvCell){
            ((MvCell) currentCell).setChangeable(interactive);
        }
    }

    public void setInteractive(boolean interactive) {
        this.interactive = interactive;
        // Only the visible cell is updated now; other MvCells pick up the value in selectTab.
        if (currentCell != null && currentCell instanceof MvCell){
            ((MvCell) currentCell).setChangeable(interactive);
        }
    }


    /**
     * Receives the events of whichever cell raised them, relayed through that cell's
     * BaseCell.Callback.
     */
    public interface CallBack{
        void onSelectionChanged(boolean selected);
        void onModelSelected(BaseModel baseModel);

    }

}
