/*
 * Carries one reply in a topic's comment thread: the reply's own id, text, creation time and
 * author fields, plus fields that describe the comment it answers. Every field has a plain getter
 * and setter with no validation, so values are read back exactly as they were set.
 */
package cn.welbenix.video.model;

public class TopicDetailsReplyCommentModel {

    /**
     * Ids and states default to 0 when never set, and string fields default to null.
     */
    private long id;
    private String content;
    /**
     * anonymousName sits beside userNickName, and commentedAnonymousName sits beside
     * commentedNickName, so both a real name and an anonymous name can be stored for the author
     * and for the answered comment.
     */
    private String anonymousName;
    /**
     * createTime is kept as a string; no parsing or format is applied here.
     */
    private String createTime;
    private long userId;
    private String userNickName;
    private String userIcon;
    /**
     * The commented fields describe the comment or user being answered, not this reply's author.
     */
    private long commentedId;
    private String commentedNickName;
    private String commentedAnonymousName;
    /**
     * commentedHideState and hideState are raw ints; this class gives no meaning to their values.
     */
    private int commentedHideState;
    private int hideState;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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

    public String getAnonymousName() {
        return anonymousName;
    }

    public void setAnonymousName(String anonymousName) {
        this.anonymousName = anonymousName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public long getCommentedId() {
        return commentedId;
    }

    public void setCommentedId(long commentedId) {
        this.commentedId = commentedId;
    }

    public String getCommentedNickName() {
        return commentedNickName;
    }

    public void setCommentedNickName(String commentedNickName) {
        this.commentedNickName = commentedNickName;
    }

    public String getCommentedAnonymousName() {
        return commentedAnonymousName;
    }

    public void setCommentedAnonymousName(String commentedAnonymousName) {
        this.commentedAnonymousName = commentedAnonymousName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getCommentedHideState() {
        return commentedHideState;
    }

    public void setCommentedHideState(int commentedHideState) {
        this.commentedHideState = commentedHideState;
    }

    public int getHideState() {
        return hideState;
    }

    public void setHideState(int hideState) {
        this.hideState = hideState;
    }
}
