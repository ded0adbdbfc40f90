/*
 * Holds one short video as shown in a list: its ids, author, media URLs, size, topic, text,
 * counters and the people in browseList. It also has local-only fields for the list type, playback
 * state, progress and highlight. getItemType serves MultiItemEntity, so the adapter picks a layout
 * from itemType. The class and its nested PraisePeopleModel are both Serializable, so a model can
 * be written out whole with Java serialization.
 */
package com.welbenix.videoformation.model;

import cn.welbenix.base.adapter.brvah.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * desc: 短视频
 */
public class ShortVideoModel implements Serializable, MultiItemEntity {

    private long videoId;
    /**
     * 动态id
     */
    private long dynamicId;
    private long userId;
    private String nick;
    private String avatar;
    private String videoUrl;
    private String coverUrl;
    private int width;
    private int height;
    /**
     * 话题名
     */
    private String theme;
    private long themeId;
    private String content;
    /**
     * Kept as a String exactly as given; no parsing happens here.
     */
    private String time;
    /**
     * The counters are 0 until set, and nothing here keeps praiseNum in step with isPraise.
     */
    private long praiseNum;
    /**
     * 是否已点赞 1是 0不是
     */
    private int isPraise;
    /**
     * 是否已关注 1是 0不是
     */
    private int isFocus;
    private long commentNum;
    private long browseNum;
    /**
     * The elements are PraisePeopleModel, which must stay Serializable, or writing the model
     * fails.
     */
    private ArrayList<PraisePeopleModel> browseList;
    /**
     * 本地：列表类型 9:横屏, 10:竖屏, 11:空, 12:无网络
     */
    private int itemType;
    /**
     * 本地：1 正在播放
     */
    private int playerStatus;
    /**
     * 本地：播放进度，毫秒
     */
    private int videoProgress;
    /**
     * 本地：沉浸式列表中高亮
     */
    private boolean highLight;

    public long getVideoId() {
        return videoId;
    }

    public void setVideoId(long videoId) {
        this.videoId = videoId;
    }

    public long getDynamicId() {
        return dynamicId;
    }

    public void setDynamicId(long dynamicId) {
        this.dynamicId = dynamicId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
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

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public long getThemeId() {
        return themeId;
    }

    public void setThemeId(long themeId) {
        this.themeId = themeId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public long getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(long praiseNum) {
        this.praiseNum = praiseNum;
    }

    public int getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
    }

    public int getIsFocus() {
        return isFocus;
    }

    public void setIsFocus(int isFocus) {
        this.isFocus = isFocus;
    }

    public long getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(long commentNum) {
        this.commentNum = commentNum;
    }

    public long getBrowseNum() {
        return browseNum;
    }

    public void setBrowseNum(long browseNum) {
        this.browseNum = browseNum;
    }

    /**
     * Returns the stored list itself, not a copy, and null if it was never set; changing the
     * returned list changes the model.
     */
    public ArrayList<PraisePeopleModel> getBrowseList() {
        return browseList;
    }

    public void setBrowseList(ArrayList<PraisePeopleModel> browseList) {
        this.browseList = browseList;
    }

    /**
     * Returns the stored itemType unchanged, so it must be set to one of the listed values before
     * the model reaches a multi-type adapter, or the default 0 is used.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getPlayerStatus() {
        return playerStatus;
    }

    public void setPlayerStatus(int playerStatus) {
        this.playerStatus = playerStatus;
    }

    public int getVideoProgress() {
        return videoProgress;
    }

    /**
     * An int of milliseconds reaches about 24.8 days (2147483647 ms) before it overflows.
     */
    public void setVideoProgress(int videoProgress) {
        this.videoProgress = videoProgress;
    }

    public boolean isHighLight() {
        return highLight;
    }

    public void setHighLight(boolean highLight) {
        this.highLight = highLight;
    }

    /**
     * 浏览/点赞的人
     */
    public static class PraisePeopleModel implements Serializable {

        /**
         * Static nested, so instances hold no reference to a ShortVideoModel and serialize on
         * their own.
         */
        private long userId;
        private String avatar;
        /**
         * 头像是否可点击
         */
        private boolean click;

        public long getUserId() {
            return userId;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setClick(boolean click) {
            this.click = click;
        }
    }
}
