package cn.welbenix.base.vm;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.welbenix.base.utils.L;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;
import me.tatarka.bindingcollectionadapter2.OnListBinding;

/**
 * RecyclerView adapter for bound item lists: logs row creation and binding (debug log), and hands
 * an item that implements OnListBinding its row binding after the item is bound.
 */
public class LoggingRecyclerViewAdapter<T> extends BindingRecyclerViewAdapter<T>
{
    private static final String TAG = "RecyclerView";

    @Override
    public ViewDataBinding onCreateBinding(LayoutInflater inflater, int layoutId, ViewGroup viewGroup)
    {
        ViewDataBinding binding = super.onCreateBinding(inflater, layoutId, viewGroup);
        L.debug(TAG, "created binding: " + binding);
        return binding;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindBinding(ViewDataBinding binding, int variableId, int layoutId, int position, T item)
    {
        super.onBindBinding(binding, variableId, layoutId, position, item);
        L.debug(TAG, "bound binding: " + binding + " at position " + position);
        if (item instanceof OnListBinding)
        {
            ((OnListBinding) item).setBinding(binding);
        }
    }
}
