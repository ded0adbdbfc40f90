/*
 * Receives the button whose like pulse ran to its end without being cancelled.
 */
package cn.welbenix.video.widgets.likebutton;

/**
 * 点赞动画结束时回调
 */
public interface OnAnimationEndListener {
    void onAnimationEnd(LikeButton likeButton);
}
