/*
 * Binds one suggestion row to a SuggestionsListVM. The model's thumbnail field is loaded into the
 * left image. A tap on the content area calls the model's onPositiveClick, and a tap on the right
 * image calls its onNegativeClick. Setters and field-change callbacks only OR bits into
 * mDirtyFlags and request a rebind; executeBindings later takes and clears those bits and redoes
 * only the parts they cover. Bit 0x1 means the thumbnail value changed, 0x2 a new view model, and
 * 0x4 a full invalidation.
 */
package cn.welbenix.video.databinding;

import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import cn.welbenix.video.vm.list.sidebar.SuggestionsListVM;

import com.qiuhuo.video.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ItemSuggestionsBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.RelativeLayout contentLayout;
    @NonNull
    private final android.widget.ImageView leftImage;
    @NonNull
    private final android.widget.ImageView rightImage;
    // variables
    @Nullable
    private SuggestionsListVM mViewModel;
    // listeners
    private OnClickListenerImpl mImageClickListener;
    /**
     * Both listener objects are created lazily on the first bind that has a view model, then
     * reused; each rebind only swaps the model they call.
     */
    private OnClickListenerImpl1 mLayoutClickListener;

    // System Fields
    private long mDirtyFlags = -1L;

    /**
     * The 1 passed up is the count of observed field slots, matching localFieldId 0 used for the
     * thumbnail; mapBindings fills four slots, from 0 for the root to 3 for the right image.
     */
    public ItemSuggestionsBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentLayout = (android.widget.RelativeLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.leftImage = (android.widget.ImageView) bindings[2];
        this.leftImage.setTag(null);
        this.rightImage = (android.widget.ImageView) bindings[3];
        this.rightImage.setTag(null);
        setRootTag(root);
        // Starts with a full invalidation so the first pass sets the click handlers and loads the
        // image even before a view model is set; with no model the handlers are cleared and
        // loadImage gets a null value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x4 alone passes both the 0x6 and 0x7 tests in
                // executeBindings, so every binding is redone.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any leftover bit counts as pending, including the all-ones value the field starts
            // with.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 1 is the view model; any other id is left alone and reported as false so the
        // caller knows it was not consumed.
        if (1 == variableId) {
            setViewModel((SuggestionsListVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable SuggestionsListVM ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 makes the next pass rebuild both click handlers and re-read the thumbnail
            // field from the new model.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Nullable
    public SuggestionsListVM getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Slot 0 is the thumbnail field registered in executeBindings.
            case 0 :
                return onChangeViewModelTitle((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTitle(ObservableField<String> ViewModelTitle, int fieldId) {
        // Only fieldId 0 marks the thumbnail as changed; any other id returns false and requests
        // no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags in one locked step, so a change that arrives while bindings
        // run sets fresh bits and leads to another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTitleGet = null;
        cn.welbenix.video.vm.list.sidebar.SuggestionsListVM viewModel = mViewModel;
        java.lang.String viewModelTitle = null;
        android.databinding.ObservableField<java.lang.String> viewModelTitle1 = null;
        OnClickListenerImpl viewModelOnNegativeClick = null;
        OnClickListenerImpl1 viewModelOnPositiveClick = null;

        // Example: a thumbnail-only change leaves dirtyFlags at 0x1, which passes this test but
        // fails the 0x6 test, so the click handlers stay as they are and only the image is
        // reloaded.
        if ((dirtyFlags & 0x7L) != 0) {



                // Handlers are rebuilt only when the model was replaced or everything was
                // invalidated; a null model skips this block, so both locals stay null.
                if ((dirtyFlags & 0x6L) != 0 && viewModel != null) {
                    // read viewModel::onNegativeClick
                    if (mImageClickListener == null) {
                        mImageClickListener = new OnClickListenerImpl();
                    }
                    viewModelOnNegativeClick = mImageClickListener.setValue(viewModel);
                    // read viewModel::onPositiveClick
                    if (mLayoutClickListener == null) {
                        mLayoutClickListener = new OnClickListenerImpl1();
                    }
                    viewModelOnPositiveClick = mLayoutClickListener.setValue(viewModel);
                }
                if (viewModel != null) {
                    // read viewModel.thumbnail
                    viewModelTitle1 = viewModel.thumbnail;
                }


                // Runs even when the field or model is null; registering null drops the observer
                // on slot 0, so the old model's thumbnail no longer triggers rebinds.
                updateRegistration(0, viewModelTitle1);


                if (viewModelTitle1 != null) {
                    // read viewModel.thumbnail.get()
                    viewModelTitleGet = viewModelTitle1.get();
                }


                // read viewModel != null ? viewModel.thumbnail.get() : null
                viewModelTitle = viewModelTitleGet;
        }
        // With a null view model both locals are null here, so this removes the row's click
        // handlers.
        if ((dirtyFlags & 0x6L) != 0) {

            this.contentLayout.setOnClickListener(viewModelOnPositiveClick);
            this.rightImage.setOnClickListener(viewModelOnNegativeClick);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The thumbnail value is passed as is, null included; the remaining arguments are
            // fixed.
            cn.welbenix.base.helpers.ViewBindingAdapter.loadImage(this.leftImage, viewModelTitle, (android.graphics.drawable.Drawable) null, 4, 0, 0);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private SuggestionsListVM value;
        /**
         * Returns null for a null model, so assigning the result to a view clears its handler
         * instead of installing one that would call through null.
         */
        public OnClickListenerImpl setValue(SuggestionsListVM value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        @SensorsDataInstrumented
        public void onClick(android.view.View arg0) {
            // The view model handles the tap first, then the click is reported to the tracking
            // helper.
            this.value.onNegativeClick(arg0);
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private SuggestionsListVM value;
        public OnClickListenerImpl1 setValue(SuggestionsListVM value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        @SensorsDataInstrumented
        public void onClick(android.view.View arg0) {
            this.value.onPositiveClick(arg0);
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }

    @NonNull
    public static ItemSuggestionsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Falls back to the default binding component when none is given.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemSuggestionsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ItemSuggestionsBinding>inflate(inflater, R.layout.item_suggestions, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemSuggestionsBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemSuggestionsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and unattached, then goes through the tag check in bind.
        return bind(inflater.inflate(R.layout.item_suggestions, null, false), bindingComponent);
    }
    @NonNull
    public static ItemSuggestionsBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemSuggestionsBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a root inflated from the item_suggestions layout carries this tag; any other view,
        // or one with no tag, fails with a RuntimeException that shows the tag it had.
        if (!"layout/item_suggestions_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemSuggestionsBinding(bindingComponent, view);
    }
}
