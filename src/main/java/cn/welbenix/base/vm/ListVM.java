package cn.welbenix.base.vm;

import android.databinding.ViewDataBinding;

import me.tatarka.bindingcollectionadapter2.OnListBinding;

/**
 * description: listView VM
 */
public abstract class ListVM <T extends ViewDataBinding> implements OnListBinding<T>

{
    private int viewType;

    public ListVM(int viewType)
    {
        this.viewType = viewType;
    }

    /**
     * The no-arg form leaves viewType at its default of 0.
     */
    public ListVM()
    {

    }

    public int getViewType() {
        return viewType;
    }

    /**
     * No-op by default; subclasses override it when needed.
     * The adapter hands the row binding in here; onBind is the same hook under its other name.
     */
    @Override
    public void setBinding(T binding)
    {
        onBind(binding);
    }

    public void onBind(T binding)
    {
    }
}
