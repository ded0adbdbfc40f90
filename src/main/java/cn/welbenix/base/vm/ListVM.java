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
        return 0;
    }

    /**
     * No-op by default; subclasses override it when needed.
     */
    @Override
    public void a(T binding)
    {

    }
}
