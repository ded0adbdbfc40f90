// Stand-in for Fragmentation's SupportActivityDelegate (me.yokeyword:fragmentation). The library is
// not served by Maven Central. This keeps only the members the app calls and does them with plain
// support-library fragment transactions: no transition animations, no launch modes, no debug
// stack view.
package me.yokeyword.fragmentation;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class SupportActivityDelegate {

    private final ISupportActivity support;
    private final FragmentActivity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private FragmentAnimator fragmentAnimator;

    public SupportActivityDelegate(ISupportActivity support) {
        if (!(support instanceof FragmentActivity)) {
            throw new RuntimeException("Must extends FragmentActivity/AppCompatActivity");
        }
        this.support = support;
        this.activity = (FragmentActivity) support;
    }

    public void onCreate(Bundle savedInstanceState) {
        fragmentAnimator = support.onCreateFragmentAnimator();
    }

    /**
     * Fragments are restored by the FragmentManager itself, so there is nothing extra to save.
     */
    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
    }

    public ExtraTransaction extraTransaction() {
        return new ExtraTransaction(activity);
    }

    public FragmentAnimator getFragmentAnimator() {
        return new FragmentAnimator(fragmentAnimator.getEnter(), fragmentAnimator.getExit(),
                fragmentAnimator.getPopEnter(), fragmentAnimator.getPopExit());
    }

    public void setFragmentAnimator(FragmentAnimator fragmentAnimator) {
        this.fragmentAnimator = fragmentAnimator;
    }

    public FragmentAnimator onCreateFragmentAnimator() {
        return new FragmentAnimator();
    }

    public void post(Runnable runnable) {
        handler.post(runnable);
    }

    public void onBackPressed() {
        support.onBackPressedSupport();
    }

    /**
     * Pops the fragment back stack while it has more than one entry, else finishes the activity.
     */
    public void onBackPressedSupport() {
        if (getFragmentManager().getBackStackEntryCount() > 1) {
            pop();
        } else {
            ActivityCompat.finishAfterTransition(activity);
        }
    }

    /**
     * Touches are never blocked here (there are no fragment animations to wait for), so this
     * always returns false and the activity dispatches as usual.
     */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return false;
    }

    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        getFragmentManager().beginTransaction()
                .add(containerId, (Fragment) toFragment, toFragment.getClass().getName())
                .commitAllowingStateLoss();
    }

    public void loadMultipleRootFragment(int containerId, int showPosition, ISupportFragment... toFragments) {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        for (int i = 0; i < toFragments.length; i++) {
            Fragment fragment = (Fragment) toFragments[i];
            ft.add(containerId, fragment, fragment.getClass().getName());
            if (i != showPosition) {
                ft.hide(fragment);
            }
        }
        ft.commitAllowingStateLoss();
    }

    /**
     * Shows showFragment and hides every other fragment of the activity's FragmentManager.
     */
    public void showHideFragment(ISupportFragment showFragment) {
        showHideFragment(showFragment, null);
    }

    public void showHideFragment(ISupportFragment showFragment, ISupportFragment hideFragment) {
        FragmentTransaction ft = getFragmentManager().beginTransaction().show((Fragment) showFragment);
        if (hideFragment == null) {
            List<Fragment> fragments = getFragmentManager().getFragments();
            for (Fragment fragment : fragments) {
                if (fragment != null && fragment != showFragment) {
                    ft.hide(fragment);
                }
            }
        } else if (hideFragment != showFragment) {
            ft.hide((Fragment) hideFragment);
        }
        ft.commitAllowingStateLoss();
    }

    /**
     * Adds toFragment on top of the top fragment, in the top fragment's container, on the back
     * stack under its class name (so popTo can find it). launchMode is not supported: every start
     * adds a new instance.
     */
    public void start(ISupportFragment toFragment, int launchMode) {
        FragmentManager fm = getFragmentManager();
        Fragment top = getTopFragment(fm);
        if (top == null || top.getView() == null || !(top.getView().getParent() instanceof View)) {
            return;
        }
        int containerId = ((View) top.getView().getParent()).getId();
        String name = toFragment.getClass().getName();
        fm.beginTransaction()
                .add(containerId, (Fragment) toFragment, name)
                .hide(top)
                .addToBackStack(name)
                .commitAllowingStateLoss();
    }

    public void pop() {
        getFragmentManager().popBackStack();
    }

    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        popTo(targetFragmentClass, includeTargetFragment, null, 0);
    }

    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment, Runnable afterPopTransactionRunnable) {
        popTo(targetFragmentClass, includeTargetFragment, afterPopTransactionRunnable, 0);
    }

    /**
     * popAnimationStartDelay delays the after-pop runnable, in milliseconds.
     */
    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment, Runnable afterPopTransactionRunnable, int popAnimationStartDelay) {
        getFragmentManager().popBackStack(targetFragmentClass.getName(),
                includeTargetFragment ? FragmentManager.POP_BACK_STACK_INCLUSIVE : 0);
        if (afterPopTransactionRunnable != null) {
            handler.postDelayed(afterPopTransactionRunnable, popAnimationStartDelay);
        }
    }

    private FragmentManager getFragmentManager() {
        return activity.getSupportFragmentManager();
    }

    private static Fragment getTopFragment(FragmentManager fm) {
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof ISupportFragment && !fragment.isHidden()) {
                return fragment;
            }
        }
        return null;
    }
}
