/*
 * Binds the script-details layout to a ScriptDetailsActivityVM: six observable string fields of
 * the view model fill text views and the avatar image, and seven click listeners pass taps to
 * view-model methods. Each observable has its own dirty bit (0x1 to 0x20), a new view model sets
 * 0x40, and a full rebind sets 0x80. onFieldChange or setViewModel sets bits and asks for a
 * rebind; executeBindings then reads and clears the bits and updates only the views whose inputs
 * changed. Click handlers read mViewModel at tap time and do nothing while it is null. Static
 * inflate and bind are the entry points, and bind checks the root view's tag.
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
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welbenix.base.helpers.ViewBindingAdapter;
import cn.welbenix.base.widget.SupCircleImageView;
import cn.welbenix.base.widget.refresh.SmartRefreshLayout;
import cn.welbenix.video.R;
import cn.welbenix.video.vm.activity.hopeful.ScriptDetailsActivityVM;
import cn.welbenix.video.widgets.VideoStateLayout;

public class ActivityScriptDetailsBinding extends ViewDataBinding implements OnClickListener.Listener {
    
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Views that have an id but no binding expression, at slots 14 to 25 after the bound,
        // tagged views at slots 0 to 13.
        sViewsWithIds.put(R.id.toolbar, 14);
        sViewsWithIds.put(R.id.ic_back, 15);
        sViewsWithIds.put(R.id.state, 16);
        sViewsWithIds.put(R.id.nest_scroll_view, 17);
        sViewsWithIds.put(R.id.rl_home_page_top_recommend, 18);
        sViewsWithIds.put(R.id.view_back, 19);
        sViewsWithIds.put(com.qiuhuo.video.R.id.image_about_video, 20);
        sViewsWithIds.put(R.id.refresh, 21);
        sViewsWithIds.put(jiguang.chat.R.id.recycler_view, 22);
        sViewsWithIds.put(R.id.video_end, 23);
        sViewsWithIds.put(com.qiuhuo.video.R.id.tv_comment, 24);
        sViewsWithIds.put(R.id.tv_like, 25);
    }
    // views
    @NonNull
    public final ImageView aboutVideoImage;
    @NonNull
    public final ImageView backIcon;
    @NonNull
    public final SupCircleImageView avatar;
    @NonNull
    public final ImageView firstIcon;
    @NonNull
    public final ImageView secondIcon;
    @NonNull
    public final ImageView thirdIcon;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView titleShadowView;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final RelativeLayout topLayout;
    @NonNull
    public final TextView commentCount;
    @NonNull
    public final TextView commentLabel;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView likeLabel;
    @NonNull
    public final TextView likeCount;
    @NonNull
    public final TextView durationText;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final TextView endText;
    @NonNull
    public final View backgroundView;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final RelativeLayout mboundView12;
    @NonNull
    private final RelativeLayout mboundView13;
    @NonNull
    public final NestedScrollView nestedScrollView;
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @NonNull
    public final ConstraintLayout recommendLayout;
    @NonNull
    public final VideoStateLayout stateLayout;

    @Nullable
    private final View.OnClickListener mCallback2;
    @Nullable
    private final View.OnClickListener mCallback3;
    @Nullable
    private final View.OnClickListener mCallback1;
    @Nullable
    private final View.OnClickListener mCallback10;
    @Nullable
    private final View.OnClickListener mCallback5;
    @Nullable
    private final View.OnClickListener mCallback11;
    @Nullable
    private final View.OnClickListener mCallback6;
    // variables
    @Nullable
    private ScriptDetailsActivityVM mViewModel;
    /**
     * All bits start set, so the binding reports pending work until its first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public ActivityScriptDetailsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 6 is the number of observable slots; it matches localFieldId 0 to 5 in onFieldChange
        // and the slot numbers passed to updateRegistration.
        super(bindingComponent, root, 6);
        // 26 slots in all: indexes 0 to 13 come from view tags and 14 to 25 from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds);
        this.aboutVideoImage = (ImageView) bindings[20];
        this.backIcon = (ImageView) bindings[15];
        this.avatar = (SupCircleImageView) bindings[5];
        // Each bound view's tag is cleared after mapping, leaving the view's tag free.
        this.avatar.setTag(null);
        this.firstIcon = (ImageView) bindings[3];
        this.firstIcon.setTag(null);
        this.secondIcon = (ImageView) bindings[8];
        this.secondIcon.setTag(null);
        this.thirdIcon = (ImageView) bindings[2];
        this.thirdIcon.setTag(null);
        this.titleView = (TextView) bindings[4];
        this.titleView.setTag(null);
        this.titleShadowView = (TextView) bindings[1];
        this.titleShadowView.setTag(null);
        this.recyclerView = (RecyclerView) bindings[22];
        this.topLayout = (RelativeLayout) bindings[14];
        this.commentCount = (TextView) bindings[11];
        this.commentCount.setTag(null);
        this.commentLabel = (TextView) bindings[24];
        this.nameText = (TextView) bindings[7];
        this.nameText.setTag(null);
        this.likeLabel = (TextView) bindings[25];
        this.likeCount = (TextView) bindings[10];
        this.likeCount.setTag(null);
        this.durationText = (TextView) bindings[6];
        this.durationText.setTag(null);
        this.timeText = (TextView) bindings[9];
        this.timeText.setTag(null);
        this.endText = (TextView) bindings[23];
        this.backgroundView = (View) bindings[19];
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView12 = (RelativeLayout) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (RelativeLayout) bindings[13];
        this.mboundView13.setTag(null);
        this.nestedScrollView = (NestedScrollView) bindings[17];
        this.refreshLayout = (SmartRefreshLayout) bindings[21];
        this.recommendLayout = (ConstraintLayout) bindings[18];
        this.stateLayout = (VideoStateLayout) bindings[16];
        setRootTag(root);
        // listeners
        mCallback2 = new OnClickListener(this, 2);
        mCallback3 = new OnClickListener(this, 3);
        mCallback1 = new OnClickListener(this, 1);
        mCallback10 = new OnClickListener(this, 6);
        mCallback5 = new OnClickListener(this, 4);
        mCallback11 = new OnClickListener(this, 7);
        mCallback6 = new OnClickListener(this, 5);
        // Sets 0x80, so the first executeBindings attaches all listeners and reads every field.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x80 is set, but each field mask below also includes 0x80; for example,
                // 0x80 & 0xc1 = 0x80, which is nonzero, so every block runs.
                mDirtyFlags = 0x80L;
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only id 1 is accepted; any other id returns false and leaves the binding unchanged.
        boolean variableSet = true;
        // 1 is the id of the viewModel variable
        if (1 == variableId) {
            setViewModel((ScriptDetailsActivityVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Swaps the model and marks 0x40. Every field mask includes 0x40, so the next pass re-reads
     * all six fields from the new model and re-registers their listeners.
     */
    public void setViewModel(@Nullable ScriptDetailsActivityVM ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        // Tells observers of this binding that variable 1 changed.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Nullable
    public ScriptDetailsActivityVM getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 nickName, 1 scriptTitle, 2
        // publishTime, 3 scriptSubtitle, 4 relatedVideoCount, 5 avatar.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelName((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeViewModelTitle((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeViewModelDuration((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeViewModelDescription((ObservableField<String>) object, fieldId);
            case 4 :
                return onChangeViewModelTime((ObservableField<String>) object, fieldId);
            case 5 :
                return onChangeViewModelAvatar((ObservableField<String>) object, fieldId);
        }
        // Slots outside 0 to 5 are not registered here, so they cause no rebind.
        return false;
    }
    // field id 0 means that the whole observable changed
    private boolean onChangeViewModelName(ObservableField<String> ViewModelName, int fieldId) {
        // Returning true tells the base class to schedule a rebind. Any other fieldId leaves the
        // flags untouched and triggers nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets 0x2, which in executeBindings rewrites both the title view and its shadow copy.
     */
    private boolean onChangeViewModelTitle(ObservableField<String> ViewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets 0x4, which drives durationText from publishTime.
     */
    private boolean onChangeViewModelDuration(ObservableField<String> ViewModelDuration, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets 0x8, which drives timeText from scriptSubtitle.
     */
    private boolean onChangeViewModelDescription(ObservableField<String> ViewModelDescription, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets 0x10, which drives commentCount from relatedVideoCount.
     */
    private boolean onChangeViewModelTime(ObservableField<String> ViewModelTime, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets 0x20, which reloads the avatar image.
     */
    private boolean onChangeViewModelAvatar(ObservableField<String> ViewModelAvatar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Read-and-clear under the lock, so a change that arrives during this pass sets fresh
            // bits and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each value stays null when the model or its field is absent, so the matching view is
        // cleared rather than keeping stale text.
        String viewModelNameGet = null;
        String viewModelTitleGet = null;
        String viewModelDurationGet = null;
        String viewModelDescriptionGet = null;
        String viewModelTimeGet = null;
        String viewModelAvatarGet = null;
        ObservableField<String> viewModelName = null;
        ObservableField<String> viewModelTitle = null;
        ObservableField<String> viewModelDuration = null;
        ObservableField<String> viewModelDescription = null;
        ObservableField<String> viewModelTime = null;
        ObservableField<String> viewModelAvatar = null;
        ScriptDetailsActivityVM viewModel = mViewModel;

        // 0xff covers all eight bits; when none is set, no field is read and no registration
        // changes.
        if ((dirtyFlags & 0xffL) != 0) {
            // 0xc1 is the nickName bit plus the model bit plus the full-rebind bit, so this block
            // runs on a name change, a new model or invalidateAll.
            if ((dirtyFlags & 0xc1L) != 0) {

                if (viewModel != null) {
                    // read viewModel.nickName
                    viewModelName = viewModel.nickName;
                }
                // Moves the slot-0 listener onto the current observable, or drops it when that is
                // null, so a replaced model's field no longer triggers rebinds.
                updateRegistration(0, viewModelName);

                if (viewModelName != null) {
                    // read viewModel.nickName.get()
                    viewModelNameGet = viewModelName.get();
                }
            }
            if ((dirtyFlags & 0xc2L) != 0) {

                if (viewModel != null) {
                    // read viewModel.scriptTitle
                    viewModelTitle = viewModel.scriptTitle;
                }
                updateRegistration(1, viewModelTitle);

                if (viewModelTitle != null) {
                    // read viewModel.scriptTitle.get()
                    viewModelTitleGet = viewModelTitle.get();
                }
            }
            if ((dirtyFlags & 0xc4L) != 0) {

                if (viewModel != null) {
                    // read viewModel.publishTime
                    viewModelDuration = viewModel.publishTime;
                }
                // Slot 2 watches publishTime; its value goes to durationText further down.
                updateRegistration(2, viewModelDuration);

                if (viewModelDuration != null) {
                    // read viewModel.publishTime.get()
                    viewModelDurationGet = viewModelDuration.get();
                }
            }
            if ((dirtyFlags & 0xc8L) != 0) {

                if (viewModel != null) {
                    // read viewModel.scriptSubtitle
                    viewModelDescription = viewModel.scriptSubtitle;
                }
                updateRegistration(3, viewModelDescription);

                if (viewModelDescription != null) {
                    // read viewModel.scriptSubtitle.get()
                    viewModelDescriptionGet = viewModelDescription.get();
                }
            }
            if ((dirtyFlags & 0xd0L) != 0) {

                if (viewModel != null) {
                    // read viewModel.relatedVideoCount
                    viewModelTime = viewModel.relatedVideoCount;
                }
                // Slot 4 watches relatedVideoCount.
                updateRegistration(4, viewModelTime);

                if (viewModelTime != null) {
                    // read viewModel.relatedVideoCount.get()
                    viewModelTimeGet = viewModelTime.get();
                }
            }
            if ((dirtyFlags & 0xe0L) != 0) {

                if (viewModel != null) {
                    // read viewModel.avatar
                    viewModelAvatar = viewModel.avatar;
                }
                // Slot 5 watches the avatar URL field.
                updateRegistration(5, viewModelAvatar);

                if (viewModelAvatar != null) {
                    // read viewModel.avatar.get()
                    viewModelAvatarGet = viewModelAvatar.get();
                }
            }
        }
        // Listeners are final and are read from the model at tap time, so they are attached only
        // on a full rebind; a new model (0x40 alone) does not reattach them.
        if ((dirtyFlags & 0x80L) != 0) {

            this.avatar.setOnClickListener(mCallback3);
            this.firstIcon.setOnClickListener(mCallback2);
            this.secondIcon.setOnClickListener(mCallback5);
            this.thirdIcon.setOnClickListener(mCallback1);
            this.mboundView12.setOnClickListener(mCallback10);
            this.mboundView13.setOnClickListener(mCallback11);
            this.likeCount.setOnClickListener(mCallback6);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            // Loads the avatar string with null placeholder and error drawables, each time the
            // avatar field or the model changes.
            ViewBindingAdapter.loadImage(this.avatar, viewModelAvatarGet, (Drawable) null, (Drawable) null);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            // The same title string goes to both the title and the shadow text views.
            TextViewBindingAdapter.setText(this.titleView, viewModelTitleGet);
            TextViewBindingAdapter.setText(this.titleShadowView, viewModelTitleGet);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            // commentCount shows the related video count.
            TextViewBindingAdapter.setText(this.commentCount, viewModelTimeGet);
        }
        // Runs for nickName changes, a new model or a full rebind, just like its read block above.
        if ((dirtyFlags & 0xc1L) != 0) {

            TextViewBindingAdapter.setText(this.nameText, viewModelNameGet);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            // durationText receives the publishTime value.
            TextViewBindingAdapter.setText(this.durationText, viewModelDurationGet);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            // timeText shows the script subtitle.
            TextViewBindingAdapter.setText(this.timeText, viewModelDescriptionGet);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , View view) {
        // localize variables for thread safety
        switch(sourceId) {
            // Id 2 comes from mCallback2 on firstIcon and opens the share dialog.
            case 2: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                ScriptDetailsActivityVM viewModel = mViewModel;



                // The model is read once into a local, so a tap before setViewModel, or after it
                // is set to null, does nothing.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.showShareDialog();
                }
                break;
            }
            // Id 3 comes from mCallback3 on the avatar and opens the user profile.
            case 3: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                ScriptDetailsActivityVM viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.openUserProfile();
                }
                break;
            }
            // Id 1 comes from mCallback1 on thirdIcon and starts video publishing.
            case 1: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                ScriptDetailsActivityVM viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.startVideoPublish();
                }
                break;
            }
            // Id 6 comes from mCallback10 on the layout at slot 12 and opens comments.
            case 6: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                ScriptDetailsActivityVM viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.openComment();
                }
                break;
            }
            // Id 4 comes from mCallback5 on secondIcon and calls the same startVideoPublish as id
            // 1.
            case 4: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                ScriptDetailsActivityVM viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.startVideoPublish();
                }
                break;
            }
            // Id 7 comes from mCallback11 on the layout at slot 13 and toggles the like.
            case 7: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                ScriptDetailsActivityVM viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.toggleLike();
                }
                break;
            }
            // Id 5 comes from mCallback6 on likeCount and calls expandContent.
            case 5: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                ScriptDetailsActivityVM viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.expandContent();
                }
                break;
            }
        }
    }
    @NonNull
    public static ActivityScriptDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityScriptDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast depends on the layout resource mapping to this binding class.
        return (ActivityScriptDetailsBinding)DataBindingUtil.inflate(inflater, com.qiuhuo.video.R.layout.activity_script_details, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityScriptDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityScriptDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then routes through bind so the tag check applies.
        return bind(inflater.inflate(com.qiuhuo.video.R.layout.activity_script_details, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityScriptDetailsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityScriptDetailsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root carrying this layout's tag is accepted; any other tag, or none, throws a
        // RuntimeException.
        if (!"layout/activity_script_details_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityScriptDetailsBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.name
        flag 1 (0x2L): viewModel.title
        flag 2 (0x4L): viewModel.duration
        flag 3 (0x8L): viewModel.description
        flag 4 (0x10L): viewModel.time
        flag 5 (0x20L): viewModel.avatar
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): null
    flag mapping end*/
}
