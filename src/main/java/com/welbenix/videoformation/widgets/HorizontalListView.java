/*
 * Lays out every item of a ListAdapter side by side in one horizontal LinearLayout inside a scroll
 * view, and rebuilds that row from scratch whenever the adapter reports a change. setAdapter moves
 * the data set observer from the old adapter to the new one. Horizontal scroll offsets are
 * forwarded to an optional listener.
 */
package com.welbenix.videoformation.widgets;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * 横向滚动的列表：把适配器的各项排成一行；数据变化时重排。滚动时通知监听
 */
public class HorizontalListView extends HorizontalScrollView {

    private final LinearLayout row;
    private ListAdapter adapter;
    private OnScrollListener onScrollListener;

    /**
     * Both a change and an invalidation rebuild the whole row; no item views are kept or reused.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillRow();
        }

        @Override
        public void onInvalidated() {
            fillRow();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(ListAdapter adapter) {
        // Unregistering from the previous adapter stops its later notifications from rebuilding
        // this row.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        fillRow();
    }

    public ListAdapter getAdapter() {
        return adapter;
    }

    private void fillRow() {
        // Clearing first means a null adapter leaves an empty row.
        row.removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            // Passes null as convertView, so the adapter builds a fresh view for each position on
            // every rebuild.
            row.addView(adapter.getView(i, null, row));
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            // Only the new horizontal offset l is passed on; the vertical offset is ignored.
            onScrollListener.onScroll(l);
        }
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.onScrollListener = listener;
    }

    public interface OnScrollListener {
        /**
         * @param scrollX 已滚过的像素
         */
        void onScroll(int scrollX);
    }
}
