/*
 * Data binding class for the loading, content, error and empty screen used by fragments. The root
 * FrameLayout in slot 0 is itself the content area, and the loading, error and empty views sit in
 * slots 1 to 3. The constructor maps these four views, marks the binding dirty and schedules a
 * rebind. Instances come from the static inflate and bind methods. The LceVM is only stored and
 * returned, and executeBindings clears the dirty flags without updating any view.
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
import cn.welbenix.base.vm.LceVM;

/**
 * Binding for fragment_base_lce_com: the content area a fragment layout goes into, and the
 * loading, error and empty views shown over it. Holds an optional LceVM.
 */
public class FragmentBaseLceComBinding extends ViewDataBinding {

    /**
     * No included layouts take part in binding.
     */
    private static final IncludedLayouts INCLUDES = null;
    /**
     * Slot numbers for the three state views; they must match the bindings[1] to bindings[3] reads
     * in the constructor.
     */
    private static final SparseIntArray VIEWS_WITH_IDS;
    static {
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.lce_loading_view, 1);
        VIEWS_WITH_IDS.put(R.id.lce_error_view, 2);
        VIEWS_WITH_IDS.put(R.id.lce_empty_view, 3);
    }
    // views
    @NonNull
    public final FrameLayout contentLayout;
    @NonNull
    public final View emptyView;
    @NonNull
    public final View errorView;
    @NonNull
    public final View loadingView;
    // variables
    @Nullable
    private LceVM viewModel;

    /**
     * All bits set at creation, so the binding reports pending work until the first
     * executeBindings; guarded by the lock on this.
     */
    private long dirtyFlags = -1L;

    public FragmentBaseLceComBinding(@NonNull DataBindingComponent component, @NonNull View view) {
        super(component, view, 0);
        // Four slots: the root plus three id-mapped views.
        final Object[] bindings = mapBindings(component, view, 4, INCLUDES, VIEWS_WITH_IDS);
        this.contentLayout = (FrameLayout) bindings[0];
        // Removes the layout tag from the root after mapping, before setRootTag attaches this
        // binding to it.
        this.contentLayout.setTag(null);
        this.emptyView = (View) bindings[3];
        this.errorView = (View) bindings[2];
        this.loadingView = (View) bindings[1];
        setRootTag(view);
        // Schedules the first bind pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Non-zero so hasPendingBindings stays true until executeBindings runs.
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
        // Only id 1 is accepted; any other id returns false and stores nothing. A value that is
        // not an LceVM under id 1 fails the cast.
        boolean variableSet = true;
        // 1 is the view model variable id
        if (1 == variableId) {
            setViewModel((LceVM) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable LceVM viewModel) {
        // Stores the reference with no rebind and no change to the dirty flags.
        this.viewModel = viewModel;
    }

    @Nullable
    public LceVM getViewModel() {
        return viewModel;
    }

    @Override
    protected void executeBindings() {
        // Swaps the flags to zero under the lock; no view is updated in this pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentBaseLceComBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentBaseLceComBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil, which picks this class from the layout id.
        return (FragmentBaseLceComBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_base_lce_com, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentBaseLceComBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentBaseLceComBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated with no parent, then checked and wrapped by bind.
        return bind(inflater.inflate(R.layout.fragment_base_lce_com, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentBaseLceComBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentBaseLceComBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root carrying the generated tag for fragment_base_lce_com is accepted; any other
        // tag, including null, throws.
        if (!"layout/fragment_base_lce_com_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentBaseLceComBinding(bindingComponent, view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so no change is ever reported.
        return false;
    }
}
