/*
 * Connects an inflated video-category layout to a SocialVideoCategoryActivityVM and exposes its
 * toolbar and RecyclerView as public fields. Every inflate or bind overload reaches the
 * constructor, which fills the fields from mapBindings and schedules a first pass. Setting the
 * view model or invalidating marks bits in mDirtyFlags and requests a rebind. executeBindings then
 * clears those bits under the lock that hasPendingBindings also takes. Nothing in the layout is
 * bound to view model values, so a pass only resets the flags.
 */
package cn.welbenix.video.databinding;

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
import android.widget.LinearLayout;

import cn.welbenix.base.widget.CustomToolbar;
import cn.welbenix.video.vm.activity.SocialVideoCategoryActivityVM;

/**
 * Binds social_activity_video_category: a toolbar over the list of video categories.
 */
public class SocialActivityVideoCategoryBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(cn.welbenix.video.R.id.toolbar, 1);
        // The root holds slot 0, leaving slots 1 and 2 for these ids, hence 3 slots in the
        // constructor.
        sViewsWithIds.put(cn.welbenix.video.R.id.rv_list, 2);
    }

    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final RecyclerView rvList;
    @NonNull
    public final CustomToolbar toolbar;
    // variables
    @Nullable
    private SocialVideoCategoryActivityVM viewModel;
    // dirty flag: 0x1 viewModel, 0x2 full invalidation
    private long mDirtyFlags = -1L;

    public SocialActivityVideoCategoryBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // For example, bindings[0] is the root LinearLayout, bindings[1] the toolbar and
        // bindings[2] the list.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // Removes the layout tag that bind matched, so a second bind on this view throws.
        this.rootLayout.setTag(null);
        this.rvList = (RecyclerView) bindings[2];
        this.toolbar = (CustomToolbar) bindings[1];
        // Attaches this binding to the root view so it can be retrieved from that view later.
        setRootTag(root);
        // Schedules the first executeBindings pass; without it no pass would be requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites the flags, folding any pending 0x1 bit into the full invalidation.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Nonzero means a set or an invalidation has happened since the last executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 1 is known. A wrong type throws ClassCastException, and null is
        // accepted.
        if (1 == variableId) {
            setViewModel((SocialVideoCategoryActivityVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable SocialVideoCategoryActivityVM viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Keeps any earlier 0x2 bit, since it ORs instead of assigning.
            mDirtyFlags |= 0x1L;
        }
        // Tells callbacks registered on this binding that property 1, the view model, changed.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Nullable
    public SocialVideoCategoryActivityVM getViewModel() {
        return viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed (0 was passed to super), so this always reports no change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and zeroing together under the lock means a concurrent set either lands
            // before this pass or marks the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static SocialActivityVideoCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SocialActivityVideoCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil applies root's layout params and attaches only when attachToRoot is
        // true.
        return (SocialActivityVideoCategoryBinding) DataBindingUtil.inflate(inflater, com.qiuhuo.video.R.layout.social_activity_video_category, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static SocialActivityVideoCategoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SocialActivityVideoCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent or attachment, then binds the result.
        return bind(inflater.inflate(com.qiuhuo.video.R.layout.social_activity_video_category, null, false), bindingComponent);
    }

    @NonNull
    public static SocialActivityVideoCategoryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SocialActivityVideoCategoryBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects views of other layouts and views already bound, whose layout tag has been
        // cleared.
        if (!"layout/social_activity_video_category_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SocialActivityVideoCategoryBinding(bindingComponent, view);
    }
}
