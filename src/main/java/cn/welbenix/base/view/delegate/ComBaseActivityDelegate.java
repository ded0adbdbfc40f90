/*
 * Lifecycle helper that an activity calls from its own callbacks. onCreate adds the activity to
 * the activity stack, makes it the top activity, registers a local logout receiver and starts the
 * fragment-navigation delegate, and onDestroy undoes each of these. onResume and onPause pair the
 * analytics calls, and onNewIntent and onResume set the activity as top again. The fragment,
 * back-press and touch methods all forward to the SupportActivityDelegate. setBroadcastDisabled
 * has to be called before onCreate and left unchanged, so that the register and unregister steps
 * see the same flag.
 */
package cn.welbenix.base.view.delegate;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;

import cn.welbenix.base.app.delegate.ActivityDelegate;
import cn.welbenix.base.app.receiver.AppBroadCastReceiver;
import cn.welbenix.base.config.BaseConfig;
import cn.welbenix.base.helpers.permission.PermissionChecker;
import cn.welbenix.base.utils.ActivityUtils;
import cn.welbenix.base.utils.UIUtils;
import cn.welbenix.base.view.base.ComBaseActivity;

import com.umeng.analytics.MobclickAgent;

import me.yokeyword.fragmentation.ExtraTransaction;
import me.yokeyword.fragmentation.ISupportActivity;
import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportActivityDelegate;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class ComBaseActivityDelegate implements ActivityDelegate,
        ISupportActivity {

    /**
     * Used as the context for LocalBroadcastManager, as the activity-stack entry and as the top
     * activity.
     */
    protected ComBaseActivity activity;

    /**
     * Read only by the page start and end calls, and only when skipPageTrack is false.
     */
    protected String pageName;

    /**
     * Stays null when registerLogoutReceiver returns early because broadcasts are disabled.
     */
    private AppBroadCastReceiver broadcastReceiver;

    // 是否跳过页面跟踪统计
    private boolean skipPageTrack;

    // 是否关闭广播监听
    private boolean broadcastDisabled;


    /**
     * Built once in the constructor around the same activity; every fragment method here forwards
     * to it.
     */
    final SupportActivityDelegate supportDelegate;

    /**
     * skipPageTrack is fixed here; when true, the pageName statistics calls in onResume and
     * onPause are left out, while the per-activity calls still run.
     */
    public ComBaseActivityDelegate(ComBaseActivity activity, String pageName, boolean skipPageTrack) {
        this.activity = activity;
        this.pageName = pageName;
        this.skipPageTrack = skipPageTrack;
        this.supportDelegate = new SupportActivityDelegate(activity);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // finish() does not end this method, so on API levels below 19 the stack push, receiver
        // and fragment setup still run, and onDestroy later undoes them.
        if (Build.VERSION.SDK_INT < 19) {
            UIUtils.showToast("系统版本过低，暂不支持");
            activity.finish();
        }

        ActivityUtils.pushActivity(activity);
        BaseConfig.setTopActivity(activity);
        registerLogoutReceiver();
        // Runs after the stack and top-activity setup, so the fragment delegate starts with the
        // activity already registered.
        supportDelegate.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSaveInstanceState(@Nullable Bundle outState) {
        supportDelegate.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onNewIntent(Intent intent) {
        BaseConfig.setTopActivity(activity);
    }

    @Override
    public void onResume() {
        BaseConfig.setTopActivity(activity);
        // 统计页面
        if (!skipPageTrack)
            MobclickAgent.onPageStart(pageName);
        // onPageStart here is paired with onPageEnd in onPause for the same pageName.
        MobclickAgent.onResume(activity);
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onPause() {
        if (!skipPageTrack)
            MobclickAgent.onPageEnd(pageName);
        MobclickAgent.onPause(activity);
    }

    @Override
    public void onDestroy() {
        // The top activity is cleared only if it is still this one. For example, if A opens B and
        // B resumes, B becomes top, and destroying A afterwards leaves B in place.
        supportDelegate.onDestroy();
        ActivityUtils.removeActivity(activity);
        if (activity != null && activity.equals(BaseConfig.getTopActivity())) {
            BaseConfig.setTopActivity(null);
        }
        // Unregistering last matches onCreate, where the receiver is registered before the
        // fragment delegate starts.
        unregisterLogoutReceiver();
    }

    /**
     * The activity passes its permission result here, and PermissionChecker reports the outcome
     * through the given callbacks.
     */
    public void handlePermissionResult(int requestCode, @NonNull String[] permissions,
                                       @NonNull int[] grantResults, PermissionChecker.PermissionCallbacks permissionCallbacks) {
        PermissionChecker.onRequestPermissionsResult(requestCode, permissions, grantResults, permissionCallbacks);
    }

    public boolean isBroadcastDisabled() {
        return broadcastDisabled;
    }

    public void setBroadcastDisabled(boolean broadcastDisabled) {
        this.broadcastDisabled = broadcastDisabled;
    }

    private void registerLogoutReceiver() {
        // With broadcasts disabled, no receiver is created and none is registered.
        if (broadcastDisabled) return;
        broadcastReceiver = new AppBroadCastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // The receiver is registered for this one action and gets only local broadcasts sent
        // within the app.
        intentFilter.addAction("cn.welbenix.mapgo.action.logout");
        LocalBroadcastManager.getInstance(activity).registerReceiver(broadcastReceiver, intentFilter);
    }

    private void unregisterLogoutReceiver() {
        if (broadcastDisabled) return;
        // Removes the same receiver instance that registerLogoutReceiver stored.
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(broadcastReceiver);
    }

    @Override
    public SupportActivityDelegate getSupportDelegate() {
        return supportDelegate;
    }

    @Override
    public ExtraTransaction extraTransaction() {
        return supportDelegate.extraTransaction();
    }

    @Override
    public FragmentAnimator getFragmentAnimator() {
        return supportDelegate.getFragmentAnimator();
    }

    @Override
    public void setFragmentAnimator(FragmentAnimator fragmentAnimator) {
        supportDelegate.setFragmentAnimator(fragmentAnimator);
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return supportDelegate.onCreateFragmentAnimator();
    }

    @Override
    public void post(Runnable runnable) {
        supportDelegate.post(runnable);
    }

    @Override
    public void onBackPressed() {
        supportDelegate.onBackPressed();
    }

    @Override
    public void onBackPressedSupport() {
        supportDelegate.onBackPressedSupport();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The activity should return this value, so the fragment delegate decides whether the
        // touch is consumed.
        return supportDelegate.dispatchTouchEvent(ev);
    }

    public void loadRootFragment(int containerId, @NonNull ISupportFragment toFragment) {
        supportDelegate.loadRootFragment(containerId, toFragment);
    }

    /**
     * showPosition is an index into toFragments; that fragment is shown and the others are loaded
     * hidden.
     */
    public void loadMultiRootFragment(int containerId, int showPosition, ISupportFragment... toFragments) {
        supportDelegate.loadMultipleRootFragment(containerId, showPosition, toFragments);
    }

    public void showHideFragment(ISupportFragment showFragment, ISupportFragment hideFragment) {
        supportDelegate.showHideFragment(showFragment, hideFragment);
    }

    public void showFragment(ISupportFragment showFragment) {
        // Uses the one-argument form, which shows this fragment without naming one to hide.
        supportDelegate.showHideFragment(showFragment);
    }

    public void startFragment(ISupportFragment toFragment, int launchMode) {
        supportDelegate.start(toFragment, launchMode);
    }

    public void popFragment() {
        supportDelegate.pop();
    }

    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        supportDelegate.popTo(targetFragmentClass, includeTargetFragment);
    }

    public void popToWithCallback(Class<?> targetFragmentClass, boolean includeTargetFragment, Runnable afterPopTransactionRunnable) {
        supportDelegate.popTo(targetFragmentClass, includeTargetFragment, afterPopTransactionRunnable);
    }

    /**
     * Same as popToWithCallback, but popAnimationStartDelay is passed on unchanged to delay the
     * pop animation.
     */
    public void popToWithCallbackDelayed(Class<?> targetFragmentClass, boolean includeTargetFragment, Runnable afterPopTransactionRunnable, int popAnimationStartDelay) {
        supportDelegate.popTo(targetFragmentClass, includeTargetFragment, afterPopTransactionRunnable, popAnimationStartDelay);
    }

}
