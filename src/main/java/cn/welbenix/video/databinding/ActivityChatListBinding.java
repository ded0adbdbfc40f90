/*
 * Binds the chat-list layout, whose root holds a single id-marked FrameLayout, to this class. bind
 * verifies the root's layout tag, the constructor reads the root and the frame from the mapped
 * view tree, and the usual dirty-flag cycle drives executeBindings. No expression in this layout
 * reads the view model, so executeBindings only resets the flags, and setViewModel just keeps the
 * reference for getViewModel.
 */
package cn.welbenix.video.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import cn.welbenix.video.vm.activity.sidebar.ChatActivityVM;

import jiguang.chat.R;

public class ActivityChatListBinding extends ViewDataBinding {
    
    private static final IncludedLayouts INCLUDES = null;
    /**
     * The frame's id goes to slot 1 because mapBindings places the root at slot 0, which gives the
     * array size of 2 used in the constructor.
     */
    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
    static {
        VIEWS_WITH_IDS.put(R.id.fl_view, 1);
    }
    // views
    @NonNull
    public final FrameLayout flView;
    @NonNull
    private final RelativeLayout rootLayout;
    // variables
    @Nullable
    private ChatActivityVM viewModel;

    /**
     * All bits are set at the start, so the binding counts as pending even before invalidateAll
     * runs.
     */
    private long dirtyFlags = -1L;
    public ActivityChatListBinding(@NonNull DataBindingComponent component, @NonNull View view) {
        super(component, view, 0);
        final Object[] bindings = mapBindings(component, view, 2, INCLUDES, VIEWS_WITH_IDS);
        this.flView = (FrameLayout) bindings[1];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Removes the layout tag from the root after mapping; bind checks that tag, so binding
        // this same view a second time throws.
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // 0x2 is the sole bit this binding ever assigns, and hasPendingBindings only tests
                // for non-zero.
                dirtyFlags = 0x2L;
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
        // Ids other than 1 are not variables of this layout, so the method reports false and
        // leaves the model as it was.
        boolean variableSet = true;
        // 1 is the view model variable id
        if (1 == variableId) {
            setViewModel((ChatActivityVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable ChatActivityVM viewModel) {
        // No flag is set and no rebind is requested here, because executeBindings applies nothing
        // from the model.
        this.viewModel = viewModel;
    }

    @Nullable
    public ChatActivityVM getViewModel() {
        return viewModel;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and clearing happen together under the lock, so a flag raised during the
            // pass is kept for the following one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

    }

    @NonNull
    public static ActivityChatListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityChatListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Lets DataBindingUtil inflate the layout and, when attachToRoot is true, attach it to
        // root; the result is cast to this class.
        return (ActivityChatListBinding)DataBindingUtil.inflate(inflater, com.qiuhuo.video.R.layout.activity_chat_list, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityChatListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityChatListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated with a null parent, so the root's layout parameters are not resolved against
        // any container before bind checks the tag.
        return bind(inflater.inflate(com.qiuhuo.video.R.layout.activity_chat_list, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityChatListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityChatListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Fails with a RuntimeException for any view not inflated from the chat-list layout, and
        // reports the tag it found.
        if (!"layout/activity_chat_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityChatListBinding(bindingComponent, view);
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With 0 observable slots passed to super, nothing can report a field change, so this
        // always answers false.
        return false;
    }
}
