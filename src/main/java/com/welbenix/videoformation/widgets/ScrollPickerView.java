/*
 * Shows a list of items as one horizontal row of child views built by a subclass, and tracks one
 * selected index by setting the selected state on the matching child. setData rebuilds all
 * children and keeps the current index only while it is still in range. Clicking an item that is
 * not selected selects it and notifies the listener. A selectedPosition of -1 means nothing is
 * selected.
 */
package com.welbenix.videoformation.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 横排的选项，点选其中一项；选中项变化时通知。每项的样子由子类给出
 */
public abstract class ScrollPickerView<T> extends LinearLayout {

    private final List<T> data = new ArrayList<>();
    /**
     * The index matches the order of the child views; -1 means no selection.
     */
    private int selectedPosition = -1;
    private OnSelectedListener onSelectedListener;

    public ScrollPickerView(Context context) {
        this(context, null);
    }

    public ScrollPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * 一项的视图
     */
    protected abstract View createItemView(T item);

    public void setData(List<T> items) {
        data.clear();
        // Copies the items into the internal list, so later adds to or removals from the caller's
        // list do not change the row.
        data.addAll(items);
        removeAllViews();
        for (int i = 0; i < data.size(); i++) {
            // Each click handler captures its own index.
            final int position = i;
            View itemView = createItemView(data.get(i));
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicking the item that is already selected does nothing, so the listener
                    // only hears real changes.
                    if (position != selectedPosition) {
                        setSelectedPosition(position);
                        if (onSelectedListener != null) {
                            onSelectedListener.onSelected(ScrollPickerView.this, position);
                        }
                    }
                }
            });
            addView(itemView);
        }
        // An index beyond the new data is reset; for example, index 4 with 3 new items becomes -1.
        if (selectedPosition >= data.size()) {
            selectedPosition = -1;
        }
        refreshSelection();
    }

    public List<T> getData() {
        return data;
    }

    /**
     * Does not notify the listener; only clicks do.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        refreshSelection();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    private void refreshSelection() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == selectedPosition);
        }
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        this.onSelectedListener = listener;
    }

    public interface OnSelectedListener {
        void onSelected(ScrollPickerView scrollPickerView, int position);
    }
}
