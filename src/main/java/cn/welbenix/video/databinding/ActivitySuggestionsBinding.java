/*
 * Binds the feedback layout to a SuggestionsActivityVM: an EditText wired to the model's
 * text-change command, a submit image enabled from the model's canSubmit flag, and a four-span
 * grid RecyclerView fed from the model's observable item list. Two observables are watched,
 * canSubmit as local field 0 and items as field 1; when one fires, onFieldChange sets its dirty
 * bit and returning true lets the base class schedule a rebind. The bits are 0x1 canSubmit, 0x2
 * items, 0x4 view model and 0x8 full invalidation, and executeBindings tests masks of them so that
 * each view is touched only when something it reads has changed. A tap on the submit image reaches
 * _internalCallbackOnClick, which calls the model's submit.
 */
package cn.welbenix.video.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.welbenix.video.R;

public class ActivitySuggestionsBinding extends android.databinding.ViewDataBinding  implements OnClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.bar_view, 4);
        // Toolbar and counter text are found by id in slots 4 and 5; slots 1 to 3 are the tagged
        // submit image, edit text and list.
        sViewsWithIds.put(R.id.tv_text_num, 5);
    }
    // views
    @NonNull
    public final cn.welbenix.base.widget.CustomToolbar toolbar;
    @NonNull
    public final android.widget.EditText etOpinion;
    @NonNull
    public final android.support.v7.widget.RecyclerView recyclerView;
    @NonNull
    public final android.widget.TextView tvCount;
    // variables
    @Nullable
    private cn.welbenix.video.vm.activity.sidebar.SuggestionsActivityVM viewModel;

    /**
     * Starts with every bit set until the constructor's invalidateAll replaces it with 0x8.
     */
    private long dirtyFlags = -1L;
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.ImageView submitView;
    @Nullable
    private final android.view.View.OnClickListener clickCallback;

    public ActivitySuggestionsBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 reserves two observable listeners, matching the local field ids 0 and 1 used by
        // updateRegistration and onFieldChange.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.toolbar = (cn.welbenix.base.widget.CustomToolbar) bindings[4];
        this.etOpinion = (android.widget.EditText) bindings[2];
        this.etOpinion.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.submitView = (android.widget.ImageView) bindings[1];
        this.submitView.setTag(null);
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[3];
        this.recyclerView.setTag(null);
        // The counter is only exposed as a field; executeBindings never writes to it.
        this.tvCount = (android.widget.TextView) bindings[5];
        setRootTag(root);
        // listeners
        clickCallback = new OnClickListener(this, 1);
        // Requested after all fields are set so the first pass can bind every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 alone passes every mask in executeBindings, so a full pass rebinds
                // everything.
                dirtyFlags = 0x8L;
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
        // variable id 1 is the bound view model
        if (1 == variableId) {
            setViewModel((cn.welbenix.video.vm.activity.sidebar.SuggestionsActivityVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable cn.welbenix.video.vm.activity.sidebar.SuggestionsActivityVM ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 makes the next pass reread every value taken from the model.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Nullable
    public cn.welbenix.video.vm.activity.sidebar.SuggestionsActivityVM getViewModel() {
        return viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // The cast matches what updateRegistration(0, ...) registered, the model's
                // canSubmit.
                return onChangeViewModelCanSubmit((android.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                // Likewise local field 1 is the model's items list registered by
                // updateRegistration(1, ...).
                return onChangeViewModelItems((android.databinding.ObservableList) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCanSubmit(android.databinding.ObservableBoolean CanSubmit, int fieldId) {
        // field id 0 stands for a change of the whole observable
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        // Other field ids are ignored and no rebind follows.
        return false;
    }
    private boolean onChangeViewModelItems(android.databinding.ObservableList Items, int fieldId) {
        // Same rule as canSubmit, but flags bit 0x2 so only the list adapter is redone.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Copying and resetting under the lock keeps bits raised during this pass for the next
            // one.
            this.dirtyFlags = 0;
        }
        cn.welbenix.video.vm.activity.sidebar.SuggestionsActivityVM viewModel = this.viewModel;
        me.tatarka.bindingcollectionadapter2.OnItemBind viewModelItemMultiBinding = null;
        cn.welbenix.base.command.ReplyCommand<java.lang.String> viewModelTextChange = null;
        cn.welbenix.base.vm.LoggingRecyclerViewAdapter adapter = null;
        boolean viewModelCanSubmitGet = false;
        java.util.List<android.widget.EditText> viewModelCanSubmitRes = null;
        android.databinding.ObservableList viewModelItems = null;
        android.databinding.ObservableBoolean viewModelCanSubmit = null;
        me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ItemIds viewModelItemTag = null;

        // 0xf is the union of all four bits, so this block runs whenever anything is pending.
        if ((dirtyFlags & 0xfL) != 0) {
            // 0xd is 0x1, 0x4 and 0x8: canSubmit is reread when it fired, the model changed or
            // everything was invalidated, but not for an items-only change (0x2 & 0xd is 0).
            if ((dirtyFlags & 0xdL) != 0) {
                if (viewModel != null) {
                    // read viewModel.canSubmit
                    viewModelCanSubmit = viewModel.canSubmit;
                }
                // Registration runs even with a null model so the watched observable follows the
                // current one; with nothing to read the value stays false and the submit image
                // ends up disabled.
                updateRegistration(0, viewModelCanSubmit);

                // read viewModel.canSubmit.get()
                if (viewModelCanSubmit != null) {
                    viewModelCanSubmitGet = viewModelCanSubmit.get();
                }
            }
            // 0xc is 0x4 and 0x8: the command and edit-text list come straight from the model, so
            // an observable firing alone skips this.
            if ((dirtyFlags & 0xcL) != 0 && viewModel != null) {
                // read viewModel.textChange
                viewModelTextChange = viewModel.onTextChange;
                viewModelCanSubmitRes = viewModel.editTexts;
            }
            // 0xe is 0x2, 0x4 and 0x8: a changed item list, a new model or full invalidation
            // rereads the adapter inputs and re-registers on items.
            if ((dirtyFlags & 0xeL) != 0) {
                if (viewModel != null) {
                    viewModelItemMultiBinding = viewModel.itemBinding;
                    // read viewModel.adapter
                    adapter = viewModel.adapter;
                    viewModelItemTag = viewModel.itemIds;
                    // read viewModel.items
                    viewModelItems = viewModel.items;
                }
                updateRegistration(1, viewModelItems);
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // With a null model both the command and the edit-text list are passed as null.
            cn.welbenix.base.helpers.ViewBindingAdapter.bindTextChanged(this.etOpinion, viewModelTextChange, viewModelCanSubmitRes);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // For example, canSubmit turning true sets 0x1, 0x1 & 0xd is nonzero, and the image is
            // enabled here without the list being rebound.
            this.submitView.setEnabled(viewModelCanSubmitGet);
        }
        // Setup that does not depend on the model runs only on full invalidation: the click
        // callback, the item decoration and a 4-span grid layout manager.
        if ((dirtyFlags & 0x8L) != 0) {
            this.submitView.setOnClickListener(clickCallback);
            this.recyclerView.addItemDecoration(me.tatarka.bindingcollectionadapter2.ItemDecorations.a(4, 8, false));
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setLayoutManager(this.recyclerView, me.tatarka.bindingcollectionadapter2.LayoutManagers.grid(4));
        }
        // Reruns when the list, its item binding, adapter or ids may have changed. The
        // trailing view holder factory is passed as null.
        if ((dirtyFlags & 0xeL) != 0) {
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.recyclerView, me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters.toItemBinding(viewModelItemMultiBinding), viewModelItems, adapter, viewModelItemTag, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ViewHolderFactory) null);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        cn.welbenix.video.vm.activity.sidebar.SuggestionsActivityVM viewModel = this.viewModel;
        boolean viewModelJavaLangObjectNull = false;

        // The source id is not checked because clickCallback, built with id 1, is the only
        // callback; submit only runs when a model is bound.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.submit();
        }
    }
    @NonNull
    public static ActivitySuggestionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySuggestionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The cast relies on DataBindingUtil returning the binding class registered for the
        // activity_suggestions layout.
        return (ActivitySuggestionsBinding)DataBindingUtil.inflate(inflater, com.qiuhuo.video.R.layout.activity_suggestions, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivitySuggestionsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySuggestionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates detached and then goes through bind so the root tag is checked.
        return bind(inflater.inflate(com.qiuhuo.video.R.layout.activity_suggestions, null, false), bindingComponent);
    }
    @NonNull
    public static ActivitySuggestionsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySuggestionsBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A root without this layout's binding tag, null included, throws before the constructor
        // runs.
        if (!"layout/activity_suggestions_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySuggestionsBinding(bindingComponent, view);
    }
}
