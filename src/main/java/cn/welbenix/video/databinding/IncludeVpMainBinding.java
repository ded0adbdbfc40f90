/*
 * Binds the main pager layout to a VideoMainActivityVM: it maps eleven views, ten of them exposed
 * as public fields, and wires the container and the menu icon so a tap on either toggles the view
 * model's drawer. One of the static inflate or bind methods builds the binding. The constructor
 * maps the views, creates both click listeners and calls invalidateAll(), so the next
 * executeBindings() attaches them. No view reads data from the view model, so setViewModel only
 * stores it for the click handler, which reads viewModel at tap time.
 */
package cn.welbenix.video.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welbenix.base.widget.TabViewPager;
import cn.welbenix.video.vm.activity.VideoMainActivityVM;
import cn.welbenix.video.widgets.CusMainTabView;

import com.qiuhuo.video.R;

public class IncludeVpMainBinding extends ViewDataBinding implements OnClickListener.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final FrameLayout flContainer;
    @NonNull
    public final ImageView ivCamera;
    @NonNull
    public final ImageView ivCampaign;
    @NonNull
    public final ImageView ivMainMenu;
    @Nullable
    private final View.OnClickListener firstClickListener;
    @Nullable
    private final View.OnClickListener secondClickListener;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final RelativeLayout rlCampaign;
    @NonNull
    public final RelativeLayout rlTopMenu;
    @NonNull
    public final View sideBarMsgView;
    @NonNull
    public final CusMainTabView tabView;
    @NonNull
    public final TextView tvCampaign;
    @NonNull
    public final TabViewPager vpMain;
    @Nullable
    private VideoMainActivityVM viewModel;
    // Bits marking which bindings must be re-run on the next rebind
    private long dirtyFlags = -1L;

    public IncludeVpMainBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Slots 0 to 2 hold views the layout marks for binding, and slots 3 to 10 come from
        // sViewsWithIds. The count of 11 must cover the highest slot used, 10.
        Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.flContainer = (FrameLayout)bindings[1];
        // Clearing the binding tag on the tagged views leaves only the root tag for bind() to
        // check.
        this.flContainer.setTag((Object)null);
        this.ivCamera = (ImageView)bindings[7];
        this.ivCampaign = (ImageView)bindings[9];
        this.ivMainMenu = (ImageView)bindings[2];
        this.ivMainMenu.setTag((Object)null);
        this.rootLayout = (RelativeLayout)bindings[0];
        this.rootLayout.setTag((Object)null);
        this.rlCampaign = (RelativeLayout)bindings[8];
        this.rlTopMenu = (RelativeLayout)bindings[4];
        this.sideBarMsgView = (View)bindings[5];
        this.tabView = (CusMainTabView)bindings[6];
        this.tvCampaign = (TextView)bindings[10];
        this.vpMain = (TabViewPager)bindings[3];
        // Setting the root tag links the root view to this binding, so DataBindingUtil can later
        // return this instance for that view.
        this.setRootTag(root);
        // Ids 1 and 2 choose the branch in _internalCallbackOnClick. Both listeners are created
        // before invalidateAll() runs, so the first pass of executeBindings() never installs a null listener.
        this.secondClickListener = new OnClickListener(this, 2);
        this.firstClickListener = new OnClickListener(this, 1);
        this.invalidateAll();
    }

    /**
     * Replaces every pending bit with bit 2 alone, the bit that makes executeBindings() attach the listeners.
     * Any bit 1 from setViewModel is dropped here.
     */
    @Override
    public void invalidateAll() {
        // executeBindings() reads and clears dirtyFlags under the same lock, so a bit set from
        // another thread cannot land between its read and its clear and be lost.
        synchronized(this) {
            this.dirtyFlags = 2L;
        }

        // requestRebind schedules executeBindings() instead of running it now, so several changes
        // in one frame are applied in a single pass.
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True from construction until the first executeBindings(), because the constructor's
        // invalidateAll() leaves bit 2 set.
        synchronized(this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 1 is the only one this layout takes. Any other id returns false, which tells
        // the caller this binding has no such variable.
        if (1 == variableId) {
            this.setViewModel((VideoMainActivityVM)variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    /**
     * Bit 1 is recorded, but executeBindings() never tests it, since no view here takes a value from the view
     * model.
     */
    public void setViewModel(@Nullable VideoMainActivityVM viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            this.dirtyFlags |= 1L;
        }

        // Property id 1 is the same id setVariable accepts, so observers of this binding learn
        // that the view model changed.
        this.notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Nullable
    public VideoMainActivityVM getViewModel() {
        return this.viewModel;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        // The view model is read into a local once, so every step of this pass sees the same
        // instance.
        VideoMainActivityVM viewModel = this.viewModel;
        // Only invalidateAll() sets bit 2, so the listeners are reattached after a full invalidate and not on
        // every view-model change.
        if ((dirtyFlags & 2L) != 0L) {
            this.flContainer.setOnClickListener(this.firstClickListener);
            this.ivMainMenu.setOnClickListener(this.secondClickListener);
        }

    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg0) {
        // Both ids call toggleDrawer. With no view model set, a tap does nothing.
        boolean viewModelNotNull = false;
        VideoMainActivityVM viewModel;
        switch(sourceId) {
            case 1:
                viewModel = this.viewModel;
                viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {
                    viewModel.toggleDrawer();
                }
                break;
            case 2:
                viewModel = this.viewModel;
                viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {
                    viewModel.toggleDrawer();
                }
        }

    }

    static {
        sViewsWithIds.put(R.id.vp_view, 3);
        sViewsWithIds.put(R.id.rl_tob_menu, 4);
        sViewsWithIds.put(R.id.side_bar_msg_view, 5);
        sViewsWithIds.put(R.id.tab_view, 6);
        sViewsWithIds.put(R.id.iv_camera, 7);
        sViewsWithIds.put(R.id.rl_campaign, 8);
        sViewsWithIds.put(R.id.iv_campaign, 9);
        sViewsWithIds.put(R.id.tv_campaign, 10);
    }

    @NonNull
    public static IncludeVpMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default DataBindingComponent, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static IncludeVpMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (IncludeVpMainBinding) DataBindingUtil.inflate(inflater, cn.welbenix.video.R.layout.include_vp_main, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static IncludeVpMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static IncludeVpMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The layout is inflated with no parent and is not attached, then passed through bind(),
        // which checks the root tag.
        return bind(inflater.inflate(cn.welbenix.video.R.layout.include_vp_main, (ViewGroup)null, false), bindingComponent);
    }

    @NonNull
    public static IncludeVpMainBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static IncludeVpMainBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view inflated from include_vp_main carries this root tag. Any other view, or an
        // untagged one, fails here before the constructor casts the mapped views.
        if (!"layout/include_vp_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new IncludeVpMainBinding(bindingComponent, view);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the super call passes 0 slots), so no field change
        // can mark this binding dirty.
        return false;
    }
}
