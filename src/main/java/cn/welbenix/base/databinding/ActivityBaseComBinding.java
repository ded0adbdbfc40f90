/*
 * Gives typed access to an inflated activity_base_com tree and runs its binding passes. The
 * constructor maps the tree, marks the root as owned by this binding and schedules a first pass.
 * dirtyFlags, guarded by this object's lock, is the state that invalidateAll sets,
 * hasPendingBindings tests and executeBindings takes and clears. A pass writes no view here.
 */
package cn.welbenix.base.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.welbenix.base.R;
import cn.welbenix.base.vm.BaseVM;

/**
 * Binding for activity_base_com: the frame ComBaseActivity puts a page layout in (contentLayout,
 * the root). Holds an optional BaseVM.
 */
public class ActivityBaseComBinding extends ViewDataBinding {

    /**
     * Null because the layout includes no other binding layouts.
     */
    private static final IncludedLayouts INCLUDES = null;
    private static final SparseIntArray VIEWS_WITH_IDS;
    static {
        // Null because no view is looked up by id, so only the root is bound.
        VIEWS_WITH_IDS = null;
    }
    // views
    @NonNull
    public final FrameLayout contentLayout;
    // variables
    @Nullable
    private BaseVM viewModel;

    /**
     * Starts with every bit set until the constructor's invalidateAll narrows it to 0x2.
     */
    private long dirtyFlags = -1L;

    public ActivityBaseComBinding(@NonNull DataBindingComponent component, @NonNull View view) {
        super(component, view, 0);
        // One slot: mapBindings puts the root, tagged layout/activity_base_com_0, at index 0.
        final Object[] bindings = mapBindings(component, view, 1, INCLUDES, VIEWS_WITH_IDS);
        this.contentLayout = (FrameLayout) bindings[0];
        this.contentLayout.setTag(null);
        // Records this binding on the root so it can be found from the view later.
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
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 1 is the view model variable id
        if (1 == variableId) {
            setViewModel((BaseVM) variable);
        }
        else {
            // Other ids are refused, and the false result tells the caller nothing was set.
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable BaseVM viewModel) {
        // Stores the model for getViewModel only; it sets no dirty bit and requests no rebind.
        this.viewModel = viewModel;
    }

    @Nullable
    public BaseVM getViewModel() {
        return viewModel;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are copied and zeroed in one locked step, so an invalidateAll from another
            // thread lands either before the copy or in the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityBaseComBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityBaseComBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityBaseComBinding) DataBindingUtil.inflate(inflater, R.layout.activity_base_com, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityBaseComBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityBaseComBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_base_com, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityBaseComBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityBaseComBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Views not inflated from this layout carry another tag and are refused with a
        // RuntimeException.
        if (!"layout/activity_base_com_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityBaseComBinding(bindingComponent, view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
