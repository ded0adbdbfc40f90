/*
 * Told of each toggle made by a tap or by performLike; setLiked does not call it.
 */
package cn.welbenix.video.widgets.likebutton;

/**
 * 点赞状态被用户改变时回调
 */
public interface OnLikeListener {
    void liked(LikeButton likeButton);

    void unLiked(LikeButton likeButton);
}
