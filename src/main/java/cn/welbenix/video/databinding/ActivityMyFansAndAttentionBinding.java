/*
 * Attaches a binding to the fans-and-attention layout. It locates the root LinearLayout, the
 * toolbar and the FrameLayout and exposes the latter two as public fields, but binds no values
 * into them. setViewModel only stores the reference, onFieldChange never reports a change, and
 * executeBindings only clears the dirty bits, so the view model is held just for getViewModel.
 */
package cn.welbenix.video.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import cn.welbenix.video.R;

public class ActivityMyFansAndAttentionBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Both views are found by id in slots 1 and 2; slot 0 is the tagged root.
        sViewsWithIds.put(R.id.bar_view, 1);
        sViewsWithIds.put(jiguang.chat.R.id.fl_view, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout llRoot;
    @NonNull
    public final cn.welbenix.base.widget.CustomToolbar toolbar;
    @NonNull
    public final android.widget.FrameLayout flView;
    // variables
    @Nullable
    private cn.welbenix.video.vm.activity.homepage.MyFansAndAttentionActivityVM mViewModel;

    public ActivityMyFansAndAttentionBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // super receives 0 because nothing in this layout is observed.
        super(bindingComponent, root, 0);
        // Three slots: the root, the toolbar and the frame.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.toolbar = (cn.welbenix.base.widget.CustomToolbar) bindings[1];
        this.flView = (android.widget.FrameLayout) bindings[2];
        this.llRoot = (android.widget.LinearLayout) bindings[0];
        this.llRoot.setTag(null);
        setRootTag(root);
        // Field initializers run before the constructor body wherever they are declared, so the
        // all-ones dirty value is already in place and invalidateAll replaces it with 0x2.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets 0x2 so hasPendingBindings reports true until the next executeBindings pass
                // clears it.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            if (1 == variableId) {
                setViewModel((cn.welbenix.video.vm.activity.homepage.MyFansAndAttentionActivityVM) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    /**
     * Stores the reference without setting a dirty bit or requesting a rebind; no view reads it.
     */
    public void setViewModel(@Nullable cn.welbenix.video.vm.activity.homepage.MyFansAndAttentionActivityVM ViewModel) {
        this.mViewModel = ViewModel;
    }
    @Nullable
    public cn.welbenix.video.vm.activity.homepage.MyFansAndAttentionActivityVM getViewModel() {
        return mViewModel;
    }

    /**
     * The empty switch means every call returns false, since no slot is ever registered.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    /**
     * The only effect is clearing mDirtyFlags under the lock, which turns hasPendingBindings
     * false.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static ActivityMyFansAndAttentionBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMyFansAndAttentionBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Same inflation paths as the other bindings; attaching depends on attachToRoot.
        return (ActivityMyFansAndAttentionBinding)android.databinding.DataBindingUtil.inflate(inflater, com.qiuhuo.video.R.layout.activity_my_fans_and_attention, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityMyFansAndAttentionBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMyFansAndAttentionBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.qiuhuo.video.R.layout.activity_my_fans_and_attention, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityMyFansAndAttentionBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMyFansAndAttentionBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A view from any other layout fails here with a RuntimeException showing its tag.
        if (!"layout/activity_my_fans_and_attention_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMyFansAndAttentionBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
