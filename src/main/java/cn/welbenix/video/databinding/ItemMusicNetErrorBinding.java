/*
 * Binds the network-error music list row: a root LinearLayout with an ivError image whose click
 * calls onRefresh on the MusicNetErrorListVM. The dirty mask has two bits, 1 for a new view model
 * and 2 for a full rebind. executeBindings attaches the click listener on the full rebind, and the
 * click handler reads the current view model at click time. Nothing observable is registered, so
 * onFieldChange ignores every notification.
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
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.welbenix.video.vm.list.MusicNetErrorListVM;

import com.qiuhuo.video.R;

public class ItemMusicNetErrorBinding extends ViewDataBinding implements OnClickListener.Listener  {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final LinearLayout layoutRoot;
    @NonNull
    private final ImageView ivError;
    @Nullable
    private final View.OnClickListener clickListener;
    private long mDirtyFlags = -1L;
    @Nullable
    private MusicNetErrorListVM viewModel;

    public ItemMusicNetErrorBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // No observable slots.
        super(bindingComponent, root, 0);
        // Two views: the root at index 0 and ivError at index 1.
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.layoutRoot = (LinearLayout) bindings[0];
        this.layoutRoot.setTag(null);
        this.ivError = (ImageView) bindings[1];
        this.ivError.setTag(null);
        setRootTag(root);
        // Source id 1 belongs to this binding's only listener, so the callback does not check it.
        this.clickListener = new OnClickListener(this, 1);
        // Sets bit 2 so the first pass attaches the listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            setViewModel((MusicNetErrorListVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable MusicNetErrorListVM viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // executeBindings has no block for bit 1; clicks still reach the new model because the
            // callback reads this.viewModel when invoked.
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Nullable
    public MusicNetErrorListVM getViewModel() {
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
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        MusicNetErrorListVM viewModel = this.viewModel;

        // Only a full rebind wires the listener, which never depends on the view model.
        if ((dirtyFlags & 2) != 0) {
            this.ivError.setOnClickListener(this.clickListener);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        boolean viewModelNonNull = false;
        MusicNetErrorListVM viewModel = this.viewModel;
        viewModelNonNull = viewModel != null;
        if (viewModelNonNull) {
            viewModel.onRefresh();
        }
    }

    @NonNull
    public static ItemMusicNetErrorBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemMusicNetErrorBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemMusicNetErrorBinding) DataBindingUtil.inflate(inflater, R.layout.item_music_net_error, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemMusicNetErrorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemMusicNetErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_music_net_error, null, false), bindingComponent);
    }

    @NonNull
    public static ItemMusicNetErrorBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemMusicNetErrorBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects views not tagged layout/item_music_net_error_0, including a root already bound
        // once, whose tag the constructor cleared.
        if (!"layout/item_music_net_error_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemMusicNetErrorBinding(bindingComponent, view);
    }
}
