/*
 * Connects one music list row to a MusicListItemVM. Eight observable fields of the view model
 * drive the row's text, progress bar, visibility and play/pause image, and three click targets
 * call back into the view model. Observable changes and setViewModel only OR bits into mDirtyFlags
 * and request a rebind. executeBindings later takes and clears those bits in one locked step,
 * re-reads just the affected observables, re-registers them and pushes the values to the views.
 * Bits 1 to 128 stand for local slots 0 to 7, 256 for a new view model and 512 for a full rebind.
 * Instances come from the static inflate and bind methods, which end in the constructor.
 */
package cn.welbenix.video.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.welbenix.video.R;
import cn.welbenix.video.vm.list.MusicListItemVM;

import com.welbenix.videoformation.widgets.MarqueeText;

/**
 * Implements OnClickListener.Listener so the three listener objects built in the constructor can
 * route clicks, by source id, into _internalCallbackOnClick.
 */
public class ItemMusicBinding extends ViewDataBinding implements OnClickListener.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // views that carry an id but no binding expression
    static {
        // Indices 9 and 10 follow the views used in bindings (0 to 8), so mapBindings puts these
        // two id-only views at the end of the 11-slot array.
        sViewsWithIds.put(R.id.fl_btn, 9);
        sViewsWithIds.put(R.id.divide, 10);
    }

    @NonNull
    public final View divider;
    @NonNull
    public final FrameLayout buttonContainer;
    @NonNull
    public final ImageView ivPlayPause;
    @NonNull
    public final ImageView ivAction;
    @NonNull
    public final ImageView ivStatus;
    @NonNull
    private final ConstraintLayout layoutRoot;
    @NonNull
    private final ImageView ivAdd;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvSubtitle;
    @NonNull
    public final MarqueeText marqueeText;
    @Nullable
    private final View.OnClickListener onSecondaryClick;
    @Nullable
    private final View.OnClickListener onTertiaryClick;
    @Nullable
    private final View.OnClickListener onPrimaryClick;
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces this with 512 before any
     * pass runs. It is read and written only under synchronized(this).
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private MusicListItemVM viewModel;

    public ItemMusicBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 8 is the number of local observable slots, matching the registration indices 0 to 7
        // used in executeBindings.
        super(bindingComponent, root, 8);
        // Walks the inflated tree and returns 11 views by binding index; the indices cast below
        // must match the item_music layout, or the casts fail with ClassCastException.
        Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.divider = (View) bindings[10];
        this.buttonContainer = (FrameLayout) bindings[9];
        this.ivPlayPause = (ImageView) bindings[2];
        // Clearing the tag frees it once mapBindings has used it to find the view.
        this.ivPlayPause.setTag(null);
        this.ivAction = (ImageView) bindings[7];
        this.ivAction.setTag(null);
        this.ivStatus = (ImageView) bindings[3];
        this.ivStatus.setTag(null);
        this.layoutRoot = (ConstraintLayout) bindings[0];
        this.layoutRoot.setTag(null);
        this.ivAdd = (ImageView) bindings[8];
        this.ivAdd.setTag(null);
        this.progressBar = (ProgressBar) bindings[1];
        this.progressBar.setTag(null);
        this.tvName = (TextView) bindings[6];
        this.tvName.setTag(null);
        this.tvSubtitle = (TextView) bindings[5];
        this.tvSubtitle.setTag(null);
        this.marqueeText = (MarqueeText) bindings[4];
        this.marqueeText.setTag(null);
        // Stores this binding on the root so the view can later be mapped back to it.
        setRootTag(root);
        // Source ids 2, 3 and 1 are the switch cases in _internalCallbackOnClick; changing one
        // here without the other sends the click to a different view-model method.
        this.onSecondaryClick = new OnClickListener(this, 2);
        this.onTertiaryClick = new OnClickListener(this, 3);
        this.onPrimaryClick = new OnClickListener(this, 1);
        // Sets bit 512 so the first pass fills every view and attaches the three click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // 512 marks every binding dirty
        synchronized (this) {
            // This works because every mask tested in executeBindings includes 512, so this one
            // bit reaches each block.
            this.mDirtyFlags = 512;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings, and again after any
            // observable or view-model change.
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 1 is the view model; any other id returns false so the caller knows this
        // layout has no such variable.
        if (1 == variableId) {
            setViewModel((MusicListItemVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable MusicListItemVM viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 256 is in every slot mask, so a new view model, or null, makes the next pass
            // re-read and re-register all eight observables.
            this.mDirtyFlags |= 256;
        }
        // Tells property listeners on this binding that variable 1 changed.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Nullable
    public MusicListItemVM getViewModel() {
        return viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings, so slot 5 is
        // viewModel.playing and slot 7 is viewModel.selected, whatever the handler names say.
        // Unknown slots return false and schedule nothing.
        switch (localFieldId) {
            case 0:
                return onIsPlayingChanged((ObservableBoolean) object, fieldId);
            case 1:
                return onProgressChanged((ObservableField<Integer>) object, fieldId);
            case 2:
                return onLoadingChanged((ObservableBoolean) object, fieldId);
            case 3:
                return onTitleChanged((ObservableField<String>) object, fieldId);
            case 4:
                return onSubtitleChanged((ObservableField<String>) object, fieldId);
            case 5:
                return onSelectedChanged((ObservableBoolean) object, fieldId);
            case 6:
                return onMarqueeTextChanged((ObservableField<String>) object, fieldId);
            case 7:
                return onVisibleChanged((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onIsPlayingChanged(ObservableBoolean ObservableBoolean, int fieldId) {
        // A fieldId of 0 means the whole observable changed, which is the notification
        // ObservableBoolean and ObservableField send; returning true asks the base class to
        // rebind.
        if (fieldId == 0) {
            synchronized (this) {
                // Bit 1 is slot 0, viewModel.rotating.
                this.mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    private boolean onProgressChanged(ObservableField<Integer> ObservableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Bit 2 is slot 1, viewModel.progress.
                this.mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    private boolean onLoadingChanged(ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Bit 4 is slot 2, viewModel.loadingVisible.
                this.mDirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    private boolean onTitleChanged(ObservableField<String> ObservableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Bit 8 is slot 3, viewModel.duration.
                this.mDirtyFlags |= 8L;
            }
            return true;
        }
        return false;
    }

    private boolean onSubtitleChanged(ObservableField<String> ObservableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Bit 16 is slot 4, viewModel.uploader.
                this.mDirtyFlags |= 16L;
            }
            return true;
        }
        return false;
    }

    private boolean onSelectedChanged(ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Bit 32 is slot 5, viewModel.playing.
                this.mDirtyFlags |= 32L;
            }
            return true;
        }
        return false;
    }

    private boolean onMarqueeTextChanged(ObservableField<String> ObservableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Bit 64 is slot 6, viewModel.musicName.
                this.mDirtyFlags |= 64L;
            }
            return true;
        }
        return false;
    }

    private boolean onVisibleChanged(ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Bit 128 is slot 7, viewModel.selected.
                this.mDirtyFlags |= 128L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags in one locked step means a change that lands during this
        // pass sets fresh bits and gets its own pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Read once so every block uses the same view model even if setViewModel runs meanwhile.
        MusicListItemVM viewModel = this.viewModel;
        String viewModelTitleGet = null;
        String viewModelSubtitleGet = null;
        Drawable playPauseDrawable = null;
        String viewModelMarqueeTextGet = null;
        // These defaults matter only when a block is skipped, and the matching setter below is
        // skipped by the same mask, so they never reach a view.
        int addVisibility = 0;
        int actionVisibility = 0;
        int playPauseVisibility = 0;
        int progressGetValue = 0;
        int statusVisibility = 0;
        int progressBarVisibility = 0;
        // 1023 covers bits 1 through 512, so any pending change enters this section.
        if ((1023 & dirtyFlags) != 0) {
            // 769 is 512 + 256 + 1: a full rebind, a new view model or a change to slot 0
            // (viewModel.rotating). Each later mask is 768 plus its own slot bit in the same way.
            if ((dirtyFlags & 769) != 0) {
                ObservableBoolean statusVisibleGet = null;
                if (viewModel != null) {
                    statusVisibleGet = viewModel.rotating;
                }
                // Moves the slot 0 listener to the current observable; with no view model this
                // passes null and drops the old registration.
                updateRegistration(0, statusVisibleGet);
                boolean statusVisibleGetValue = false;
                if (statusVisibleGet != null) {
                    statusVisibleGetValue = statusVisibleGet.get();
                }
                if ((dirtyFlags & 769) != 0) {
                    if (statusVisibleGetValue) {
                        dirtyFlags |= 32768;
                        dirtyFlags |= 2097152;
                    } else {
                        dirtyFlags |= 16384;
                        dirtyFlags |= 1048576;
                    }
                }
                // 8 is View.GONE and 0 is View.VISIBLE. So rotating true hides ivPlayPause and
                // shows ivStatus, false does the reverse, and a missing view model counts as
                // false.
                playPauseVisibility = statusVisibleGetValue ? 8 : 0;
                statusVisibility = statusVisibleGetValue ? 0 : 8;
            }
            if ((dirtyFlags & 770) != 0) {
                ObservableField<Integer> progressGet = null;
                if (viewModel != null) {
                    progressGet = viewModel.progress;
                }
                updateRegistration(1, progressGet);
                Integer progressGetBoxed = null;
                if (progressGet != null) {
                    progressGetBoxed = progressGet.get();
                }
                // safeUnbox turns a null progress, or a missing view model, into 0.
                progressGetValue = ViewDataBinding.safeUnbox(progressGetBoxed);
            }
            if ((dirtyFlags & 772) != 0) {
                ObservableBoolean loadingGet = null;
                if (viewModel != null) {
                    loadingGet = viewModel.loadingVisible;
                }
                updateRegistration(2, loadingGet);
                boolean loadingGetValue = false;
                if (loadingGet != null) {
                    loadingGetValue = loadingGet.get();
                }
                if ((dirtyFlags & 772) != 0) {
                    if (loadingGetValue) {
                        dirtyFlags |= 524288;
                    } else {
                        dirtyFlags |= 262144;
                    }
                }
                // loadingVisible false or missing gives View.GONE; true gives View.VISIBLE.
                if (!loadingGetValue) {
                    progressBarVisibility = 8;
                } else {
                    progressBarVisibility = 0;
                }
            }
            if ((dirtyFlags & 776) != 0) {
                ObservableField<String> titleGet = null;
                if (viewModel != null) {
                    // Slot 3 feeds tvName from viewModel.duration; a null observable leaves the
                    // text null.
                    titleGet = viewModel.duration;
                }
                updateRegistration(3, titleGet);
                if (titleGet != null) {
                    viewModelTitleGet = titleGet.get();
                }
            }
            if ((dirtyFlags & 784) != 0) {
                ObservableField<String> subtitleGet = null;
                if (viewModel != null) {
                    // Slot 4 feeds tvSubtitle from viewModel.uploader.
                    subtitleGet = viewModel.uploader;
                }
                updateRegistration(4, subtitleGet);
                if (subtitleGet != null) {
                    viewModelSubtitleGet = subtitleGet.get();
                }
            }
            if ((dirtyFlags & 800) != 0) {
                ObservableBoolean playingGet = null;
                if (viewModel != null) {
                    playingGet = viewModel.playing;
                }
                updateRegistration(5, playingGet);
                boolean playingGetValue = false;
                if (playingGet != null) {
                    playingGetValue = playingGet.get();
                }
                if ((dirtyFlags & 800) != 0) {
                    if (playingGetValue) {
                        dirtyFlags |= 2048;
                    } else {
                        dirtyFlags |= 1024;
                    }
                }
                // Example: playing true loads ic_music_pause; false, or no view model, loads
                // ic_music_play.
                playPauseDrawable = getDrawableFromResource(this.ivPlayPause,
                        playingGetValue ? R.drawable.ic_music_pause : R.drawable.ic_music_play);
            }
            if ((dirtyFlags & 832) != 0) {
                ObservableField<String> marqueeTextGet = null;
                if (viewModel != null) {
                    // Slot 6 feeds marqueeText from viewModel.musicName.
                    marqueeTextGet = viewModel.musicName;
                }
                updateRegistration(6, marqueeTextGet);
                if (marqueeTextGet != null) {
                    viewModelMarqueeTextGet = marqueeTextGet.get();
                }
            }
            if ((dirtyFlags & 896) != 0) {
                ObservableBoolean addVisibleGet = null;
                if (viewModel != null) {
                    addVisibleGet = viewModel.selected;
                }
                updateRegistration(7, addVisibleGet);
                boolean addVisibleGetValue = false;
                if (addVisibleGet != null) {
                    addVisibleGetValue = addVisibleGet.get();
                }
                if ((dirtyFlags & 896) != 0) {
                    if (addVisibleGetValue) {
                        dirtyFlags |= 8192;
                        dirtyFlags |= 131072;
                    } else {
                        dirtyFlags |= 4096;
                        dirtyFlags |= 65536;
                    }
                }
                // selected true hides ivAction and shows ivAdd; false shows ivAction and hides
                // ivAdd.
                actionVisibility = addVisibleGetValue ? 8 : 0;
                addVisibility = addVisibleGetValue ? 0 : 8;
            }
        }
        // View writes run after all reads and use the same masks, so each view is touched only
        // when its source was read in this pass.
        if ((dirtyFlags & 800) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.ivPlayPause, playPauseDrawable);
        }
        if ((dirtyFlags & 769) != 0) {
            this.ivPlayPause.setVisibility(playPauseVisibility);
            this.ivStatus.setVisibility(statusVisibility);
        }
        // Listeners are set only on a full rebind, because the callback reads this.viewModel at
        // click time, so swapping the view model needs no rewiring.
        if ((dirtyFlags & 512) != 0) {
            this.ivAction.setOnClickListener(this.onSecondaryClick);
            this.layoutRoot.setOnClickListener(this.onPrimaryClick);
            this.ivAdd.setOnClickListener(this.onTertiaryClick);
        }
        if ((dirtyFlags & 896) != 0) {
            this.ivAction.setVisibility(actionVisibility);
            this.ivAdd.setVisibility(addVisibility);
        }
        if ((dirtyFlags & 770) != 0) {
            this.progressBar.setProgress(progressGetValue);
        }
        if ((dirtyFlags & 772) != 0) {
            this.progressBar.setVisibility(progressBarVisibility);
        }
        if ((dirtyFlags & 776) != 0) {
            TextViewBindingAdapter.setText(this.tvName, viewModelTitleGet);
        }
        if ((dirtyFlags & 784) != 0) {
            TextViewBindingAdapter.setText(this.tvSubtitle, viewModelSubtitleGet);
        }
        if ((dirtyFlags & 832) != 0) {
            TextViewBindingAdapter.setText(this.marqueeText, viewModelMarqueeTextGet);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        boolean viewModelNonNull = false;
        switch (sourceId) {
            case 1: {
                MusicListItemVM viewModel = this.viewModel;
                if (viewModel != null) viewModelNonNull = true;
                if (viewModelNonNull) {
                    viewModel.onItemClick();
                }
                break;
            }
            case 2: {
                MusicListItemVM viewModel = this.viewModel;
                if (viewModel != null) viewModelNonNull = true;
                if (viewModelNonNull) {
                    viewModel.onPlayClick();
                }
                break;
            }
            case 3: {
                MusicListItemVM viewModel = this.viewModel;
                if (viewModel != null) viewModelNonNull = true;
                if (viewModelNonNull) {
                    viewModel.finishWithResult();
                }
                break;
            }
            default:
                break;
        }
    }

    @NonNull
    public static ItemMusicBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemMusicBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Going through DataBindingUtil lets root supply layout params and, if attachToRoot is
        // set, receive the view.
        return (ItemMusicBinding) DataBindingUtil.inflate(inflater, com.qiuhuo.video.R.layout.item_music, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemMusicBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemMusicBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With a null parent the layout's root layout params are dropped; the detached view then
        // goes through the tag check in bind.
        return bind(inflater.inflate(com.qiuhuo.video.R.layout.item_music, null, false), bindingComponent);
    }

    @NonNull
    public static ItemMusicBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemMusicBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only a view tagged layout/item_music_0. A root bound once already, whose tag the
        // constructor cleared, throws RuntimeException like any other view.
        if (!"layout/item_music_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemMusicBinding(bindingComponent, view);
    }
}
