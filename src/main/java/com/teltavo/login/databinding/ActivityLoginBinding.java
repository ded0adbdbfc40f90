/*
 * Binds the activity_login layout, which exposes only its root FrameLayout, to a LoginActivityVM
 * reference. Bindings are created through the static inflate and bind methods, which all end in
 * the constructor. The constructor maps the root, clears its tag and marks bindings as pending.
 * dirtyFlags is shared by invalidateAll, hasPendingBindings and executeBindings under
 * synchronized(this).
 */
package com.teltavo.login.databinding;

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

import cn.welbenix.video.R;

import com.teltavo.login.vm.LoginActivityVM;

public class ActivityLoginBinding extends ViewDataBinding  {

    /**
     * Null: this layout has no included sub-layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No views with ids are collected, so mapBindings returns only the root.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final FrameLayout rootLayout;
    // variables
    @Nullable
    private LoginActivityVM viewModel;

    // pending binding flags, all set until the first invalidation
    private long dirtyFlags = 0xffffffffffffffffL;

    public ActivityLoginBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // An array size of 1 holds the root alone, in slot 0.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.rootLayout = (FrameLayout) bindings[0];
        // Clearing the tag means a later bind() on this same view would fail the tag check.
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        // handle invalidate flag.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Leaves only bit 0x2 set, so hasPendingBindings stays true until executeBindings
            // runs.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value, including the initial all-ones value, is reported as pending.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            // Only id 1 is handled, and other ids return false. A non-null object that is not a
            // LoginActivityVM throws ClassCastException.
            if (1 == variableId) {
                setViewModel((LoginActivityVM) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setViewModel(@Nullable LoginActivityVM viewModel) {
        // Stores the reference without marking anything dirty or requesting a rebind.
        this.viewModel = viewModel;
    }
    @Nullable
    public LoginActivityVM getViewModel() {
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
        // Reads and clears the flags under the lock shared with invalidateAll() and hasPendingBindings().
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates activity_login, attaching it to root when attachToRoot is true,
        // and builds this binding.
        return DataBindingUtil.<ActivityLoginBinding>inflate(inflater, R.layout.activity_login, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and then passes through bind(), so the tag check applies here
        // too.
        return bind(inflater.inflate(R.layout.activity_login, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityLoginBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLoginBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged "layout/activity_login_0" is accepted. Any other tag, including null,
        // throws and names the tag that was found.
        if (!"layout/activity_login_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityLoginBinding(bindingComponent, view);
    }
}
