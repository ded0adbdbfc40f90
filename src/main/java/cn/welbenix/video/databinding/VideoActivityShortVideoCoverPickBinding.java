/*
 * Connects an inflated cover-pick layout to a ShortVideoCoverPickVM. It exposes the cover image,
 * frame strip and indicator as public fields and keeps the cancel and confirm views private. The
 * constructor reads the six slots from mapBindings and creates one OnClickListener per button,
 * tagged with a source id. The first executeBindings pass, triggered by the full-invalidation bit,
 * attaches those listeners. A tap calls back into _internalCallbackOnClick, which uses the source
 * id to choose cancel or confirm on the view model held at that moment. setViewModel only swaps
 * the field and marks 0x1, so the listeners stay attached across model changes.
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
import android.widget.TextView;

import cn.welbenix.video.vm.activity.ShortVideoCoverPickVM;

/**
 * Binds video_activity_short_video_cover_pick: the large cover preview, the strip of frames with
 * the slider over it, and the cancel and confirm buttons, whose taps go to the view model's
 * cancel and confirm.
 */
public class VideoActivityShortVideoCoverPickBinding extends ViewDataBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Only the views read through public fields have ids here. Slots 1 and 2, cancel and
        // confirm, are found by their binding tags, and slot 0 is the root.
        sViewsWithIds.put(cn.welbenix.video.R.id.iv_cover, 3);
        sViewsWithIds.put(cn.welbenix.video.R.id.ll_thumbnail, 4);
        sViewsWithIds.put(cn.welbenix.video.R.id.view_indicator, 5);
    }

    // views
    @NonNull
    public final ImageView coverImage;
    @NonNull
    public final View indicator;
    @NonNull
    private final ImageView ivCancel;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final LinearLayout thumbnailList;
    @NonNull
    private final TextView tvConfirm;
    // variables
    @Nullable
    private ShortVideoCoverPickVM viewModel;
    // listeners
    @Nullable
    private final View.OnClickListener ivCancelClickListener;
    @Nullable
    private final View.OnClickListener tvConfirmClickListener;
    // dirty flag: 0x1 viewModel, 0x2 full invalidation
    private long mDirtyFlags = -1L;

    public VideoActivityShortVideoCoverPickBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Six slots: root 0, cancel 1, confirm 2, cover 3, frame strip 4, indicator 5.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.coverImage = (ImageView) bindings[3];
        this.indicator = (View) bindings[5];
        this.ivCancel = (ImageView) bindings[1];
        // Clears the binding tag used to locate this view, as is also done for the confirm view
        // and the root below.
        this.ivCancel.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clearing the root's layout tag means bind on this view would now throw.
        this.rootLayout.setTag(null);
        this.thumbnailList = (LinearLayout) bindings[4];
        this.tvConfirm = (TextView) bindings[2];
        this.tvConfirm.setTag(null);
        // Stores this binding on the root view for later lookup from the view.
        setRootTag(root);
        // listeners
        ivCancelClickListener = new OnClickListener(this, 1);
        tvConfirmClickListener = new OnClickListener(this, 2);
        // Comes after the listeners are created, so the full-invalidation pass it requests has
        // listeners to attach.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting 0x2 is what makes the next pass attach the click listeners.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Nonzero until the next executeBindings pass clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 1 is the view model. A wrong type throws ClassCastException, and null makes later
        // taps do nothing.
        if (1 == variableId) {
            setViewModel((ShortVideoCoverPickVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable ShortVideoCoverPickVM viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Only 0x1 is set, so no listener is reattached. The next tap simply reads the new
            // model.
            mDirtyFlags |= 0x1L;
        }
        // Callbacks on this binding hear that property 1 changed.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Nullable
    public ShortVideoCoverPickVM getViewModel() {
        return viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // 0 observed fields were passed to super, so this always returns false.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copies and zeroes the flags in one locked step, so a bit set concurrently is kept
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The listeners read viewModel at click time, so they are attached on a full invalidation only.
        if ((dirtyFlags & 0x2L) != 0) {
            this.ivCancel.setOnClickListener(ivCancelClickListener);
            this.tvConfirm.setOnClickListener(tvConfirmClickListener);
        }
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        ShortVideoCoverPickVM viewModel = this.viewModel;
        // Taps before any view model is set, or after it is set to null, are dropped.
        if (viewModel == null) {
            return;
        }
        // sourceId is the number the listener was built with. For example, a tap on the cancel
        // image arrives as 1 and calls cancel().
        switch (sourceId) {
            case 1:
                viewModel.cancel();
                break;
            case 2:
                viewModel.confirm();
                break;
            // Ids other than 1 and 2 are ignored.
            default:
                break;
        }
    }

    @NonNull
    public static VideoActivityShortVideoCoverPickBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static VideoActivityShortVideoCoverPickBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates against root for layout params and attaches only when asked.
        return (VideoActivityShortVideoCoverPickBinding) DataBindingUtil.inflate(inflater, com.qiuhuo.video.R.layout.video_activity_short_video_cover_pick, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static VideoActivityShortVideoCoverPickBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static VideoActivityShortVideoCoverPickBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then passes the view through the tag check.
        return bind(inflater.inflate(com.qiuhuo.video.R.layout.video_activity_short_video_cover_pick, null, false), bindingComponent);
    }

    @NonNull
    public static VideoActivityShortVideoCoverPickBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static VideoActivityShortVideoCoverPickBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Fails for views of other layouts and for a view whose layout tag was cleared by an
        // earlier bind.
        if (!"layout/video_activity_short_video_cover_pick_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new VideoActivityShortVideoCoverPickBinding(bindingComponent, view);
    }
}
