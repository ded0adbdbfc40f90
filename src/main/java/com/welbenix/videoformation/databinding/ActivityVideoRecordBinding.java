/*
 * Binds the video-record screen's root LinearLayout and its CustomVideoRecordView, and holds a
 * VideoRecordVM reference. No observable is registered and executeBindings only clears the flags,
 * so the binding's work is locating recordView and storing the view model. inflate and bind go
 * through the same layout-tag check before the constructor runs.
 */
package com.welbenix.videoformation.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.welbenix.videoformation.R;
import com.welbenix.videoformation.vm.activity.VideoRecordVM;
import com.welbenix.videoformation.widgets.CustomVideoRecordView;

public class ActivityVideoRecordBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final android.util.SparseIntArray viewIdMap;


    static {
        includedLayouts = null;
        viewIdMap = new android.util.SparseIntArray();
        // view_record has an id but no binding tag, so it is found by id and placed in slot 1;
        // slot 0 is the root.
        viewIdMap.put(R.id.view_record, 1);
    }

    /**
     * The only bit set anywhere in this class is 0x2, by invalidateAll; the initial -1 is
     * overwritten in the constructor.
     */
    private long dirtyFlags = -1l;
    @NonNull
    private final android.widget.LinearLayout linearLayout;
    @NonNull
    public final CustomVideoRecordView recordView;
    // variables
    @Nullable
    private VideoRecordVM viewModel;

    public ActivityVideoRecordBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observable slots, since nothing is passed to updateRegistration.
        super(bindingComponent, root, 0);
        // Two slots: the root at 0 and recordView at 1.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, includedLayouts, viewIdMap);
        this.linearLayout = (android.widget.LinearLayout) bindings[0];
        this.linearLayout.setTag(null);
        this.recordView = (com.welbenix.videoformation.widgets.CustomVideoRecordView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2l;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 1 is accepted and routed to setViewModel; other ids return false.
        if (1 == variableId) {
            setViewModel((VideoRecordVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable VideoRecordVM ViewModel) {
        // Stores the reference for getViewModel without setting a dirty bit or requesting a
        // rebind.
        this.viewModel = ViewModel;
    }

    @Nullable
    public VideoRecordVM getViewModel() {
        return viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so no field change can require a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clearing the flags is what turns hasPendingBindings false; there are no view values to
        // push.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    @NonNull
    public static ActivityVideoRecordBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }@NonNull
    public static ActivityVideoRecordBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityVideoRecordBinding)android.databinding.DataBindingUtil.inflate(inflater, cn.welbenix.video.R.layout.activity_video_record, root, attachToRoot, bindingComponent);
    }@NonNull
    public static ActivityVideoRecordBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }@NonNull
    public static ActivityVideoRecordBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(cn.welbenix.video.R.layout.activity_video_record, null, false), bindingComponent);
    }@NonNull
    public static ActivityVideoRecordBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }@NonNull
    public static ActivityVideoRecordBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A view whose tag does not name this layout, or has no tag, is rejected with a
        // RuntimeException.
        if (!"layout/activity_video_record_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityVideoRecordBinding(bindingComponent, view);
    }
}
