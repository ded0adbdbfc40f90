/*
 * Binds a layout whose RecyclerView shows the view model's observable item list, alongside a state
 * view and a refresh container. Three dirty bits drive executeBindings: 0x1 when the observed list
 * reports a change, 0x2 when a view model is set, and 0x4 on full invalidation. Each pass reads
 * the item binding, adapter, item ids and items from the view model, re-registers the list so its
 * change events flow back through onFieldChange, and hands them to the RecyclerView adapter
 * setter. The linear layout manager is set only on full invalidation.
 */
package cn.welbenix.video.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ObservableList;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import cn.welbenix.base.vm.LoggingRecyclerViewAdapter;
import cn.welbenix.video.R;
import cn.welbenix.video.vm.fragment.recommend.InteractionMessageFragmentVM;

import me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;
import me.tatarka.bindingcollectionadapter2.OnItemBind;

public class FragmentInteractionMessageBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Slots 2 and 3 come from ids. Slot 1, the RecyclerView, has no entry here and is located
     * through its binding tag.
     */
    private static final android.util.SparseIntArray viewIdMap = new android.util.SparseIntArray();
    static {
        viewIdMap.put(R.id.state, 2);
        viewIdMap.put(R.id.s_rl, 3);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;
    @NonNull
    public final android.support.v7.widget.RecyclerView messageList;
    @NonNull
    public final cn.welbenix.base.widget.refresh.SmartRefreshLayout refreshLayout;
    @NonNull
    public final cn.welbenix.video.widgets.VideoStateLayout stateLayout;
    // variables
    @Nullable
    private InteractionMessageFragmentVM viewModel;

    /**
     * All bits are set at first; the constructor then sets 0x4 through invalidateAll.
     */
    private long dirtyFlags = -1;
    public FragmentInteractionMessageBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 tells the base class to track one observable field, local field 0, which
        // executeBindings fills with the view model's items list.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, includes, viewIdMap);
        this.rootLayout = ((android.support.constraint.ConstraintLayout) bindings[0]);
        this.rootLayout.setTag(null);
        this.messageList = ((android.support.v7.widget.RecyclerView) bindings[1]);
        // The tag is cleared because the RecyclerView is tagged in the layout.
        this.messageList.setTag(null);
        this.refreshLayout = ((cn.welbenix.base.widget.refresh.SmartRefreshLayout) bindings[3]);
        this.stateLayout = ((cn.welbenix.video.widgets.VideoStateLayout) bindings[2]);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-invalidation bit, and it is the only one that also sets the
                // layout manager.
                dirtyFlags = 0x4L;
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
        if (1 == variableId) {
            setViewModel((InteractionMessageFragmentVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets 0x2 so the next pass re-reads the list, adapter and ids from the new view model.
     * Listeners of property 1 are notified and a rebind is scheduled.
     */
    public void setViewModel(@Nullable InteractionMessageFragmentVM viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Nullable
    public InteractionMessageFragmentVM getViewModel() {
        return viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the items list registered in executeBindings; any other id is ignored.
        switch (localFieldId) {
                case 0 :
                    return onItemsChanged((android.databinding.ObservableList) object, fieldId);
        }
        return false;
    }
    private boolean onItemsChanged(android.databinding.ObservableList viewModelItems, int fieldId) {
        // Only fieldId 0 marks the list dirty and returns true, which lets the base class schedule
        // a rebind; other ids return false.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // All four start null and stay null when no view model is set, so in that case the adapter
        // setter receives null items.
        OnItemBind viewModelItemBinding = null;
        LoggingRecyclerViewAdapter viewModelAdapter = null;
        InteractionMessageFragmentVM viewModel = this.viewModel;
        BindingRecyclerViewAdapter.ItemIds viewModelItemIds = null;
        ObservableList viewModelItems = null;

        // 0x7 is the mask of all three bits, so any change re-reads the view model.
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


                // Moves the observation to the current list and drops any previous one, so change
                // events on an old list stop marking this binding dirty. A null list leaves
                // nothing observed.
                updateRegistration(0, viewModelItems);
        }
        // Example: the first pass after construction has flags 0x4, so both the layout manager and
        // the adapter are set. A later setViewModel pass has 0x2, and 0x2 & 0x4 is 0, so only the
        // adapter is set again.
        if ((dirtyFlags & 0x4L) != 0) {
                BindingRecyclerViewAdapters.setLayoutManager(this.messageList, LayoutManagers.linear());
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // The layout manager is set above, before the adapter. The item binding is wrapped by
            // toItemBinding, and no view holder factory is given.
            BindingRecyclerViewAdapters.setAdapter(this.messageList, BindingCollectionAdapters.toItemBinding(viewModelItemBinding), viewModelItems, viewModelAdapter, viewModelItemIds, (BindingRecyclerViewAdapter.ViewHolderFactory) null);
        }
    }
    @NonNull
    public static FragmentInteractionMessageBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentInteractionMessageBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with DataBindingUtil using the given component and optional parent.
        return (FragmentInteractionMessageBinding)android.databinding.DataBindingUtil
            .<FragmentInteractionMessageBinding>inflate(
                inflater,
                com.qiuhuo.video.R.layout.fragment_interaction_message,
                root,
                attachToRoot,
                bindingComponent);
    }
    @NonNull
    public static FragmentInteractionMessageBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentInteractionMessageBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent, then checks the tag in bind.
        return bind(inflater.inflate(com.qiuhuo.video.R.layout.fragment_interaction_message, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentInteractionMessageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentInteractionMessageBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Throws a RuntimeException when the view is not this layout's tagged root, including when
        // the tag is null.
        if (!"layout/fragment_interaction_message_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentInteractionMessageBinding(bindingComponent, view);
    }

}
