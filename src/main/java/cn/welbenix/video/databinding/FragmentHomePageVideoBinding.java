/*
 * Binds a layout whose root is a RelativeLayout holding a state view, a refresh container, a list
 * and an empty-state text, and exposes those views as fields. Every static inflate and bind route
 * ends in the constructor, which looks up the views once and then marks the binding dirty. A view
 * model can be stored and read back, but executeBindings only clears the dirty flags, so nothing
 * from the view model reaches the views through this class.
 */
package cn.welbenix.video.databinding;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import cn.welbenix.video.R;
import cn.welbenix.video.vm.fragment.homepage.HomePageVideoFragmentVM;

public class FragmentHomePageVideoBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps each child view id to its slot in the array that mapBindings returns. Slot 0 is the
     * root, so ids start at 1, and the constructor's casts must use the same indices; for example,
     * R.id.refresh is slot 2 and is cast to SmartRefreshLayout.
     */
    private static final android.util.SparseIntArray viewIdMap = new android.util.SparseIntArray();
    static {
        viewIdMap.put(R.id.state, 1);
        viewIdMap.put(R.id.refresh, 2);
        viewIdMap.put(R.id.rv_short_video, 3);
        viewIdMap.put(R.id.tv_empty_short_video, 4);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    @NonNull
    public final cn.welbenix.base.widget.refresh.SmartRefreshLayout refreshLayout;
    @NonNull
    public final android.support.v7.widget.RecyclerView recyclerView;
    @NonNull
    public final cn.welbenix.video.widgets.VideoStateLayout stateLayout;
    @NonNull
    public final android.widget.TextView emptyShortVideoText;
    // variables
    @Nullable
    private HomePageVideoFragmentVM viewModel;

    /**
     * Starts with every bit set, so the binding reports pending work from the start. The
     * constructor's invalidateAll then narrows it to 0x2, and executeBindings resets it to 0.
     */
    private long dirtyFlags = -1;
    /**
     * Passing 0 to super registers no observed fields, which is why onFieldChange always returns
     * false. mapBindings is asked for 5 slots, the root plus the four ids in viewIdMap, and the
     * constructor reads indices up to 4, so the count must stay at least 5.
     */
    public FragmentHomePageVideoBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, includes, viewIdMap);
        this.rootLayout = ((android.widget.RelativeLayout) bindings[0]);
        // Clears the root's tag after lookup; setRootTag below then ties the root view to this
        // binding.
        this.rootLayout.setTag(null);
        this.refreshLayout = ((cn.welbenix.base.widget.refresh.SmartRefreshLayout) bindings[2]);
        this.recyclerView = ((android.support.v7.widget.RecyclerView) bindings[3]);
        this.stateLayout = ((cn.welbenix.video.widgets.VideoStateLayout) bindings[1]);
        this.emptyShortVideoText = ((android.widget.TextView) bindings[4]);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Guards dirtyFlags, which hasPendingBindings and executeBindings also read under the same
        // lock.
        synchronized(this) {
                dirtyFlags = 0x2L;
        }
        // Schedules a later call to executeBindings rather than running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only variable id 1 is handled; any other id returns false and leaves the binding
        // unchanged. The cast throws ClassCastException if a non-null value of another type is
        // passed for id 1.
        boolean variableSet = true;
        if (1 == variableId) {
            setViewModel((HomePageVideoFragmentVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the reference only: no dirty bit is set and no rebind is requested, so the views do
     * not change when the view model is replaced.
     */
    public void setViewModel(@Nullable HomePageVideoFragmentVM viewModel) {
        this.viewModel = viewModel;
    }
    @Nullable
    public HomePageVideoFragmentVM getViewModel() {
        return viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes a snapshot of the flags and clears them under the lock so hasPendingBindings turns
        // false. The snapshot is not used further, because no view in this layout takes a value
        // from the view model.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    @NonNull
    public static FragmentHomePageVideoBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentHomePageVideoBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (FragmentHomePageVideoBinding)android.databinding.DataBindingUtil
            .<FragmentHomePageVideoBinding>inflate(
                inflater,
                com.qiuhuo.video.R.layout.fragment_home_page_video,
                root,
                attachToRoot,
                bindingComponent);
    }
    @NonNull
    public static FragmentHomePageVideoBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentHomePageVideoBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then goes through bind, so the tag check
        // below still applies.
        return bind(inflater.inflate(com.qiuhuo.video.R.layout.fragment_home_page_video, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentHomePageVideoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentHomePageVideoBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root view must carry this layout's binding tag. A view from any other layout, or one
        // with no tag, is rejected with a RuntimeException naming the tag it found.
        if (!"layout/fragment_home_page_video_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentHomePageVideoBinding(bindingComponent, view);
    }

}
