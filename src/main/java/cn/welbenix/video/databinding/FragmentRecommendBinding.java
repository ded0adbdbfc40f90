/*
 * Binds a layout that consists of a single RelativeLayout root and exposes it as a public field.
 * No child views are looked up and no view model value is applied: setViewModel only keeps the
 * reference and executeBindings only clears the dirty flags.
 */
package cn.welbenix.video.databinding;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import cn.welbenix.video.vm.fragment.recommend.RecommendFragmentVM;

import com.qiuhuo.video.R;

public class FragmentRecommendBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;
    /**
     * No child ids are mapped, so mapBindings fills only slot 0, the root.
     */
    private static final android.util.SparseIntArray viewIdMap = null;
    // views
    @NonNull
    public final android.widget.RelativeLayout rootLayout;
    // variables
    @Nullable
    private RecommendFragmentVM viewModel;

    /**
     * -1 sets every bit; invalidateAll in the constructor replaces it with 0x2.
     */
    private long dirtyFlags = -1;
    public FragmentRecommendBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // One slot holds the root, and no observed fields are registered, since 0 is passed to
        // super.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, includes, viewIdMap);
        this.rootLayout = ((android.widget.RelativeLayout) bindings[0]);
        // The root's tag is cleared after lookup, and setRootTag then links the root to this
        // binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
        }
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
        boolean variableSet = true;
        // Only id 1 is accepted; other ids leave the binding unchanged and return false.
        if (1 == variableId) {
            setViewModel((RecommendFragmentVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the view model without setting a dirty bit or requesting a rebind.
     */
    public void setViewModel(@Nullable RecommendFragmentVM viewModel) {
        this.viewModel = viewModel;
    }
    @Nullable
    public RecommendFragmentVM getViewModel() {
        return viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clears the flags under the lock so hasPendingBindings reports false afterwards; no view
        // is updated from the snapshot.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    @NonNull
    public static FragmentRecommendBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentRecommendBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Uses the given component and attaches the root to the parent only when attachToRoot is
        // true.
        return (FragmentRecommendBinding)android.databinding.DataBindingUtil
            .<FragmentRecommendBinding>inflate(
                inflater,
                R.layout.fragment_recommend,
                root,
                attachToRoot,
                bindingComponent);
    }
    @NonNull
    public static FragmentRecommendBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentRecommendBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflated with no parent, so the root is not attached; bind then validates the tag.
        return bind(inflater.inflate(R.layout.fragment_recommend, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentRecommendBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentRecommendBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Rejects with a RuntimeException any view whose tag is not this layout's binding tag.
        if (!"layout/fragment_recommend_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentRecommendBinding(bindingComponent, view);
    }

}
