/*
 * Binds the settings layout to a SettingActivityVM by mapping the root and seven views out of the
 * inflated hierarchy, then routing clicks on the six items to the view model. Five items share
 * this object as their click target through numbered OnClickListener callbacks that
 * _internalCallbackOnClick dispatches by id. The logout item instead gets a reusable
 * OnClickListenerImpl that carries the view model. One dirtyFlags word records what changed (0x1
 * after setViewModel, 0x2 after invalidateAll), and executeBindings takes and clears it under the
 * instance lock before attaching only the affected listeners. Instances come from the static
 * inflate and bind factories, which end in the constructor.
 */
package cn.welbenix.video.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.welbenix.video.R;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Implementing OnClickListener.Listener lets each numbered callback forward its click, tagged with
 * its id, back to _internalCallbackOnClick.
 */
public class ActivitySettingBinding extends android.databinding.ViewDataBinding  implements OnClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the toolbar is found by resource id, landing in slot 7 of the bindings array; slots
        // 0 to 6 are views the layout marks for binding, which is why the constructor clears their
        // tags.
        sViewsWithIds.put(R.id.bar_view, 7);
    }
    // views
    @NonNull
    public final cn.welbenix.video.widgets.sidebar.CustomContentItem itemAbout;
    @NonNull
    public final cn.welbenix.video.widgets.sidebar.CustomContentItem itemFeedback;
    @NonNull
    public final cn.welbenix.video.widgets.sidebar.CustomContentItem itemLogout;
    @NonNull
    public final cn.welbenix.video.widgets.sidebar.CustomContentItem itemPrivacy;
    @NonNull
    public final cn.welbenix.video.widgets.sidebar.CustomContentItem itemUpdate;
    @NonNull
    public final cn.welbenix.video.widgets.sidebar.CustomContentItem itemVersion;
    @NonNull
    public final cn.welbenix.base.widget.CustomToolbar toolbar;
    // variables
    @Nullable
    private cn.welbenix.video.vm.activity.sidebar.SettingActivityVM viewModel;
    // listeners
    private OnClickListenerImpl clickListener;

    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces it with 0x2, so the
     * first executeBindings attaches every listener.
     */
    private long dirtyFlags = -1L;
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @Nullable
    private final android.view.View.OnClickListener callback1;
    @Nullable
    private final android.view.View.OnClickListener callback4;
    @Nullable
    private final android.view.View.OnClickListener callback5;
    @Nullable
    private final android.view.View.OnClickListener callback2;
    @Nullable
    private final android.view.View.OnClickListener callback3;

    public ActivitySettingBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The array has 8 slots, 0 for the root LinearLayout and 1 to 7 for the fields below, and
        // the indexes in the casts must match the layout.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.itemAbout = (cn.welbenix.video.widgets.sidebar.CustomContentItem) bindings[6];
        // Each tagged view has its binding tag cleared once mapped; the toolbar was looked up by
        // id, so it is left untouched.
        this.itemAbout.setTag(null);
        this.itemFeedback = (cn.welbenix.video.widgets.sidebar.CustomContentItem) bindings[4];
        this.itemFeedback.setTag(null);
        this.itemLogout = (cn.welbenix.video.widgets.sidebar.CustomContentItem) bindings[1];
        this.itemLogout.setTag(null);
        this.itemPrivacy = (cn.welbenix.video.widgets.sidebar.CustomContentItem) bindings[5];
        this.itemPrivacy.setTag(null);
        this.itemUpdate = (cn.welbenix.video.widgets.sidebar.CustomContentItem) bindings[3];
        this.itemUpdate.setTag(null);
        this.itemVersion = (cn.welbenix.video.widgets.sidebar.CustomContentItem) bindings[2];
        this.itemVersion.setTag(null);
        this.toolbar = (cn.welbenix.base.widget.CustomToolbar) bindings[7];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Ties this binding to the root view so the binding can later be found from that view.
        setRootTag(root);
        // listeners
        callback1 = new OnClickListener(this, 1);
        // The second argument is the source id handed back to _internalCallbackOnClick;
        // executeBindings attaches callback1 to itemVersion, 2 to itemUpdate, 3 to itemFeedback, 4
        // to itemPrivacy and 5 to itemAbout.
        callback4 = new OnClickListener(this, 4);
        callback5 = new OnClickListener(this, 5);
        callback2 = new OnClickListener(this, 2);
        callback3 = new OnClickListener(this, 3);
        // Runs after every field is assigned so the rebind it requests sees a complete binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of OR-ing, dropping a pending 0x1, which is harmless because 0x2
                // alone passes every test in executeBindings (0x2 & 0x3 is nonzero).
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the initial -1, counts as pending.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // variable id 1 is the bound view model
        if (1 == variableId) {
            // The cast throws ClassCastException if a different type is passed under id 1.
            setViewModel((cn.welbenix.video.vm.activity.sidebar.SettingActivityVM) variable);
        }
        else {
            // Any other id is left unhandled and reported with false.
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable cn.welbenix.video.vm.activity.sidebar.SettingActivityVM ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 marks the view model as changed so the next pass rebuilds the logout
            // listener.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        // Schedules executeBindings, which applies the flag set just above.
        super.requestRebind();
    }
    @Nullable
    public cn.welbenix.video.vm.activity.sidebar.SettingActivityVM getViewModel() {
        return viewModel;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and resetting under the lock means bits set while bindings run are kept for
            // the next pass instead of lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        OnClickListenerImpl viewModelOnLogoutClick = null;
        cn.welbenix.video.vm.activity.sidebar.SettingActivityVM viewModel = this.viewModel;

        // 0x3 covers both the view model bit and the full-invalidation bit; with a null view model
        // the logout listener stays null.
        if ((dirtyFlags & 0x3L) != 0 && viewModel != null) {
            // reuse the logout click listener between bindings
            OnClickListenerImpl listener;
            if (clickListener == null) {
                listener = new OnClickListenerImpl();
                clickListener = listener;
            } else {
                listener = clickListener;
            }
            // For a non-null view model setValue returns the same shared instance, now pointing at
            // the current model.
            viewModelOnLogoutClick = listener.setValue(viewModel);
        }
        // The five callbacks are final and never change, so they are attached only on full
        // invalidation (0x2) and skipped when only the view model is swapped.
        if ((dirtyFlags & 0x2L) != 0) {
            this.itemAbout.setOnClickListener(callback5);
            this.itemFeedback.setOnClickListener(callback3);
            this.itemPrivacy.setOnClickListener(callback4);
            this.itemUpdate.setOnClickListener(callback2);
            this.itemVersion.setOnClickListener(callback1);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Runs even with a null view model, in which case the logout item's click listener is
            // set to null.
            this.itemLogout.setOnClickListener(viewModelOnLogoutClick);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id each callback was built with; a click when no view model is bound
        // does nothing.
        switch (sourceId) {
            case 1: {
                // localize variables for thread safety
                cn.welbenix.video.vm.activity.sidebar.SettingActivityVM viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.openServiceAgreement();
                }
                break;
            }
            case 2: {
                cn.welbenix.video.vm.activity.sidebar.SettingActivityVM viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.clearCache();
                }
                break;
            }
            case 3: {
                cn.welbenix.video.vm.activity.sidebar.SettingActivityVM viewModel = this.viewModel;
                if (viewModel != null) {
                    // This is the only action that receives the clicked view.
                    viewModel.openSuggestions(callbackArg_0);
                }
                break;
            }
            case 4: {
                cn.welbenix.video.vm.activity.sidebar.SettingActivityVM viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.openPrivacyAgreement();
                }
                break;
            }
            case 5: {
                cn.welbenix.video.vm.activity.sidebar.SettingActivityVM viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.openAboutUs();
                }
                break;
            }
            // Ids outside 1 to 5 are ignored.
            default:
                break;
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Set by executeBindings before the listener is attached to the logout item.
         */
        private cn.welbenix.video.vm.activity.sidebar.SettingActivityVM value;
        public OnClickListenerImpl setValue(cn.welbenix.video.vm.activity.sidebar.SettingActivityVM value) {
            this.value = value;
            // Returning null for a null model means a listener is only handed out when onClick has
            // a model to call.
            return value == null ? null : this;
        }
        @Override
        @SensorsDataInstrumented
        public void onClick(android.view.View arg0) {
            // The logout dialog is requested first, then the click is reported to the analytics
            // helper.
            this.value.showLogoutDialog(); 
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    @NonNull
    public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The cast relies on DataBindingUtil returning the binding class registered for the
        // activity_setting layout.
        return (ActivitySettingBinding)DataBindingUtil.inflate(inflater, com.qiuhuo.video.R.layout.activity_setting, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through bind so the root tag is
        // checked.
        return bind(inflater.inflate(com.qiuhuo.video.R.layout.activity_setting, null, false), bindingComponent);
    }
    @NonNull
    public static ActivitySettingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySettingBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout's binding tag; any other tag, null included, throws
        // before the constructor runs.
        if (!"layout/activity_setting_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySettingBinding(bindingComponent, view);
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object newInstance, int oldInstance) {
        // The constructor registers no observable fields (it passes 0), so there is no field
        // change to react to.
        return false;
    }
}
