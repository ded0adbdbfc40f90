/*
 * Connects the profile-settings layout to a MineSettingVM. The constructor takes 17 views from the
 * inflated tree, creates three fixed click callbacks and schedules a first full bind. Six
 * ObservableField<String> values of the view model are watched through local field ids 0–5. A
 * change to one of them sets one bit in mDirtyFlags, while setViewModel sets bit 0x40, which every
 * refresh mask includes. executeBindings takes and clears those bits under the lock, re-reads only
 * the values whose mask matches, and pushes them into the avatar image and the text views. Clicks
 * go either through the numbered callbacks to _internalCallbackOnClick, or through two reusable
 * listener objects that hold the current view model.
 */
package cn.welbenix.video.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.teltavo.login.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ActivityMineSettingBinding extends android.databinding.ViewDataBinding  implements android.databinding.generated.callback.OnClickListener.Listener {

    /**
     * The layout includes no other binding layouts, so mapBindings gets no include table.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that are found by resource id rather than by a binding tag; each value is the view's
     * slot in the array that mapBindings returns, and slots 11–16 follow the tagged slots 0–10, so
     * the array has 17 entries.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tv_nick, 11);
        sViewsWithIds.put(cn.welbenix.video.R.id.img_edit, 12);
        sViewsWithIds.put(cn.welbenix.video.R.id.tv_birthday, 13);
        sViewsWithIds.put(cn.welbenix.video.R.id.tv_city, 14);
        sViewsWithIds.put(cn.welbenix.video.R.id.rl_description, 15);
        sViewsWithIds.put(com.qiuhuo.video.R.id.tv_description, 16);
    }
    // views
    @NonNull
    public final android.widget.ImageView ivEdit;
    /**
     * The private view fields are the ones executeBindings writes into or attaches listeners to;
     * callers reach them only through the layout.
     */
    @NonNull
    private final android.support.v4.widget.NestedScrollView scrollView;
    @NonNull
    private final android.widget.ImageView ivBack;
    @NonNull
    private final android.widget.ImageView ivAvatarClick;
    @NonNull
    private final cn.welbenix.base.widget.CircleImageView civAvatar;
    @NonNull
    private final android.widget.RelativeLayout rlNickname;
    @NonNull
    private final android.widget.TextView tvNickValue;
    @NonNull
    private final android.widget.RelativeLayout rlBirthday;
    @NonNull
    private final android.widget.TextView tvBirthdayValue;
    /**
     * Public so the screen can read what the user typed; executeBindings fills it from
     * viewModel.nick when bit 0x8 or a view-model change is pending.
     */
    @NonNull
    public final android.widget.EditText etNickname;
    @NonNull
    public final android.widget.EditText etDescription;
    @NonNull
    public final android.widget.RelativeLayout rlDescription;
    @NonNull
    public final android.widget.TextView tvCity;
    @NonNull
    public final android.widget.TextView tvCityValue;
    @NonNull
    public final android.widget.TextView tvDescription;
    @NonNull
    public final android.widget.TextView tvLocation;
    @NonNull
    public final android.widget.TextView tvNickLabel;
    // variables
    @Nullable
    private cn.welbenix.video.vm.activity.homepage.MineSettingVM mViewModel;
    // listeners
    private OnClickListenerImpl mNickListener;
    /**
     * Both listener objects are created lazily on the first bind that has a non-null view model,
     * then reused; later binds only swap the view model they hold.
     */
    private OnClickListenerImpl1 mVmListener;
    /**
     * The three numbered callbacks are built once in the constructor with source ids 2, 3 and 1,
     * and every click is forwarded to _internalCallbackOnClick with that id.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * super receives 6 as the number of observable slots this binding may register (local field
     * ids 0–5 in executeBindings).
     */
    public ActivityMineSettingBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 6);
        // mapBindings walks the tree under root and fills 17 slots: tagged views by their tag
        // index and the others by the id table above.
        final Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        this.ivEdit = (android.widget.ImageView) bindings[12];
        this.scrollView = (android.support.v4.widget.NestedScrollView) bindings[0];
        // Clears the tag that mapBindings used to locate the view, leaving the view's tag free
        // once lookup is done.
        this.scrollView.setTag(null);
        this.ivBack = (android.widget.ImageView) bindings[1];
        this.ivBack.setTag(null);
        this.ivAvatarClick = (android.widget.ImageView) bindings[2];
        this.ivAvatarClick.setTag(null);
        this.civAvatar = (cn.welbenix.base.widget.CircleImageView) bindings[3];
        this.civAvatar.setTag(null);
        this.rlNickname = (android.widget.RelativeLayout) bindings[5];
        this.rlNickname.setTag(null);
        this.tvNickValue = (android.widget.TextView) bindings[6];
        this.tvNickValue.setTag(null);
        this.rlBirthday = (android.widget.RelativeLayout) bindings[7];
        this.rlBirthday.setTag(null);
        this.tvBirthdayValue = (android.widget.TextView) bindings[8];
        this.tvBirthdayValue.setTag(null);
        this.etNickname = (android.widget.EditText) bindings[4];
        this.etNickname.setTag(null);
        this.etDescription = (android.widget.EditText) bindings[10];
        this.etDescription.setTag(null);
        this.rlDescription = (android.widget.RelativeLayout) bindings[15];
        this.tvCity = (android.widget.TextView) bindings[13];
        this.tvCityValue = (android.widget.TextView) bindings[14];
        this.tvDescription = (android.widget.TextView) bindings[16];
        this.tvLocation = (android.widget.TextView) bindings[9];
        this.tvLocation.setTag(null);
        this.tvNickLabel = (android.widget.TextView) bindings[11];
        // Stores this binding on the root view so later binding lookups on that view return this
        // object.
        setRootTag(root);
        // listeners
        mCallback6 = new android.databinding.generated.callback.OnClickListener(this, 2);
        mCallback8 = new android.databinding.generated.callback.OnClickListener(this, 3);
        mCallback7 = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Runs last so every field is assigned before the first pass; it also replaces the
        // all-ones initial dirty value with 0x80.
        invalidateAll();
    }

    /**
     * Forces a complete rebind: 0x80 is part of every mask in executeBindings (for example 0x80 &
     * 0xc1 is non-zero), so every value is re-read and the fixed listeners are attached again.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    /**
     * Reports pending work as long as any dirty bit is set; executeBindings clears them all at the
     * start of its pass.
     */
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
     * Only variable id 1 belongs to this layout; any other id returns false so the caller knows it
     * was not applied, and a value of the wrong type throws ClassCastException on the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            if (1 == variableId) {
                setViewModel((cn.welbenix.video.vm.activity.homepage.MineSettingVM) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    /**
     * Bit 0x40 matches every per-value mask, so a new view model re-reads all six fields and
     * rebuilds both listeners. A null model is allowed: every text becomes null and both avatar
     * listeners are set to null.
     */
    public void setViewModel(@Nullable cn.welbenix.video.vm.activity.homepage.MineSettingVM ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Nullable
    public cn.welbenix.video.vm.activity.homepage.MineSettingVM getViewModel() {
        return mViewModel;
    }

    /**
     * localFieldId is the slot passed to updateRegistration in executeBindings, so each case sets
     * the bit of whatever field sits in that slot. For example, slot 1 holds viewModel.signature,
     * so its bit 0x2 re-reads the signature into etDescription.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeAvatarUrl((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeBirthday((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeNickname((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeDescription((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeCity((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeLocation((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, which ObservableField.set reports for a whole-value change, marks bit 0x1
     * dirty and returns true so a rebind is requested; any other id is ignored.
     */
    private boolean onChangeAvatarUrl(android.databinding.ObservableField<java.lang.String> ViewModelAvatar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule for slot 1: bit 0x2 drives the 0xc2 block, which copies signature into
     * etDescription.
     */
    private boolean onChangeBirthday(android.databinding.ObservableField<java.lang.String> ViewModelBirthdayText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 belongs to slot 2, birthdayText, whose value ends up in tvNickValue.
     */
    private boolean onChangeNickname(android.databinding.ObservableField<java.lang.String> ViewModelNick, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDescription(android.databinding.ObservableField<java.lang.String> ViewModelSignature, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 drives the 0xd0 block, which copies sexText into tvBirthdayValue.
     */
    private boolean onChangeCity(android.databinding.ObservableField<java.lang.String> ViewModelSexText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 drives the 0xe0 block, which copies wordCount into tvLocation.
     */
    private boolean onChangeLocation(android.databinding.ObservableField<java.lang.String> ViewModelWordCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies and clears the dirty bits under the lock, so a field that changes while views are
     * being updated sets a fresh bit and triggers another pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each local stays null unless its block runs; the setters at the end test the same masks
        // as the blocks that fill them, so a setter never applies a value that was not read in
        // this pass.
        java.lang.String viewModelAvatarGet = null;
        cn.welbenix.video.vm.activity.homepage.MineSettingVM viewModel = mViewModel;
        java.lang.String viewModelWordCountGet = null;
        java.lang.String viewModelSignatureGet = null;
        java.lang.String viewModelSexTextGet = null;
        OnClickListenerImpl viewModelOnAddPhotoClickViewModelOnSaveClickViewModel = null;
        java.lang.String viewModelBirthdayTextGet = null;
        OnClickListenerImpl1 viewModelOnAddPhotoClickViewModelOnSaveClickViewModelAndViewModel = null;
        android.databinding.ObservableField<java.lang.String> viewModelNick = null;
        java.lang.String viewModelNickGet = null;
        android.databinding.ObservableField<java.lang.String> viewModelSignature = null;
        android.databinding.ObservableField<java.lang.String> viewModelSexText = null;
        android.databinding.ObservableField<java.lang.String> viewModelWordCount = null;
        android.databinding.ObservableField<java.lang.String> viewModelAvatar = null;
        android.databinding.ObservableField<java.lang.String> viewModelBirthdayText = null;

        // 0xff covers all eight flag bits; if none is set, nothing is read.
        if ((dirtyFlags & 0xffL) != 0) {


            // Example: only the avatar changed, so dirtyFlags is 0x1; 0x1 & 0xc1 is non-zero and
            // this block runs, while 0x1 & 0xc2 is zero and the signature block is skipped.
            if ((dirtyFlags & 0xc1L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.avatar
                        viewModelAvatar = viewModel.avatar;
                    }
                    // Called even when the field is null, so slot 0 moves its listener to the
                    // current ObservableField and drops the old one; with null it only drops.
                    updateRegistration(0, viewModelAvatar);


                    if (viewModelAvatar != null) {
                        // read viewModel.avatar.get()
                        viewModelAvatarGet = viewModelAvatar.get();
                    }
            }
            if ((dirtyFlags & 0xc2L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.signature
                        viewModelSignature = viewModel.signature;
                    }
                    updateRegistration(1, viewModelSignature);


                    if (viewModelSignature != null) {
                        // read viewModel.signature.get()
                        viewModelSignatureGet = viewModelSignature.get();
                    }
            }
            // Listeners are rebuilt only for a new view model or a full invalidation; a field
            // change never touches them.
            if ((dirtyFlags & 0xc0L) != 0) {


                    if (viewModel != null) {
                        // read viewModel::onAddPhotoClick
                        viewModelOnAddPhotoClickViewModelOnSaveClickViewModel = (((mNickListener == null) ? (mNickListener = new OnClickListenerImpl()) : mNickListener).setValue(viewModel));
                    }
                    if (viewModel != null) {
                        // read viewModel::onSaveClick
                        viewModelOnAddPhotoClickViewModelOnSaveClickViewModelAndViewModel = (((mVmListener == null) ? (mVmListener = new OnClickListenerImpl1()) : mVmListener).setValue(viewModel));
                    }
            }
            if ((dirtyFlags & 0xc4L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.birthdayText
                        viewModelBirthdayText = viewModel.birthdayText;
                    }
                    updateRegistration(2, viewModelBirthdayText);


                    if (viewModelBirthdayText != null) {
                        // read viewModel.birthdayText.get()
                        viewModelBirthdayTextGet = viewModelBirthdayText.get();
                    }
            }
            if ((dirtyFlags & 0xc8L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.nick
                        viewModelNick = viewModel.nick;
                    }
                    updateRegistration(3, viewModelNick);


                    if (viewModelNick != null) {
                        // read viewModel.nick.get()
                        viewModelNickGet = viewModelNick.get();
                    }
            }
            if ((dirtyFlags & 0xd0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.sexText
                        viewModelSexText = viewModel.sexText;
                    }
                    updateRegistration(4, viewModelSexText);


                    if (viewModelSexText != null) {
                        // read viewModel.sexText.get()
                        viewModelSexTextGet = viewModelSexText.get();
                    }
            }
            if ((dirtyFlags & 0xe0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.wordCount
                        viewModelWordCount = viewModel.wordCount;
                    }
                    updateRegistration(5, viewModelWordCount);


                    if (viewModelWordCount != null) {
                        // read viewModel.wordCount.get()
                        viewModelWordCountGet = viewModelWordCount.get();
                    }
            }
        }
        // Runs only after invalidateAll. These callbacks read mViewModel at click time, so
        // replacing the view model does not require attaching them again.
        if ((dirtyFlags & 0x80L) != 0) {

            this.ivBack.setOnClickListener(mCallback7);
            this.rlNickname.setOnClickListener(mCallback6);
            this.rlBirthday.setOnClickListener(mCallback8);
        }
        if ((dirtyFlags & 0xc0L) != 0) {

            // ivAvatarClick gets the onSaveClick listener and civAvatar the onAddPhotoClick one;
            // both are null when the view model is null.
            this.ivAvatarClick.setOnClickListener(viewModelOnAddPhotoClickViewModelOnSaveClickViewModelAndViewModel);
            this.civAvatar.setOnClickListener(viewModelOnAddPhotoClickViewModelOnSaveClickViewModel);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            // Passes the avatar string with no drawables; it runs on every avatar or view-model
            // change, including a null string.
            cn.welbenix.base.helpers.ViewBindingAdapter.loadImage(this.civAvatar, viewModelAvatarGet, (android.graphics.drawable.Drawable)null, (android.graphics.drawable.Drawable)null);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            // tvNickValue shows viewModel.birthdayText.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvNickValue, viewModelBirthdayTextGet);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            // tvBirthdayValue shows viewModel.sexText.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvBirthdayValue, viewModelSexTextGet);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.etNickname, viewModelNickGet);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.etDescription, viewModelSignatureGet);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            // tvLocation shows viewModel.wordCount.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvLocation, viewModelWordCountGet);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // The view model is copied into a local once per case, so a concurrent setViewModel cannot
        // turn it null between the check and the call; with no view model the click does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                cn.welbenix.video.vm.activity.homepage.MineSettingVM viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.closePage();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                cn.welbenix.video.vm.activity.homepage.MineSettingVM viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.showBirthdayPicker();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                cn.welbenix.video.vm.activity.homepage.MineSettingVM viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.showSexDialog();
                }
                break;
            }
        }
    }
    /**
     * Forwards a click to onSaveClick on the held view model, then reports the click to the
     * analytics auto-track helper. setValue returns null for a null model, so the caller can
     * assign its result straight to a view and clear the listener.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private cn.welbenix.video.vm.activity.homepage.MineSettingVM value;
        public OnClickListenerImpl1 setValue(cn.welbenix.video.vm.activity.homepage.MineSettingVM value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        @SensorsDataInstrumented
        public void onClick(android.view.View arg0) {
            this.value.onSaveClick(arg0);
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    /**
     * Same pattern as OnClickListenerImpl1, but the click goes to onAddPhotoClick.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private cn.welbenix.video.vm.activity.homepage.MineSettingVM value;
        public OnClickListenerImpl setValue(cn.welbenix.video.vm.activity.homepage.MineSettingVM value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        @SensorsDataInstrumented
        public void onClick(android.view.View arg0) {
            this.value.onAddPhotoClick(arg0);
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    /**
     * Overloads without a component use the default DataBindingComponent.
     */
    @NonNull
    public static ActivityMineSettingBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMineSettingBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil.inflate builds the binding through the registered mapper, attaching to
        // root only when attachToRoot is true.
        return (ActivityMineSettingBinding)android.databinding.DataBindingUtil.inflate(inflater, com.qiuhuo.video.R.layout.activity_mine_setting, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityMineSettingBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMineSettingBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and then binds directly, so the tag check in bind still applies.
        return bind(inflater.inflate(com.qiuhuo.video.R.layout.activity_mine_setting, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityMineSettingBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMineSettingBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root of this layout carries this exact tag; any other view fails fast with a
        // RuntimeException that shows the tag it found.
        if (!"layout/activity_mine_setting_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMineSettingBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.avatar
        flag 1 (0x2L): viewModel.signature
        flag 2 (0x4L): viewModel.birthdayText
        flag 3 (0x8L): viewModel.nick
        flag 4 (0x10L): viewModel.sexText
        flag 5 (0x20L): viewModel.wordCount
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): null
    flag mapping end*/
}
