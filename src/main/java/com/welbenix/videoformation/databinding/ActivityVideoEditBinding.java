/*
 * Connects the video-edit screen's views to a VideoEditActivityVM. The constructor pulls sixteen
 * views out of the layout by index, creates six click callbacks and invalidates everything so the
 * first executeBindings pass runs. Five observables on the view model (durationText, panelShowing,
 * title, playing, progressText) are registered with the base class under local ids 0 to 4. A
 * change to one of them sets its bit in dirtyFlags, and executeBindings then re-reads only the
 * values whose bits are set and pushes them into text and visibility. Clicks reach
 * _internalCallbackOnClick with a source id and are forwarded to the current view model;
 * dirtyFlags is guarded by synchronizing on this.
 */
package com.welbenix.videoformation.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.welbenix.videoformation.R;
import com.welbenix.videoformation.vm.activity.VideoEditActivityVM;

public class ActivityVideoEditBinding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final android.util.SparseIntArray viewIdMap;


    static {
        // No included sub-layouts exist, so mapBindings receives null for them.
        includedLayouts = null;
        // Views that have an id but no binding expression are found by id, each into a fixed slot
        // of the bindings array (12 to 15), above slots 0 to 11 used by tagged views.
        viewIdMap = new android.util.SparseIntArray();
        viewIdMap.put(R.id.play_view, 12);
        viewIdMap.put(R.id.rl_top, 13);
        viewIdMap.put(R.id.ll_rate, 14);
        viewIdMap.put(cn.welbenix.video.R.id.sb_video_music, 15);
    }

    /**
     * Bit set of pending work: 0x1 to 0x10 are the five observables in local-id order, 0x20 is a
     * new view model and 0x40 a full invalidate; the -1 start is replaced by the constructor's
     * invalidateAll.
     */
    private long dirtyFlags = -1l;
    @NonNull
    public final android.widget.FrameLayout frameLayout;
    @NonNull
    public final android.support.constraint.ConstraintLayout constraintLayout;
    @NonNull
    public final android.widget.LinearLayout rateLayout;
    @NonNull
    private final android.widget.ImageView ivTopLeft;
    @NonNull
    private final android.widget.TextView tvNext;
    @NonNull
    private final android.widget.ImageView ivCancel;
    @NonNull
    private final android.widget.TextView tvTitle;
    @NonNull
    private final android.widget.TextView tvSave;
    @NonNull
    private final android.widget.TextView tvMusicName;
    @NonNull
    private final android.widget.TextView tvDuration;
    @NonNull
    private final android.widget.ImageView ivConfirm;
    @NonNull
    public final android.view.SurfaceView surfaceView;
    @NonNull
    public final android.widget.RelativeLayout relativeLayout;
    @NonNull
    public final android.widget.SeekBar seekBar;
    @NonNull
    public final android.widget.TextView tvRate;
    @NonNull
    public final android.widget.TextView tvMusic;
    // variables
    @Nullable
    private VideoEditActivityVM viewModel;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener onEditClick;
    /**
     * Each listener wraps this binding with a source id, and that id, not the field name, decides
     * which view-model method a click runs in _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener onNextClick;
    @Nullable
    private final android.view.View.OnClickListener onRateClick;
    @Nullable
    private final android.view.View.OnClickListener onCancelClick;
    @Nullable
    private final android.view.View.OnClickListener onSaveClick;
    @Nullable
    private final android.view.View.OnClickListener onMusicClick;

    public ActivityVideoEditBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 5 is the number of observable slots, matching local ids 0 to 4 passed to
        // updateRegistration in executeBindings.
        super(bindingComponent, root, 5);
        // Walks the view tree once and returns 16 views in fixed slots: tagged views by their tag
        // index, the rest through viewIdMap.
        final Object[] bindings = mapBindings(bindingComponent, root, 16, includedLayouts, viewIdMap);
        this.frameLayout = (android.widget.FrameLayout) bindings[0];
        // Clears the binding tag that mapBindings used to locate this view; views filled through
        // viewIdMap are not touched.
        this.frameLayout.setTag(null);
        this.constraintLayout = (android.support.constraint.ConstraintLayout) bindings[5];
        this.constraintLayout.setTag(null);
        this.rateLayout = (android.widget.LinearLayout) bindings[14];
        this.ivTopLeft = (android.widget.ImageView) bindings[1];
        this.ivTopLeft.setTag(null);
        this.tvNext = (android.widget.TextView) bindings[11];
        this.tvNext.setTag(null);
        this.ivCancel = (android.widget.ImageView) bindings[2];
        this.ivCancel.setTag(null);
        this.tvTitle = (android.widget.TextView) bindings[3];
        this.tvTitle.setTag(null);
        this.tvSave = (android.widget.TextView) bindings[4];
        this.tvSave.setTag(null);
        this.tvMusicName = (android.widget.TextView) bindings[6];
        this.tvMusicName.setTag(null);
        this.tvDuration = (android.widget.TextView) bindings[7];
        this.tvDuration.setTag(null);
        this.ivConfirm = (android.widget.ImageView) bindings[8];
        this.ivConfirm.setTag(null);
        this.surfaceView = (android.view.SurfaceView) bindings[12];
        this.relativeLayout = (android.widget.RelativeLayout) bindings[13];
        this.seekBar = (android.widget.SeekBar) bindings[15];
        this.tvRate = (android.widget.TextView) bindings[9];
        this.tvRate.setTag(null);
        this.tvMusic = (android.widget.TextView) bindings[10];
        this.tvMusic.setTag(null);
        // Marks the root so DataBindingUtil can later find this binding from the view.
        setRootTag(root);
        // listeners
        this.onEditClick = new android.databinding.generated.callback.OnClickListener(this, 3);
        this.onNextClick = new android.databinding.generated.callback.OnClickListener(this, 6);
        this.onRateClick = new android.databinding.generated.callback.OnClickListener(this, 4);
        this.onCancelClick = new android.databinding.generated.callback.OnClickListener(this, 1);
        this.onSaveClick = new android.databinding.generated.callback.OnClickListener(this, 2);
        this.onMusicClick = new android.databinding.generated.callback.OnClickListener(this, 5);
        // Schedules the first full bind; without it no text, visibility or click listener would be
        // applied until some value changed.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces rather than ORs: 0x40 alone passes every group in executeBindings, since
            // each group mask includes 0x40.
            dirtyFlags = 0x40l;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including one from a view-model change not yet bound, counts as
            // pending.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 1 is handled, routed to setViewModel; any other id returns false so the caller
        // can tell it was ignored.
        if (1 == variableId) {
            setViewModel((VideoEditActivityVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable VideoEditActivityVM ViewModel) {
        // Assigned before the flag so the next pass reads the new object; 0x20 is in every value
        // group's mask, so all five observables are re-read and their registrations move to the
        // new model's objects.
        this.viewModel = ViewModel;
        synchronized (this) {
            dirtyFlags |= 0x20l;
        }
        // Tells observers of this binding that variable 1 changed, then asks for a rebind.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Nullable
    public VideoEditActivityVM getViewModel() {
        return viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 durationText, 1 panelShowing, 2
        // title, 3 playing, 4 progressText. Returning true makes the base class schedule a rebind;
        // unknown slots return false.
        switch (localFieldId) {
            case 0:
                return onNameTextChanged((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1:
                return onVisibleFlagChanged((android.databinding.ObservableBoolean) object, fieldId);
            case 2:
                return onDurationTextChanged((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3:
                return onMusicFlagChanged((android.databinding.ObservableBoolean) object, fieldId);
            case 4:
                return onLabelTextChanged((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Slot 0 holds durationText whatever the parameter name says; bit 0x1 selects the group that
     * refreshes tvDuration. Only a change reported with field id 0 sets it.
     */
    private boolean onNameTextChanged(android.databinding.ObservableField<java.lang.String> ViewModelNameText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x1l;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1 is panelShowing; bit 0x2 reruns the four panel visibility updates.
     */
    private boolean onVisibleFlagChanged(android.databinding.ObservableBoolean ViewModelPanelShowing, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x2l;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2 is title; bit 0x4 refreshes tvTitle.
     */
    private boolean onDurationTextChanged(android.databinding.ObservableField<java.lang.String> ViewModelDurationText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x4l;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3 is playing; bit 0x8 refreshes ivTopLeft's visibility.
     */
    private boolean onMusicFlagChanged(android.databinding.ObservableBoolean ViewModelPlaying, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x8l;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4 is progressText; bit 0x10 refreshes tvMusicName.
     */
    private boolean onLabelTextChanged(android.databinding.ObservableField<java.lang.String> ViewModelProgressText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x10l;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock, so a change arriving during this pass sets
        // fresh bits and causes another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String viewModelDurationTextGet = null;
        boolean viewModelPanelShowingGet = false;
        int viewModelPanelShowingViewGONEViewVISIBLE = 0;
        int viewModelPanelShowingViewVISIBLEViewGONE = 0;
        java.lang.String viewModelTitleGet = null;
        boolean viewModelPlayingGet = false;
        int viewModelPlayingViewVISIBLEViewGONE = 0;
        java.lang.String viewModelProgressTextGet = null;
        android.databinding.ObservableField<java.lang.String> viewModelDurationText = null;
        android.databinding.ObservableBoolean viewModelPanelShowing = null;
        android.databinding.ObservableField<java.lang.String> viewModelTitle = null;
        android.databinding.ObservableBoolean viewModelPlaying = null;
        android.databinding.ObservableField<java.lang.String> viewModelProgressText = null;
        // Read once into a local so a single pass sees one view model. When it is null each
        // observable stays null, its registration is cleared, texts are set to null and each
        // visibility takes its false branch.
        VideoEditActivityVM viewModel = this.viewModel;

        // 0x7f is the union of all seven bits; with none of them set the value reads are skipped.
        if ((dirtyFlags & 0x7fl) != 0) {


            // Mask 0x61 is durationText's bit plus the view-model and invalidate bits. Example: a
            // durationText change gives flags 0x1, which passes here but fails 0x62, 0x64, 0x68
            // and 0x70, so only tvDuration is updated.
            if ((dirtyFlags & 0x61l) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.durationText
                        viewModelDurationText = viewModel.durationText;
                    }
                    // Re-registering on each read keeps slot 0 on the current observable and
                    // detaches the one from a replaced view model.
                    updateRegistration(0, viewModelDurationText);


                    if (viewModelDurationText != null) {
                        // read ViewModel.durationText.get()
                        viewModelDurationTextGet = viewModelDurationText.get();
                    }
            }
            // One boolean yields two opposite visibilities: true hides the panel views and shows
            // tvTitle, false does the reverse.
            if ((dirtyFlags & 0x62l) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.panelShowing
                        viewModelPanelShowing = viewModel.panelShowing;
                    }
                    updateRegistration(1, viewModelPanelShowing);


                    if (viewModelPanelShowing != null) {
                        // read ViewModel.panelShowing.get()
                        viewModelPanelShowingGet = viewModelPanelShowing.get();
                    }
                if((dirtyFlags & 0x62l) != 0) {
                    if(viewModelPanelShowingGet) {
                            dirtyFlags |= 0x100l;
                            dirtyFlags |= 0x1000l;
                    }
                    else {
                            dirtyFlags |= 0x80l;
                            dirtyFlags |= 0x800l;
                    }
                }


                    // read ViewModel.panelShowing.get() ? View.GONE : View.VISIBLE
                    viewModelPanelShowingViewGONEViewVISIBLE = ((viewModelPanelShowingGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    // read ViewModel.panelShowing.get() ? View.VISIBLE : View.GONE
                    viewModelPanelShowingViewVISIBLEViewGONE = ((viewModelPanelShowingGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // title feeds tvTitle through slot 2.
            if ((dirtyFlags & 0x64l) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.title
                        viewModelTitle = viewModel.title;
                    }
                    updateRegistration(2, viewModelTitle);


                    if (viewModelTitle != null) {
                        // read ViewModel.title.get()
                        viewModelTitleGet = viewModelTitle.get();
                    }
            }
            // playing gives VISIBLE when true and GONE when false, applied to ivTopLeft.
            if ((dirtyFlags & 0x68l) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.playing
                        viewModelPlaying = viewModel.playing;
                    }
                    updateRegistration(3, viewModelPlaying);


                    if (viewModelPlaying != null) {
                        // read ViewModel.playing.get()
                        viewModelPlayingGet = viewModelPlaying.get();
                    }
                if((dirtyFlags & 0x68l) != 0) {
                    if(viewModelPlayingGet) {
                            dirtyFlags |= 0x400l;
                    }
                    else {
                            dirtyFlags |= 0x200l;
                    }
                }


                    // read ViewModel.playing.get() ? View.VISIBLE : View.GONE
                    viewModelPlayingViewVISIBLEViewGONE = ((viewModelPlayingGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // progressText is shown in tvMusicName through slot 4.
            if ((dirtyFlags & 0x70l) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.progressText
                        viewModelProgressText = viewModel.progressText;
                    }
                    updateRegistration(4, viewModelProgressText);


                    if (viewModelProgressText != null) {
                        // read ViewModel.progressText.get()
                        viewModelProgressTextGet = viewModelProgressText.get();
                    }
            }
        }
        // Applied only when bit 0x2, 0x20 or 0x40 is set, so unrelated changes leave visibility
        // alone; with panelShowing true, constraintLayout, ivCancel and tvSave become GONE and
        // tvTitle VISIBLE.
        if ((dirtyFlags & 0x62l) != 0) {

            this.constraintLayout.setVisibility(viewModelPanelShowingViewGONEViewVISIBLE);
            this.ivCancel.setVisibility(viewModelPanelShowingViewGONEViewVISIBLE);
            this.tvTitle.setVisibility(viewModelPanelShowingViewVISIBLEViewGONE);
            this.tvSave.setVisibility(viewModelPanelShowingViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x68l) != 0) {

            this.ivTopLeft.setVisibility(viewModelPlayingViewVISIBLEViewGONE);
        }
        // The listeners are final fields, so setting them on a full invalidate is enough;
        // setViewModel alone (0x20) does not reattach them.
        if ((dirtyFlags & 0x40l) != 0) {

            this.tvNext.setOnClickListener(onNextClick);
            this.ivCancel.setOnClickListener(onCancelClick);
            this.tvSave.setOnClickListener(onSaveClick);
            this.ivConfirm.setOnClickListener(onEditClick);
            this.tvRate.setOnClickListener(onRateClick);
            this.tvMusic.setOnClickListener(onMusicClick);
        }
        if ((dirtyFlags & 0x64l) != 0) {

            // TextViewBindingAdapter.setText skips the update when the new text equals the current
            // one.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, viewModelTitleGet);
        }
        if ((dirtyFlags & 0x70l) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvMusicName, viewModelProgressTextGet);
        }
        if ((dirtyFlags & 0x61l) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvDuration, viewModelDurationTextGet);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Each case reads the view model afresh, so a click with none set does nothing. Routing: 1
        // onBack (ivCancel), 2 onNextClick (tvSave), 3 selectMusic (ivConfirm), 4 showFilterDialog
        // (tvRate), 5 showMvDialog (tvMusic), 6 showVolumeDialog (tvNext).
        switch (sourceId) {
            case 1: {
                VideoEditActivityVM viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onBack();
                }
                break;
            }
            case 2: {
                VideoEditActivityVM viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onNextClick();
                }
                break;
            }
            case 3: {
                VideoEditActivityVM viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.selectMusic();
                }
                break;
            }
            case 4: {
                VideoEditActivityVM viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.showFilterDialog();
                }
                break;
            }
            case 5: {
                VideoEditActivityVM viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.showMvDialog();
                }
                break;
            }
            case 6: {
                VideoEditActivityVM viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.showVolumeDialog();
                }
                break;
            }
            default:
                break;
        }
    }
    @NonNull
    public static ActivityVideoEditBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the application-wide default component from DataBindingUtil, which may be null.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }@NonNull
    public static ActivityVideoEditBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and returns its binding; the cast relies on this
        // layout resolving to this class.
        return (ActivityVideoEditBinding)android.databinding.DataBindingUtil.inflate(inflater, cn.welbenix.video.R.layout.activity_video_edit, root, attachToRoot, bindingComponent);
    }@NonNull
    public static ActivityVideoEditBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }@NonNull
    public static ActivityVideoEditBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then checks and binds the resulting root.
        return bind(inflater.inflate(cn.welbenix.video.R.layout.activity_video_edit, null, false), bindingComponent);
    }@NonNull
    public static ActivityVideoEditBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }@NonNull
    public static ActivityVideoEditBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root tag identifies which layout the view came from; a view from another layout, or
        // with no tag, is rejected with a RuntimeException.
        if (!"layout/activity_video_edit_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityVideoEditBinding(bindingComponent, view);
    }
}
