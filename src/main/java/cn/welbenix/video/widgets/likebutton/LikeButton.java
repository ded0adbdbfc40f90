/*
 * A FrameLayout holding one full-size ImageView that switches between a normal and a selected
 * drawable. Each tap or performLike toggles the state, tells OnLikeListener, and, on a like, plays
 * a 300 ms pulse whose uncancelled end reaches OnAnimationEndListener. setLiked changes only the
 * picture and notifies no one. When markDoubleTap has been called, performLike replays the pulse
 * on an already liked button instead of unliking it; unliking in onClick clears that flag.
 */
package cn.welbenix.video.widgets.likebutton;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.welbenix.video.R;

/**
 * 点赞按钮：点击切换点赞状态，点赞时图标放大回弹，动画结束后回调 OnAnimationEndListener。
 * 双击屏幕点赞时先 markDoubleTap 再 performLike，已经点过赞的不会被取消，只再播一次动画。
 */
public class LikeButton extends FrameLayout implements View.OnClickListener {

    /**
     * Duration of the whole pulse in milliseconds, shared by both scale animators.
     */
    private static final long ANIMATION_DURATION = 300;

    private ImageView iconView;
    /**
     * Default pair of drawables; setIcon swaps it and redraws straight away.
     */
    private Icon icon = new Icon(R.drawable.ic_recommend_unlike, R.drawable.ic_recommend_like, IconType.Heart);
    private boolean liked;
    /**
     * 是否由双击屏幕触发
     */
    private boolean screenDoubleClick;
    private OnLikeListener likeListener;
    private OnAnimationEndListener animationEndListener;
    private AnimatorSet animatorSet;
    /**
     * The framework calls onAnimationEnd after a cancel too, so this flag, set in
     * onAnimationCancel, keeps a cancelled pulse from being reported as finished.
     */
    private boolean animationCanceled;

    public LikeButton(@NonNull Context context) {
        this(context, null);
    }

    public LikeButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LikeButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        iconView = new ImageView(context);
        iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(iconView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The frame handles its own clicks, so every tap is routed to onClick.
        setOnClickListener(this);
        // Shows the normal drawable at once, since liked starts false.
        refreshIcon();
    }

    public void setIcon(Icon icon) {
        this.icon = icon;
        refreshIcon();
    }

    public boolean isLiked() {
        return liked;
    }

    /**
     * 只改变显示状态，不回调监听
     */
    public void setLiked(boolean liked) {
        this.liked = liked;
        refreshIcon();
    }

    public void setOnLikeListener(OnLikeListener likeListener) {
        this.likeListener = likeListener;
    }

    public void setOnAnimationEndListener(OnAnimationEndListener animationEndListener) {
        this.animationEndListener = animationEndListener;
    }

    /**
     * 标记下一次 performLike 来自双击屏幕
     */
    public void markDoubleTap() {
        // Stays true after performLike until an unlike in onClick or setScreenDoubleClick(false)
        // clears it.
        screenDoubleClick = true;
    }

    public boolean isScreenDoubleClick() {
        return screenDoubleClick;
    }

    public void setScreenDoubleClick(boolean screenDoubleClick) {
        this.screenDoubleClick = screenDoubleClick;
    }

    /**
     * 代替用户点一下；双击屏幕时已经点过赞的只再播一次动画
     */
    public void performLike() {
        // For example, if the button is liked and flagged, only the pulse plays and no listener is
        // called. If it is not liked, the call falls through to onClick, which likes, notifies and
        // animates whether or not the flag is set.
        if (screenDoubleClick && liked) {
            playLikeAnimation();
            return;
        }
        // Goes through the same enabled check and toggle as a real tap.
        onClick(this);
    }

    @Override
    public void onClick(View v) {
        // The replay branch of performLike returns before reaching this check, so it still
        // animates while the button is disabled.
        if (!isEnabled()) {
            return;
        }
        // The icon is refreshed before listeners run, so a listener that reads isLiked sees the
        // new state.
        liked = !liked;
        refreshIcon();
        if (liked) {
            if (likeListener != null) {
                likeListener.liked(this);
            }
            playLikeAnimation();
        } else {
            // Stops a pulse still running from a recent like; its end is then not reported,
            // because animationCanceled is set.
            cancelAnimation();
            screenDoubleClick = false;
            if (likeListener != null) {
                likeListener.unLiked(this);
            }
        }
    }

    private void refreshIcon() {
        iconView.setImageResource(liked ? icon.getSelectedRes() : icon.getNormalRes());
    }

    private void playLikeAnimation() {
        // Cancelling synchronously marks the old set as cancelled, and the flag is reset only
        // afterwards so that the new set's end is reported.
        cancelAnimation();
        animationCanceled = false;
        // Each axis goes from 1 to 1.3 and back to 1 over the duration, so the icon is 30% larger
        // at the midpoint and ends at normal size.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(iconView, "scaleX", 1f, 1.3f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(iconView, "scaleY", 1f, 1.3f, 1f);
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleX, scaleY);
        animatorSet.setDuration(ANIMATION_DURATION);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                animationCanceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The scale is reset even after a cancel, so an interrupted pulse does not leave
                // the icon enlarged.
                iconView.setScaleX(1f);
                iconView.setScaleY(1f);
                if (!animationCanceled && animationEndListener != null) {
                    animationEndListener.onAnimationEnd(LikeButton.this);
                }
            }
        });
        animatorSet.start();
    }

    private void cancelAnimation() {
        // Only a running set needs cancelling; null means no like has animated yet.
        if (animatorSet != null && animatorSet.isRunning()) {
            animatorSet.cancel();
        }
    }
}
