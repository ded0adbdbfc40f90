/*
 * Binds a layout rooted in a RelativeLayout that holds a state view, a refresh container and a
 * list, and exposes them as fields. Every inflate and bind route ends in the constructor, which
 * locates the views once and marks the binding dirty. The view model is kept only as a reference:
 * setViewModel requests no rebind and executeBindings just clears the flags, so the views are
 * driven from outside this class.
 */
package cn.welbenix.video.databinding;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import cn.welbenix.video.R;
import cn.welbenix.video.vm.fragment.hopleful.HopefulMoreListFragmentVM;

public class FragmentHopefulMorelistBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Gives slots 1 to 3 of the mapBindings result to the three child view ids, with slot 0 being
     * the root. The constructor's casts depend on these numbers; for example, slot 1 must be a
     * VideoStateLayout.
     */
    private static final android.util.SparseIntArray viewIdMap = new android.util.SparseIntArray();
    static {
        viewIdMap.put(R.id.state, 1);
        viewIdMap.put(R.id.refresh, 2);
        viewIdMap.put(R.id.rv_short_video, 3);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    @NonNull
    public final cn.welbenix.base.widget.refresh.SmartRefreshLayout refreshLayout;
    @NonNull
    public final android.support.v7.widget.RecyclerView recyclerView;
    @NonNull
    public final cn.welbenix.video.widgets.VideoStateLayout stateLayout;
    // variables
    @Nullable
    private HopefulMoreListFragmentVM viewModel;

    /**
     * All bits are set (-1) until invalidateAll in the constructor replaces the value with 0x2;
     * zero means nothing is pending.
     */
    private long dirtyFlags = -1;
    public FragmentHopefulMorelistBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The array has 4 slots, the root plus three ids. The third super argument, 0, means no
        // observable fields are tracked.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, includes, viewIdMap);
        this.rootLayout = ((android.widget.RelativeLayout) bindings[0]);
        this.rootLayout.setTag(null);
        this.refreshLayout = ((cn.welbenix.base.widget.refresh.SmartRefreshLayout) bindings[2]);
        this.recyclerView = ((android.support.v7.widget.RecyclerView) bindings[3]);
        this.stateLayout = ((cn.welbenix.video.widgets.VideoStateLayout) bindings[1]);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only bit ever set here, and any nonzero value counts as pending.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same lock that invalidateAll and executeBindings use for writing.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Accepts variable id 1 only, casting it to the view model type. Unknown ids report false,
        // so the caller can tell the variable is not part of this layout.
        if (1 == variableId) {
            setViewModel((HopefulMoreListFragmentVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Replacing the view model neither marks the binding dirty nor schedules a rebind.
     */
    public void setViewModel(@Nullable HopefulMoreListFragmentVM viewModel) {
        this.viewModel = viewModel;
    }
    @Nullable
    public HopefulMoreListFragmentVM getViewModel() {
        return viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every field, since the binding observes none.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Read and reset happen in one locked block, so an invalidateAll that runs concurrently is
        // either seen here or left pending for the next pass, not lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    @NonNull
    public static FragmentHopefulMorelistBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Falls back to the default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentHopefulMorelistBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (FragmentHopefulMorelistBinding)android.databinding.DataBindingUtil
            .<FragmentHopefulMorelistBinding>inflate(
                inflater,
                com.qiuhuo.video.R.layout.fragment_hopeful_morelist,
                root,
                attachToRoot,
                bindingComponent);
    }
    @NonNull
    public static FragmentHopefulMorelistBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentHopefulMorelistBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // With a null parent and attachToRoot false, layout params from a parent are not applied;
        // bind then checks the result.
        return bind(inflater.inflate(com.qiuhuo.video.R.layout.fragment_hopeful_morelist, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentHopefulMorelistBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentHopefulMorelistBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Rejects with a RuntimeException any view whose tag is not this layout's binding tag,
        // including a null tag.
        if (!"layout/fragment_hopeful_morelist_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentHopefulMorelistBinding(bindingComponent, view);
    }

}
