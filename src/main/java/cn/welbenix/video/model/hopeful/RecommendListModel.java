/*
 * A recommended script with its author, title and text, plus its related videos as a list of Video
 * objects and a separate count.
 */
package cn.welbenix.video.model.hopeful;

import cn.welbenix.video.model.recommend.Video;
import java.util.List;

/**
 * desc: 推荐剧本
 */
public class RecommendListModel {

    /**
     * userId and scriptId are primitive longs and read 0 when unset.
     */
    private long userId;
    private long scriptId;
    private String nick;
    private String avatar;
    private String scriptTitle;
    private String scriptContent;
    /**
     * 相关视频数
     */
    private int videoNum;
    /**
     * 相关视频
     */
    private List<Video> videoList;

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

    public int getVideoNum() {
        return videoNum;
    }

    public void setVideoNum(int videoNum) {
        this.videoNum = videoNum;
    }

    /**
     * Returns the stored list, not a copy, or null before setVideoList runs.
     */
    public List<Video> getVideoList() {
        return videoList;
    }

    public void setVideoList(List<Video> videoList) {
        this.videoList = videoList;
    }
}
