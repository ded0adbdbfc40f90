/*
 * Keeps direct references to the views of the full-screen web view layout and a slot for its view
 * model. A binding comes from inflating the layout through one of the static inflate methods, or
 * from wrapping a view already inflated from it through bind. bind checks the root's layout tag
 * and then runs the constructor, which maps the view tree into an array once and reads each view
 * out of it by slot. Setting the view model only marks a dirty bit and queues a rebind.
 * executeBindings clears the bits and pushes no value into any view.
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
import android.widget.RelativeLayout;

import cn.welbenix.base.widget.CustomToolbar;
import cn.welbenix.video.vm.activity.VideoWebViewFullActivityVM;

/**
 * Binds activity_video_full_web_view: the web container fills the screen and the toolbar with
 * its back and close buttons lies over it.
 */
public class ActivityVideoFullWebViewBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives each view id its slot in the array mapBindings returns. Slot 0 is the root, so the
     * numbers start at 1 and must stay below the size passed to mapBindings (5 here).
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(cn.welbenix.video.R.id.fl_layout, 1);
        sViewsWithIds.put(cn.welbenix.video.R.id.toolbar, 2);
        sViewsWithIds.put(cn.welbenix.video.R.id.iv_back, 3);
        sViewsWithIds.put(cn.welbenix.video.R.id.iv_close, 4);
    }

    // views
    @NonNull
    public final FrameLayout flLayout;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final ImageView ivClose;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final CustomToolbar toolbar;
    // variables
    @Nullable
    private VideoWebViewFullActivityVM viewModel;
    // dirty flag: 0x1 viewModel, 0x2 full invalidation
    private long mDirtyFlags = -1L;

    public ActivityVideoFullWebViewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Walks the tree under root once and fills five slots: the root at 0 and each id from
        // sViewsWithIds at its slot. The casts below therefore depend on both that table and the
        // view types in the layout file.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.flLayout = (FrameLayout) bindings[1];
        this.ivBack = (ImageView) bindings[3];
        this.ivClose = (ImageView) bindings[4];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the layout tag that bind checked, so this root no longer passes that check.
        this.rootLayout.setTag(null);
        this.toolbar = (CustomToolbar) bindings[2];
        setRootTag(root);
        // Queues a first pass even if no view model is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so a pending 0x1 bit is folded into the full pass.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The field starts at -1, so pending work is reported from construction until the
            // first executeBindings sets it to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 1 is the viewModel variable, the same id that setViewModel passes to
        // notifyPropertyChanged. Any other id returns false so the caller knows this layout lacks
        // that variable. A value of the wrong type throws ClassCastException at the cast.
        if (1 == variableId) {
            setViewModel((VideoWebViewFullActivityVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable VideoWebViewFullActivityVM viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Nullable
    public VideoWebViewFullActivityVM getViewModel() {
        return viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and resets the flags under the lock. A setter that runs while this pass is going
        // leaves its bit for the next pass rather than losing it.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityVideoFullWebViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityVideoFullWebViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityVideoFullWebViewBinding) DataBindingUtil.inflate(inflater, com.qiuhuo.video.R.layout.activity_video_full_web_view, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityVideoFullWebViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityVideoFullWebViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.qiuhuo.video.R.layout.activity_video_full_web_view, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityVideoFullWebViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityVideoFullWebViewBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of a view inflated from this layout has this tag, and only until the
        // constructor clears it. A view from another layout, or a root this class has already
        // wrapped, is rejected.
        if (!"layout/activity_video_full_web_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityVideoFullWebViewBinding(bindingComponent, view);
    }
}
