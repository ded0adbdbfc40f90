/*
 * Wraps activity_main_video, whose DrawerLayout root includes include_vp_main. That include gets
 * its own IncludeVpMainBinding, which this binding owns and drives. The view model set here feeds
 * none of this layout's views; executeBindings hands it down to the include and then runs the
 * child's pending bindings in the same pass. invalidateAll and hasPendingBindings also reach into
 * the child, so the pair refreshes and reports as one unit.
 */
package cn.welbenix.video.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.welbenix.video.R;
import cn.welbenix.video.vm.activity.VideoMainActivityVM;

/**
 * description:小视频的mainactivity DataBinding
 */
public class ActivityMainVideoBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(2);
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    static {
        // Root slot 0 includes one layout, whose binding lands in slot 1 of the mapBindings array.
        // The 2 above matches the slot count passed to mapBindings.
        includedLayouts.setIncludes(0, new String[]{"include_vp_main"}, new int[]{1}, new int[]{R.layout.include_vp_main});
    }

    @Nullable
    private final IncludeVpMainBinding includeVpMain;
    @NonNull
    public final DrawerLayout drawerLayout;
    @Nullable
    private VideoMainActivityVM viewModel;
    /**
     * Starts fully set; the constructor's invalidateAll replaces it with 0x2.
     */
    private long mDirtyFlags = -1L;

    public ActivityMainVideoBinding(@NonNull DataBindingComponent rebindCallback, @NonNull View root) {
        super(rebindCallback, root, 0);
        final Object[] bindings = mapBindings(rebindCallback, root, 2, includedLayouts, sViewsWithIds);
        this.drawerLayout = (DrawerLayout) bindings[0];
        this.drawerLayout.setTag(null);
        this.includeVpMain = (IncludeVpMainBinding) bindings[1];
        // Marks the include as contained by this binding, so rebind requests it makes go through
        // this one.
        setContainedBinding(includeVpMain);
        setRootTag(root);
        // Invalidate all binding expressions to call dirty handlers
        invalidateAll();
    }


    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        // Also invalidates the child, so a full rebind refreshes every expression in
        // include_vp_main.
        includeVpMain.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the include counts as pending here, even when this binding's own word is
        // 0.
        if (includeVpMain.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            setViewModel((VideoMainActivityVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable VideoMainActivityVM viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Example: from a clean state the word becomes 0x1. executeBindings then sees 0x1 &
            // 0x3 != 0 and passes the new view model, or null, to the include.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Nullable
    public VideoMainActivityVM getViewModel() {
        return viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        VideoMainActivityVM viewModel = this.viewModel;
        // Mask 0x3 covers both a view-model change (0x1) and a full invalidation (0x2); in either
        // case the include receives the current view model.
        if ((dirtyFlags & 0x3L) != 0) {
            includeVpMain.setViewModel(viewModel);
        }
        // Sits outside the dirty check, so the include's own pending work is flushed on every pass
        // of this binding.
        executeBindingsOn(includeVpMain);
    }

    @NonNull
    public static ActivityMainVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMainVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates into the optional parent and builds this binding, including the
        // child.
        return (ActivityMainVideoBinding) DataBindingUtil.inflate(inflater, com.qiuhuo.video.R.layout.activity_main_video, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityMainVideoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMainVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then runs the result through the tag check in bind.
        return bind(inflater.inflate(com.qiuhuo.video.R.layout.activity_main_video, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityMainVideoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMainVideoBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view without this root tag throws instead of binding.
        if ("layout/activity_main_video_0".equals(view.getTag())) {
            return new ActivityMainVideoBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
