/*
 * Binds one row of a fans list to a MyFansListVM: an avatar image, a nickname, a second text line
 * and an action icon. The model's three ObservableField<String> members avatar, createTime and
 * nickName are registered as slots 0 to 2. A change to any of them sets its bit in mDirtyFlags and
 * asks for a rebind. executeBindings then reads and clears those bits under the lock and updates
 * only the views whose own bit, the view-model bit 3 or the full-rebind bit 4 is set. Clicks on
 * the avatar and on the action icon come back through _internalCallbackOnClick with source ids 1
 * and 2.
 */
package cn.welbenix.video.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welbenix.base.helpers.ViewBindingAdapter;
import cn.welbenix.base.widget.CircleImageView;
import cn.welbenix.video.vm.list.homepage.MyFansListVM;

import com.qiuhuo.video.R;

public class ItemMyFansBinding extends ViewDataBinding implements OnClickListener.Listener{

    /**
     * Both tables are null, so there are no included layouts and no views looked up by id;
     * mapBindings finds the five views only through their binding tags.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final CircleImageView avatar;
    @NonNull
    public final ImageView ivAction;
    @NonNull
    private final ConstraintLayout root;
    @NonNull
    private final TextView tvNickname;
    @NonNull
    private final TextView tvFollowState;
    // variables
    @Nullable
    private MyFansListVM viewModel;
    // bits 0-2: observed fields, bit 3: viewModel, bit 4: full rebind
    private long mDirtyFlags = -1L;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener firstClickListener;
    @Nullable
    private final android.view.View.OnClickListener secondClickListener;

    public ItemMyFansBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Three observable slots, matching cases 0 to 2 of onFieldChange.
        super(bindingComponent, root, 3);
        // The array has five entries: index 0 is the root, and 1 to 4 are the tagged child views
        // cast below.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.avatar = (CircleImageView) bindings[1];
        // Each view's binding tag is cleared once it has been mapped, here and for the views that
        // follow.
        this.avatar.setTag(null);
        this.ivAction = (ImageView) bindings[4];
        this.ivAction.setTag(null);
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.tvNickname = (TextView) bindings[2];
        this.tvNickname.setTag(null);
        this.tvFollowState = (TextView) bindings[3];
        this.tvFollowState.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        firstClickListener = new OnClickListener(this, 2);
        // Source id 1 reaches openProfile, and id 2, held by firstClickListener, reaches
        // toggleFollow in _internalCallbackOnClick; the ids decide the action, not the field
        // names.
        secondClickListener = new OnClickListener(this, 1);
        // Leaves only the full-rebind bit set, so the first pass wires the click listeners and
        // reads every field.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flags are assigned rather than OR-ed, because bit 4 alone is enough: every
                // mask tested in executeBindings includes 0x10.
                mDirtyFlags = 0x10L;
        }
        // This only schedules a pass; the views change when executeBindings runs.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, whether it comes from a field change, a new view model or
            // invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only id 1 is accepted; any other id returns false and leaves the binding untouched.
        boolean variableSet = true;
            // 1 is the id of the viewModel variable
            if (1 == variableId) {
                setViewModel((MyFansListVM) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    public void setViewModel(@Nullable MyFansListVM viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 3 (0x8) is in all three field masks, so the next pass re-reads avatar,
            // createTime and nickName from the new model and moves the observers onto its fields;
            // a null model leaves every value null.
            mDirtyFlags |= 0x8L;
        }
        // Property id 1 is the same viewModel id that setVariable accepts.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Nullable
    public MyFansListVM getViewModel() {
        return viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration: 0 for avatar, 1 for createTime, 2
        // for nickName.
        switch (localFieldId) {
            case 0 :
                return onChangeAvatarUrl((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeFollowState((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeNickname((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAvatarUrl(ObservableField<String> AvatarUrl, int fieldId) {
        // fieldId 0 is a change of the whole field, as ObservableField.set reports it; returning
        // true makes the base class schedule a rebind, and any other id is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFollowState(ObservableField<String> FollowState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNickname(ObservableField<String> Nickname, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Takes a snapshot of the dirty bits and zeroes them under the lock, so a change that lands
     * during this pass sets fresh bits for another pass instead of being lost. Each field is then
     * re-read, re-registered and applied only when its own bit, bit 3 or bit 4 is set.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        String avatarUrlGet = null;
        String followStateGet = null;
        ObservableField<String> avatarUrl = null;
        ObservableField<String> followState = null;
        ObservableField<String> nickname = null;
        String nicknameGet = null;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MyFansListVM viewModel = this.viewModel;

        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 is bits 0, 3 and 4. If only nickName changed, dirtyFlags is 0x4: 0x4 & 0x19 and
            // 0x4 & 0x1a are 0, while 0x4 & 0x1c is 0x4, so only the nickname text is refreshed.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        avatarUrl = viewModel.avatar;
                    }
                    // Registering even when avatarUrl is null drops any observer left in slot 0 on
                    // a previous model's field.
                    updateRegistration(0, avatarUrl);


                    if (avatarUrl != null) {
                        avatarUrlGet = avatarUrl.get();
                    }
            }
            // The model's createTime field feeds tvFollowState through slot 1.
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        followState = viewModel.createTime;
                    }
                    updateRegistration(1, followState);


                    if (followState != null) {
                        followStateGet = followState.get();
                    }
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        nickname = viewModel.nickName;
                    }
                    updateRegistration(2, nickname);


                    if (nickname != null) {
                        nicknameGet = nickname.get();
                    }
            }
        }
        // The click listeners never change, so they are attached only on a full rebind.
        if ((dirtyFlags & 0x10L) != 0) {

            this.avatar.setOnClickListener(secondClickListener);
            this.ivAction.setOnClickListener(firstClickListener);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // Both placeholder drawables are null, and a null URL is passed on as it is.
            ViewBindingAdapter.loadImageWithPlaceholders(this.avatar, avatarUrlGet, (Drawable) null, (Drawable) null);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            TextViewBindingAdapter.setText(this.tvNickname, nicknameGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            TextViewBindingAdapter.setText(this.tvFollowState, followStateGet);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // The model is read once; with no model set, either click does nothing.
        MyFansListVM viewModel = this.viewModel;
        boolean viewModelJavaLangObjectNull = false;



        switch(sourceId) {
            case 1: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.openProfile();
                }
                break;
            }
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.toggleFollow();
                }
                break;
            }
        }
    }
    @NonNull
    public static ItemMyFansBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component; the four-argument overload takes an explicit one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemMyFansBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemMyFansBinding)DataBindingUtil.inflate(inflater, R.layout.item_my_fans, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemMyFansBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemMyFansBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The layout is inflated without a parent, then checked and wrapped by bind.
        return bind(inflater.inflate(R.layout.item_my_fans, null, false), bindingComponent);
    }
    @NonNull
    public static ItemMyFansBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemMyFansBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root view carrying this layout's tag can be bound; any other view, including one
        // with no tag, throws.
        if (!"layout/item_my_fans_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemMyFansBinding(bindingComponent, view);
    }

}
