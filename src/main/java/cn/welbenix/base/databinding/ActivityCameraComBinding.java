/*
 * Gives typed access to an inflated activity_camera_com tree, whose only bound view is the root
 * frame. Construction maps the tree, records this binding on the root and schedules a first pass.
 * dirtyFlags, held under this object's lock, is what invalidateAll sets, hasPendingBindings checks
 * and executeBindings takes and zeroes. A pass updates no view.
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
import cn.welbenix.base.vm.CameraVM;

/**
 * Binding for activity_camera_com: a full screen frame (cameraLayout, the root) for a camera
 * preview. Holds an optional CameraVM.
 */
public class ActivityCameraComBinding extends ViewDataBinding {

    private static final IncludedLayouts INCLUDES = null;
    private static final SparseIntArray VIEWS_WITH_IDS;
    static {
        // Null map: nothing is looked up by id, only the tagged root.
        VIEWS_WITH_IDS = null;
    }
    // views
    @NonNull
    public final FrameLayout cameraLayout;
    // variables
    @Nullable
    private CameraVM viewModel;

    /**
     * Every bit is set until invalidateAll in the constructor leaves only 0x2.
     */
    private long dirtyFlags = -1L;

    public ActivityCameraComBinding(@NonNull DataBindingComponent component, @NonNull View view) {
        super(component, view, 0);
        // A single slot, so bindings[0] is the root and becomes cameraLayout.
        final Object[] bindings = mapBindings(component, view, 1, INCLUDES, VIEWS_WITH_IDS);
        this.cameraLayout = (FrameLayout) bindings[0];
        // Drops the layout tag, which mapping no longer needs.
        this.cameraLayout.setTag(null);
        // Ties this binding to the root view so it can be retrieved from that view.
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
            // Pending while any bit is set, such as 0x2 right after invalidateAll.
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 1 is the view model variable id
        if (1 == variableId) {
            setViewModel((CameraVM) variable);
        }
        else {
            // Any id but 1 is refused and false is returned.
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable CameraVM viewModel) {
        // Kept for getViewModel only: no dirty bit is set and no rebind is requested.
        this.viewModel = viewModel;
    }

    @Nullable
    public CameraVM getViewModel() {
        return viewModel;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Read and reset together under the lock, so flags set by another thread are either
            // taken now or left for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityCameraComBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityCameraComBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityCameraComBinding) DataBindingUtil.inflate(inflater, R.layout.activity_camera_com, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityCameraComBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityCameraComBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // No parent is given and the result goes through bind, so the tag check applies.
        return bind(inflater.inflate(R.layout.activity_camera_com, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityCameraComBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityCameraComBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only views inflated from activity_camera_com carry this tag; others raise a
        // RuntimeException.
        if (!"layout/activity_camera_com_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityCameraComBinding(bindingComponent, view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
