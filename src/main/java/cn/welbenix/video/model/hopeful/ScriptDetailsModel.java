/*
 * Full detail of one script: the author, title and text, publish time, number of related videos,
 * whether the current user liked it, and the like and comment counts. It has fields and accessors
 * only, and no method ties the like flag to the like count.
 */
package cn.welbenix.video.model.hopeful;

/**
 * desc: 剧本详情
 */
public class ScriptDetailsModel {

    private long userId;
    private long scriptId;
    private String nick;
    private String avatar;
    private String scriptTitle;
    private String scriptContent;
    /**
     * 发布时间
     */
    private String time;
    /**
     * 相关视频数
     */
    private int videoNum;
    /**
     * 是否已点赞 1是 0不是
     */
    private int isPraise;
    /**
     * Changing isPraise through its setter does not change praiseNum: after a like moves isPraise
     * from 0 to 1, a count of 5 stays 5 until setPraiseNum(6) is called.
     */
    private int praiseNum;
    private int commentNum;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getScriptId() {
        return scriptId;
    }

    public void setScriptId(long scriptId) {
        this.scriptId = scriptId;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getScriptTitle() {
        return scriptTitle;
    }

    public void setScriptTitle(String scriptTitle) {
        this.scriptTitle = scriptTitle;
    }

    public String getScriptContent() {
        return scriptContent;
    }

    public void setScriptContent(String scriptContent) {
        this.scriptContent = scriptContent;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getVideoNum() {
        return videoNum;
    }

    public void setVideoNum(int videoNum) {
        this.videoNum = videoNum;
    }

    public int getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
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
}
