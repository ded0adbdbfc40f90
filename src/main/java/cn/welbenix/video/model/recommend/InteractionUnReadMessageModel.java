/*
 * Carries the unread counts for the interaction message tabs: follows, likes, comments and a
 * total. Each setter stores its value as given, so nothing here keeps totalNum equal to fansNum +
 * praiseNum + commentNum; for counts of 2, 3 and 1, whoever fills the object must set totalNum to
 * 6 itself.
 */
package cn.welbenix.video.model.recommend;

/**
 * desc: 互动消息未读数
 */
public class InteractionUnReadMessageModel {

    /**
     * 未读的关注消息数
     */
    private int fansNum;
    /**
     * 未读的点赞消息数
     */
    private int praiseNum;
    /**
     * 未读的评论消息数
     */
    private int commentNum;
    /**
     * 未读消息总数
     */
    private int totalNum;

    public int getFansNum() {
        return fansNum;
    }

    public void setFansNum(int fansNum) {
        this.fansNum = fansNum;
    }

    public int getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(int praiseNum) {
        this.praiseNum = praiseNum;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }
}
