/*
 * Binds one fans-message list row to an InteractionFansListVM. Three ObservableField<String>
 * values set the avatar image, the nickname and the fan-count text, and an
 * ObservableField<Integer> chooses which icon ivFocus shows. Taps on the avatar and on ivFocus
 * reach the view model through two listeners that share _internalCallbackOnClick. Field listeners
 * set bits 1, 2, 4 and 8, setViewModel sets 16 and invalidateAll sets 32. executeBindings copies
 * and clears these bits, re-reads only the fields whose masks match and updates only their views.
 */
package cn.welbenix.video.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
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
import android.widget.ImageView;
import android.widget.TextView;

import cn.welbenix.base.helpers.ViewBindingAdapter;
import cn.welbenix.video.vm.list.recommend.InteractionFansListVM;

import com.qiuhuo.video.R;

public class ItemFansMessageBinding extends ViewDataBinding implements OnClickListener.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final ImageView ivAvatar;
    @NonNull
    public final ImageView ivFocus;
    /**
     * Id 1, attached to ivAvatar. Its taps call openProfile.
     */
    @Nullable
    private final View.OnClickListener avatarClickListener;
    /**
     * Id 2, attached to ivFocus. Its taps call toggleFocus.
     */
    @Nullable
    private final View.OnClickListener focusClickListener;
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final TextView tvFansCount;
    @NonNull
    private final TextView tvNickname;
    @Nullable
    private InteractionFansListVM viewModel;
    // Bits marking which bindings must be re-run on the next rebind
    private long dirtyFlags = -1L;

    /**
     * Slot n is the slot used with updateRegistration in executeBindings() and maps to bit 1 << n. The two
     * places must list the fields in the same order.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 2 carries an Integer field while the others carry Strings. Each handler only sets a
        // bit, so the element type is not read here.
        switch(localFieldId) {
            case 0:
                return this.onAvatarUrlChanged((ObservableField)object, fieldId);
            case 1:
                return this.onFansCountChanged((ObservableField)object, fieldId);
            case 2:
                return this.onFollowStateChanged((ObservableField)object, fieldId);
            case 3:
                return this.onNicknameChanged((ObservableField)object, fieldId);
            default:
                return false;
        }
    }

    private boolean onAvatarUrlChanged(ObservableField<String> observable, int fieldId) {
        // ObservableField.set notifies with id 0. Only that id marks the avatar bit and returns
        // true, which makes the base class request a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 1L;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onFansCountChanged(ObservableField<String> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 2L;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onFollowStateChanged(ObservableField<Integer> observable, int fieldId) {
        // A follow-state change sets bit 4, which executeBindings tests through mask 52 to swap
        // the ivFocus icon.
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 4L;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onNicknameChanged(ObservableField<String> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 8L;
            }

            return true;
        } else {
            return false;
        }
    }

    public ItemFansMessageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Four observable slots, 0 to 3, matching the cases in onFieldChange and the
        // updateRegistration calls.
        super(bindingComponent, root, 4);
        // Five slots, 0 to 4, all from tagged views. Each tag is cleared after its cast.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.ivAvatar = (ImageView)bindings[1];
        this.ivAvatar.setTag((Object)null);
        this.ivFocus = (ImageView)bindings[4];
        this.ivFocus.setTag((Object)null);
        this.rootLayout = (ConstraintLayout)bindings[0];
        this.rootLayout.setTag((Object)null);
        this.tvNickname = (TextView)bindings[2];
        this.tvNickname.setTag((Object)null);
        this.tvFansCount = (TextView)bindings[3];
        this.tvFansCount.setTag((Object)null);
        this.setRootTag(root);
        // Both listeners are created before invalidateAll(), so the first pass attaches non-null
        // instances.
        this.focusClickListener = new OnClickListener(this, 2);
        this.avatarClickListener = new OnClickListener(this, 1);
        this.invalidateAll();
    }

    /**
     * Bit 32 is part of every field mask in executeBindings(), so it alone refreshes all views.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 32L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            this.setViewModel((InteractionFansListVM)variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setViewModel(@Nullable InteractionFansListVM viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 16 is part of each field mask, so a new view model re-reads all four fields and
            // moves every registration to its observables.
            this.dirtyFlags |= 16L;
        }

        this.notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Nullable
    public InteractionFansListVM getViewModel() {
        return this.viewModel;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        InteractionFansListVM viewModel = this.viewModel;
        String viewModelFansFansUrlGet = null;
        String viewModelDetailDataFansFilesUserFansInfoInfoNameGet = null;
        Drawable fansFollowKeyD = null;
        Integer viewModelDetailDataFansFollowState = 0;
        String viewModelNicknameGet = null;
        ObservableField<String> viewModelFansFansUrl = null;
        ObservableField<String> viewModelFansCountString = null;
        ObservableField<Integer> viewModelFollowState = null;
        ObservableField<String> viewModelNickname = null;
        // 63 covers bits 1 to 32. With none set, all four reads are skipped.
        if ((63L & dirtyFlags) != 0L) {
            // 49 is 32 | 16 | 1. For example, a follow-state-only change gives flags 4, and 4 & 49
            // = 0, so the avatar is not reloaded.
            if ((49L & dirtyFlags) != 0L) {
                if (viewModel != null) {
                    viewModelFansFansUrl = viewModel.avatar;
                }

                // Registering null, when there is no view model, drops the slot-0 listener, so an
                // earlier model's avatar field no longer marks this row dirty.
                this.updateRegistration(0, viewModelFansFansUrl);
                if (viewModelFansFansUrl != null) {
                    viewModelFansFansUrlGet = viewModelFansFansUrl.get();
                }
            }

            if ((50L & dirtyFlags) != 0L) {
                if (viewModel != null) {
                    // The fan-count text comes from the view model's description field.
                    viewModelFansCountString = viewModel.description;
                }

                this.updateRegistration(1, viewModelFansCountString);
                if (viewModelFansCountString != null) {
                    viewModelDetailDataFansFilesUserFansInfoInfoNameGet = viewModelFansCountString.get();
                }
            }

            if ((52L & dirtyFlags) != 0L) {
                if (viewModel != null) {
                    viewModelFollowState = viewModel.isFocus;
                }

                this.updateRegistration(2, viewModelFollowState);
                // A missing view model or field yields a null Integer here.
                viewModelDetailDataFansFollowState = viewModelFollowState != null ? viewModelFollowState.get() : null;
                // safeUnbox turns null into 0, so a missing state counts as not mutual. Only
                // exactly 1 picks the mutual icon, and for example a value of 2 shows ic_focus.
                boolean fansFollowState = ViewDataBinding.safeUnbox(viewModelDetailDataFansFollowState) == 1;
                if ((52L & dirtyFlags) != 0L) {
                    if (fansFollowState) {
                        dirtyFlags |= 128L;
                    } else {
                        dirtyFlags |= 64L;
                    }
                }

                // The drawable is loaded through ivFocus's own resources. It is computed only when
                // mask 52 matched, which is also the only time it is applied below.
                fansFollowKeyD = !fansFollowState ? getDrawableFromResource(this.ivFocus, R.drawable.ic_focus) : getDrawableFromResource(this.ivFocus, R.drawable.ic_mutually_focus);
            }

            if ((56L & dirtyFlags) != 0L) {
                if (viewModel != null) {
                    viewModelNickname = viewModel.nick;
                }

                this.updateRegistration(3, viewModelNickname);
                if (viewModelNickname != null) {
                    viewModelNicknameGet = viewModelNickname.get();
                }
            }
        }

        // Listeners are attached only on a full invalidate. They look up viewModel at tap time, so
        // a view model change needs no rewiring.
        if ((dirtyFlags & 32L) != 0L) {
            this.ivAvatar.setOnClickListener(this.avatarClickListener);
            this.ivFocus.setOnClickListener(this.focusClickListener);
        }

        // Each view update uses the same mask as its read, so with flags 4 only the ivFocus icon
        // is reset and the avatar and both texts are left alone.
        if ((dirtyFlags & 49L) != 0L) {
            ViewBindingAdapter.loadImage(this.ivAvatar, viewModelFansFansUrlGet, (Drawable)null);
        }

        if ((dirtyFlags & 52L) != 0L) {
            ImageViewBindingAdapter.setImageDrawable(this.ivFocus, fansFollowKeyD);
        }

        if ((56L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.tvNickname, viewModelNicknameGet);
        }

        if ((dirtyFlags & 50L) != 0L) {
            TextViewBindingAdapter.setText(this.tvFansCount, viewModelDetailDataFansFilesUserFansInfoInfoNameGet);
        }

    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg0) {
        boolean viewModelNotNull = false;
        InteractionFansListVM viewModel;
        switch(sourceId) {
            // Id 1 (avatar) opens the profile, and id 2 (ivFocus) toggles focus. Both do nothing
            // while no view model is set.
            case 1:
                viewModel = this.viewModel;
                viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {
                    viewModel.openProfile();
                }
                break;
            case 2:
                viewModel = this.viewModel;
                viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {
                    viewModel.toggleFocus();
                }
        }

    }

    @NonNull
    public static ItemFansMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemFansMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemFansMessageBinding) DataBindingUtil.inflate(inflater, R.layout.item_fans_message, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemFansMessageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemFansMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached from any parent, then passes the root to bind() for the tag check.
        return bind(inflater.inflate(R.layout.item_fans_message, (ViewGroup)null, false), bindingComponent);
    }

    @NonNull
    public static ItemFansMessageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemFansMessageBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root inflated from item_fans_message has this tag. Any other view throws before
        // the constructor casts mapped views.
        if (!"layout/item_fans_message_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new ItemFansMessageBinding(bindingComponent, view);
        }
    }
}
