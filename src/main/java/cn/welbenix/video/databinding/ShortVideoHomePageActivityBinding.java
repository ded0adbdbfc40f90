/*
 * Binds the short video home page screen, where the only bound behavior is the back image. A tap
 * on it calls close on the current ShortVideoHomepageActivityVM and does nothing if no model is
 * set. No observable fields are tracked, so onFieldChange always returns false and only two dirty
 * bits exist: 0x1 for a new view model and 0x2 for a full invalidation. The other views are
 * located by id and exposed as public fields for callers to drive directly.
 */
package cn.welbenix.video.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import cn.welbenix.video.R;
import cn.welbenix.video.vm.activity.ShortVideoHomepageActivityVM;

public class ShortVideoHomePageActivityBinding extends ViewDataBinding implements OnClickListener.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Views found by id take slots 2 to 6; slot 0 is the root and slot 1 the back image, the
        // two views whose tags are cleared.
        sViewsWithIds.put(R.id.rl_title_bar, 2);
        sViewsWithIds.put(R.id.state, 3);
        sViewsWithIds.put(R.id.tl_tab_layout, 4);
        sViewsWithIds.put(R.id.view, 5);
        sViewsWithIds.put(R.id.view_pager, 6);
    }

    // views
    @NonNull
    private final android.widget.ImageView backImage;
    // variables
    @Nullable
    private ShortVideoHomepageActivityVM mViewModel;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mBackClickCallback;

    // System Fields
    private long mDirtyFlags = -1L;
    @NonNull
    public final android.widget.RelativeLayout titleBar;
    @NonNull
    public final android.support.constraint.ConstraintLayout rootLayout;
    @NonNull
    public final cn.welbenix.video.widgets.VideoStateLayout stateLayout;
    @NonNull
    public final cn.welbenix.base.widget.tabLayout.TabLayout tabLayout;
    @NonNull
    public final android.view.View view6;
    @NonNull
    public final android.support.v4.view.ViewPager viewPager;

    public ShortVideoHomePageActivityBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 passed up means no observed field slots; mapBindings fills seven slots.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.backImage = (android.widget.ImageView) bindings[1];
        this.backImage.setTag(null);
        this.titleBar = (android.widget.RelativeLayout) bindings[2];
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.stateLayout = (cn.welbenix.video.widgets.VideoStateLayout) bindings[3];
        this.tabLayout = (cn.welbenix.base.widget.tabLayout.TabLayout) bindings[4];
        this.view6 = (android.view.View) bindings[5];
        this.viewPager = (android.support.v4.view.ViewPager) bindings[6];
        setRootTag(root);
        // listeners
        mBackClickCallback = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the only bit executeBindings checks, so only a full invalidation attaches the
            // back listener.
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
        // Variable id 1 is the view model; other ids are refused with false.
        if (1 == variableId) {
            setViewModel((ShortVideoHomepageActivityVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable ShortVideoHomepageActivityVM ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 0x1 is never tested in executeBindings, so a new model leads to a rebind pass
            // that changes no view; the click callback picks up the new model on the next tap.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Nullable
    public ShortVideoHomepageActivityVM getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields there is nothing to mark, so no field change ever requests a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copies and clears the flags under the lock before applying them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        cn.welbenix.video.vm.activity.ShortVideoHomepageActivityVM viewModel = mViewModel;
        if ((dirtyFlags & 0x2L) != 0) {

            this.backImage.setOnClickListener(mBackClickCallback);
        }
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        cn.welbenix.video.vm.activity.ShortVideoHomepageActivityVM viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;


        // The model is read once into a local so the null test and the call use the same object;
        // sourceId is not checked because only one callback exists.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.close();
        }
    }

    @NonNull
    public static ShortVideoHomePageActivityBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Falls back to the default binding component when none is given.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ShortVideoHomePageActivityBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ShortVideoHomePageActivityBinding>inflate(inflater, com.qiuhuo.video.R.layout.short_video_home_page_activity, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ShortVideoHomePageActivityBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ShortVideoHomePageActivityBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and unattached, then goes through the tag check in bind.
        return bind(inflater.inflate(com.qiuhuo.video.R.layout.short_video_home_page_activity, null, false), bindingComponent);
    }

    @NonNull
    public static ShortVideoHomePageActivityBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ShortVideoHomePageActivityBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a root inflated from short_video_home_page_activity carries this tag; any other
        // view fails with a RuntimeException that shows the tag it had.
        if (!"layout/short_video_home_page_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ShortVideoHomePageActivityBinding(bindingComponent, view);
    }
}
