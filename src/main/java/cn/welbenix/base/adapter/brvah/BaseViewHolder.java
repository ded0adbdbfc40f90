/*
 * Wraps one list item view and caches its child views by id, so repeated binds skip the tree
 * search. Each setter returns this, so calls can be chained. Child click wiring depends on the
 * adapter passed in through setAdapter; until then, child clicks are ignored.
 */
package cn.welbenix.base.adapter.brvah;

import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * 缓存条目内子视图的 ViewHolder, 提供链式的 setText/setVisible/addOnClickListener.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    /**
     * Maps an id to its child view for the life of the holder, which the list reuses across
     * positions, so a child that is found is searched for only once.
     */
    private final SparseArray<View> views = new SparseArray<>();
    private BaseQuickAdapter adapter;

    public BaseViewHolder(View view) {
        super(view);
    }

    void setAdapter(BaseQuickAdapter adapter) {
        this.adapter = adapter;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(@IdRes int viewId) {
        View view = views.get(viewId);
        // A missing id is cached as null, so each later call searches again and returns null.
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public BaseViewHolder setText(@IdRes int viewId, CharSequence value) {
        TextView view = getView(viewId);
        view.setText(value);
        return this;
    }

    /**
     * true 显示, false 隐藏但保留位置(INVISIBLE)
     */
    public BaseViewHolder setVisible(@IdRes int viewId, boolean visible) {
        View view = getView(viewId);
        view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    /**
     * 点击这个子视图时回调适配器的 OnItemChildClickListener
     */
    public BaseViewHolder addOnClickListener(@IdRes final int viewId) {
        View view = getView(viewId);
        if (view != null) {
            if (!view.isClickable()) {
                view.setClickable(true);
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at click time rather than bind time, so rows inserted above since
                    // binding still give the current position. NO_POSITION means the holder is no
                    // longer tied to a row, and the click is dropped.
                    int position = getAdapterPosition();
                    if (adapter != null && adapter.getOnItemChildClickListener() != null
                            && position != RecyclerView.NO_POSITION) {
                        adapter.getOnItemChildClickListener().onItemChildClick(adapter, v, position);
                    }
                }
            });
        }
        return this;
    }
}
