/*
 * Binds the activity_login_v_code layout to a LoginVCodeActivityVM reference and exposes its root
 * ConstraintLayout, back ImageView and scene FrameLayout. The static inflate and bind methods all
 * lead to the constructor. The constructor pulls the views out of the tree by the slots given in
 * sViewsWithIds and then marks bindings as pending. The dirtyFlags field is read and written only
 * under synchronized(this), by invalidateAll, hasPendingBindings and executeBindings. This class
 * pushes no view model values into the views.
 */
package com.teltavo.login.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.welbenix.video.R;

import com.teltavo.login.vm.LoginVCodeActivityVM;

public class ActivityLoginVCodeBinding extends ViewDataBinding  {

    /**
     * Null: no included sub-layouts are mapped.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Gives each view id its slot in the array from mapBindings: iv_back is slot 1 and
        // fl_scene_container is slot 2, with slot 0 reserved for the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_back, 1);
        sViewsWithIds.put(R.id.fl_scene_container, 2);
    }
    // views
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final FrameLayout sceneContainer;
    @NonNull
    public final ImageView backImage;
    // variables
    @Nullable
    private LoginVCodeActivityVM viewModel;

    // pending binding flags, all set until the first invalidation
    private long dirtyFlags = 0xffffffffffffffffL;

    public ActivityLoginVCodeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Size 3 covers the root and the two ids above.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Removes the root's tag after mapping, so calling bind() on this view again would fail
        // the tag check.
        this.rootLayout.setTag(null);
        this.sceneContainer = (FrameLayout) bindings[2];
        this.backImage = (ImageView) bindings[1];
        this.setRootTag(root);
        // handle invalidate flag.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets only bit 0x2, which keeps hasPendingBindings true until executeBindings resets
            // the field to 0.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts as pending, including the all-ones value the field starts
            // with.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            // Only id 1 is accepted, and other ids return false without storing anything. A
            // non-null value of the wrong type throws ClassCastException at the cast.
            if (1 == variableId) {
                setViewModel((LoginVCodeActivityVM) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setViewModel(@Nullable LoginVCodeActivityVM viewModel) {
        // Just keeps the reference; no dirty bit is set and no rebind is requested.
        this.viewModel = viewModel;
    }
    @Nullable
    public LoginVCodeActivityVM getViewModel() {
        return viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so every change notice returns false.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flags under the same lock as invalidateAll() and hasPendingBindings(), so a bit set by invalidateAll() can't
        // slip in between the read and the reset.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    @NonNull
    public static ActivityLoginVCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to the default component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLoginVCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates activity_login_v_code, attaches it to root when attachToRoot is
        // true and returns this binding type.
        return DataBindingUtil.<ActivityLoginVCodeBinding>inflate(inflater, R.layout.activity_login_v_code, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityLoginVCodeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLoginVCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and then calls bind(), so the tag check still guards this
        // path.
        return bind(inflater.inflate(R.layout.activity_login_v_code, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityLoginVCodeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLoginVCodeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must be tagged "layout/activity_login_v_code_0". Any other tag, or null, throws
        // with the tag that was found in the message.
        if (!"layout/activity_login_v_code_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityLoginVCodeBinding(bindingComponent, view);
    }
}
