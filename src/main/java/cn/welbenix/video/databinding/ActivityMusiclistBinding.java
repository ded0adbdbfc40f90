/*
 * Connects the music list layout to a MusicListActivityVM. The back button calls goBack, and the
 * RecyclerView gets a linear layout manager and an adapter built from the view model's item
 * binding, items, adapter and item ids. The items ObservableList is watched as local field 0. List
 * changes set bit 0x1, a new view model sets 0x2, and invalidateAll sets 0x4. executeBindings
 * takes and clears these bits; any of them re-runs setAdapter, while the layout manager and the
 * click listener are set only on a full invalidation.
 */
package cn.welbenix.video.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import cn.welbenix.video.R;

public class ActivityMusiclistBinding extends android.databinding.ViewDataBinding  implements android.databinding.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // rf_layout is found by id in slot 3; no binding expression refers to it, so its tag is
        // left untouched.
        sViewsWithIds.put(R.id.rf_layout, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout llRoot;
    @NonNull
    private final android.widget.ImageView ivBack;
    @NonNull
    private final android.support.v7.widget.RecyclerView rvList;
    @NonNull
    public final cn.welbenix.base.widget.refresh.SmartRefreshLayout rfLayout;
    // variables
    @Nullable
    private cn.welbenix.video.vm.activity.MusicListActivityVM mViewModel;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * super receives 1: a single observable slot, used for the items list.
     */
    public ActivityMusiclistBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Four slots: 0 root, 1 back button, 2 list, 3 refresh layout.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.llRoot = (android.widget.LinearLayout) bindings[0];
        this.llRoot.setTag(null);
        this.ivBack = (android.widget.ImageView) bindings[1];
        this.ivBack.setTag(null);
        this.rvList = (android.support.v7.widget.RecyclerView) bindings[2];
        this.rvList.setTag(null);
        this.rfLayout = (cn.welbenix.base.widget.refresh.SmartRefreshLayout) bindings[3];
        setRootTag(root);
        // listeners
        mCallback1 = new android.databinding.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    /**
     * 0x4 is inside the 0x7 mask and is the only bit that re-attaches the back listener and the
     * layout manager.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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

    /**
     * Only variable id 1 is accepted; other ids return false, and a value of the wrong type throws
     * ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            if (1 == variableId) {
                setViewModel((cn.welbenix.video.vm.activity.MusicListActivityVM) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    /**
     * Bit 0x2 re-reads all four view-model fields and re-registers the items list. A null model
     * passes nulls to setAdapter.
     */
    public void setViewModel(@Nullable cn.welbenix.video.vm.activity.MusicListActivityVM ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Nullable
    public cn.welbenix.video.vm.activity.MusicListActivityVM getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItems((android.databinding.ObservableList) object, fieldId);
        }
        return false;
    }
    /**
     * A list change reported with fieldId 0 marks bit 0x1 and requests a rebind; any other id is
     * ignored.
     */
    private boolean onChangeItems(android.databinding.ObservableList ViewModelItems, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Dirty bits are copied and cleared under the lock, so a change during binding schedules
     * another pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        me.tatarka.bindingcollectionadapter2.OnItemBind viewModelItemBinding = null;
        android.databinding.ObservableList viewModelItems = null;
        cn.welbenix.base.vm.LoggingRecyclerViewAdapter viewModelAdapter = null;
        cn.welbenix.video.vm.activity.MusicListActivityVM viewModel = mViewModel;
        me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ItemIds viewModelItemIds = null;

        // All four fields are read together, so a change only to the list (0x1) still re-reads
        // itemBinding, adapter and itemIds.
        if ((dirtyFlags & 0x7L) != 0) {


            if (viewModel != null) {
                // read viewModel.itemBinding
                viewModelItemBinding = viewModel.itemBinding;
                // read viewModel.adapter
                viewModelAdapter = viewModel.adapter;
                // read viewModel.itemIds
                viewModelItemIds = viewModel.itemIds;
                // read viewModel.items
                viewModelItems = viewModel.items;
            }
            // Moves slot 0's listener to the current items list; with null it only drops the old
            // one.
            updateRegistration(0, viewModelItems);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            this.ivBack.setOnClickListener(mCallback1);
            // The layout manager is set only on a full invalidation, so it survives later list or
            // view-model changes.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setLayoutManager(this.rvList, me.tatarka.bindingcollectionadapter2.LayoutManagers.linear());
        }
        // Every list, view-model or invalidation change passes all four current values to
        // setAdapter; with a null view model all of them are null.
        if ((dirtyFlags & 0x7L) != 0) {
            // read viewModel.items
            // read viewModel
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.rvList, me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters.toItemBinding(viewModelItemBinding), viewModelItems, viewModelAdapter, viewModelItemIds, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ViewHolderFactory) null);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        cn.welbenix.video.vm.activity.MusicListActivityVM viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // The view model is read once into a local, so it cannot become null between the check and
        // goBack; with none the click is ignored.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



            viewModel.goBack();
        }
    }
    @NonNull
    public static ActivityMusiclistBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMusiclistBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityMusiclistBinding)android.databinding.DataBindingUtil.inflate(inflater, com.qiuhuo.video.R.layout.activity_musiclist, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityMusiclistBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMusiclistBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, then binds directly through the tag check.
        return bind(inflater.inflate(com.qiuhuo.video.R.layout.activity_musiclist, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityMusiclistBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMusiclistBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Any view not inflated from this layout fails here with the tag it carries.
        if (!"layout/activity_musiclist_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMusiclistBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.items
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
