/*
 * Binds the short video list screen to a ShortVideoFragmentListVM through four observable fields.
 * progressText sets the status text and canUpload picks its size. emptyViewVisible shows or hides
 * the empty layout, and uploading swaps the progress bar and status text against the action image.
 * Each field has its own observed slot and dirty bit (0x1 progressText, 0x2 canUpload, 0x4
 * emptyViewVisible, 0x8 uploading), with 0x10 marking a new view model and 0x20 a full
 * invalidation. Change callbacks and setViewModel only set bits and request a rebind;
 * executeBindings takes and clears them and updates only the views those bits cover.
 */
package cn.welbenix.video.databinding;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import cn.welbenix.video.R;
import cn.welbenix.video.vm.fragment.ShortVideoFragmentListVM;

public class ShortVideoFragmentListBinding extends ViewDataBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Views that have an id but no binding expression get fixed slots 5 to 9 in the array
        // mapBindings returns; slots 0 to 4 hold the views that expressions update.
        sViewsWithIds.put(R.id.refresh, 5);
        sViewsWithIds.put(R.id.rv_short_video, 6);
        sViewsWithIds.put(R.id.tv_empty_short_video, 7);
        sViewsWithIds.put(R.id.rl_loading, 8);
        sViewsWithIds.put(R.id.iv_loading, 9);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout topLayout;
    @NonNull
    private final android.widget.RelativeLayout emptyLayout;
    @NonNull
    private final android.widget.TextView statusText;
    // variables
    @Nullable
    private ShortVideoFragmentListVM mViewModel;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mActionClickCallback;

    // System Fields
    private long mDirtyFlags = -1L;
    @NonNull
    public final cn.welbenix.base.widget.CircleProgressbar circleProgress;
    @NonNull
    public final android.widget.ImageView loadingImage;
    @NonNull
    public final android.widget.ImageView actionImage;
    @NonNull
    public final cn.welbenix.base.widget.refresh.SmartRefreshLayout refreshLayout;
    @NonNull
    public final android.widget.RelativeLayout loadingLayout;
    @NonNull
    public final android.support.v7.widget.RecyclerView recyclerView;
    @NonNull
    public final android.widget.TextView emptyTextView;

    public ShortVideoFragmentListBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 is the count of observed field slots, localFieldIds 0 to 3 as dispatched in
        // onFieldChange; mapBindings fills ten slots.
        super(bindingComponent, root, 4);
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.circleProgress = (cn.welbenix.base.widget.CircleProgressbar) bindings[2];
        this.circleProgress.setTag(null);
        this.loadingImage = (android.widget.ImageView) bindings[9];
        this.actionImage = (android.widget.ImageView) bindings[3];
        this.actionImage.setTag(null);
        this.topLayout = (android.widget.RelativeLayout) bindings[0];
        this.topLayout.setTag(null);
        this.emptyLayout = (android.widget.RelativeLayout) bindings[1];
        this.emptyLayout.setTag(null);
        this.statusText = (android.widget.TextView) bindings[4];
        this.statusText.setTag(null);
        this.refreshLayout = (cn.welbenix.base.widget.refresh.SmartRefreshLayout) bindings[5];
        this.loadingLayout = (android.widget.RelativeLayout) bindings[8];
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[6];
        this.emptyTextView = (android.widget.TextView) bindings[7];
        setRootTag(root);
        // listeners
        mActionClickCallback = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 passes every mask in executeBindings, so the first pass reads all four
                // fields, registers them and attaches the action listener.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 1 is the view model; other ids are refused with false.
        if (1 == variableId) {
            setViewModel((ShortVideoFragmentListVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable ShortVideoFragmentListVM ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x10 is in each field's mask (0x31, 0x32, 0x34, 0x38), so a new model gets all four
            // fields re-read and re-registered; the action listener, keyed on 0x20 alone, is left
            // as it is.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Nullable
    public ShortVideoFragmentListVM getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Slot numbers match the updateRegistration calls in executeBindings: 0 progressText,
            // 1 canUpload, 2 emptyViewVisible, 3 uploading.
            case 0 :
                return onChangeViewModelTitle((ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelLarge((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelVisible((ObservableField<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelEmpty((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTitle(ObservableField<java.lang.String> ViewModelTitle, int fieldId) {
        // In this and the three handlers below, only fieldId 0 marks a change; other ids return
        // false and cause no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLarge(ObservableBoolean ViewModelLarge, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelVisible(ObservableField<java.lang.Boolean> ViewModelVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEmpty(ObservableBoolean ViewModelEmpty, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so a change during the pass sets fresh bits
        // and schedules another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTitleGet = null;
        boolean viewModelLargeGet = false;
        cn.welbenix.video.vm.fragment.ShortVideoFragmentListVM viewModel = mViewModel;
        float statusTextSize = 0;
        boolean viewModelVisibleGetJavaLangBoolean = false;
        boolean viewModelUploadingGet = false;
        int emptyLayoutVisibility = 0;
        java.lang.Boolean viewModelVisibleGet = null;
        android.databinding.ObservableBoolean viewModelUploading = null;
        android.databinding.ObservableField<java.lang.Boolean> viewModelVisible1 = null;
        android.databinding.ObservableField<java.lang.String> viewModelTitle1 = null;
        android.databinding.ObservableBoolean viewModelCanUpload = null;
        int actionImageVisibility = 0;
        int progressVisibility = 0;

        // Example: only uploading changed, so dirtyFlags is 0x8; it passes this test and 0x38 but
        // none of 0x31, 0x32 or 0x34, so only the three visibilities are recomputed and set.
        if ((dirtyFlags & 0x3fL) != 0) {


            // progressText is re-read on its own change, on a new model, or on full invalidation.
            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.progressText
                        viewModelTitle1 = viewModel.progressText;
                    }


                    // Registration runs even for a null field, which drops the observer on slot 0;
                    // a null model or field leaves the status text null.
                    updateRegistration(0, viewModelTitle1);


                    if (viewModelTitle1 != null) {
                        // read viewModel.progressText.get()
                        viewModelTitleGet = viewModelTitle1.get();
                    }
            }
                if((dirtyFlags & 0x32L) != 0) {
                    if(viewModel != null) {
                        // read viewModel.canUpload
                        viewModelCanUpload = viewModel.canUpload;
                    }
                    // As with slot 0, a null field here removes the canUpload observer and the
                    // size falls to the false case.
                    updateRegistration(1, viewModelCanUpload);


                    if (viewModelCanUpload != null) {
                        // read viewModel.canUpload.get()
                        viewModelLargeGet = viewModelCanUpload.get();
                    }
                    if((dirtyFlags & 0x32L) != 0) {
                        if(viewModelLargeGet) {
                                dirtyFlags |= 0x800L;
                        }
                        else {
                                dirtyFlags |= 0x400L;
                        }
                    }


                    // read viewModel.canUpload ? @dimen/text_size_20sp : @dimen/text_size_12sp
                    statusTextSize = ((viewModelLargeGet) ? (statusText.getResources().getDimension(R.dimen.text_size_20sp)) : (statusText.getResources().getDimension(R.dimen.text_size_12sp)));
                }
                if((dirtyFlags & 0x34L) != 0) {
                    if(viewModel != null) {
                        // read viewModel.emptyViewVisible
                        viewModelVisible1 = viewModel.emptyViewVisible;
                    }
                    updateRegistration(2, viewModelVisible1);


                    if (viewModelVisible1 != null) {
                        // read viewModel.emptyViewVisible.get()
                        viewModelVisibleGet = viewModelVisible1.get();
                    }


                    // This field holds a boxed Boolean that may be null; safeUnbox turns null into
                    // false, so a missing value hides the empty layout.
                    viewModelVisibleGetJavaLangBoolean = ViewDataBinding.safeUnbox(viewModelVisibleGet);
                    if((dirtyFlags & 0x34L) != 0) {
                        if(viewModelVisibleGetJavaLangBoolean) {
                                dirtyFlags |= 0x2000L;
                        }
                        else {
                                dirtyFlags |= 0x1000L;
                        }
                    }


                    // read viewModel.emptyViewVisible ? View.VISIBLE : View.GONE
                    emptyLayoutVisibility = ((viewModelVisibleGetJavaLangBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                if((dirtyFlags & 0x38L) != 0) {
                    if(viewModel != null) {
                        // read viewModel.uploading
                        viewModelUploading = viewModel.uploading;
                    }
                    // Slot 3 follows uploading; a null model leaves viewModelUploadingGet false.
                    updateRegistration(3, viewModelUploading);


                    if (viewModelUploading != null) {
                        // read viewModel.uploading.get()
                        viewModelUploadingGet = viewModelUploading.get();
                    }
                    if((dirtyFlags & 0x38L) != 0) {
                        if(viewModelUploadingGet) {
                                dirtyFlags |= 0x80L;
                                dirtyFlags |= 0x200L;
                        }
                        else {
                                dirtyFlags |= 0x40L;
                                dirtyFlags |= 0x100L;
                        }
                    }


                    // read viewModel.uploading ? View.VISIBLE : View.GONE
                    progressVisibility = ((viewModelUploadingGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));

                    // read viewModel.uploading ? View.GONE : View.VISIBLE
                    actionImageVisibility = ((viewModelUploadingGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                }
        }
        // The listener is attached only on full invalidation; a new model alone (0x10) does not
        // reattach it, since the callback looks up the current model itself.
        if ((dirtyFlags & 0x20L) != 0) {

            this.actionImage.setOnClickListener(mActionClickCallback);
        }
        // The progress bar and status text share one visibility value and the action image takes
        // the opposite one.
        if ((dirtyFlags & 0x38L) != 0) {

            this.circleProgress.setVisibility(progressVisibility);
            this.actionImage.setVisibility(actionImageVisibility);
            this.statusText.setVisibility(progressVisibility);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            this.emptyLayout.setVisibility(emptyLayoutVisibility);
        }
        // Size and text are applied under separate masks, so a canUpload change alone keeps the
        // current text and a progressText change alone keeps the size.
        if ((dirtyFlags & 0x32L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setTextSize(this.statusText, statusTextSize);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.statusText, viewModelTitleGet);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        cn.welbenix.video.vm.fragment.ShortVideoFragmentListVM viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // The model is read once into a local so the null test and the call use the same object;
        // with no model the tap does nothing, and sourceId is not checked because only one
        // callback exists.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



            viewModel.onPublishClick();
        }
    }

    @NonNull
    public static ShortVideoFragmentListBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Falls back to the default binding component when none is given.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ShortVideoFragmentListBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ShortVideoFragmentListBinding>inflate(inflater, com.qiuhuo.video.R.layout.short_video_fragment_list, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ShortVideoFragmentListBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ShortVideoFragmentListBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and unattached, then goes through the tag check in bind.
        return bind(inflater.inflate(com.qiuhuo.video.R.layout.short_video_fragment_list, null, false), bindingComponent);
    }
    @NonNull
    public static ShortVideoFragmentListBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ShortVideoFragmentListBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a root inflated from short_video_fragment_list carries this tag; any other view
        // fails with a RuntimeException showing the tag it had.
        if (!"layout/short_video_fragment_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ShortVideoFragmentListBinding(bindingComponent, view);
    }
}
