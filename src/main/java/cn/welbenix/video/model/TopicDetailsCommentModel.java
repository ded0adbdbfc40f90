/*
 * A posted comment shown under a topic: who wrote it, when, the text, and for a reply, the name of
 * the person replied to. It is a plain holder with no base class and no list row type, unlike the
 * social comment model.
 */
package cn.welbenix.video.model;

/**
 * desc: 发表的评论
 */
public class TopicDetailsCommentModel {

    private long id;
    private long userId;
    private String userNickName;
    private String userIcon;
    /**
     * createTime is kept as a String with no parsing, so any sorting on it compares text rather
     * than time.
     */
    private String createTime;
    private String content;
    /**
     * 被回复人昵称，评论动态时为空
     */
    private String commentedNickName;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCommentedNickName() {
        return commentedNickName;
    }

    public void setCommentedNickName(String commentedNickName) {
        this.commentedNickName = commentedNickName;
    }
}
