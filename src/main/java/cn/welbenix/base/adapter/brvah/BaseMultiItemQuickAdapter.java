/*
 * Adapter that picks each row's layout from the item's own type, looked up in a type-to-layout
 * table that subclasses fill with addItemType.
 */
package cn.welbenix.base.adapter.brvah;

import android.support.annotation.LayoutRes;
import android.util.SparseIntArray;
import android.view.ViewGroup;

import java.util.List;

import cn.welbenix.base.adapter.brvah.entity.MultiItemEntity;

/**
 * 多布局适配器: 每种 itemType 用 addItemType 注册的布局.
 */
public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    /**
     * Marks both a missing item and an unregistered type.
     */
    private static final int TYPE_NOT_FOUND = -404;

    private SparseIntArray layouts;

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(data);
    }

    protected void addItemType(int type, @LayoutRes int layoutResId) {
        // The table is created on first registration; registering the same type again replaces its
        // layout.
        if (layouts == null) {
            layouts = new SparseIntArray();
        }
        layouts.put(type, layoutResId);
    }

    @Override
    protected int getDefItemViewType(int position) {
        T item = getItem(position);
        // An out-of-range position yields the marker, which then fails in onCreateDefViewHolder.
        return item != null ? item.getItemType() : TYPE_NOT_FOUND;
    }

    @Override
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // Unknown types return the marker default and end in the exception below, for example type
        // 3 when only types 1 and 2 were added.
        int layoutResId = layouts.get(viewType, TYPE_NOT_FOUND);
        if (layoutResId == TYPE_NOT_FOUND) {
            throw new IllegalStateException("no layout added for item type " + viewType);
        }
        return createBaseViewHolder(mLayoutInflater.inflate(layoutResId, parent, false));
    }
}
