/*
 * Drives a profile page. The constructor pulls the root and 25 views out of the inflated tree and
 * creates ten click listeners, which all funnel into _internalCallbackOnClick with distinct source
 * ids; invalidateAll then schedules the first pass. The view model's eight ObservableFields are
 * watched through local slots 0 to 7. A change in one sets its own bit in dirtyFlags, and
 * executeBindings re-reads and re-applies only the views tied to the set bits. Replacing the model
 * refreshes every field-driven view, but listeners are attached only on a full pass, and clicks
 * reach whatever model is set when they happen.
 */
package cn.welbenix.video.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welbenix.base.widget.CustomToolbar;
import cn.welbenix.base.widget.SupCircleImageView;
import cn.welbenix.base.widget.tabLayout.TabLayout;
import cn.welbenix.video.R;
import cn.welbenix.video.vm.activity.homepage.HomePageVM;
import cn.welbenix.video.widgets.VideoStateLayout;

public class ActivityHomePageBinding extends ViewDataBinding implements OnClickListener.Listener {
    
    private static final IncludedLayouts INCLUDES = null;
    /**
     * Slots 0 to 15 hold the root and the views with bound values or listeners, whose tags the
     * constructor clears; ids 16 to 25 fill the rest, making 26 slots.
     */
    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
    static {
        VIEWS_WITH_IDS.put(R.id.state, 16);
        VIEWS_WITH_IDS.put(R.id.image_back, 17);
        VIEWS_WITH_IDS.put(R.id.coordinator, 18);
        VIEWS_WITH_IDS.put(R.id.al_home_page_top_recommend, 19);
        VIEWS_WITH_IDS.put(R.id.collapsing_layout, 20);
        VIEWS_WITH_IDS.put(R.id.rl_home_page_top_recommend, 21);
        VIEWS_WITH_IDS.put(R.id.rl_sex, 22);
        VIEWS_WITH_IDS.put(R.id.toolbar, 23);
        VIEWS_WITH_IDS.put(R.id.tl_home_page_tab, 24);
        VIEWS_WITH_IDS.put(R.id.vp_home_page_content, 25);
    }
    // views
    @NonNull
    public final AppBarLayout appBarLayout;
    @NonNull
    public final CollapsingToolbarLayout collapsingLayout;
    @NonNull
    public final CoordinatorLayout coordinator;
    @NonNull
    public final ImageView followedActionView;
    @NonNull
    public final TextView ownProfileView;
    @NonNull
    public final ImageView followedView;
    @NonNull
    public final ImageView followView;
    @NonNull
    public final TextView nicknameText;
    @NonNull
    public final ImageView backButton;
    @NonNull
    public final ImageView errorView;
    @NonNull
    public final SupCircleImageView avatarImage;
    @NonNull
    public final ImageView otherUserView;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final ConstraintLayout topRecommendLayout;
    @NonNull
    public final RelativeLayout sexLayout;
    @NonNull
    public final VideoStateLayout stateLayout;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final CustomToolbar toolbar;
    @NonNull
    public final TextView signatureView;
    @NonNull
    public final TextView fansCountText;
    @Nullable
    private final View.OnClickListener settingsTextClickListener;
    @NonNull
    public final TextView editProfileText;
    @NonNull
    public final TextView focusCountText;
    @NonNull
    public final TextView settingsText;
    @NonNull
    public final TextView labIdText;
    @NonNull
    public final ViewPager viewPager;
    @Nullable
    private HomePageVM viewModel;
    @NonNull
    public final TextView ageText;
    @Nullable
    private final View.OnClickListener editProfileTextClickListener;
    @Nullable
    private final View.OnClickListener focusButtonClickListener;
    @Nullable
    private final View.OnClickListener fansCountTextClickListener;
    @Nullable
    private final View.OnClickListener followButtonClickListener;
    @Nullable
    private final View.OnClickListener chatButtonClickListener;
    @Nullable
    private final View.OnClickListener focusListTextClickListener;
    @Nullable
    private final View.OnClickListener shareButtonClickListener;
    @Nullable
    private final View.OnClickListener focusCountTextClickListener;
    @Nullable
    private final View.OnClickListener closeButtonClickListener;

    /**
     * Bit map: 0x1 isMale, 0x2 fansCountText, 0x4 focusCountText, 0x8 nickname, 0x10 labIdText,
     * 0x20 signatureText, 0x40 ageText, 0x80 avatarUrl, 0x100 model replaced, 0x200 full rebind;
     * the initial -1 sets them all.
     */
    private long dirtyFlags = -1L;
    public ActivityHomePageBinding(@NonNull DataBindingComponent component, @NonNull View view) {
        // The 8 is the number of observable slots, matching localFieldId 0 to 7 in onFieldChange
        // and the updateRegistration ids in executeBindings.
        super(component, view, 8);
        final Object[] bindings = mapBindings(component, view, 26, INCLUDES, VIEWS_WITH_IDS);
        // Views from slots 16 to 25 are only exposed as fields; nothing is bound to them and their
        // tags are left in place.
        this.appBarLayout = (AppBarLayout) bindings[19];
        this.collapsingLayout = (CollapsingToolbarLayout) bindings[20];
        this.coordinator = (CoordinatorLayout) bindings[18];
        this.followedActionView = (ImageView) bindings[4];
        this.followedActionView.setTag(null);
        this.ownProfileView = (TextView) bindings[2];
        this.ownProfileView.setTag(null);
        this.followedView = (ImageView) bindings[3];
        this.followedView.setTag(null);
        this.followView = (ImageView) bindings[5];
        this.followView.setTag(null);
        this.nicknameText = (TextView) bindings[6];
        this.nicknameText.setTag(null);
        this.backButton = (ImageView) bindings[17];
        this.errorView = (ImageView) bindings[15];
        this.errorView.setTag(null);
        this.avatarImage = (SupCircleImageView) bindings[1];
        this.avatarImage.setTag(null);
        this.otherUserView = (ImageView) bindings[14];
        this.otherUserView.setTag(null);
        // Clearing the root's tag means a second bind on this same view fails the tag check.
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.topRecommendLayout = (ConstraintLayout) bindings[21];
        this.sexLayout = (RelativeLayout) bindings[22];
        this.stateLayout = (VideoStateLayout) bindings[16];
        this.tabLayout = (TabLayout) bindings[24];
        this.toolbar = (CustomToolbar) bindings[23];
        this.signatureView = (TextView) bindings[9];
        this.signatureView.setTag(null);
        this.fansCountText = (TextView) bindings[12];
        this.fansCountText.setTag(null);
        this.editProfileText = (TextView) bindings[13];
        this.editProfileText.setTag(null);
        this.focusCountText = (TextView) bindings[10];
        this.focusCountText.setTag(null);
        this.settingsText = (TextView) bindings[11];
        this.settingsText.setTag(null);
        this.labIdText = (TextView) bindings[7];
        this.labIdText.setTag(null);
        this.viewPager = (ViewPager) bindings[25];
        this.ageText = (TextView) bindings[8];
        this.ageText.setTag(null);
        setRootTag(view);
        // The second argument is the sourceId that _internalCallbackOnClick switches on, so each
        // listener needs its own id. Mapping: 1 ownProfileView, 2 followedView, 3 followedActionView, 4
        // followView, 5 focusCountText, 6 settingsText, 7 fansCountText, 8 editProfileText, 9
        // otherUserView, 10 errorView.
        chatButtonClickListener = new OnClickListener(this, 3);
        // The view each listener lands on is fixed in executeBindings, and what a click does is
        // chosen by its id in _internalCallbackOnClick, not by the field name.
        this.settingsTextClickListener = new OnClickListener(this, 6);
        followButtonClickListener = new OnClickListener(this, 4);
        this.editProfileTextClickListener = new OnClickListener(this, 8);
        fansCountTextClickListener = new OnClickListener(this, 7);
        this.focusListTextClickListener = new OnClickListener(this, 1);
        focusButtonClickListener = new OnClickListener(this, 2);
        this.shareButtonClickListener = new OnClickListener(this, 9);
        this.focusCountTextClickListener = new OnClickListener(this, 5);
        this.closeButtonClickListener = new OnClickListener(this, 10);
        // Must follow the listener creation above, since it sets 0x200, the only bit under which
        // executeBindings attaches the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // 0x200 alone passes the outer 0x3ff test and every field mask (0x301 through
                // 0x380), so a full pass re-reads all eight fields and also attaches the
                // listeners.
                dirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
                return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any id other than 1 returns false without touching the model; an object of another type
        // passed with id 1 throws ClassCastException.
        boolean variableSet = true;
        // 1 is the view model variable id
        if (1 == variableId) {
            setViewModel((HomePageVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable HomePageVM viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // 0x100 is part of every field mask, so all eight fields are re-read from the new
            // model and re-registered. It is not part of 0x200, so listeners are not re-attached;
            // they read this.viewModel on each click and reach the new model anyway.
            dirtyFlags |= 0x100L;
        }
        // Notifies this binding's own property observers that variable 1 changed, before the
        // rebind is scheduled.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Nullable
    public HomePageVM getViewModel() {
        return viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches on the slot an observable was registered under in executeBindings, so each
        // case number must match the id passed to updateRegistration for that field; unknown slots
        // return false and no rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsMale((ObservableField<Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelFansCountText((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeViewModelFocusCountText((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeViewModelNickname((ObservableField<String>) object, fieldId);
            case 4 :
                return onChangeViewModelLabIdText((ObservableField<String>) object, fieldId);
            case 5 :
                return onChangeViewModelSignatureText((ObservableField<String>) object, fieldId);
            case 6 :
                return onChangeViewModelAgeText((ObservableField<String>) object, fieldId);
            case 7 :
                return onChangeViewModelAvatarUrl((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsMale(ObservableField<Boolean> ViewModelIsMale, int fieldId) {
        // fieldId 0 is the whole-value change an ObservableField reports when it is set. Only that
        // sets the bit and returns true, which makes the base class schedule a rebind; the next
        // pass sees 0x1 under mask 0x301 and redoes ageText's icon.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFansCountText(ObservableField<String> ViewModelFansCountText, int fieldId) {
        // Sets 0x2; the next pass matches it only in mask 0x302, so only fansCountText's text is
        // re-read and reset.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFocusCountText(ObservableField<String> ViewModelFocusCountText, int fieldId) {
        // Sets 0x4; only the 0x304 blocks run next, refreshing focusCountText.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNickname(ObservableField<String> ViewModelNickname, int fieldId) {
        // Sets 0x8; only the 0x308 blocks run next, refreshing nicknameText.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLabIdText(ObservableField<String> ViewModelLabIdText, int fieldId) {
        // Sets 0x10; only the 0x310 blocks run next, refreshing labIdText.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSignatureText(ObservableField<String> ViewModelSignatureText, int fieldId) {
        // Sets 0x20; only the 0x320 blocks run next, refreshing signatureView.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAgeText(ObservableField<String> ViewModelAgeText, int fieldId) {
        // Sets 0x40; only the 0x340 blocks run next, refreshing ageText's text but not its icon.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAvatarUrl(ObservableField<String> ViewModelAvatarUrl, int fieldId) {
        // Sets 0x80; only the 0x380 blocks run next, reloading the avatar image.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and zeroed together under the lock, so a field change that arrives
        // mid-pass is kept for the next pass rather than lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Every value starts as null or false, so with a null model or a null field the views
        // below receive null text and the girl icon.
        java.lang.Boolean viewModelIsMaleGet = null;
        boolean viewModelIsMaleGetSafe = false;
        // The model is read once into a local, so every read in one pass comes from the same model
        // even if setViewModel runs meanwhile.
        cn.welbenix.video.vm.activity.homepage.HomePageVM viewModel = this.viewModel;
        java.lang.String viewModelAvatarUrlGet = null;
        java.lang.String viewModelNicknameGet = null;
        android.databinding.ObservableField<java.lang.Boolean> viewModelIsMale = null;
        java.lang.String viewModelFansCountTextGet = null;
        android.graphics.drawable.Drawable viewModelGetSexIcon = null;
        android.databinding.ObservableField<java.lang.String> viewModelNickname = null;
        java.lang.String viewModelFocusCountTextGet = null;
        android.databinding.ObservableField<java.lang.String> viewModelLabIdText = null;
        java.lang.String viewModelLabIdTextGet = null;
        java.lang.String viewModelAgeTextGet = null;
        android.databinding.ObservableField<java.lang.String> viewModelAgeText = null;
        android.databinding.ObservableField<java.lang.String> viewModelFocusCountText = null;
        java.lang.String viewModelSignatureTextGet = null;
        android.databinding.ObservableField<java.lang.String> viewModelAvatarUrl = null;
        android.databinding.ObservableField<java.lang.String> viewModelSignatureText = null;
        android.databinding.ObservableField<java.lang.String> viewModelFansCountText = null;

        // With no bit of 0x3ff set, nothing is read from the model, and the view-setting checks
        // below all fail too.
        if ((dirtyFlags & 0x3ffL) != 0) {


            // Each block tests its field bit together with 0x100 and 0x200. Example: after only
            // fansCountText changes, the flags are 0x2; 0x2 & 0x301 is 0, so isMale is skipped,
            // while 0x2 & 0x302 is non-zero.
            if ((dirtyFlags & 0x301L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isMale
                        viewModelIsMale = viewModel.isMale;
                    }
                    // Attaches this binding as listener to the current isMale field under slot 0,
                    // routing its changes to onFieldChange case 0; a null field clears the slot.
                    updateRegistration(0, viewModelIsMale);


                    if (viewModelIsMale != null) {
                        // read viewModel.isMale.get()
                        viewModelIsMaleGet = viewModelIsMale.get();
                    }
                    // a missing value counts as false
                    viewModelIsMaleGetSafe = safeUnbox(viewModelIsMaleGet);
                // Example: isMale holding null or false gives the girl icon and true gives the boy
                // icon, both loaded through ageText's context.
                if((dirtyFlags & 0x301L) != 0) {
                    if(viewModelIsMaleGetSafe) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }


                    // read viewModel.isMale.get() ? @drawable/home_page_icon_boy : @drawable/home_page_icon_girl
                    viewModelGetSexIcon = viewModelIsMaleGetSafe ? getDrawableFromResource(ageText, R.drawable.home_page_icon_boy) : getDrawableFromResource(ageText, R.drawable.home_page_icon_girl);
            }
            if ((dirtyFlags & 0x302L) != 0) {

                    // With a null model the field stays null, updateRegistration clears slot 1,
                    // and fansCountText is later given null text.
                    if (viewModel != null) {
                        // read viewModel.fansCountText
                        viewModelFansCountText = viewModel.fansCountText;
                    }
                    updateRegistration(1, viewModelFansCountText);


                    if (viewModelFansCountText != null) {
                        // read viewModel.fansCountText.get()
                        viewModelFansCountTextGet = viewModelFansCountText.get();
                    }
            }
            if ((dirtyFlags & 0x304L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.focusCountText
                        viewModelFocusCountText = viewModel.focusCountText;
                    }
                    updateRegistration(2, viewModelFocusCountText);


                    if (viewModelFocusCountText != null) {
                        // read viewModel.focusCountText.get()
                        viewModelFocusCountTextGet = viewModelFocusCountText.get();
                    }
            }
            if ((dirtyFlags & 0x308L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.nickname
                        viewModelNickname = viewModel.nickname;
                    }
                    updateRegistration(3, viewModelNickname);


                    if (viewModelNickname != null) {
                        // read viewModel.nickname.get()
                        viewModelNicknameGet = viewModelNickname.get();
                    }
            }
            if ((dirtyFlags & 0x310L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.labIdText
                        viewModelLabIdText = viewModel.labIdText;
                    }
                    updateRegistration(4, viewModelLabIdText);


                    if (viewModelLabIdText != null) {
                        // read viewModel.labIdText.get()
                        viewModelLabIdTextGet = viewModelLabIdText.get();
                    }
            }
            if ((dirtyFlags & 0x320L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.signatureText
                        viewModelSignatureText = viewModel.signatureText;
                    }
                    updateRegistration(5, viewModelSignatureText);


                    if (viewModelSignatureText != null) {
                        // read viewModel.signatureText.get()
                        viewModelSignatureTextGet = viewModelSignatureText.get();
                    }
            }
            if ((dirtyFlags & 0x340L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.ageText
                        viewModelAgeText = viewModel.ageText;
                    }
                    updateRegistration(6, viewModelAgeText);


                    if (viewModelAgeText != null) {
                        // read viewModel.ageText.get()
                        viewModelAgeTextGet = viewModelAgeText.get();
                    }
            }
            if ((dirtyFlags & 0x380L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.avatarUrl
                        viewModelAvatarUrl = viewModel.avatarUrl;
                    }
                    // Slot 7 and bit 0x80 are the last of the eight slots declared in the super
                    // call.
                    updateRegistration(7, viewModelAvatarUrl);


                    if (viewModelAvatarUrl != null) {
                        // read viewModel.avatarUrl.get()
                        viewModelAvatarUrlGet = viewModelAvatarUrl.get();
                    }
            }
        }
        // Only a full invalidate sets 0x200, so listeners are attached on the first pass and after
        // invalidateAll, never on field or model changes alone.
        if ((dirtyFlags & 0x200L) != 0) {

            this.followedActionView.setOnClickListener(chatButtonClickListener);
            this.ownProfileView.setOnClickListener(focusListTextClickListener);
            this.followedView.setOnClickListener(focusButtonClickListener);
            this.followView.setOnClickListener(followButtonClickListener);
            this.errorView.setOnClickListener(closeButtonClickListener);
            this.otherUserView.setOnClickListener(shareButtonClickListener);
            this.fansCountText.setOnClickListener(fansCountTextClickListener);
            this.editProfileText.setOnClickListener(editProfileTextClickListener);
            this.focusCountText.setOnClickListener(focusCountTextClickListener);
            this.settingsText.setOnClickListener(settingsTextClickListener);
        }
        // Each view is set under the same mask that read its value above, so a value read in one
        // pass is always applied in that same pass.
        if ((dirtyFlags & 0x308L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.nicknameText, viewModelNicknameGet);
        }
        if ((dirtyFlags & 0x380L) != 0) {

            // No placeholder or error drawable is passed, and a null URL from a missing model or
            // field goes to loadImage as it is.
            cn.welbenix.base.helpers.ViewBindingAdapter.loadImage(this.avatarImage, viewModelAvatarUrlGet, (android.graphics.drawable.Drawable) null, (android.graphics.drawable.Drawable) null);
        }
        if ((dirtyFlags & 0x320L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.signatureView, viewModelSignatureTextGet);
        }
        if ((dirtyFlags & 0x302L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.fansCountText, viewModelFansCountTextGet);
        }
        if ((dirtyFlags & 0x304L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.focusCountText, viewModelFocusCountTextGet);
        }
        if ((dirtyFlags & 0x310L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.labIdText, viewModelLabIdTextGet);
        }
        // ageText takes its left drawable from isMale (0x1) and its text from ageText (0x40), so
        // either can change without the other being redone.
        if ((dirtyFlags & 0x301L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setDrawableLeft(this.ageText, viewModelGetSexIcon);
        }
        if ((dirtyFlags & 0x340L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.ageText, viewModelAgeTextGet);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View view) {
        // Every case reads the current model at click time and does nothing when it is null, so
        // clicks before setViewModel are dropped. Ids 7 and 8 both call openProfileEditor, 5 and 6
        // both call openFocusList, and 2 and 4 both call toggleFocus.
        switch(sourceId) {
            // Sent by fansCountText's listener.
            case 7: {
                cn.welbenix.video.vm.activity.homepage.HomePageVM viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.openProfileEditor();
                }
                break;
            }
            // Sent by ownProfileView's listener.
            case 1: {
                cn.welbenix.video.vm.activity.homepage.HomePageVM viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.openSettingsForSelf();
                }
                break;
            }
            // Sent by otherUserView's listener.
            case 9: {
                cn.welbenix.video.vm.activity.homepage.HomePageVM viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.showShareDialog();
                }
                break;
            }
            // Sent by errorView's listener.
            case 10: {
                cn.welbenix.video.vm.activity.homepage.HomePageVM viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.closePage();
                }
                break;
            }
            // Sent by settingsText's listener.
            case 6: {
                cn.welbenix.video.vm.activity.homepage.HomePageVM viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.openFocusList();
                }
                break;
            }
            // Sent by editProfileText's listener.
            case 8: {
                cn.welbenix.video.vm.activity.homepage.HomePageVM viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.openProfileEditor();
                }
                break;
            }
            // Sent by followedActionView's listener.
            case 3: {
                cn.welbenix.video.vm.activity.homepage.HomePageVM viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.startChat();
                }
                break;
            }
            // Sent by followedView's listener.
            case 2: {
                cn.welbenix.video.vm.activity.homepage.HomePageVM viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.toggleFocus();
                }
                break;
            }
            // Sent by focusCountText's listener.
            case 5: {
                cn.welbenix.video.vm.activity.homepage.HomePageVM viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.openFocusList();
                }
                break;
            }
            // Sent by followView's listener.
            case 4: {
                cn.welbenix.video.vm.activity.homepage.HomePageVM viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.toggleFocus();
                }
                break;
            }
        }
    }
    @NonNull
    public static ActivityHomePageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityHomePageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil so the view can be attached to root when attachToRoot
        // is true; the result is cast to this class.
        return (ActivityHomePageBinding)DataBindingUtil.inflate(inflater, com.qiuhuo.video.R.layout.activity_home_page, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityHomePageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityHomePageBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated with no parent, then checked and wrapped by bind.
        return bind(inflater.inflate(com.qiuhuo.video.R.layout.activity_home_page, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityHomePageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityHomePageBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view not inflated from the home-page layout, or one whose root tag an earlier binding
        // already cleared, fails here with a RuntimeException that names the tag it found.
        if (!"layout/activity_home_page_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityHomePageBinding(bindingComponent, view);
    }
}
