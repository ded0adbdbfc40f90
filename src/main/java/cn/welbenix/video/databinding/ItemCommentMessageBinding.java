/*
 * Binds one comment-message list row to an InteractionCommentListVM. Five ObservableField<String>
 * values on the view model fill the avatar image, a badge image and three text views, and two
 * click listeners send row taps and avatar taps to the view model. Change tracking runs through
 * dirtyFlags: each field's listener sets its own bit (1, 2, 4, 8 or 16), setViewModel sets 32 and
 * invalidateAll sets 64. requestRebind then leads to executeBindings, which copies and clears the
 * bits, re-registers and re-reads only the fields whose masks match, and updates only those views.
 * Slot numbers must agree between onFieldChange and executeBindings.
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
import cn.welbenix.video.vm.list.recommend.InteractionCommentListVM;

import com.qiuhuo.video.R;

public class ItemCommentMessageBinding extends ViewDataBinding implements OnClickListener.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because all six views carry binding tags in the layout, so mapBindings finds each one
     * without an id lookup.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final CircleImageView avatarView;
    @NonNull
    public final ImageView ivVerified;
    /**
     * Created with id 2 and attached to avatarView, so its taps reach the openUserProfile branch.
     */
    @Nullable
    private final View.OnClickListener avatarClickListener;
    /**
     * Created with id 1 and attached to the whole row (rootLayout), so its taps reach the
     * openTarget branch.
     */
    @Nullable
    private final View.OnClickListener itemClickListener;
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    public final TextView tvContent;
    @NonNull
    public final TextView tvNickname;
    @NonNull
    public final TextView tvTime;
    @Nullable
    private InteractionCommentListVM viewModel;
    // Bits marking which bindings must be re-run on the next rebind
    private long dirtyFlags = -1L;

    /**
     * localFieldId is the slot passed to updateRegistration in executeBindings(), and slot n sets bit 1 << n.
     * The slot order here and in executeBindings() must stay in step.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            case 0:
                return this.onAvatarUrlChanged((ObservableField)object, fieldId);
            case 1:
                return this.onNicknameChanged((ObservableField)object, fieldId);
            case 2:
                return this.onTimeChanged((ObservableField)object, fieldId);
            case 3:
                return this.onBadgeChanged((ObservableField)object, fieldId);
            case 4:
                return this.onContentChanged((ObservableField)object, fieldId);
            default:
                return false;
        }
    }

    private boolean onAvatarUrlChanged(ObservableField<String> observable, int fieldId) {
        // ObservableField.set notifies with field id 0. Returning true makes the base class
        // request a rebind, and false for any other id leaves the flags untouched.
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 1L;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onNicknameChanged(ObservableField<String> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 2L;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onTimeChanged(ObservableField<String> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 4L;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onBadgeChanged(ObservableField<String> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 8L;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onContentChanged(ObservableField<String> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 16L;
            }

            return true;
        } else {
            return false;
        }
    }

    public ItemCommentMessageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 5 passed here is the number of observable slots, 0 to 4. It must match the slots
        // used with updateRegistration and handled in onFieldChange.
        super(bindingComponent, root, 5);
        // Six slots, 0 to 5, all filled from tagged views. The tags are cleared right after each
        // cast.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.avatarView = (CircleImageView)bindings[1];
        this.avatarView.setTag((Object)null);
        this.ivVerified = (ImageView)bindings[5];
        this.ivVerified.setTag((Object)null);
        this.rootLayout = (ConstraintLayout)bindings[0];
        this.rootLayout.setTag((Object)null);
        this.tvContent = (TextView)bindings[3];
        this.tvContent.setTag((Object)null);
        this.tvNickname = (TextView)bindings[4];
        this.tvNickname.setTag((Object)null);
        this.tvTime = (TextView)bindings[2];
        this.tvTime.setTag((Object)null);
        this.setRootTag(root);
        // Both listeners exist before invalidateAll(), so the first executeBindings() pass
        // attaches real instances.
        this.itemClickListener = new OnClickListener(this, 1);
        this.avatarClickListener = new OnClickListener(this, 2);
        this.invalidateAll();
    }

    /**
     * Bit 64 alone is enough for a full refresh because every field mask in executeBindings() includes it.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 64L;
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
            this.setViewModel((InteractionCommentListVM)variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setViewModel(@Nullable InteractionCommentListVM viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 32 is part of every field mask, so a new view model makes all five fields be
            // re-read and moves each slot's registration to the new model's observables.
            this.dirtyFlags |= 32L;
        }

        this.notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Nullable
    public InteractionCommentListVM getViewModel() {
        return this.viewModel;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        InteractionCommentListVM viewModel = this.viewModel;
        String viewModelCommentContentGet = null;
        String viewModelAvatarUrlGet = null;
        String viewModelCommentNicknameGet = null;
        String viewModelCommentTimeGet = null;
        String viewModelCommentBadgeGet = null;
        ObservableField<String> viewModelCommentContent = null;
        ObservableField<String> viewModelAvatarUrl = null;
        ObservableField<String> viewModelCommentNickname = null;
        ObservableField<String> viewModelCommentTime = null;
        ObservableField<String> viewModelCommentBadge = null;
        // 127 is the union of all seven bits. When none is set, every field read is skipped and
        // each field string stays null.
        if ((127L & dirtyFlags) != 0L) {
            // 97 is 64 | 32 | 1: the avatar is re-read on a full invalidate, a new view model or
            // an avatar change. For example, a nickname-only change gives flags 2, and 2 & 97 = 0,
            // so this block is skipped.
            if ((97L & dirtyFlags) != 0L) {
                if (viewModel != null) {
                    viewModelAvatarUrl = viewModel.avatar;
                }

                // Registering the current field, or null when there is no view model, moves the
                // slot-0 listener off any earlier observable. A replaced model's avatar then no
                // longer sets bit 1.
                this.updateRegistration(0, viewModelAvatarUrl);
                if (viewModelAvatarUrl != null) {
                    // When the field is null, the value stays null and is still passed to
                    // loadImage below.
                    viewModelAvatarUrlGet = viewModelAvatarUrl.get();
                }
            }

            if ((98L & dirtyFlags) != 0L) {
                if (viewModel != null) {
                    viewModelCommentNickname = viewModel.nick;
                }

                this.updateRegistration(1, viewModelCommentNickname);
                if (viewModelCommentNickname != null) {
                    viewModelCommentNicknameGet = viewModelCommentNickname.get();
                }
            }

            if ((100L & dirtyFlags) != 0L) {
                if (viewModel != null) {
                    // tvTime shows the view model's description field.
                    viewModelCommentTime = viewModel.description;
                }

                this.updateRegistration(2, viewModelCommentTime);
                if (viewModelCommentTime != null) {
                    viewModelCommentTimeGet = viewModelCommentTime.get();
                }
            }

            if ((104L & dirtyFlags) != 0L) {
                if (viewModel != null) {
                    // The badge image (ivVerified) loads from the view model's coverUrl field.
                    viewModelCommentBadge = viewModel.coverUrl;
                }

                this.updateRegistration(3, viewModelCommentBadge);
                if (viewModelCommentBadge != null) {
                    viewModelCommentBadgeGet = viewModelCommentBadge.get();
                }
            }

            if ((112L & dirtyFlags) != 0L) {
                if (viewModel != null) {
                    viewModelCommentContent = viewModel.content;
                }

                this.updateRegistration(4, viewModelCommentContent);
                if (viewModelCommentContent != null) {
                    viewModelCommentContentGet = viewModelCommentContent.get();
                }
            }
        }

        // Listeners are attached only on a full invalidate. They read viewModel when tapped, so a
        // view model change needs no new listeners.
        if ((64L & dirtyFlags) != 0L) {
            this.avatarView.setOnClickListener(this.avatarClickListener);
            this.rootLayout.setOnClickListener(this.itemClickListener);
        }

        // Each view update uses the same mask as its read above, so a view is written only when
        // its value was just refreshed. For example, with flags 2, only tvNickname is set.
        if ((97L & dirtyFlags) != 0L) {
            ViewBindingAdapter.loadImage(this.avatarView, viewModelAvatarUrlGet, (Drawable)null, (Drawable)null);
        }

        if ((104L & dirtyFlags) != 0L) {
            ViewBindingAdapter.loadImage(this.ivVerified, viewModelCommentBadgeGet, (Drawable)null, 1, 0, 0);
        }

        if ((112L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.tvContent, viewModelCommentContentGet);
        }

        if ((98L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.tvNickname, viewModelCommentNicknameGet);
        }

        if ((dirtyFlags & 100L) != 0L) {
            TextViewBindingAdapter.setText(this.tvTime, viewModelCommentTimeGet);
        }

    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg0) {
        boolean viewModelNotNull = false;
        InteractionCommentListVM viewModel;
        switch(sourceId) {
            // Id 1 comes from the row and opens the target, and id 2 comes from the avatar and
            // opens the user profile. With a null view model, either tap is ignored.
            case 1:
                viewModel = this.viewModel;
                viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {
                    viewModel.openTarget();
                }
                break;
            case 2:
                viewModel = this.viewModel;
                viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {
                    viewModel.openUserProfile();
                }
        }

    }

    @NonNull
    public static ItemCommentMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemCommentMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemCommentMessageBinding) DataBindingUtil.inflate(inflater, R.layout.item_comment_message, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemCommentMessageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemCommentMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attach, then relies on bind() to check the root tag.
        return bind(inflater.inflate(R.layout.item_comment_message, (ViewGroup)null, false), bindingComponent);
    }

    @NonNull
    public static ItemCommentMessageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemCommentMessageBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root inflated from item_comment_message carries this tag. Any other view throws
        // before the constructor would cast the mapped views.
        if (!"layout/item_comment_message_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new ItemCommentMessageBinding(bindingComponent, view);
        }
    }
}
