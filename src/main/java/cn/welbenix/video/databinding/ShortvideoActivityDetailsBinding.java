/*
 * Keeps direct references to the short video details screen's views and its view model, and routes
 * taps on textView to that model. The constructor maps the tree, creates a single click listener
 * with source id 1 and calls invalidateAll. The pass that follows sees bit 0x2 and attaches that
 * listener to textView. On a tap the listener calls _internalCallbackOnClick, which reads the
 * model current at that moment. Replacing the model through setViewModel therefore needs no new
 * listener.
 */
package cn.welbenix.video.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welbenix.base.widget.CustomToolbar;
import cn.welbenix.base.widget.facelib.ui.FaceRelativeLayout;
import cn.welbenix.base.widget.refresh.SmartRefreshLayout;
import cn.welbenix.video.vm.activity.ShortVideoDetailsActivityVM;

/**
 * Binds shortvideo_activity_details: the toolbar, the refreshable detail and comment list, the
 * comment input with its send button and the emoji panel. A tap on the send button goes to
 * the view model's sendComment.
 */
public class ShortvideoActivityDetailsBinding extends ViewDataBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot 1 is missing from this table because textView carries a binding and is found by its
        // binding tag rather than its id. The id views therefore start at slot 2.
        sViewsWithIds.put(cn.welbenix.video.R.id.toolbar, 2);
        sViewsWithIds.put(cn.welbenix.video.R.id.rl_refresh, 3);
        sViewsWithIds.put(cn.welbenix.video.R.id.rv_dynamic_detail, 4);
        sViewsWithIds.put(cn.welbenix.video.R.id.edit_comment, 5);
        sViewsWithIds.put(cn.welbenix.video.R.id.fl_face, 6);
    }

    // views
    @NonNull
    public final EditText editComment;
    @NonNull
    public final FaceRelativeLayout flFace;
    @NonNull
    public final SmartRefreshLayout rlRefresh;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final RecyclerView rvDynamicDetail;
    @NonNull
    public final TextView textView;
    @NonNull
    public final CustomToolbar toolbar;
    // variables
    @Nullable
    private ShortVideoDetailsActivityVM viewModel;
    // listeners
    @Nullable
    private final View.OnClickListener textViewClickListener;
    // dirty flag: 0x1 viewModel, 0x2 full invalidation
    private long mDirtyFlags = -1L;

    public ShortvideoActivityDetailsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Seven slots: the root at 0, textView at 1 and the five id views at 2 to 6.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.editComment = (EditText) bindings[5];
        this.flFace = (FaceRelativeLayout) bindings[6];
        this.rlRefresh = (SmartRefreshLayout) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the layout tag checked by bind, so this root cannot be bound a second time.
        this.rootLayout.setTag(null);
        this.rvDynamicDetail = (RecyclerView) bindings[4];
        this.textView = (TextView) bindings[1];
        // Clears the binding tag textView was found by, once it has been read into its slot.
        this.textView.setTag(null);
        this.toolbar = (CustomToolbar) bindings[2];
        setRootTag(root);
        // listeners
        textViewClickListener = new OnClickListener(this, 1);
        // The full pass this requests is what attaches textViewClickListener to textView.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        // Id 1 is the view model; other ids are refused with false, and a wrong-typed value throws
        // at the cast.
        if (1 == variableId) {
            setViewModel((ShortVideoDetailsActivityVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable ShortVideoDetailsActivityVM viewModel) {
        // A click after this line already reaches the new model, because the callback reads this
        // field at click time, even before the queued rebind runs.
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Nullable
    public ShortVideoDetailsActivityVM getViewModel() {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The listeners read viewModel at click time, so they are attached on a full invalidation only.
        if ((dirtyFlags & 0x2L) != 0) {
            // Only invalidateAll sets 0x2, so a setViewModel call alone (bit 0x1) leaves the
            // listener attached as it was, with nothing to redo.
            this.textView.setOnClickListener(textViewClickListener);
        }
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        ShortVideoDetailsActivityVM viewModel = this.viewModel;
        // With no model set, a tap does nothing instead of throwing. The null check and the call
        // use the same copied reference, even if setViewModel runs on another thread in between.
        if (viewModel == null) {
            return;
        }
        // sourceId is the number the constructor gave the OnClickListener. 1 is the only one
        // created, so any other id falls through and does nothing.
        switch (sourceId) {
            case 1:
                viewModel.sendComment();
                break;
            default:
                break;
        }
    }

    @NonNull
    public static ShortvideoActivityDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ShortvideoActivityDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ShortvideoActivityDetailsBinding) DataBindingUtil.inflate(inflater, com.qiuhuo.video.R.layout.shortvideo_activity_details, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ShortvideoActivityDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ShortvideoActivityDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then wraps the root through bind and its tag check.
        return bind(inflater.inflate(com.qiuhuo.video.R.layout.shortvideo_activity_details, null, false), bindingComponent);
    }

    @NonNull
    public static ShortvideoActivityDetailsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ShortvideoActivityDetailsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only an unbound root of shortvideo_activity_details still has this tag; any other view
        // throws a RuntimeException that reports the tag it actually has.
        if (!"layout/shortvideo_activity_details_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ShortvideoActivityDetailsBinding(bindingComponent, view);
    }
}
