/*
 * Keeps direct references to the player screen's root, video player and back button. The layout
 * declares no variables, so the only work here is finding the views and the dirty-flag bookkeeping
 * the base class expects. The views are reached either through the static inflate methods or
 * through bind, which checks the root's layout tag. The constructor maps the tree once, reads each
 * view from its slot and queues one pass. executeBindings then only clears the flags.
 */
package cn.welbenix.video.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.welbenix.video.widgets.CustomVideoPlayer;

/**
 * Binds activity_video_player: a full-screen video player and a back button.
 */
public class ActivityVideoPlayerBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The player takes slot 1 and the back button slot 2; slot 0 is the root.
        sViewsWithIds.put(cn.welbenix.video.R.id.video_player, 1);
        sViewsWithIds.put(cn.welbenix.video.R.id.iv_back, 2);
    }

    // views
    @NonNull
    public final ImageView ivBack;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final CustomVideoPlayer videoPlayer;
    // dirty flag: 0x1 viewModel, 0x2 full invalidation
    private long mDirtyFlags = -1L;

    public ActivityVideoPlayerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Three slots cover the root and the two id views. Each cast below relies on the view at
        // that slot having the declared type in the layout file.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.ivBack = (ImageView) bindings[2];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the layout tag read by bind, so this root cannot be wrapped a second time.
        this.rootLayout.setTag(null);
        this.videoPlayer = (CustomVideoPlayer) bindings[1];
        setRootTag(root);
        // Leaves the flags at 0x2 so hasPendingBindings answers true until the pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // With no variables, invalidation is the only way a bit gets set here.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reports true from construction (-1) until executeBindings has run once.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The layout declares no variables, so every id is refused.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so nothing ever triggers a rebind from a field change.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Resets the flags under the lock; no view depends on them in this layout.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityVideoPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityVideoPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Delegates to DataBindingUtil, which inflates into root when attachToRoot asks for it and
        // returns the binding for the new view.
        return (ActivityVideoPlayerBinding) DataBindingUtil.inflate(inflater, com.qiuhuo.video.R.layout.activity_video_player, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityVideoPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates on its own, with no parent, and wraps the result through bind.
        return bind(inflater.inflate(com.qiuhuo.video.R.layout.activity_video_player, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityVideoPlayerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityVideoPlayerBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Fails with a RuntimeException for any view whose root is not an unbound
        // activity_video_web_view-free activity_video_player root.
        if (!"layout/activity_video_player_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityVideoPlayerBinding(bindingComponent, view);
    }
}
