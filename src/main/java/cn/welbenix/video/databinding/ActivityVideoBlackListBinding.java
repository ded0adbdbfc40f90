/*
 * Binds the blacklist layout: the constructor pulls a toolbar, a state layout, a refresh layout
 * and a RecyclerView out of a five-slot bindings array and exposes them as public fields. A
 * VideoBlacklistActivityVM can be stored and read back, but no view is bound to it, so
 * executeBindings only takes and clears the dirty flags. setViewModel flags nothing, leaving
 * invalidateAll, which sets 0x2, as the only source of a pending rebind. Instances come from the
 * static inflate and bind overloads, and bind rejects any root not tagged for this layout.
 */
package cn.welbenix.video.databinding;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.welbenix.video.R;

public class ActivityVideoBlackListBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // All four views are found by resource id in slots 1 to 4, so only the root in slot 0 has
        // a binding tag to clear.
        sViewsWithIds.put(R.id.bar_view, 1);
        sViewsWithIds.put(R.id.state, 2);
        sViewsWithIds.put(R.id.s_rl, 3);
        sViewsWithIds.put(R.id.rv_list, 4);
    }
    // views
    @NonNull
    public final cn.welbenix.base.widget.CustomToolbar toolbar;
    @NonNull
    public final android.support.v7.widget.RecyclerView recyclerView;
    @NonNull
    public final cn.welbenix.base.widget.refresh.SmartRefreshLayout refreshLayout;
    @NonNull
    public final cn.welbenix.video.widgets.VideoStateLayout stateLayout;
    // variables
    @Nullable
    private cn.welbenix.video.vm.activity.sidebar.VideoBlacklistActivityVM viewModel;

    /**
     * Starts with every bit set until the constructor's invalidateAll replaces it with 0x2.
     */
    private long dirtyFlags = -1L;
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public ActivityVideoBlackListBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Five slots: the root plus the four views mapped by id above.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.toolbar = (cn.welbenix.base.widget.CustomToolbar) bindings[1];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[4];
        this.refreshLayout = (cn.welbenix.base.widget.refresh.SmartRefreshLayout) bindings[3];
        this.stateLayout = (cn.welbenix.video.widgets.VideoStateLayout) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only bit ever set here, because setViewModel sets none.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // variable id 1 is the bound view model
        if (1 == variableId) {
            setViewModel((cn.welbenix.video.vm.activity.sidebar.VideoBlacklistActivityVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable cn.welbenix.video.vm.activity.sidebar.VideoBlacklistActivityVM ViewModel) {
        // Only stores the reference for getViewModel; no bit is set and no rebind is requested.
        this.viewModel = ViewModel;
    }
    @Nullable
    public cn.welbenix.video.vm.activity.sidebar.VideoBlacklistActivityVM getViewModel() {
        return viewModel;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Clearing the flags is all a pass does, which makes hasPendingBindings false
            // afterwards.
            this.dirtyFlags = 0;
        }
    }
    @NonNull
    public static ActivityVideoBlackListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityVideoBlackListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityVideoBlackListBinding)DataBindingUtil.inflate(inflater, com.qiuhuo.video.R.layout.activity_video_black_list, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityVideoBlackListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityVideoBlackListBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates detached and then goes through bind so the root tag is checked.
        return bind(inflater.inflate(com.qiuhuo.video.R.layout.activity_video_black_list, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityVideoBlackListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityVideoBlackListBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A root without this layout's binding tag, null included, throws before the constructor
        // runs.
        if (!"layout/activity_video_black_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityVideoBlackListBinding(bindingComponent, view);
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object newInstance, int oldInstance) {
        // The constructor registers no observable fields (it passes 0), so there is no field
        // change to react to.
        return false;
    }
}
