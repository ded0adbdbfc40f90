/*
 * Connects the about-us layout to Java fields. The static bind check accepts only a view inflated
 * from that layout, and the constructor pulls the root and five id-marked views out of the tree
 * into fields. The inherited rebind cycle runs executeBindings whenever dirtyFlags is non-zero. No
 * expression in this layout reads the view model, so executeBindings only clears the flags, and
 * setViewModel and getViewModel simply hold the model for callers.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welbenix.base.widget.CustomToolbar;
import cn.welbenix.video.vm.activity.sidebar.AboutUsActivityVM;

import com.qiuhuo.video.R;

public class ActivityAboutUsBinding extends ViewDataBinding {
    
    private static final IncludedLayouts INCLUDES = null;
    /**
     * Gives each view id its slot in the array mapBindings returns; slot 0 is taken by the root,
     * so the ids use 1 through 5 and the array needs 6 entries.
     */
    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
    static {
        VIEWS_WITH_IDS.put(R.id.cus_bar, 1);
        VIEWS_WITH_IDS.put(cn.welbenix.video.R.id.ic_pic, 2);
        VIEWS_WITH_IDS.put(cn.welbenix.video.R.id.tv_qiu_huo, 3);
        VIEWS_WITH_IDS.put(cn.welbenix.video.R.id.tv_version, 4);
        VIEWS_WITH_IDS.put(cn.welbenix.video.R.id.tv_data, 5);
    }
    // views
    @NonNull
    public final CustomToolbar toolbar;
    @NonNull
    public final ImageView icPic;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView tvData;
    @NonNull
    public final TextView tvAppName;
    @NonNull
    public final TextView tvVersion;
    // variables
    @Nullable
    private AboutUsActivityVM viewModel;

    /**
     * Starts with every bit set, so hasPendingBindings reports true from construction until the
     * first executeBindings clears it.
     */
    private long dirtyFlags = -1L;
    public ActivityAboutUsBinding(@NonNull DataBindingComponent component, @NonNull View view) {
        super(component, view, 0);
        final Object[] bindings = mapBindings(component, view, 6, INCLUDES, VIEWS_WITH_IDS);
        this.toolbar = (CustomToolbar) bindings[1];
        this.icPic = (ImageView) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's plain tag once mapBindings has read it; after this, a second bind on
        // the same view fails the tag check and throws.
        this.rootLayout.setTag(null);
        this.tvData = (TextView) bindings[5];
        this.tvAppName = (TextView) bindings[3];
        this.tvVersion = (TextView) bindings[4];
        setRootTag(view);
        // Runs last so every field is assigned before a rebind can be scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // 0x2 is the only bit this class sets after construction, so any non-zero value
                // just means a rebind is pending.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
                return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id other than the view-model id; an object of another type passed
        // with id 1 fails the cast with ClassCastException.
        boolean variableSet = true;
        // 1 is the view model variable id
        if (1 == variableId) {
            setViewModel((AboutUsActivityVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable AboutUsActivityVM viewModel) {
        // Stores the reference only: no dirty bit is set and no rebind is requested, and
        // executeBindings reads nothing from the model.
        this.viewModel = viewModel;
    }

    @Nullable
    public AboutUsActivityVM getViewModel() {
        return viewModel;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copies and clears the flags together under the lock, so a flag set while this method
            // runs survives for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

    }

    @NonNull
    public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Goes through DataBindingUtil so the view can be attached to root when attachToRoot is
        // true; the result is cast to this class.
        return (ActivityAboutUsBinding)DataBindingUtil.inflate(inflater, R.layout.activity_about_us, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then hands the view to bind for the tag check.
        return bind(inflater.inflate(R.layout.activity_about_us, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityAboutUsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityAboutUsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root inflated from this layout carries this tag; any other view, or one whose tag
        // an earlier binding already cleared, throws here.
        if (!"layout/activity_about_us_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityAboutUsBinding(bindingComponent, view);
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super call registers 0 observable slots, so no field change can reach this method
        // and it never asks for a rebind.
        return false;
    }
}
