/*
 * Fades one view in and out on show and hide requests, and passes list refresh and progress
 * dismissal on to other components. Both animators work on the view's alpha and are built once.
 * Their end listeners and setOtherBusinessVisible share animState, which takes five values: 1
 * shown, 2 hidden, 3 fading out, 4 fading in, and 5, a show requested while the view is not
 * hidden. A fade-in that ends after a hide request starts a fade-out. A fade-out that ends with a
 * show parked as 5 starts a fade-in.
 */
package cn.welbenix.video.impl;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.databinding.ObservableField;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import cn.welbenix.base.widget.ProgressHUD;
import cn.welbenix.video.interfaces.IShortVideoPageOtherBusiness;
import cn.welbenix.video.view.fragment.ShortVideoListPageFragment;

public class ShortVideoHomeOtherBusinessImpl implements IShortVideoPageOtherBusiness {
    ShortVideoListPageFragment listFragment;
    private View targetView;
    private ObjectAnimator fadeInAnimator;
    private ObjectAnimator fadeOutAnimator;
    /**
     * Starts at 1, so the view is treated as shown and a first hide request fades it out.
     */
    private int animState = 1;
    /**
     * Read when a fade-in ends: false there sends the view straight into a fade-out.
     */
    private boolean visibleRequested;

    /**
     * listFragment stays null here, so refreshVideoList does nothing for instances built this way.
     */
    public ShortVideoHomeOtherBusinessImpl(View targetView) {
        this.targetView = targetView;
        initAnimators();
    }

    public ShortVideoHomeOtherBusinessImpl(ObservableField<Boolean> otherBusinessVisible, ShortVideoListPageFragment listFragment, View targetView) {
        this.listFragment = listFragment;
        this.targetView = targetView;
        initAnimators();
    }

    private void initAnimators() {
        fadeInAnimator = ObjectAnimator.ofFloat(targetView, "alpha", 0, 1);
        fadeInAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        fadeInAnimator.setDuration(300);
        fadeInAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The end state is shown (1) unless a hide arrived during the fade.
                targetView.setVisibility(View.VISIBLE);
                animState = 1;
                if(!visibleRequested){
                    animState = 3;
                    fadeOutAnimator.start();
                }
            }
        });

        fadeOutAnimator = ObjectAnimator.ofFloat(targetView, "alpha", 1, 0);
        fadeOutAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        fadeOutAnimator.setDuration(300);
        fadeOutAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // GONE is set first. A parked show (5) then restores VISIBLE and fades back in;
                // otherwise the state becomes hidden (2).
                targetView.setVisibility(View.GONE);

                if(animState == 5){
                    animState = 4;

                    targetView.setVisibility(View.VISIBLE);
                    fadeInAnimator.start();
                    return;
                }
                animState = 2;
            }
        });
    }

    @Override
    public void setOtherBusinessVisible(boolean visible) {
        visibleRequested = visible;
        if (visible) {
            // From hidden, the view is made VISIBLE before the fade-in, because changing alpha
            // alone does not reveal a GONE view.
            if(animState == 2){
                animState = 4;
                targetView.setVisibility(View.VISIBLE);
                fadeInAnimator.start();
            }else{
                // A running fade-in already ends in shown, so the request is dropped. Otherwise it
                // is parked as 5, which a running fade-out picks up when it ends.
                if(fadeInAnimator.isRunning()){
                    return;
                }
                animState = 5;
            }
        } else {
            // Hiding starts only from shown (1) or a parked show (5). During a fade-out a hide
            // request is dropped; one made during a fade-in is replayed when the fade-in ends.
            if(animState == 1 || animState == 5){
                animState = 3;
                fadeOutAnimator.start();
            }
        }
    }

    @Override
    public void refreshVideoList() {
        // Only instances built with a list fragment can refresh.
        if(listFragment == null) return;

        listFragment.getShortVideoFragmentListVM().refresh();
    }

    @Override
    public void hideProgress() {
        ProgressHUD.dismissCurrent();
    }
}
