/*
 * Binds a layout rooted in a ConstraintLayout that contains a top section, a title text, a
 * ViewPager and a RelativeLayout, and routes clicks on that RelativeLayout to the view model. The
 * constructor builds one click listener that calls back into this class, and executeBindings
 * attaches it to the layout only on a full invalidation. At click time the callback reads the
 * current view model and, if one is set, asks it to exit with animation, so swapping the view
 * model needs no new listener.
 */
package cn.welbenix.video.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import cn.welbenix.video.R;
import cn.welbenix.video.vm.fragment.hopleful.HopefulRecommendFragmentVM;

public class FragmentHopefulRecommendBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Slots 2 to 5 come from view ids, and slot 0 is the root. Slot 1, the RelativeLayout, is
     * absent here and is found by mapBindings through its binding tag.
     */
    private static final android.util.SparseIntArray viewIdMap = new android.util.SparseIntArray();

    static {
        viewIdMap.put(R.id.cl_top, 2);
        viewIdMap.put(com.qiuhuo.video.R.id.tv_vp_title, 3);
        viewIdMap.put(R.id.vp_recommend_hopeful, 4);
        viewIdMap.put(R.id.rl_recommend_hopeful, 5);
    }

    // views
    @NonNull
    public final android.support.constraint.ConstraintLayout topLayout;
    @NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;
    @NonNull
    public final android.widget.RelativeLayout recommendLayout;
    @NonNull
    public final android.support.v7.widget.RecyclerView recyclerView;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.support.v4.view.ViewPager viewPager;
    // variables
    @Nullable
    private HopefulRecommendFragmentVM viewModel;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener clickListener;

    /**
     * Bit 0x1 marks a view model change and bit 0x2 a full invalidation; only 0x2 causes work in
     * executeBindings.
     */
    private long dirtyFlags = -1;

    public FragmentHopefulRecommendBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Six slots cover the root, the tagged RelativeLayout and the four mapped ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, includes, viewIdMap);
        this.topLayout = ((android.support.constraint.ConstraintLayout) bindings[2]);
        this.rootLayout = ((android.support.constraint.ConstraintLayout) bindings[0]);
        this.rootLayout.setTag(null);
        this.recommendLayout = ((android.widget.RelativeLayout) bindings[1]);
        // Slot 1 is tagged in the layout, so, as with the root, its tag is cleared once the view
        // is found.
        this.recommendLayout.setTag(null);
        this.recyclerView = ((android.support.v7.widget.RecyclerView) bindings[5]);
        this.titleText = ((android.widget.TextView) bindings[3]);
        this.viewPager = ((android.support.v4.view.ViewPager) bindings[4]);
        setRootTag(root);
        // listeners
        clickListener = new android.databinding.generated.callback.OnClickListener(this, 1);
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
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            setViewModel((HopefulRecommendFragmentVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Unlike a plain store, this sets bit 0x1, notifies observers of property 1 and schedules a
     * rebind. The rebind does not touch the listener, because the click path reads the view model
     * field when the click happens.
     */
    public void setViewModel(@Nullable HopefulRecommendFragmentVM viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Nullable
    public HopefulRecommendFragmentVM getViewModel() {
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
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        cn.welbenix.video.vm.fragment.hopleful.HopefulRecommendFragmentVM viewModel = this.viewModel;
        // Example: after construction the flags are 0x2, so the listener is attached once. A later
        // setViewModel gives 0x1, and 0x1 & 0x2 is 0, so the listener stays as it was.
        if ((dirtyFlags & 0x2L) != 0) {
            this.recommendLayout.setOnClickListener(clickListener);
        }
    }

    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        boolean mViewModelJavaLangObjectNull = false;
        // Copies the field to a local so that a concurrent setViewModel cannot change the value
        // between the null check and the call.
        HopefulRecommendFragmentVM viewModel = this.viewModel;


        // With no view model set, a click does nothing. sourceId is not checked, because only one
        // listener exists.
        mViewModelJavaLangObjectNull = (viewModel) != (null);
        if (mViewModelJavaLangObjectNull) {


            viewModel.exitWithAnimation();
        }
    }

    @NonNull
    public static FragmentHopefulRecommendBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentHopefulRecommendBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil with the given component, attaching to root when
        // attachToRoot is true.
        return (FragmentHopefulRecommendBinding) android.databinding.DataBindingUtil
            .<FragmentHopefulRecommendBinding>inflate(
                inflater,
                com.qiuhuo.video.R.layout.fragment_hopeful_recommend,
                root,
                attachToRoot,
                bindingComponent);
    }

    @NonNull
    public static FragmentHopefulRecommendBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentHopefulRecommendBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates detached from any parent and then validates the view through bind.
        return bind(inflater.inflate(com.qiuhuo.video.R.layout.fragment_hopeful_recommend, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentHopefulRecommendBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentHopefulRecommendBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A view without this layout's binding tag raises a RuntimeException that includes the tag
        // actually found.
        if (!"layout/fragment_hopeful_recommend_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentHopefulRecommendBinding(bindingComponent, view);
    }

}
