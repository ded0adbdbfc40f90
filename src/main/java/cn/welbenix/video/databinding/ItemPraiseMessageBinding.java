/*
 * Binds one row of a praise-message list to an InteractionPraiseListVM: two images and two texts,
 * plus clicks on the whole row and on the icon. Four ObservableField<String> members of the model
 * are registered as slots 0 to 3: avatar for the icon, description for tvTime, nick for tvContent
 * and coverUrl for the photo. A field change sets its bit in mDirtyFlags and asks for a rebind.
 * executeBindings then reads and clears the bits under the lock and updates only the views whose
 * bit, the view-model bit 4 or the full-rebind bit 5 is set. Clicks return through
 * _internalCallbackOnClick, where source id 1 opens the target and id 2 opens the profile.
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
import cn.welbenix.video.vm.list.recommend.InteractionPraiseListVM;

import com.qiuhuo.video.R;

public class ItemPraiseMessageBinding extends ViewDataBinding implements OnClickListener.Listener{

    /**
     * With both tables null, nothing is included and the five views are found only by their
     * binding tags.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final ImageView ivIcon;
    @NonNull
    public final ImageView ivPhoto;
    @NonNull
    private final ConstraintLayout root;
    @NonNull
    private final TextView tvContent;
    @NonNull
    private final TextView tvTime;
    // variables
    @Nullable
    private InteractionPraiseListVM viewModel;
    // bits 0-3: observed fields, bit 4: viewModel, bit 5: full rebind
    private long mDirtyFlags = -1L;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener firstClickListener;
    @Nullable
    private final android.view.View.OnClickListener secondClickListener;

    public ItemPraiseMessageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Four observable slots, one for each case in onFieldChange.
        super(bindingComponent, root, 4);
        // Index 0 is the root row; indices 1 to 4 are the icon, content, time and photo views cast
        // below.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.ivIcon = (ImageView) bindings[1];
        // Binding tags are cleared once mapped, here and for every view below.
        this.ivIcon.setTag(null);
        this.ivPhoto = (ImageView) bindings[4];
        this.ivPhoto.setTag(null);
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.tvContent = (TextView) bindings[2];
        this.tvContent.setTag(null);
        this.tvTime = (TextView) bindings[3];
        this.tvTime.setTag(null);
        setRootTag(root);
        // listeners
        firstClickListener = new OnClickListener(this, 1);
        // Source id 1 (firstClickListener, set on the root) calls openTarget, and id 2
        // (secondClickListener, set on the icon) calls openProfile.
        secondClickListener = new OnClickListener(this, 2);
        // Starts with only the full-rebind bit set, so the first pass reads all four fields and
        // wires both listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 5 alone is enough, because each mask in executeBindings includes 0x20.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Bits from field changes, a new model or invalidateAll all count as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only variable id 1 is taken; other ids return false.
        boolean variableSet = true;
            // 1 is the id of the viewModel variable
            if (1 == variableId) {
                setViewModel((InteractionPraiseListVM) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    public void setViewModel(@Nullable InteractionPraiseListVM viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 4 (0x10) is in all four field masks, so the next pass re-reads every field from
            // the new model and moves the observers onto it; with a null model every value stays
            // null.
            mDirtyFlags |= 0x10L;
        }
        // Notifies listeners of this binding that property 1, the view model, has changed.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Nullable
    public InteractionPraiseListVM getViewModel() {
        return viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot numbers match updateRegistration in executeBindings: 0 avatar, 1 description, 2
        // nick, 3 coverUrl.
        switch (localFieldId) {
            case 0 :
                return onChangeIconUrl((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeTime((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeContent((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangePhotoUrl((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIconUrl(ObservableField<String> IconUrl, int fieldId) {
        // fieldId 0 means the whole field was set, and true tells the base class to schedule a
        // rebind; any other id is ignored. The three handlers below differ only in the bit they
        // set.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTime(ObservableField<String> Time, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeContent(ObservableField<String> Content, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePhotoUrl(ObservableField<String> PhotoUrl, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Snapshots and zeroes mDirtyFlags under the lock, so changes arriving mid-pass set new bits
     * and trigger another pass. Each of the four blocks fetches its field from the model,
     * re-registers it in its slot and unwraps the string, which stays null if the model or the
     * field is null.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        String iconUrlGet = null;
        String contentGet = null;
        String timeGet = null;
        ObservableField<String> iconUrl = null;
        ObservableField<String> time = null;
        String photoUrlGet = null;
        ObservableField<String> content = null;
        ObservableField<String> photoUrl = null;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        InteractionPraiseListVM viewModel = this.viewModel;

        // 0x3f covers all six bits, so any pending change enters the field reads.
        if ((dirtyFlags & 0x3fL) != 0) {


            // 0x31 is bits 0, 4 and 5. For example, if only coverUrl changed, dirtyFlags is 0x8;
            // that is zero against 0x31, 0x32 and 0x34 and nonzero against 0x38, so only the photo
            // is reloaded.
            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        iconUrl = viewModel.avatar;
                    }
                    // Registering a null field releases slot 0's observer from any earlier model.
                    updateRegistration(0, iconUrl);


                    if (iconUrl != null) {
                        iconUrlGet = iconUrl.get();
                    }
            }
            if ((dirtyFlags & 0x32L) != 0) {

                    if (viewModel != null) {
                        // description feeds tvTime through slot 1; nick below feeds tvContent
                        // through slot 2.
                        time = viewModel.description;
                    }
                    updateRegistration(1, time);


                    if (time != null) {
                        timeGet = time.get();
                    }
            }
            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        content = viewModel.nick;
                    }
                    updateRegistration(2, content);


                    if (content != null) {
                        contentGet = content.get();
                    }
            }
            if ((dirtyFlags & 0x38L) != 0) {

                    if (viewModel != null) {
                        photoUrl = viewModel.coverUrl;
                    }
                    updateRegistration(3, photoUrl);


                    if (photoUrl != null) {
                        photoUrlGet = photoUrl.get();
                    }
            }
        }
        // The listeners are fixed, so they are set only on a full rebind.
        if ((dirtyFlags & 0x20L) != 0) {

            this.ivIcon.setOnClickListener(secondClickListener);
            this.root.setOnClickListener(firstClickListener);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // A null URL is passed on as it is, with no placeholder drawable.
            ViewBindingAdapter.loadImage(this.ivIcon, iconUrlGet, (Drawable) null);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            // The photo goes through the loader's options variant with a null placeholder; the
            // three trailing arguments are passed as they stand.
            ViewBindingAdapter.loadImageWithOptions(this.ivPhoto, photoUrlGet, (Drawable) null, 1, 0, 0);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            TextViewBindingAdapter.setText(this.tvContent, contentGet);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            TextViewBindingAdapter.setText(this.tvTime, timeGet);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // The model is read once; if none is set, neither click has any effect.
        InteractionPraiseListVM viewModel = this.viewModel;
        boolean viewModelJavaLangObjectNull = false;



        switch(sourceId) {
            case 1: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.openTarget();
                }
                break;
            }
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.openProfile();
                }
                break;
            }
        }
    }
    @NonNull
    public static ItemPraiseMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemPraiseMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemPraiseMessageBinding)DataBindingUtil.inflate(inflater, R.layout.item_praise_message, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemPraiseMessageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemPraiseMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The layout is inflated with no parent, so the tag check and the constructor in bind do
        // the rest.
        return bind(inflater.inflate(R.layout.item_praise_message, null, false), bindingComponent);
    }
    @NonNull
    public static ItemPraiseMessageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemPraiseMessageBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's root tag, including a view with no tag.
        if (!"layout/item_praise_message_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemPraiseMessageBinding(bindingComponent, view);
    }

}
