/*
 * A comment under a social post, built as a list row of the detail view. It extends
 * BaseDynamicDetailModel and fixes its row type in the constructor, then carries the author, the
 * time, the text and the person replied to.
 */
package cn.welbenix.video.model;

/**
 * desc: 动态评论
 */
public class SocialDynamicCommentModel extends BaseDynamicDetailModel {

    /**
     * id and commentId are separate fields and neither setter touches the other, so each one that
     * is read has to be set on its own.
     */
    private long id;
    /**
     * 发表评论时服务端返回的id
     */
    private long commentId;
    private long userId;
    private String userNickName;
    private String userIcon;
    private String createTime;
    private String content;
    /**
     * 被回复人id，0 表示评论动态
     */
    private long commentedId;
    /**
     * Pairs with commentedId; when that id is 0 the comment has no reply target and this name is
     * not used for one.
     */
    private String commentedNickName;

    /**
     * The type is set on every construction, before any setter runs; a later setItemType call
     * through the base class would replace the 4.
     */
    public SocialDynamicCommentModel() {
        // 评论条目在详情列表里的类型
        setItemType(4);
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getCommentId() {
        return commentId;
    }

    public void setCommentId(long commentId) {
        this.commentId = commentId;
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
}
