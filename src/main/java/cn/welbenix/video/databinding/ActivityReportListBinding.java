/*
 * Binds the report-list layout to its views and holds a ReportListActivityVM reference. The
 * constructor maps the root view tree once, keeps the toolbar, recycler view and root layout as
 * fields, and schedules a first rebind. setViewModel only stores the reference, and
 * executeBindings only clears the dirty bits, so no view is written from the view model here. The
 * static inflate and bind methods are the entry points, and bind rejects any view whose tag is not
 * this layout's tag.
 */
package cn.welbenix.video.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.welbenix.base.widget.CustomToolbar;
import cn.welbenix.video.R;
import cn.welbenix.video.vm.activity.hopeful.ReportListActivityVM;

public class ActivityReportListBinding extends ViewDataBinding {
    
    /**
     * Null because no included layout in this screen carries its own binding.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the array that mapBindings fills; slot 0 is the tagged root, so
     * id-only views start at slot 1.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.bar_view, 1);
        sViewsWithIds.put(jiguang.chat.R.id.recycler_view, 2);
    }
    // views
    @NonNull
    public final CustomToolbar toolbar;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    private final LinearLayout mboundView0;
    // variables
    @Nullable
    private ReportListActivityVM mViewModel;
    /**
     * Starts with every bit set, so hasPendingBindings reports true until the first
     * executeBindings clears it.
     */
    private long mDirtyFlags = -1L;

    public ActivityReportListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 is the number of observable slots this binding can register; it watches none,
        // which is why onFieldChange always returns false.
        super(bindingComponent, root, 0);
        // Walks the tree once and returns 3 slots: the root at 0, the toolbar at 1 and the
        // recycler view at 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.toolbar = (CustomToolbar) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout's binding tag from the root once it is mapped, leaving the view's tag
        // free.
        this.mboundView0.setTag(null);
        this.recyclerView = (RecyclerView) bindings[2];
        // Attaches this binding to the root view so it can later be looked up from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind bit from the flag mapping below; it replaces any pending
                // bits rather than adding to them.
                mDirtyFlags = 0x2L;
        }
        // Schedules executeBindings instead of running it now, so several invalidations made close
        // together lead to one pass.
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
        // Reports whether the id was handled, so callers can tell when this layout has no variable
        // with that id.
        boolean variableSet = true;
        // 1 is the id of the viewModel variable
        if (1 == variableId) {
            setViewModel((ReportListActivityVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the reference only: it sets no dirty bit and requests no rebind.
     */
    public void setViewModel(@Nullable ReportListActivityVM ViewModel) {
        this.mViewModel = ViewModel;
    }
    @Nullable
    public ReportListActivityVM getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and zeroes the bits under the same lock as invalidateAll, so a bit set while this
        // pass runs is kept for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static ActivityReportListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityReportListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast works only because the layout resource maps to this binding class.
        return (ActivityReportListBinding)DataBindingUtil.inflate(inflater, com.qiuhuo.video.R.layout.activity_report_list, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityReportListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityReportListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then passes the root through bind so the tag
        // check still applies.
        return bind(inflater.inflate(com.qiuhuo.video.R.layout.activity_report_list, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityReportListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityReportListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view with a different tag or no tag fails here, because equals on the literal returns
        // false for null.
        if (!"layout/activity_report_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityReportListBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
