/*
 * Connects the short-video publish screen's views to a ShortVideoPublishVM. The constructor
 * resolves every view from the inflated layout, setViewModel stores the model, and executeBindings
 * copies seven observable model fields into text, drawables, colours and visibility. Pending work
 * is kept in the dirtyFlags bit set: the field-change handlers, setViewModel and invalidateAll
 * raise bits under the instance lock, and executeBindings reads and clears them. Twelve click
 * listeners, each with its own source id, are attached on a full rebind and all lead to
 * _internalCallbackOnClick, which turns the id into a call on the current view model or a
 * navigation call. Instances come from the static inflate and bind factories, which require the
 * layout's root tag.
 */
package cn.welbenix.video.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welbenix.video.vm.activity.ShortVideoPublishVM;

/**
 * Also acts as the single click target for its own OnClickListener instances, so one switch on the
 * source id handles every clickable view.
 */
public class VideoActivityShortVideoPublishActivityBinding extends ViewDataBinding implements OnClickListener.Listener {

    /**
     * Null because the layout embeds no included layouts, so mapBindings has nothing extra to
     * resolve for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps view ids to fixed slots 17 to 29 in the bindings array. Views without an entry here sit
     * in slots 0 to 16 and are located through their binding tags instead.
     */
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();

    static {
        // Each slot number here must equal the index the constructor reads from the bindings
        // array, e.g. checkbox at 26 becomes checkBox.
        viewIds.put(cn.welbenix.video.R.id.iv_bg_video, 17);
        viewIds.put(cn.welbenix.video.R.id.rl_head, 18);
        viewIds.put(cn.welbenix.video.R.id.cons_description_board, 19);
        viewIds.put(cn.welbenix.video.R.id.cons_description_main, 20);
        viewIds.put(cn.welbenix.video.R.id.guideline, 21);
        viewIds.put(cn.welbenix.video.R.id.edit_description, 22);
        viewIds.put(cn.welbenix.video.R.id.view_line1, 23);
        viewIds.put(cn.welbenix.video.R.id.iv_category, 24);
        viewIds.put(cn.welbenix.video.R.id.iv_location, 25);
        viewIds.put(cn.welbenix.video.R.id.checkbox, 26);
        viewIds.put(cn.welbenix.video.R.id.ll_video_edit, 27);
        viewIds.put(com.qiuhuo.video.R.id.progress_bar_h, 28);
        viewIds.put(com.qiuhuo.video.R.id.tv_upload, 29);
    }
    /**
     * Public views whose slot is 17 or above are found only by id, and executeBindings never
     * writes to them.
     */
    @NonNull
    public final CheckBox checkBox;
    @NonNull
    public final ConstraintLayout descriptionBoard;
    @NonNull
    public final ConstraintLayout descriptionMain;
    @NonNull
    public final EditText descriptionEdit;
    @NonNull
    public final Guideline guideline;
    @NonNull
    public final ImageView backView;
    @NonNull
    public final ImageView videoBackground;
    @NonNull
    public final ImageView categoryIcon;
    @NonNull
    public final ImageView cancelButton;
    @NonNull
    public final ImageView locationIcon;
    @NonNull
    public final LinearLayout categoryLayout;
    @NonNull
    public final LinearLayout videoEditLayout;
    /**
     * Private views use slots below 17. Apart from the root, each receives a bound value or a
     * click listener in executeBindings.
     */
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final TextView titleText;
    @NonNull
    private final ImageView toggleIcon;
    @NonNull
    private final ConstraintLayout toggleLayout;
    @NonNull
    private final TextView hintText;
    @NonNull
    private final ImageView clearIcon;
    @NonNull
    private final LinearLayout privacyLayout;
    @NonNull
    private final ImageView arrowIcon;
    @NonNull
    private final TextView submitText;
    @NonNull
    private final FrameLayout optionsContainer;
    @NonNull
    private final ConstraintLayout locationLayout;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final RelativeLayout headLayout;
    @NonNull
    public final TextView labelText;
    @NonNull
    public final TextView countText;
    @NonNull
    public final TextView confirmText;
    @NonNull
    public final TextView uploadText;
    @NonNull
    public final View dividerLine;
    /**
     * Each listener passes a fixed source id from 1 to 12 back to _internalCallbackOnClick. To
     * learn what a click does, follow the id and the view it is attached to in executeBindings
     * rather than the field name. For example, switchListener (id 8) sits on toggleIcon and clears
     * the location.
     */
    @Nullable
    private final View.OnClickListener jumpListener;
    @Nullable
    private final View.OnClickListener toggleListener;
    @Nullable
    private final View.OnClickListener backListener;
    @Nullable
    private final View.OnClickListener switchListener;
    @Nullable
    private final View.OnClickListener locationListener;
    @Nullable
    private final View.OnClickListener privacyListener;
    @Nullable
    private final View.OnClickListener optionsListener;
    @Nullable
    private final View.OnClickListener confirmListener;
    @Nullable
    private final View.OnClickListener categoryListener;
    @Nullable
    private final View.OnClickListener submitListener;
    @Nullable
    private final View.OnClickListener clearListener;
    @Nullable
    private final View.OnClickListener arrowListener;

    /**
     * Read both when binding and at click time. While it is null, bound text is null, flags are
     * false and clicks do nothing.
     */
    @Nullable
    private ShortVideoPublishVM viewModel;
    // one bit per observed field (0x1..0x40), 0x80 for the view model, 0x100 for a full rebind
    private long dirtyFlags = -1L;


    /**
     * Runs once per inflated layout. The last step marks everything dirty, so the first pass
     * assigns both the values and the listeners.
     */
    public VideoActivityShortVideoPublishActivityBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the number of observable slots, matching the local field ids 0 to 6 used by
        // updateRegistration and onFieldChange.
        super(bindingComponent, root, 7);
        // Resolves up to 30 views. Tagged views land at their tag index, and the ids listed in
        // viewIds land at slots 17 to 29.
        final Object[] bindings = mapBindings(bindingComponent, root, 30, includes, viewIds);
        this.checkBox = (CheckBox) bindings[26];
        this.descriptionBoard = (ConstraintLayout) bindings[19];
        this.descriptionMain = (ConstraintLayout) bindings[20];
        this.descriptionEdit = (EditText) bindings[22];
        this.guideline = (Guideline) bindings[21];
        this.backView = (ImageView) bindings[1];
        // Binding tags are cleared once each view is resolved. setRootTag below then ties this
        // binding to the root view.
        this.backView.setTag(null);
        this.videoBackground = (ImageView) bindings[17];
        this.categoryIcon = (ImageView) bindings[24];
        this.cancelButton = (ImageView) bindings[3];
        this.cancelButton.setTag(null);
        this.locationIcon = (ImageView) bindings[25];
        this.categoryLayout = (LinearLayout) bindings[6];
        this.categoryLayout.setTag(null);
        this.videoEditLayout = (LinearLayout) bindings[27];
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (TextView) bindings[10];
        this.titleText.setTag(null);
        this.toggleIcon = (ImageView) bindings[11];
        this.toggleIcon.setTag(null);
        this.toggleLayout = (ConstraintLayout) bindings[12];
        this.toggleLayout.setTag(null);
        this.hintText = (TextView) bindings[13];
        this.hintText.setTag(null);
        this.clearIcon = (ImageView) bindings[14];
        this.clearIcon.setTag(null);
        this.privacyLayout = (LinearLayout) bindings[15];
        this.privacyLayout.setTag(null);
        this.arrowIcon = (ImageView) bindings[4];
        this.arrowIcon.setTag(null);
        this.submitText = (TextView) bindings[5];
        this.submitText.setTag(null);
        this.optionsContainer = (FrameLayout) bindings[8];
        this.optionsContainer.setTag(null);
        this.locationLayout = (ConstraintLayout) bindings[9];
        this.locationLayout.setTag(null);
        this.progressBar = (ProgressBar) bindings[28];
        this.headLayout = (RelativeLayout) bindings[18];
        this.labelText = (TextView) bindings[2];
        this.labelText.setTag(null);
        this.countText = (TextView) bindings[7];
        this.countText.setTag(null);
        this.confirmText = (TextView) bindings[16];
        this.confirmText.setTag(null);
        this.uploadText = (TextView) bindings[29];
        this.dividerLine = (View) bindings[23];
        setRootTag(root);
        // These numbers are source ids and must match the case labels in _internalCallbackOnClick.
        this.jumpListener = new OnClickListener(this, 2);
        this.toggleListener = new OnClickListener(this, 9);
        this.backListener = new OnClickListener(this, 1);
        this.switchListener = new OnClickListener(this, 8);
        this.locationListener = new OnClickListener(this, 7);
        this.privacyListener = new OnClickListener(this, 11);
        this.optionsListener = new OnClickListener(this, 6);
        this.confirmListener = new OnClickListener(this, 12);
        this.categoryListener = new OnClickListener(this, 5);
        this.submitListener = new OnClickListener(this, 4);
        this.clearListener = new OnClickListener(this, 10);
        this.arrowListener = new OnClickListener(this, 3);
        // Schedules the first binding pass; until it runs, hasPendingBindings reports true.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting only 0x100 is enough because every mask tested in executeBindings includes
            // 0x100. For example, 0x100 & 0x181 is nonzero, so every value and listener is
            // recomputed.
            this.dirtyFlags = 0x100L;
        }
        requestRebind();
    }

    /**
     * True while any bit is set, that is, between a change notification, setViewModel or
     * invalidateAll and the next executeBindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only variable id 1 is accepted, and it is cast to ShortVideoPublishVM, so a wrong type fails
     * with ClassCastException. Any other id returns false, telling the caller this layout has no
     * such variable.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            setViewModel((ShortVideoPublishVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Bit 0x80 is part of every value mask (0x181 through 0x1c0). A new model therefore re-reads
     * all seven fields and moves the observer registrations onto the new model's fields. Listeners
     * are not reattached, because they read the model at click time.
     */
    public void setViewModel(@Nullable ShortVideoPublishVM ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // Uses OR so that bits already pending from field changes are kept.
            dirtyFlags |= 0x80L;
        }
        // Announces that variable 1 changed. The rebind is then requested rather than run on the
        // spot.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Nullable
    public ShortVideoPublishVM getViewModel() {
        return viewModel;
    }

    /**
     * localFieldId is the slot passed to updateRegistration in executeBindings, so case n handles
     * the field registered as n. An unknown slot returns false and causes no rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelTitle((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeViewModelToggle((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeViewModelDesc((ObservableField<String>) object, fieldId);
            case 3:
                return onChangeViewModelSwitch((ObservableBoolean) object, fieldId);
            case 4:
                return onChangeViewModelHint((ObservableField<String>) object, fieldId);
            case 5:
                return onChangeViewModelLabel((ObservableField<String>) object, fieldId);
            case 6:
                return onChangeViewModelFlag((ObservableBoolean) object, fieldId);
            default:
                return false;
        }
    }
    /**
     * Each handler accepts only fieldId 0, the whole-value change an ObservableField or
     * ObservableBoolean reports, and marks its own bit: 0x1, 0x2, 0x4 and so on up to 0x40.
     * Returning true tells the base class to schedule a rebind.
     */
    private boolean onChangeViewModelTitle(ObservableField<String> ViewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelToggle(ObservableBoolean ViewModelToggle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDesc(ObservableField<String> ViewModelDesc, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSwitch(ObservableBoolean ViewModelSwitch, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHint(ObservableField<String> ViewModelHint, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLabel(ObservableField<String> ViewModelLabel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFlag(ObservableBoolean ViewModelFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Works in two passes that use the same masks. The first computes new values only for groups
     * whose mask overlaps the snapshot; the second applies them to the views.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and zeroed under the lock. A change that arrives during binding
        // therefore sets a fresh bit and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String viewModelTitleGet = null;
        Drawable viewModelToggleDrawable = null;
        String viewModelDescGet = null;
        int viewModelSwitchVisibility = 0;
        int viewModelSwitchColor = 0;
        Drawable viewModelSwitchDrawable = null;
        String viewModelHintGet = null;
        String viewModelLabelGet = null;
        Drawable viewModelFlagDrawable = null;
        // A local copy, so every read in this pass sees the same model even if setViewModel runs
        // meanwhile.
        ShortVideoPublishVM viewModel = this.viewModel;

        // 0x1ff covers the seven field bits, the model bit and the full-rebind bit, so this is
        // true whenever anything is pending.
        if ((dirtyFlags & 0x1ffL) != 0) {


            // Example: after locationLabel changes, only 0x1 is set. 0x1 & 0x181 is nonzero, so
            // only the title is recomputed. After setViewModel (0x80), every group passes.
            if ((dirtyFlags & 0x181L) != 0) {

                    ObservableField<String> viewModelTitle = ((viewModel != null) ? viewModel.locationLabel : null);


                    // Registering slot 0 moves observation to this field, or drops it when the
                    // model or field is null. Later changes to the field then reach onFieldChange
                    // case 0.
                    updateRegistration(0, viewModelTitle);


                    if (viewModelTitle != null) {
                        viewModelTitleGet = viewModelTitle.get();
                    }
            }
            // locationSelected decides the icon shown on toggleIcon.
            if ((dirtyFlags & 0x182L) != 0) {

                    ObservableBoolean viewModelToggle = ((viewModel != null) ? viewModel.locationSelected : null);


                    updateRegistration(1, viewModelToggle);


                    // Defaults to false when the model or field is null, which selects the
                    // right-arrow icon below.
                    boolean viewModelToggleGet = false;
                    if (viewModelToggle != null) {
                        viewModelToggleGet = viewModelToggle.get();
                    }
                    if (viewModelToggleGet) {
                        dirtyFlags |= 0x4000L;
                    } else {
                        dirtyFlags |= 0x2000L;
                    }


                    // true shows video_icon_del and false shows video_icon_right.
                    viewModelToggleDrawable = viewModelToggleGet ? getDrawableFromResource(toggleIcon, cn.welbenix.video.R.drawable.video_icon_del) : getDrawableFromResource(toggleIcon, cn.welbenix.video.R.drawable.video_icon_right);
            }
            // topicLabel supplies countText's text.
            if ((dirtyFlags & 0x184L) != 0) {

                    ObservableField<String> viewModelDesc = ((viewModel != null) ? viewModel.topicLabel : null);


                    updateRegistration(2, viewModelDesc);


                    if (viewModelDesc != null) {
                        viewModelDescGet = viewModelDesc.get();
                    }
            }
            // topicSelected drives three properties at once: countText's colour, countText's
            // background, and whether optionsContainer is VISIBLE or GONE.
            if ((dirtyFlags & 0x188L) != 0) {

                    ObservableBoolean viewModelSwitch = ((viewModel != null) ? viewModel.topicSelected : null);


                    updateRegistration(3, viewModelSwitch);


                    boolean viewModelSwitchGet = false;
                    if (viewModelSwitch != null) {
                        viewModelSwitchGet = viewModelSwitch.get();
                    }
                    if (viewModelSwitchGet) {
                        dirtyFlags = dirtyFlags | 0x1000L | 0x10000L | 0x40000L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x800L | 0x8000L | 0x20000L;
                    }


                    // Example: topicSelected true yields colour color_ff4c80 with the matching
                    // ff4c80 background and a visible optionsContainer. false yields color_ffe552,
                    // the ffe552 background and GONE.
                    viewModelSwitchColor = viewModelSwitchGet ? getColorFromResource(countText, cn.welbenix.video.R.color.color_ff4c80) : getColorFromResource(countText, jiguang.chat.R.color.color_ffe552);
                    viewModelSwitchDrawable = viewModelSwitchGet ? getDrawableFromResource(countText, cn.welbenix.video.R.drawable.bg_shape_r1_ff4c80_s1) : getDrawableFromResource(countText, cn.welbenix.video.R.drawable.bg_shape_r1_cffe552_s1);
                    viewModelSwitchVisibility = viewModelSwitchGet ? View.VISIBLE : View.GONE;
            }
            // scriptLabel supplies hintText.
            if ((dirtyFlags & 0x190L) != 0) {

                    ObservableField<String> viewModelHint = ((viewModel != null) ? viewModel.scriptLabel : null);


                    updateRegistration(4, viewModelHint);


                    if (viewModelHint != null) {
                        viewModelHintGet = viewModelHint.get();
                    }
            }
            // wordCountText feeds labelText, not countText.
            if ((dirtyFlags & 0x1a0L) != 0) {

                    ObservableField<String> viewModelLabel = ((viewModel != null) ? viewModel.wordCountText : null);


                    updateRegistration(5, viewModelLabel);


                    if (viewModelLabel != null) {
                        viewModelLabelGet = viewModelLabel.get();
                    }
            }
            // scriptSelected picks clearIcon's drawable, using the same del/right pair as the
            // location toggle.
            if ((dirtyFlags & 0x1c0L) != 0) {

                    ObservableBoolean viewModelFlag = ((viewModel != null) ? viewModel.scriptSelected : null);


                    updateRegistration(6, viewModelFlag);


                    boolean viewModelFlagGet = false;
                    if (viewModelFlag != null) {
                        viewModelFlagGet = viewModelFlag.get();
                    }
                    if (viewModelFlagGet) {
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x200L;
                    }


                    viewModelFlagDrawable = viewModelFlagGet ? getDrawableFromResource(clearIcon, cn.welbenix.video.R.drawable.video_icon_del) : getDrawableFromResource(clearIcon, cn.welbenix.video.R.drawable.video_icon_right);
            }
        }
        // Listeners are attached only on a full rebind (0x100), which follows construction or
        // invalidateAll.
        if ((dirtyFlags & 0x100L) != 0) {

            this.backView.setOnClickListener(backListener);
            this.cancelButton.setOnClickListener(jumpListener);
            this.categoryLayout.setOnClickListener(categoryListener);
            this.toggleIcon.setOnClickListener(switchListener);
            this.toggleLayout.setOnClickListener(toggleListener);
            this.clearIcon.setOnClickListener(clearListener);
            this.privacyLayout.setOnClickListener(privacyListener);
            this.arrowIcon.setOnClickListener(arrowListener);
            this.submitText.setOnClickListener(submitListener);
            this.optionsContainer.setOnClickListener(optionsListener);
            this.locationLayout.setOnClickListener(locationListener);
            this.confirmText.setOnClickListener(confirmListener);
        }
        // Apply pass: a view is touched only when its group's mask matches, so views tied to
        // unchanged fields keep their current content.
        if ((dirtyFlags & 0x181L) != 0) {

            TextViewBindingAdapter.setText(this.titleText, viewModelTitleGet);
        }
        if ((dirtyFlags & 0x182L) != 0) {

            ImageViewBindingAdapter.setImageDrawable(this.toggleIcon, viewModelToggleDrawable);
        }
        if ((dirtyFlags & 0x190L) != 0) {

            TextViewBindingAdapter.setText(this.hintText, viewModelHintGet);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {

            ImageViewBindingAdapter.setImageDrawable(this.clearIcon, viewModelFlagDrawable);
        }
        // One mask updates three properties because all of them come from the single topicSelected
        // value.
        if ((dirtyFlags & 0x188L) != 0) {

            this.optionsContainer.setVisibility(viewModelSwitchVisibility);
            ViewBindingAdapter.setBackground(this.countText, viewModelSwitchDrawable);
            this.countText.setTextColor(viewModelSwitchColor);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {

            TextViewBindingAdapter.setText(this.labelText, viewModelLabelGet);
        }
        // countText takes its text from topicLabel (mask 0x184) and its colour and background from
        // topicSelected (mask 0x188). A change to either field updates only its own part.
        if ((dirtyFlags & 0x184L) != 0) {

            TextViewBindingAdapter.setText(this.countText, viewModelDescGet);
        }
    }

    /**
     * Called by every listener with that listener's source id. The model is read when the click
     * happens. If it is null, no case acts, including the navigation cases that do not otherwise
     * use the model.
     */
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        ShortVideoPublishVM viewModel = this.viewModel;
        boolean viewModelJavaLangObjectNull = false;



        switch(sourceId) {
            // Id 1 comes from backView and calls quitPublish.
            case 1: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.quitPublish();
                }
                break;
            }
            // Ids 2, 3 and 4, from cancelButton, arrowIcon and submitText, all lead to
            // Navigation.openShortVideoCoverPick.
            case 2: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    cn.welbenix.video.Navigation.openShortVideoCoverPick();
                }
                break;
            }
            case 3: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    cn.welbenix.video.Navigation.openShortVideoCoverPick();
                }
                break;
            }
            case 4: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    cn.welbenix.video.Navigation.openShortVideoCoverPick();
                }
                break;
            }
            // Ids 5 to 8 handle topic and location: categoryLayout opens topics, optionsContainer
            // clears the topic, locationLayout opens location, and toggleIcon clears it.
            case 5: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onTopicClick();
                }
                break;
            }
            case 6: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.clearTopic();
                }
                break;
            }
            case 7: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onLocationClick();
                }
                break;
            }
            case 8: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.clearLocation();
                }
                break;
            }
            // Id 9 comes from toggleLayout and opens the script list.
            case 9: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.openScriptList();
                }
                break;
            }
            case 10: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.clearScript();
                }
                break;
            }
            // Ids 10 to 12 come from clearIcon, privacyLayout and confirmText: clear the script,
            // toggle the agreement, publish.
            case 11: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.toggleAgreement();
                }
                break;
            }
            case 12: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.publish();
                }
                break;
            }
        }
    }
    /**
     * With a parent given, the view is inflated through DataBindingUtil.inflate, which returns
     * this binding type for the layout.
     */
    @NonNull
    public static VideoActivityShortVideoPublishActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static VideoActivityShortVideoPublishActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        return (VideoActivityShortVideoPublishActivityBinding)DataBindingUtil.inflate(inflater, com.qiuhuo.video.R.layout.video_activity_short_video_publish_activity, root, attachToRoot, component);
    }
    @NonNull
    public static VideoActivityShortVideoPublishActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and no attachment, then binds, so the caller must add the root to a
     * hierarchy itself.
     */
    @NonNull
    public static VideoActivityShortVideoPublishActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        return bind(inflater.inflate(com.qiuhuo.video.R.layout.video_activity_short_video_publish_activity, null, false), component);
    }
    @NonNull
    public static VideoActivityShortVideoPublishActivityBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The root view must carry this layout's tag. Any other view, including one whose tag is null,
     * makes bind throw a RuntimeException that names the tag.
     */
    @NonNull
    public static VideoActivityShortVideoPublishActivityBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        if (!"layout/video_activity_short_video_publish_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new VideoActivityShortVideoPublishActivityBinding(component, view);
    }
}
