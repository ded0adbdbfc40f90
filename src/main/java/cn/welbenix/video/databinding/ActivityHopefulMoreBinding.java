/*
 * Wraps the inflated activity_hopeful_more view tree. The constructor pulls six views out of
 * mapBindings by slot, exposes the title bar, state layout, tab layout and pager as fields, and
 * installs one click callback on the image view. State is a dirty-bit word guarded by
 * synchronized(this): invalidateAll sets bit 0x2, setViewModel sets bit 0x1, and executeBindings
 * takes and clears the word in one step. All static inflate and bind factories end in the
 * constructor once the root tag matches.
 */
package cn.welbenix.video.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.welbenix.base.widget.tabLayout.TabLayout;
import cn.welbenix.video.R;
import cn.welbenix.video.vm.activity.hopeful.HopefulMoreVM;
import cn.welbenix.video.widgets.VideoStateLayout;

/**
 * Binds activity_hopeful_more. Its only bound behaviour is the image view's click, which is
 * forwarded to the view model's exitPage.
 */
public class ActivityHopefulMoreBinding extends ViewDataBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots 2 to 5 hold views found by id. Slots 0 and 1 hold the root and the image view,
        // which are found through their binding tags instead.
        sViewsWithIds.put(R.id.rl_title_bar, 2);
        sViewsWithIds.put(R.id.state, 3);
        sViewsWithIds.put(R.id.tl_tab_layout, 4);
        sViewsWithIds.put(R.id.view_pager, 5);
    }

    @NonNull
    public final RelativeLayout titleBar;
    @NonNull
    private final ImageView imageView;
    @Nullable
    private final View.OnClickListener clickListener;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final VideoStateLayout stateLayout;
    @NonNull
    public final TabLayout tabLayout;
    @Nullable
    private HopefulMoreVM viewModel;
    @NonNull
    public final ViewPager viewPager;
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x2 before
     * any binding runs.
     */
    private long mDirtyFlags = -1L;

    public ActivityHopefulMoreBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The 6 is the slot count: the root, the image view and the four id-mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, includedLayouts, sViewsWithIds);

        this.imageView = (ImageView) bindings[1];
        // Clears the binding tag that let mapBindings find this view, leaving the view tag free.
        this.imageView.setTag(null);
        this.titleBar = (RelativeLayout) bindings[2];
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.stateLayout = (VideoStateLayout) bindings[3];
        this.tabLayout = (TabLayout) bindings[4];
        this.viewPager = (ViewPager) bindings[5];
        setRootTag(root);
        // listeners
        clickListener = new OnClickListener(this, 1);
        // Invalidate all binding expressions to call dirty handlers
        invalidateAll();
    }


    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, so a pending 0x1 bit is dropped; the full rebind
            // covers it.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            setViewModel((HopefulMoreVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable HopefulMoreVM viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Example: with no rebind pending, the word goes from 0 to 0x1. executeBindings then
            // sees 0x1 & 0x2 == 0 and skips the listener, because the click path reads viewModel
            // at click time.
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of property id 1, the same id that setVariable accepts.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Nullable
    public HopefulMoreVM getViewModel() {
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
            // Copying and resetting under the lock means a change arriving during the pass sets
            // bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        HopefulMoreVM viewModel = this.viewModel;
        // The listener is attached only on a full invalidation. It does not depend on the view
        // model, so a view-model change alone needs no work here.
        if ((dirtyFlags & 0x2L) != 0) {
            this.imageView.setOnClickListener(this.clickListener);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        final HopefulMoreVM viewModel = this.viewModel;
        // Clicks before a view model is set, or after it is cleared, do nothing.
        if (viewModel != null) {
            viewModel.exitPage();
        }
    }

    @NonNull
    public static ActivityHopefulMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityHopefulMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates into the optional parent and builds this binding itself.
        return (ActivityHopefulMoreBinding) DataBindingUtil.inflate(inflater, com.qiuhuo.video.R.layout.activity_hopeful_more, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityHopefulMoreBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityHopefulMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so no container layout params apply, then runs the result
        // through the tag check in bind.
        return bind(inflater.inflate(com.qiuhuo.video.R.layout.activity_hopeful_more, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityHopefulMoreBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityHopefulMoreBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the layout's root carries this tag. Any other view, including one with no tag,
        // throws instead of binding.
        if ("layout/activity_hopeful_more_0".equals(view.getTag())) {
            return new ActivityHopefulMoreBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
