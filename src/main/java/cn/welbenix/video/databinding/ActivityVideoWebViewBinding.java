/*
 * Keeps direct references to the web view screen's linear root, toolbar, back and close buttons
 * and content container, plus a slot for the web view model. The static inflate methods either
 * inflate through DataBindingUtil or inflate alone and call bind. bind checks the layout tag, then
 * the constructor maps the tree once and reads the views from their slots. setViewModel records
 * the model, marks bit 0x1 and queues a rebind. executeBindings consumes the flags but sets
 * nothing on the views, so any filling of flLayout happens outside this class.
 */
package cn.welbenix.video.databinding;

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
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.welbenix.base.widget.CustomToolbar;
import cn.welbenix.video.vm.activity.VideoWebViewActivityVM;

/**
 * Binds activity_video_web_view: a toolbar with back and close buttons over the container that
 * the view model puts its web view into.
 */
public class ActivityVideoWebViewBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The slots follow the order here rather than the field order: toolbar 1, back 2, close 3,
        // container 4. The casts in the constructor use these same numbers.
        sViewsWithIds.put(cn.welbenix.video.R.id.toolbar, 1);
        sViewsWithIds.put(cn.welbenix.video.R.id.iv_back, 2);
        sViewsWithIds.put(cn.welbenix.video.R.id.iv_close, 3);
        sViewsWithIds.put(cn.welbenix.video.R.id.fl_layout, 4);
    }

    // views
    @NonNull
    public final FrameLayout flLayout;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final ImageView ivClose;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final CustomToolbar toolbar;
    // variables
    @Nullable
    private VideoWebViewActivityVM viewModel;
    // dirty flag: 0x1 viewModel, 0x2 full invalidation
    private long mDirtyFlags = -1L;

    public ActivityVideoWebViewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Five slots, the root at 0. For example, flLayout is read from slot 4 because fl_layout
        // is mapped to 4 above.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.flLayout = (FrameLayout) bindings[4];
        this.ivBack = (ImageView) bindings[2];
        this.ivClose = (ImageView) bindings[3];
        // Unlike the full-screen variant, the root here is a LinearLayout, so the cast fails if
        // the layout's root type changes.
        this.rootLayout = (LinearLayout) bindings[0];
        // Drops the layout tag, so a later bind on this root throws.
        this.rootLayout.setTag(null);
        this.toolbar = (CustomToolbar) bindings[1];
        setRootTag(root);
        // Replaces the initial -1 with 0x2 and queues the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value, either bit, means a pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 1, viewModel, is accepted; a wrong-typed value throws at the cast, and any other
        // id returns false.
        if (1 == variableId) {
            setViewModel((VideoWebViewActivityVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * A null model is accepted and stored like any other value.
     */
    public void setViewModel(@Nullable VideoWebViewActivityVM viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Property id 1 matches the id setVariable accepts, so observers of this binding hear
        // about the change.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Nullable
    public VideoWebViewActivityVM getViewModel() {
        return viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so this never reports a change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copies and clears under the lock, so a setter racing with this pass keeps its bit
            // for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityVideoWebViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityVideoWebViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityVideoWebViewBinding) DataBindingUtil.inflate(inflater, com.qiuhuo.video.R.layout.activity_video_web_view, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityVideoWebViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityVideoWebViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and passes the root through bind's tag check.
        return bind(inflater.inflate(com.qiuhuo.video.R.layout.activity_video_web_view, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityVideoWebViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityVideoWebViewBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only a root still tagged as activity_video_web_view; anything else throws a
        // RuntimeException naming the tag it found.
        if (!"layout/activity_video_web_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityVideoWebViewBinding(bindingComponent, view);
    }
}
