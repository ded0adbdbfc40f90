/*
 * Wraps the inflated activity_interaction_message tree, whose root holds a toolbar, a tab layout
 * and a pager that callers use directly. The layout has no binding expressions: executeBindings
 * only clears the dirty word, and the view model is stored for getViewModel without being read by
 * any binding. All static inflate and bind factories end in the constructor once the root's tag
 * matches.
 */
package cn.welbenix.video.databinding;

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
import android.widget.LinearLayout;

import cn.welbenix.base.widget.CustomToolbar;
import cn.welbenix.base.widget.tabLayout.TabLayout;
import cn.welbenix.video.R;
import cn.welbenix.video.vm.activity.sidebar.InteractionMessageActivityVM;

public class ActivityInteractionMessageBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The three ids fill slots 1 to 3 of the mapBindings array; slot 0 is the tagged root.
        sViewsWithIds.put(R.id.bar_view, 1);
        sViewsWithIds.put(com.qiuhuo.video.R.id.tab_view, 2);
        sViewsWithIds.put(com.qiuhuo.video.R.id.vp_view, 3);
    }

    @NonNull
    public final CustomToolbar toolbar;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TabLayout tabLayout;
    @Nullable
    private InteractionMessageActivityVM viewModel;
    @NonNull
    public final ViewPager viewPager;
    /**
     * Starts fully set; the constructor's invalidateAll replaces it with 0x2.
     */
    private long mDirtyFlags = -1L;

    public ActivityInteractionMessageBinding(@NonNull DataBindingComponent rebindCallback, @NonNull View root) {
        super(rebindCallback, root, 0);
        // Four slots: the root plus the three id-mapped views.
        final Object[] bindings = mapBindings(rebindCallback, root, 4, includedLayouts, sViewsWithIds);
        this.toolbar = (CustomToolbar) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the binding tag on the root once mapBindings has located it.
        this.rootLayout.setTag(null);
        this.tabLayout = (TabLayout) bindings[2];
        this.viewPager = (ViewPager) bindings[3];
        setRootTag(root);
        // Invalidate all binding expressions to call dirty handlers
        invalidateAll();
    }


    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Nothing reads bit 0x2 here, but a non-zero word keeps hasPendingBindings true until
            // the scheduled pass clears it.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Turns false only after executeBindings has run. setViewModel never sets a bit, so it
            // never makes this true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 1 is accepted. A non-null value of another type under that id makes the
        // cast throw ClassCastException.
        if (1 == variableId) {
            setViewModel((InteractionMessageActivityVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable InteractionMessageActivityVM viewModel) {
        // Plain store: no dirty bit, notifyPropertyChanged or rebind follows, and executeBindings
        // reads nothing from the value.
        this.viewModel = viewModel;
    }

    @Nullable
    public InteractionMessageActivityVM getViewModel() {
        return viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Swapping the word under the lock is the whole pass; clearing it is what makes
            // hasPendingBindings return false.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityInteractionMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityInteractionMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates into the optional parent and builds this binding itself.
        return (ActivityInteractionMessageBinding) DataBindingUtil.inflate(inflater, com.qiuhuo.video.R.layout.activity_interaction_message, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityInteractionMessageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityInteractionMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then runs the result through the tag check in bind.
        return bind(inflater.inflate(com.qiuhuo.video.R.layout.activity_interaction_message, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityInteractionMessageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityInteractionMessageBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view without this root tag throws instead of binding.
        if ("layout/activity_interaction_message_0".equals(view.getTag())) {
            return new ActivityInteractionMessageBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
