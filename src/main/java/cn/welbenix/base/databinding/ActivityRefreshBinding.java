/*
 * Gives typed access to an inflated activity_refresh tree and binds its list to a RefreshVM.
 * Setting the view model marks bit 0x1 and asks for a pass, while invalidateAll marks 0x2.
 * executeBindings takes and clears the flags under this object's lock. When either bit was set and
 * a model is present, it installs the list adapter from the model's fields.
 */
package cn.welbenix.base.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.welbenix.base.R;
import cn.welbenix.base.vm.RefreshVM;
import cn.welbenix.base.widget.refresh.SmartRefreshLayout;
import me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;

/**
 * Binding for activity_refresh: a refresh layout (the root) around a list. The list shows the view
 * model's mergedItems through its adapter, item binding and item ids.
 */
public class ActivityRefreshBinding extends ViewDataBinding {

    private static final IncludedLayouts INCLUDES = null;
    private static final SparseIntArray VIEWS_WITH_IDS;
    static {
        VIEWS_WITH_IDS = new SparseIntArray();
        // recycler_view maps to slot 1, and the root refresh layout takes slot 0.
        VIEWS_WITH_IDS.put(R.id.recycler_view, 1);
    }
    // views
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    // variables
    @Nullable
    private RefreshVM viewModel;

    /**
     * All bits are set until the constructor's invalidateAll narrows it to 0x2.
     */
    private long dirtyFlags = -1L;

    public ActivityRefreshBinding(@NonNull DataBindingComponent component, @NonNull View view) {
        super(component, view, 0);
        // Two slots: the root at 0 and the list at 1.
        final Object[] bindings = mapBindings(component, view, 2, INCLUDES, VIEWS_WITH_IDS);
        this.recyclerView = (RecyclerView) bindings[1];
        this.refreshLayout = (SmartRefreshLayout) bindings[0];
        this.refreshLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending while any bit is set: 0x2 after construction, or 0x3 once setViewModel also
            // runs before a pass.
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 1 is the view model variable id
        if (1 == variableId) {
            setViewModel((RefreshVM) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Marks bit 0x1 so the next pass binds the list to this view model.
     */
    public void setViewModel(@Nullable RefreshVM viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // OR-ed in rather than assigned, so a pending 0x2 from invalidateAll is kept.
            dirtyFlags |= 0x1L;
        }
        // Tells property callbacks registered on this binding that variable 1 changed, before the
        // pass is requested.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Nullable
    public RefreshVM getViewModel() {
        return viewModel;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        RefreshVM viewModel = this.viewModel;
        // Example: construction leaves 0x2 and setViewModel makes it 0x3. The next pass sees 0x3 &
        // 0x3 as nonzero with a model present, so it sets the adapter and the flags are back to 0.
        // If the model is null during the pass, the flags are still cleared, so a later
        // setViewModel is needed to bind.
        if ((dirtyFlags & 0x3L) != 0 && viewModel != null) {
            // The list shows mergedItems with the model's own adapter and item ids; itemBinding is
            // converted to the item binding this setter takes.
            BindingRecyclerViewAdapters.setAdapter(this.recyclerView,
                    BindingCollectionAdapters.toItemBinding(viewModel.itemBinding), viewModel.mergedItems,
                    viewModel.adapter, viewModel.itemIds, null);
        }
    }

    @NonNull
    public static ActivityRefreshBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityRefreshBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityRefreshBinding) DataBindingUtil.inflate(inflater, R.layout.activity_refresh, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityRefreshBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityRefreshBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and routes through bind and its tag check.
        return bind(inflater.inflate(R.layout.activity_refresh, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityRefreshBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityRefreshBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any view not inflated from activity_refresh fails here with a RuntimeException.
        if (!"layout/activity_refresh_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityRefreshBinding(bindingComponent, view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
