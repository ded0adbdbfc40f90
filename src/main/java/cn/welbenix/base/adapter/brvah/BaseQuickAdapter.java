/*
 * Generic RecyclerView adapter around a mutable list: it creates BaseViewHolder rows from one
 * layout, links each holder back to the adapter, and leaves per-row binding to the subclass's
 * convert. Data changes go through setNewData, addData and remove, each followed by the matching
 * notify call so list and view stay in step. The adapter remembers its RecyclerView, from
 * bindToRecyclerView or attachment, so getViewByPosition can reach on-screen child views, and it
 * keeps one child-click listener.
 */
package cn.welbenix.base.adapter.brvah;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 通用 RecyclerView 适配器: 子类只需在 convert 里把数据绑定到 BaseViewHolder.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    protected static final String TAG = BaseQuickAdapter.class.getSimpleName();

    /**
     * Context and inflater are set in onCreateViewHolder, so they are null until the first row is
     * created.
     */
    protected Context mContext;
    protected int mLayoutResId;
    protected LayoutInflater mLayoutInflater;
    protected List<T> mData;
    private RecyclerView mRecyclerView;
    private OnItemChildClickListener mOnItemChildClickListener;

    public BaseQuickAdapter(@LayoutRes int layoutResId, @Nullable List<T> data) {
        // The given list itself is kept, so changes made through it outside the adapter show up
        // without a notify call.
        this.mData = data == null ? new ArrayList<T>() : data;
        // A zero layout id leaves mLayoutResId at 0, which only works for subclasses that override
        // onCreateDefViewHolder.
        if (layoutResId != 0) {
            this.mLayoutResId = layoutResId;
        }
    }

    public BaseQuickAdapter(@Nullable List<T> data) {
        this(0, data);
    }

    /**
     * 把数据绑定到条目
     */
    protected abstract void convert(K helper, T item);

    /**
     * 绑定到 RecyclerView, getViewByPosition 需要它
     */
    public void bindToRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        recyclerView.setAdapter(this);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
    }

    @NonNull
    public List<T> getData() {
        return mData;
    }

    @Nullable
    public T getItem(int position) {
        // Out-of-range positions, negatives included, return null rather than throwing.
        if (position >= 0 && position < mData.size()) {
            return mData.get(position);
        }
        return null;
    }

    /**
     * 条目在数据中的位置, 不在时为 -1
     */
    public int getPosition(T item) {
        // Uses equals, so the first equal item's index is returned.
        return mData.indexOf(item);
    }

    public void setNewData(@Nullable List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    public void addData(@NonNull Collection<? extends T> newData) {
        mData.addAll(newData);
        // The range starts at the old size: adding 3 items to a list of 5 notifies positions 5 to
        // 7.
        notifyItemRangeInserted(mData.size() - newData.size(), newData.size());
    }

    public void addData(int position, @NonNull Collection<? extends T> newData) {
        // position must lie between 0 and the current size, or List.addAll throws.
        mData.addAll(position, newData);
        notifyItemRangeInserted(position, newData.size());
    }

    public void remove(int position) {
        mData.remove(position);
        notifyItemRemoved(position);
        // Rows after the removed one shift up and are rebound; removing index 2 from 6 items
        // notifies 3 rows from position 2.
        notifyItemRangeChanged(position, mData.size() - position);
    }

    /**
     * 已布局条目里的子视图; 条目不在屏幕上或还没有绑定 RecyclerView 时为 null
     */
    @Nullable
    public View getViewByPosition(int position, int viewId) {
        if (mRecyclerView == null) {
            return null;
        }
        // Only rows currently laid out have a holder; other positions give null.
        RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForLayoutPosition(position);
        if (!(holder instanceof BaseViewHolder)) {
            return null;
        }
        return ((BaseViewHolder) holder).getView(viewId);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        return getDefItemViewType(position);
    }

    protected int getDefItemViewType(int position) {
        return 0;
    }

    @NonNull
    @Override
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Taken from the parent each time, so the inflater uses the RecyclerView's context.
        mContext = parent.getContext();
        mLayoutInflater = LayoutInflater.from(mContext);
        K holder = onCreateDefViewHolder(parent, viewType);
        // Gives the holder a reference back to this adapter before it is returned.
        holder.setAdapter(this);
        return holder;
    }

    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(mLayoutInflater.inflate(mLayoutResId, parent, false));
    }

    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        // The cast is unchecked: a subclass whose K is a BaseViewHolder subtype must override this
        // to build that subtype.
        return (K) new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        // getItem returns null for a position outside the data, so convert can receive null.
        convert(holder, getItem(position));
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        // Only one listener is kept; setting another replaces it, and null clears it.
        mOnItemChildClickListener = listener;
    }

    @Nullable
    public final OnItemChildClickListener getOnItemChildClickListener() {
        return mOnItemChildClickListener;
    }

    /**
     * 条目中通过 BaseViewHolder.addOnClickListener 注册的子视图被点击
     */
    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }
}
