/*
 * Keeps direct references to the video list screen's root, its container and its toolbar, plus a
 * slot for the list view model. The static inflate methods either hand the layout to
 * DataBindingUtil or inflate it and pass the root to bind. bind checks the layout tag before the
 * constructor maps the tree. setViewModel stores the model, flags bit 0x1 and queues a rebind.
 * executeBindings takes and clears the flags without updating any view, so the model is only held
 * here for callers of getViewModel.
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
import android.widget.RelativeLayout;

import cn.welbenix.base.widget.CustomToolbar;
import cn.welbenix.video.vm.activity.VideoListActivityVM;

/**
 * Binds activity_video_list: the container for the video list fragment and a toolbar over it.
 */
public class ActivityVideoListBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots 1 and 2 of the bindings array; slot 0 is kept for the root, which is read
        // separately.
        sViewsWithIds.put(cn.welbenix.video.R.id.fl_view, 1);
        sViewsWithIds.put(cn.welbenix.video.R.id.toolbar, 2);
    }

    // views
    @NonNull
    public final FrameLayout flView;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final CustomToolbar toolbar;
    // variables
    @Nullable
    private VideoListActivityVM viewModel;
    // dirty flag: 0x1 viewModel, 0x2 full invalidation
    private long mDirtyFlags = -1L;

    public ActivityVideoListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Three slots: root, container and toolbar. A layout change that adds an id view has to
        // raise this size and extend the table together.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.flView = (FrameLayout) bindings[1];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Removes the layout tag so the same root cannot be bound twice through bind.
        this.rootLayout.setTag(null);
        this.toolbar = (CustomToolbar) bindings[2];
        setRootTag(root);
        // Sets the dirty flags to 0x2 and asks for the first binding pass.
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
            // Any set bit counts, including the -1 the field starts with before the first pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 1 is the viewModel id. A call with another id changes nothing and returns false.
        if (1 == variableId) {
            setViewModel((VideoListActivityVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the model before flagging it, so the pass queued below and anyone observing property
     * 1 see the new value.
     */
    public void setViewModel(@Nullable VideoListActivityVM viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Nullable
    public VideoListActivityVM getViewModel() {
        return viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registers no observable fields (0 passed to super), so no field change
        // asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Swaps the flags for 0 under the same lock the setters use, so no bit set during this
        // pass is lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityVideoListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityVideoListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityVideoListBinding) DataBindingUtil.inflate(inflater, com.qiuhuo.video.R.layout.activity_video_list, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityVideoListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityVideoListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and unattached, then runs the same tag check as any other view
        // through bind.
        return bind(inflater.inflate(com.qiuhuo.video.R.layout.activity_video_list, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityVideoListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityVideoListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root that is not from activity_video_list, or whose tag was already cleared by a
        // previous binding, ends here with a RuntimeException.
        if (!"layout/activity_video_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityVideoListBinding(bindingComponent, view);
    }
}
