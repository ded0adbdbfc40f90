// Stand-in for Fragmentation's SupportFragmentDelegate (me.yokeyword:fragmentation). The library is
// not served by Maven Central. Only the visibility part is kept: it turns the fragment's resume,
// pause, hidden and user-visible-hint changes into onLazyInitView (once), onSupportVisible and
// onSupportInvisible on the ISupportFragment.
package me.yokeyword.fragmentation;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public class SupportFragmentDelegate {

    private final ISupportFragment support;
    private final Fragment fragment;
    private boolean supportVisible;
    private boolean lazyInitDone;
    private Bundle savedInstanceState;

    public SupportFragmentDelegate(ISupportFragment support) {
        if (!(support instanceof Fragment)) {
            throw new RuntimeException("Must extends Fragment");
        }
        this.support = support;
        this.fragment = (Fragment) support;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        this.savedInstanceState = savedInstanceState;
    }

    public void onResume() {
        if (!supportVisible && isShownToUser()) {
            dispatchVisible(true);
        }
    }

    public void onPause() {
        if (supportVisible) {
            dispatchVisible(false);
        }
    }

    public void onHiddenChanged(boolean hidden) {
        if (!fragment.isResumed()) return;
        if (!hidden && !supportVisible && isShownToUser()) {
            dispatchVisible(true);
        } else if (hidden && supportVisible) {
            dispatchVisible(false);
        }
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (!fragment.isResumed()) return;
        if (isVisibleToUser && !supportVisible && isShownToUser()) {
            dispatchVisible(true);
        } else if (!isVisibleToUser && supportVisible) {
            dispatchVisible(false);
        }
    }

    /**
     * A new view gets a new lazy init.
     */
    public void onDestroyView() {
        lazyInitDone = false;
        supportVisible = false;
    }

    public boolean isSupportVisible() {
        return supportVisible;
    }

    private boolean isShownToUser() {
        Fragment parent = fragment.getParentFragment();
        return !fragment.isHidden() && fragment.getUserVisibleHint()
                && (parent == null || (!parent.isHidden() && parent.getUserVisibleHint()));
    }

    /**
     * Unlike Fragmentation, whose delegate also passes each visibility change on to the shown
     * child support fragments, this stub reaches only this fragment, so its children keep their
     * state when it is hidden or shown.
     */
    private void dispatchVisible(boolean visible) {
        supportVisible = visible;
        if (visible) {
            if (!lazyInitDone) {
                lazyInitDone = true;
                support.onLazyInitView(savedInstanceState);
            }
            support.onSupportVisible();
        } else {
            support.onSupportInvisible();
        }
    }
}
