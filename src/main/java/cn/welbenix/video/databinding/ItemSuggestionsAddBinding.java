/*
 * Binds a single add icon in a suggestions list to a SuggestionsAddVM. There are no observable
 * fields, so the only triggers for executeBindings are setViewModel (bit 0) and invalidateAll (bit
 * 1). Each pass wraps the model in one reused OnClickListenerImpl and sets it on ivAdd. A tap then
 * calls the model's onSubmit with the tapped view and passes the click to
 * SensorsDataAutoTrackHelper.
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
import android.widget.LinearLayout;

import cn.welbenix.video.vm.list.sidebar.SuggestionsAddVM;

import com.qiuhuo.video.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ItemSuggestionsAddBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final LinearLayout root;
    @NonNull
    private final ImageView ivAdd;
    // variables
    @Nullable
    private SuggestionsAddVM viewModel;
    private OnClickListenerImpl listener;
    // bit 0: viewModel, bit 1: full rebind
    private long mDirtyFlags = -1L;

    public ItemSuggestionsAddBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observable slots, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0);
        // Two views: the root LinearLayout at index 0 and the add icon at index 1.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.ivAdd = (ImageView) bindings[1];
        this.ivAdd.setTag(null);
        setRootTag(root);
        // Starts a first pass with only the full-rebind bit set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 (0x2) alone triggers the listener update, since the only mask tested is
                // 0x3.
                mDirtyFlags = 0x2L;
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
            // 1 is the id of the viewModel variable
            if (1 == variableId) {
                setViewModel((SuggestionsAddVM) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    public void setViewModel(@Nullable SuggestionsAddVM viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Either bit makes the next pass set the listener again.
            mDirtyFlags |= 0x1L;
        }
        // Property id 1 is the viewModel id accepted by setVariable.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Nullable
    public SuggestionsAddVM getViewModel() {
        return viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no registered fields there is nothing to mark dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        android.view.View.OnClickListener viewModelOnSubmitAndroidViewViewOnClickListener = null;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SuggestionsAddVM viewModel = this.viewModel;

        // A model is needed to build a listener; without one the listener stays null.
        if ((dirtyFlags & 0x3L) != 0 && viewModel != null) {



                    // read viewModel::onSubmit
                    if (listener == null) {
                        // The listener is created once and reused; later passes only replace the
                        // model it forwards to.
                        listener = new OnClickListenerImpl();
                    }
                    // setValue returns the same instance for a non-null model.
                    viewModelOnSubmitAndroidViewViewOnClickListener = listener.setValue(viewModel);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // With a null model this passes null, which removes any click listener on ivAdd.
            this.ivAdd.setOnClickListener(viewModelOnSubmitAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private SuggestionsAddVM value;
        /**
         * Returns null when given null, so the caller can pass the result straight to
         * setOnClickListener.
         */
        public OnClickListenerImpl setValue(SuggestionsAddVM value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        @SensorsDataInstrumented
        public void onClick(android.view.View arg0) {
            // The model handles the tap first, and the tracking call follows.
            this.value.onSubmit(arg0); 
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    @NonNull
    public static ItemSuggestionsAddBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemSuggestionsAddBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemSuggestionsAddBinding)DataBindingUtil.inflate(inflater, R.layout.item_suggestions_add, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemSuggestionsAddBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemSuggestionsAddBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_suggestions_add, null, false), bindingComponent);
    }
    @NonNull
    public static ItemSuggestionsAddBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemSuggestionsAddBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only this layout's root tag is accepted; any other view throws.
        if (!"layout/item_suggestions_add_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemSuggestionsAddBinding(bindingComponent, view);
    }

}
