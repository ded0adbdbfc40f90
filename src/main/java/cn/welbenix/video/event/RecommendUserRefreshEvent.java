/*
 * Holds a type code plus four separate values: user id, follow flag, video id and comment-added
 * flag. Nothing ties a field to a type, so unset fields stay null, false or 0.
 */
package cn.welbenix.video.event;

/**
 * 推荐页用户信息刷新：关注状态或评论数
 */
public class RecommendUserRefreshEvent {

    /**
     * A fresh event has type 0, the follow type, which the follow posters never set.
     */
    public static final int TYPE_FOCUS = 0;
    /**
     * Senders must set this type explicitly; otherwise the event reads as TYPE_FOCUS.
     */
    public static final int TYPE_COMMENT = 1;

    private int type;
    private String userId;
    private boolean focus;
    private long videoId;
    private boolean commentAdded;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean isFocus() {
        return focus;
    }

    public void setFocus(boolean focus) {
        this.focus = focus;
    }

    public long getVideoId() {
        return videoId;
    }

    public void setVideoId(long videoId) {
        this.videoId = videoId;
    }

    public boolean isCommentAdded() {
        return commentAdded;
    }

    public void setCommentAdded(boolean commentAdded) {
        this.commentAdded = commentAdded;
    }
}
