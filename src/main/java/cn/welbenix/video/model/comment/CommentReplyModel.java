/*
 * One reply under a comment, also used as a row of a multi-type list through MultiItemEntity,
 * where itemType tells a reply row from a load-more row.
 */
package cn.welbenix.video.model.comment;

import cn.welbenix.base.adapter.brvah.entity.MultiItemEntity;

/**
 * desc: 评论的回复
 */
public class CommentReplyModel implements MultiItemEntity {

    private long replyId;
    /**
     * replyUserId is a String while beReplyUserId is a long, so comparing the replier with the
     * person replied to needs a conversion, for example Long.parseLong on replyUserId.
     */
    private String replyUserId;
    private String replyNick;
    /**
     * 被回复人id，0 表示直接回复评论
     */
    private long beReplyUserId;
    private String beReplyNick;
    private String replyContent;
    /**
     * 本地列表类型 0:回复内容, 1:加载更多
     */
    private int itemType;

    public long getReplyId() {
        return replyId;
    }

    public void setReplyId(long replyId) {
        this.replyId = replyId;
    }

    public String getReplyUserId() {
        return replyUserId;
    }

    public void setReplyUserId(String replyUserId) {
        this.replyUserId = replyUserId;
    }

    public String getReplyNick() {
        return replyNick;
    }

    public void setReplyNick(String replyNick) {
        this.replyNick = replyNick;
    }

    public long getBeReplyUserId() {
        return beReplyUserId;
    }

    public void setBeReplyUserId(long beReplyUserId) {
        this.beReplyUserId = beReplyUserId;
    }

    public String getBeReplyNick() {
        return beReplyNick;
    }

    public void setBeReplyNick(String beReplyNick) {
        this.beReplyNick = beReplyNick;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    /**
     * Returns the stored field; since it defaults to 0, a new instance is a reply row until
     * setItemType(1) marks it as the load-more row.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
