/*
 * Binds the video crop layout to a VideoCropActivityVM. The constructor looks up the layout's
 * views once. Four observable fields of the view model drive the title text, the time text and its
 * color, the confirm text color and the play icon's visibility, and clicks on cancel and confirm
 * go to the view model. Field-change callbacks and setViewModel only record bits in dirtyFlags
 * under the object lock and request a rebind; executeBindings later takes and clears those bits,
 * re-reads only the affected observables and updates the matching views.
 */
package com.welbenix.videoformation.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welbenix.videoformation.R;
import com.welbenix.videoformation.vm.activity.VideoCropActivityVM;
import com.welbenix.videoformation.widgets.HorizontalListView;
import com.welbenix.videoformation.widgets.VideoSliceSeekBar;
import com.welbenix.videoformation.widgets.VideoTrimFrameLayout;

public class ActivityVideoCropBinding extends ViewDataBinding implements OnClickListener.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdToIndex = new SparseIntArray();
    @NonNull
    public final VideoTrimFrameLayout trimFrameLayout;
    @NonNull
    public final TextureView videoTextureView;
    @NonNull
    public final FrameLayout seekLayout;
    @NonNull
    public final HorizontalListView thumbnailList;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final ImageView cancelButton;
    @NonNull
    private final TextView confirmText;
    @NonNull
    private final ImageView playIcon;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final VideoSliceSeekBar sliceSeekBar;
    /**
     * Both listeners call back into _internalCallbackOnClick with their source id, 2 for confirm
     * and 1 for cancel.
     */
    @Nullable
    private final View.OnClickListener confirmListener;
    @Nullable
    private final View.OnClickListener cancelListener;
    @Nullable
    private VideoCropActivityVM viewModel;
    /**
     * Pending-change bits. The field starts with every bit set, and the constructor's
     * invalidateAll call narrows it to the full-rebind bit 32.
     */
    private long dirtyFlags = -1L;

    static {
        viewIdToIndex.put(R.id.aliyun_video_surfaceLayout, 6);
        viewIdToIndex.put(R.id.aliyun_video_textureview, 7);
        viewIdToIndex.put(R.id.fl_seek, 8);
        viewIdToIndex.put(R.id.hlv, 9);
        viewIdToIndex.put(R.id.videoslice_seekbar, 10);
    }

    public ActivityVideoCropBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Reserves four observable slots, matching the local field ids 0 to 3 handled in
        // onFieldChange.
        super(bindingComponent, root, 4);
        // Allocates 11 slots, one for each view stored below.
        Object[] bindings = mapBindings(bindingComponent, root, 11, includedLayouts, viewIdToIndex);
        this.trimFrameLayout = (VideoTrimFrameLayout) bindings[6];
        this.videoTextureView = (TextureView) bindings[7];
        this.seekLayout = (FrameLayout) bindings[8];
        this.thumbnailList = (HorizontalListView) bindings[9];
        this.rootLayout = (LinearLayout) bindings[0];
        // Each tagged view's tag is cleared once the view has been located.
        this.rootLayout.setTag((Object) null);
        this.cancelButton = (ImageView) bindings[1];
        this.cancelButton.setTag((Object) null);
        this.confirmText = (TextView) bindings[2];
        this.confirmText.setTag((Object) null);
        this.playIcon = (ImageView) bindings[3];
        this.playIcon.setTag((Object) null);
        this.titleText = (TextView) bindings[4];
        this.titleText.setTag((Object) null);
        this.timeText = (TextView) bindings[5];
        this.timeText.setTag((Object) null);
        this.sliceSeekBar = (VideoSliceSeekBar) bindings[10];
        setRootTag(root);
        this.confirmListener = new OnClickListener(this, 2);
        this.cancelListener = new OnClickListener(this, 1);
        // Schedules the first binding pass, which also attaches the click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 32 alone is enough for a full pass, because every mask tested in executeBindings
            // includes it.
            this.dirtyFlags = 32L;
        }

        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any change bit is still waiting for executeBindings.
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 1, the view model, is accepted; other ids return false to tell the
        // caller nothing was set.
        if (1 == variableId) {
            setViewModel((VideoCropActivityVM) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setViewModel(@Nullable VideoCropActivityVM viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 16 makes executeBindings re-read all four observables from the new view model;
            // notifyPropertyChanged(1) tells observers of this binding that the view model
            // changed.
            this.dirtyFlags |= 16L;
        }

        this.notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Nullable
    public VideoCropActivityVM getViewModel() {
        return this.viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object localFieldObj, int fieldId) {
        // localFieldId is the slot passed to updateRegistration: 0 is title, 1 time, 2 selected
        // and 3 playVisible. Returning true means a rebind is needed.
        switch (localFieldId) {
            case 0:
                return this.onTitleChanged((ObservableField) localFieldObj, fieldId);
            case 1:
                return this.onTimeChanged((ObservableField) localFieldObj, fieldId);
            case 2:
                return this.onSelectedChanged((ObservableBoolean) localFieldObj, fieldId);
            case 3:
                return this.onVisibleChanged((ObservableBoolean) localFieldObj, fieldId);
            default:
                return false;
        }
    }

    private boolean onTitleChanged(ObservableField<String> modelTitle, int fieldId) {
        // fieldId 0 is the id an observable field reports when its whole value is set; any other
        // id is ignored.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onTimeChanged(ObservableField<String> modelTime, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2L;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onSelectedChanged(ObservableBoolean modelSelected, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 4L;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onVisibleChanged(ObservableBoolean modelVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 8L;
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking and clearing the bits inside the lock means a change arriving during this
            // pass sets fresh bits and starts another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        VideoCropActivityVM viewModel = this.viewModel;
        int selectedViewTimeTextColorJavaLangObjectNull = 0;
        boolean modelSelectedGet = false;
        int selectedViewConfirmTextColorJavaLangObjectNull = 0;
        ObservableField<String> modelTime = null;
        String modelTimeGet = null;
        boolean modelVisibleGet = false;
        ObservableBoolean modelSelected = null;
        ObservableBoolean modelVisible = null;
        String modelTitleGet = null;
        int viewModelVisibleViewVISIBLEViewGONE = 0;
        ObservableField<String> modelTitle = null;
        // Bits 1/2/4/8: observed fields changed, 16: view model replaced, 32: full rebind.
        if ((63L & dirtyFlags) != 0L) {
            // Each mask is the field's own bit plus 16 and 32. Title uses 49 = 1 + 16 + 32, time
            // 50, selected 52 and playVisible 56, so a new view model or a full rebind refreshes
            // all of them.
            if ((49L & dirtyFlags) != 0L) {
                if (viewModel != null) {
                    modelTitle = viewModel.title;
                }

                // Moves slot 0's listener to the current observable. With a null view model
                // nothing is observed in that slot, and the title is set from null.
                this.updateRegistration(0, modelTitle);
                if (modelTitle != null) {
                    modelTitleGet = modelTitle.get();
                }
            }

            if ((50L & dirtyFlags) != 0L) {
                if (viewModel != null) {
                    modelTime = viewModel.time;
                }

                this.updateRegistration(1, modelTime);
                if (modelTime != null) {
                    modelTimeGet = modelTime.get();
                }
            }

            if ((52L & dirtyFlags) != 0L) {
                if (viewModel != null) {
                    modelSelected = viewModel.selected;
                }

                this.updateRegistration(2, modelSelected);
                if (modelSelected != null) {
                    modelSelectedGet = modelSelected.get();
                }

                if ((52L & dirtyFlags) != 0L) {
                    if (modelSelectedGet) {
                        dirtyFlags |= 512L;
                        dirtyFlags |= 2048L;
                    } else {
                        dirtyFlags |= 256L;
                        dirtyFlags |= 1024L;
                    }
                }

                // The selected state picks one of two resource colors for the time text and one of
                // two for the confirm text, each resolved against that view's context.
                if (modelSelectedGet) {
                    selectedViewTimeTextColorJavaLangObjectNull = getColorFromResource(this.timeText, R.color.color_ff4c80);
                } else {
                    selectedViewTimeTextColorJavaLangObjectNull = getColorFromResource(this.timeText, R.color.color_ffe552);
                }

                if (modelSelectedGet) {
                    selectedViewConfirmTextColorJavaLangObjectNull = getColorFromResource(this.confirmText, R.color.color_999999);
                } else {
                    selectedViewConfirmTextColorJavaLangObjectNull = getColorFromResource(this.confirmText, R.color.color_ffe552);
                }
            }

            if ((56L & dirtyFlags) != 0L) {
                if (viewModel != null) {
                    modelVisible = viewModel.playVisible;
                }

                this.updateRegistration(3, modelVisible);
                if (modelVisible != null) {
                    modelVisibleGet = modelVisible.get();
                }

                if ((56L & dirtyFlags) != 0L) {
                    if (modelVisibleGet) {
                        dirtyFlags |= 128L;
                    } else {
                        dirtyFlags |= 64L;
                    }
                }

                // 0 and 8 are View.VISIBLE and View.GONE, so a hidden play icon takes no layout
                // space.
                viewModelVisibleViewVISIBLEViewGONE = modelVisibleGet ? 0 : 8;
            }
        }

        // The listeners never change, so they are attached only on a full rebind.
        if ((32L & dirtyFlags) != 0L) {
            this.cancelButton.setOnClickListener(this.cancelListener);
            this.confirmText.setOnClickListener(this.confirmListener);
        }

        if ((52L & dirtyFlags) != 0L) {
            this.confirmText.setTextColor(selectedViewConfirmTextColorJavaLangObjectNull);
            this.timeText.setTextColor(selectedViewTimeTextColorJavaLangObjectNull);
        }

        if ((56L & dirtyFlags) != 0L) {
            this.playIcon.setVisibility(viewModelVisibleViewVISIBLEViewGONE);
        }

        if ((49L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.titleText, modelTitleGet);
        }

        if ((50L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.timeText, modelTimeGet);
        }

    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        VideoCropActivityVM vm = null;
        switch (sourceId) {
            case 1:
                vm = this.viewModel;
                boolean viewModelJavaLangObjectNull = vm != null;
                if (viewModelJavaLangObjectNull) {
                    vm.onCancelClick();
                }
                break;
            case 2:
                vm = this.viewModel;
                boolean viewModelJavaLangObjectNull1 = vm != null;
                if (viewModelJavaLangObjectNull1) {
                    vm.onConfirmClick();
                }
                break;
        }
    }

    /**
     * The overloads without a component use the default DataBindingComponent, and those without a
     * parent inflate the layout detached and bind it directly.
     */
    @NonNull
    public static ActivityVideoCropBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityVideoCropBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityVideoCropBinding) DataBindingUtil.inflate(inflater, cn.welbenix.video.R.layout.activity_video_crop, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityVideoCropBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityVideoCropBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(cn.welbenix.video.R.layout.activity_video_crop, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityVideoCropBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityVideoCropBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root of this layout carries this tag. Any other view, including one with no tag,
        // fails with a RuntimeException instead of being bound to the wrong views.
        if (!"layout/activity_video_crop_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new ActivityVideoCropBinding(bindingComponent, view);
        }
    }
}
