/*
 * Gives typed access to an inflated activity_preview tree. The pager, index label and two image
 * buttons are found once at construction, with the root layout kept private. Construction also
 * records this binding on the root and schedules a first pass. dirtyFlags, guarded by this
 * object's lock, links invalidateAll, hasPendingBindings and executeBindings, and a pass only
 * clears it.
 */
package cn.welbenix.base.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welbenix.base.R;
import cn.welbenix.base.vm.BaseVM;

/**
 * Binding for activity_preview: a pager of images with a position label and delete and download
 * buttons. Holds an optional BaseVM.
 */
public class ActivityPreviewBinding extends ViewDataBinding {

    private static final IncludedLayouts INCLUDES = null;
    private static final SparseIntArray VIEWS_WITH_IDS;
    static {
        // Ids map to slots of the mapBindings result: R.id.preview_delete maps to 3, so
        // bindings[3] is cast to ImageView and becomes ivDelete.
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.preview_pager, 1);
        VIEWS_WITH_IDS.put(R.id.preview_index, 2);
        VIEWS_WITH_IDS.put(R.id.preview_delete, 3);
        VIEWS_WITH_IDS.put(R.id.preview_download, 4);
    }
    // views
    @NonNull
    public final ImageView ivDelete;
    @NonNull
    public final ImageView ivDownload;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final TextView tvIndex;
    @NonNull
    public final ViewPager viewPager;
    // variables
    @Nullable
    private BaseVM viewModel;

    /**
     * All bits are set until the constructor's invalidateAll leaves 0x2.
     */
    private long dirtyFlags = -1L;

    public ActivityPreviewBinding(@NonNull DataBindingComponent component, @NonNull View view) {
        super(component, view, 0);
        // Five slots: the tagged root takes 0, and the four id-mapped views take 1 to 4.
        final Object[] bindings = mapBindings(component, view, 5, INCLUDES, VIEWS_WITH_IDS);
        // Each cast assumes the layout's view at that id has that type; a mismatch throws
        // ClassCastException here.
        this.ivDelete = (ImageView) bindings[3];
        this.ivDownload = (ImageView) bindings[4];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Only the root's layout tag is cleared, once mapping is done.
        this.rootLayout.setTag(null);
        this.tvIndex = (TextView) bindings[2];
        this.viewPager = (ViewPager) bindings[1];
        // Records this binding on the root view so it can be found from that view.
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
            // Any set bit means pending, so this is true from construction until the first pass.
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 1 is the view model variable id
        if (1 == variableId) {
            setViewModel((BaseVM) variable);
        }
        else {
            // Ids other than 1 are not accepted, and false tells the caller.
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable BaseVM viewModel) {
        // Stored for getViewModel only; it marks nothing dirty and requests no rebind.
        this.viewModel = viewModel;
    }

    @Nullable
    public BaseVM getViewModel() {
        return viewModel;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taken and reset under one lock, so a concurrent invalidateAll lands before the copy
            // or stays for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityPreviewBinding) DataBindingUtil.inflate(inflater, R.layout.activity_preview, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and hands the root to bind, which checks its tag.
        return bind(inflater.inflate(R.layout.activity_preview, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityPreviewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityPreviewBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects views from any other layout with a RuntimeException that shows the tag found.
        if (!"layout/activity_preview_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityPreviewBinding(bindingComponent, view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
