/*
 * Base view model for a RecyclerView bound through the binding-collection adapter, on top of
 * LceVM's state handling. It exposes a logging adapter, an observable item list, position-based
 * item ids and a view holder factory, all as public final fields for layouts to bind.
 */
package cn.welbenix.base.vm;

import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;
import me.tatarka.bindingcollectionadapter2.OnListBinding;

public class BaseRvVM<T extends OnListBinding> extends LceVM
{
    public final LoggingRecyclerViewAdapter<T> adapter = new LoggingRecyclerViewAdapter<>();
    public final ObservableList<T> items = new ObservableArrayList<>();
    public final BindingRecyclerViewAdapter.ItemIds<Object> itemIds = new BindingRecyclerViewAdapter.ItemIds<Object>() {
        @Override
        public long getItemId(int position, Object item) {
            // Ids equal the position, so a row's id changes whenever rows before it are inserted
            // or removed.
            return (long)position;
        }
    };

    public final BindingRecyclerViewAdapter.ViewHolderFactory viewHolderFactory = new BindingRecyclerViewAdapter.ViewHolderFactory() {
        @Override
        public RecyclerView.ViewHolder createViewHolder(ViewDataBinding binding) {
            // Each binding's root view is wrapped in a plain holder that adds no behaviour.
            return new BaseRvVM.CustomViewHolder(binding.getRoot());
        }
    };

    private static class CustomViewHolder extends RecyclerView.ViewHolder {
        public CustomViewHolder(View view) {
            super(view);
        }
    }
}
