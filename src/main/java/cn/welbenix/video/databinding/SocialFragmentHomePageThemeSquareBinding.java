/*
 * Connects an inflated theme-square layout to a SocialHomeThemeSquareFragmentVM and exposes the
 * refresh layout, RecyclerView, back image and title text as public fields. The inflate and bind
 * methods all reach the constructor. The constructor fills the four fields from mapBindings,
 * records the binding on the RelativeLayout root and requests a first pass. setViewModel and
 * invalidateAll raise bits in mDirtyFlags, and executeBindings clears them under the same lock
 * hasPendingBindings uses. No view is updated from the view model, and no listener is attached
 * here. The back image reacts to taps only if other code sets a listener on ivBack.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welbenix.base.widget.refresh.SmartRefreshLayout;
import cn.welbenix.video.vm.fragment.SocialHomeThemeSquareFragmentVM;

/**
 * Binds social_fragment_home_page_theme_square: a title bar (back, topic name) over a refreshable list of a
 * theme's videos.
 */
public class SocialFragmentHomePageThemeSquareBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // With the root in slot 0, the ids take slots 1 to 4: refresh 1, list 2, back 3, title 4.
        sViewsWithIds.put(cn.welbenix.video.R.id.refresh, 1);
        sViewsWithIds.put(cn.welbenix.video.R.id.recycler_view, 2);
        sViewsWithIds.put(cn.welbenix.video.R.id.iv_back, 3);
        sViewsWithIds.put(cn.welbenix.video.R.id.tv_title, 4);
    }

    // views
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @NonNull
    private final RelativeLayout rootLayout;
    // variables
    @Nullable
    private SocialHomeThemeSquareFragmentVM viewModel;
    // dirty flag: 0x1 viewModel, 0x2 full invalidation
    private long mDirtyFlags = -1L;

    public SocialFragmentHomePageThemeSquareBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Slot count 5 covers the root plus the four ids above. For example, bindings[3] is the
        // back ImageView.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.ivBack = (ImageView) bindings[3];
        this.tvTitle = (TextView) bindings[4];
        this.recyclerView = (RecyclerView) bindings[2];
        this.refreshLayout = (SmartRefreshLayout) bindings[1];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Drops the layout tag that bind looked for, so this view cannot be bound a second time
        // through bind.
        this.rootLayout.setTag(null);
        // Saves this binding on the root view for later lookup from the view.
        setRootTag(root);
        // The first pass runs only because this requests it; the initial -1 flags alone schedule
        // nothing.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets rather than ORs the flags, so a pending 0x1 is absorbed by the full
            // invalidation.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction or any set until executeBindings zeroes the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 1 means the view model. A non-matching type throws ClassCastException on the cast,
        // and null clears the model.
        if (1 == variableId) {
            setViewModel((SocialHomeThemeSquareFragmentVM) variable);
        } else {
            // Returning false lets the caller see that this layout has no such variable.
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable SocialHomeThemeSquareFragmentVM viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // ORs, so an earlier 0x2 bit is not lost before the pass runs.
            mDirtyFlags |= 0x1L;
        }
        // Callbacks added to this binding hear that property 1 changed.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Nullable
    public SocialHomeThemeSquareFragmentVM getViewModel() {
        return viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Super was told of 0 observed fields, so no field change is ever handled.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and clearing the flags in one locked step stops a racing setViewModel from
            // having its bit wiped unseen.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static SocialFragmentHomePageThemeSquareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SocialFragmentHomePageThemeSquareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates against root, so its layout params apply, and attaches only if
        // asked.
        return (SocialFragmentHomePageThemeSquareBinding) DataBindingUtil.inflate(inflater, cn.welbenix.video.R.layout.social_fragment_home_page_theme_square, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static SocialFragmentHomePageThemeSquareBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SocialFragmentHomePageThemeSquareBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated with a null parent and then checked by bind.
        return bind(inflater.inflate(cn.welbenix.video.R.layout.social_fragment_home_page_theme_square, null, false), bindingComponent);
    }

    @NonNull
    public static SocialFragmentHomePageThemeSquareBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SocialFragmentHomePageThemeSquareBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws for views of another layout or views already bound, whose plain tag was cleared.
        if (!"layout/social_fragment_home_page_theme_square_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SocialFragmentHomePageThemeSquareBinding(bindingComponent, view);
    }
}
