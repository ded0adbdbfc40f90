/*
 * Data binding class for the web view screen. The constructor maps the nine views of the inflated
 * layout into fields: the root comes from slot 0 and the other eight come through VIEWS_WITH_IDS.
 * It then marks the binding dirty and schedules a rebind. The static inflate and bind methods are
 * the ways to get an instance, and bind first checks the tag on the root view. The view model is
 * only stored and returned: setViewModel touches neither the dirty flags nor the views, and
 * executeBindings clears the flags without writing to any view.
 */
package cn.welbenix.base.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welbenix.base.R;
import cn.welbenix.base.vm.WebViewVM;

/**
 * Binding for activity_webview: toolbar, a title bar (back, title, close, share), a progress bar
 * and webLayout, which the WebView is added to. Holds an optional WebViewVM.
 */
public class ActivityWebviewBinding extends ViewDataBinding {

    /**
     * Null because the layout binds no included layouts.
     */
    private static final IncludedLayouts INCLUDES = null;
    /**
     * Maps each view id to its slot in the array that mapBindings returns; slot 0 is the root. The
     * slot numbers must agree with the casts in the constructor, for example back_button is put at
     * 3 and read back as bindings[3] into an ImageView.
     */
    private static final SparseIntArray VIEWS_WITH_IDS;
    static {
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.toolbar, 1);
        VIEWS_WITH_IDS.put(R.id.title_layout, 2);
        VIEWS_WITH_IDS.put(R.id.back_button, 3);
        VIEWS_WITH_IDS.put(R.id.title_text, 4);
        VIEWS_WITH_IDS.put(R.id.close_button, 5);
        VIEWS_WITH_IDS.put(R.id.share_button, 6);
        VIEWS_WITH_IDS.put(R.id.progress_bar, 7);
        VIEWS_WITH_IDS.put(R.id.web_layout, 8);
    }
    // views
    @NonNull
    public final ImageView backButton;
    @NonNull
    public final TextView closeButton;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final ImageView shareButton;
    @NonNull
    public final RelativeLayout titleLayout;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final LinearLayout webLayout;
    // variables
    @Nullable
    private WebViewVM viewModel;

    /**
     * Starts with every bit set, so hasPendingBindings is true even before the constructor calls
     * invalidateAll; every read and write holds the lock on this.
     */
    private long dirtyFlags = -1L;

    public ActivityWebviewBinding(@NonNull DataBindingComponent component, @NonNull View view) {
        // The final 0 means the binding observes no fields, which is why onFieldChange has nothing
        // to handle.
        super(component, view, 0);
        // Nine slots: the root plus the eight ids registered above.
        final Object[] bindings = mapBindings(component, view, 9, INCLUDES, VIEWS_WITH_IDS);
        this.backButton = (ImageView) bindings[3];
        this.closeButton = (TextView) bindings[5];
        this.progressBar = (ProgressBar) bindings[7];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the layout tag from the root once mapping has used it, so it cannot be mistaken
        // for another tag afterwards.
        this.rootLayout.setTag(null);
        this.shareButton = (ImageView) bindings[6];
        this.titleLayout = (RelativeLayout) bindings[2];
        this.titleText = (TextView) bindings[4];
        this.toolbar = (Toolbar) bindings[1];
        this.webLayout = (LinearLayout) bindings[8];
        // Attaches this binding to the root view so DataBindingUtil can look it up from the view
        // later.
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any non-zero value makes hasPendingBindings report true until executeBindings resets
            // the flags.
            dirtyFlags = 0x2L;
        }
        // Schedules executeBindings to run later instead of running it right away.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for any id the layout does not declare, so a caller can tell that nothing
        // was stored; setVariable(2, x) leaves viewModel unchanged. A value of the wrong type
        // under id 1 fails the cast with ClassCastException.
        boolean variableSet = true;
        // 1 is the view model variable id
        if (1 == variableId) {
            setViewModel((WebViewVM) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the reference only; no rebind is requested and no view changes.
     */
    public void setViewModel(@Nullable WebViewVM viewModel) {
        this.viewModel = viewModel;
    }

    @Nullable
    public WebViewVM getViewModel() {
        return viewModel;
    }

    @Override
    protected void executeBindings() {
        // Takes the flags and clears them under the lock, so hasPendingBindings is false
        // afterwards; nothing is written to the views here.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument form, using the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil resolves the binding class from the layout id, inflating under root and
        // attaching only when attachToRoot is true.
        return (ActivityWebviewBinding) DataBindingUtil.inflate(inflater, R.layout.activity_webview, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root's layout_* attributes are not resolved against any
        // container before the tag check in bind.
        return bind(inflater.inflate(R.layout.activity_webview, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityWebviewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityWebviewBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The generated layout tag marks a view inflated from activity_webview. Calling equals on
        // the constant means a view with a null tag gets the RuntimeException instead of a
        // NullPointerException.
        if (!"layout/activity_webview_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityWebviewBinding(bindingComponent, view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable fields are registered.
        return false;
    }
}
