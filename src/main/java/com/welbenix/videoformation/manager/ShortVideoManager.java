/*
 * Holds the single short video being made, shared across the record, crop, edit and publish steps.
 * getInstance builds the singleton once and restores the saved draft into it. save writes the
 * video and publish fields as one JSON string under SP_DRAFT. reset clears the fields and blanks
 * that string, so a later restore changes nothing. The status number lives under its own key
 * through SPUtil and is not touched by reset, save or restore, and several methods are aliases
 * over one field, such as the three status setters and the topic getters.
 */
package com.welbenix.videoformation.manager;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.svideo.sdk.external.struct.common.AliyunVideoParam;
import com.welbenix.videoformation.utils.SPUtil;

import java.io.File;

/**
 * 正在制作的短视频（录制、裁剪、编辑、发布各页共用一份）。save 把它存为草稿，restore 读回；
 * 创建时先读回上次保存的草稿，所以重启后也能继续编辑、发布。
 * 状态（另存，见 setStatus）：0 无，2 在裁剪，3 在编辑，4 已合成待发布，5 发布中，6 已上传待发布，7 已发布
 */
public class ShortVideoManager {

    private static final String SP_STATUS = "sp_short_video_status";
    private static final String SP_DRAFT = "sp_short_video_draft";
    /**
     * 最长 30 秒
     */
    private static final long MAX_DURATION = 30 * 1000;

    private static ShortVideoManager instance;

    /* 视频 */
    private String videoPath;
    // 毫秒
    private long duration;
    private long videoDuration;
    private String clipPath;
    /**
     * Only the output width and height survive save and restore; restore rebuilds a param that
     * holds just those two.
     */
    private AliyunVideoParam videoParam;
    /* 草稿 */
    private boolean draft;
    private int recordType;
    private boolean needCompose;
    /**
     * publishFrom, like draft, is not part of the saved JSON, so it does not survive a restart.
     */
    private int publishFrom;
    /* 发布信息 */
    private long musicId;
    private String coverPath;
    private String customCoverPath;
    private String firstFramePath;
    private String title;
    /**
     * -1 means none; reset and restore fall back to -1 as well.
     */
    private long scriptId = -1L;
    private long topicId = -1L;
    private String locationName;
    private double longitude;
    private double latitude;
    /* 上传结果，由上传流程另行填写 */
    private String coverUrl;
    /**
     * coverUrl, vid and videoUrl are cleared by reset but never saved, so after a restart they are
     * null.
     */
    private String vid;
    private String videoUrl;

    /**
     * synchronized so two threads cannot each create an instance; restore runs only on that first
     * creation, so later saves are not read back into memory.
     */
    public static synchronized ShortVideoManager getInstance() {
        if (instance == null) {
            instance = new ShortVideoManager();
            instance.restore();
        }
        return instance;
    }

    private ShortVideoManager() {
    }

    /**
     * 清空当前作品（状态不变，另由 setStatus 设置）
     */
    public void reset() {
        videoPath = null;
        duration = 0;
        videoDuration = 0;
        clipPath = null;
        videoParam = null;
        draft = false;
        recordType = 0;
        needCompose = false;
        musicId = 0;
        coverPath = null;
        customCoverPath = null;
        firstFramePath = null;
        title = null;
        scriptId = -1L;
        topicId = -1L;
        locationName = null;
        longitude = 0;
        latitude = 0;
        coverUrl = null;
        vid = null;
        videoUrl = null;
        // An empty string is what restore treats as no draft, so the next process start keeps
        // these defaults.
        SPUtil.putString(SP_DRAFT, "");
    }

    /**
     * 存为草稿
     */
    public void save() {
        // Writes the whole draft each time and replaces any earlier one; nothing is written
        // automatically, so call it after the fields change.
        JSONObject json = new JSONObject();
        json.put("videoPath", videoPath);
        json.put("duration", duration);
        json.put("videoDuration", videoDuration);
        json.put("clipPath", clipPath);
        // Width and height are written only when a videoParam exists, which is how restore knows
        // whether to rebuild one.
        if (videoParam != null) {
            json.put("outputWidth", videoParam.getOutputWidth());
            json.put("outputHeight", videoParam.getOutputHeight());
        }
        json.put("recordType", recordType);
        json.put("needCompose", needCompose);
        json.put("musicId", musicId);
        json.put("coverPath", coverPath);
        json.put("customCoverPath", customCoverPath);
        json.put("firstFramePath", firstFramePath);
        json.put("title", title);
        json.put("scriptId", scriptId);
        json.put("topicId", topicId);
        json.put("locationName", locationName);
        json.put("longitude", longitude);
        json.put("latitude", latitude);
        SPUtil.putString(SP_DRAFT, json.toJSONString());
    }

    /**
     * 读回草稿；没有草稿时不变
     */
    public void restore() {
        String saved = SPUtil.getString(SP_DRAFT);
        if (TextUtils.isEmpty(saved)) {
            return;
        }
        // Fields not in the JSON, such as draft, publishFrom and the upload results, keep their
        // current values.
        JSONObject json = JSON.parseObject(saved);
        videoPath = json.getString("videoPath");
        duration = json.getLongValue("duration");
        videoDuration = json.getLongValue("videoDuration");
        clipPath = json.getString("clipPath");
        // Only outputWidth is checked; outputHeight is read with it because save always writes the
        // two together.
        if (json.containsKey("outputWidth")) {
            videoParam = new AliyunVideoParam.Builder()
                    .outputWidth(json.getIntValue("outputWidth"))
                    .outputHeight(json.getIntValue("outputHeight"))
                    .build();
        }
        recordType = json.getIntValue("recordType");
        needCompose = json.getBooleanValue("needCompose");
        musicId = json.getLongValue("musicId");
        coverPath = json.getString("coverPath");
        customCoverPath = json.getString("customCoverPath");
        firstFramePath = json.getString("firstFramePath");
        title = json.getString("title");
        // containsKey keeps -1 for a draft saved without these keys, instead of reading 0.
        scriptId = json.containsKey("scriptId") ? json.getLongValue("scriptId") : -1L;
        topicId = json.containsKey("topicId") ? json.getLongValue("topicId") : -1L;
        locationName = json.getString("locationName");
        longitude = json.getDoubleValue("longitude");
        latitude = json.getDoubleValue("latitude");
    }

    //---------状态---------

    /**
     * 制作状态，存在本地，重启后仍在
     */
    public void setStatus(int status) {
        // Stored as a long and cast back to int on read, so only int values round-trip.
        SPUtil.putLong(SP_STATUS, status);
    }

    public int getVideoStatus() {
        return (int) SPUtil.getLong(SP_STATUS);
    }

    /**
     * 上传进度对应的状态（6 已上传待发布，7 已发布）
     */
    public void setUploadState(int status) {
        // setUploadState, setState and setLoginState all end in setStatus with the same value.
        setStatus(status);
    }

    /**
     * 退出登录时复位状态
     */
    public void setState(int status) {
        setStatus(status);
    }

    /**
     * 登录失效时复位状态
     */
    public void setLoginState(int status) {
        setStatus(status);
    }

    /**
     * 是否在继续草稿
     */
    public boolean isDraft() {
        return draft;
    }

    public void setDraft(boolean draft) {
        this.draft = draft;
    }

    public int getRecordType() {
        return recordType;
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    public void setNeedCompose(boolean needCompose) {
        this.needCompose = needCompose;
    }

    /**
     * 从哪里进入发布（1 短视频首页）
     */
    public void setPublishFrom(int publishFrom) {
        this.publishFrom = publishFrom;
    }

    public void setEntrance(int entrance) {
        // Alias of setPublishFrom.
        setPublishFrom(entrance);
    }

    //---------视频---------

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    /**
     * 上传用的文件名
     */
    public String getVideoFileName() {
        // Keeps the last path segment, e.g. /a/b/clip.mp4 gives clip.mp4; a null path gives null.
        return videoPath == null ? null : new File(videoPath).getName();
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getMaxDuration() {
        return MAX_DURATION;
    }

    public void setVideoDuration(long videoDuration) {
        this.videoDuration = videoDuration;
    }

    public void setClipPath(String clipPath) {
        this.clipPath = clipPath;
    }

    public AliyunVideoParam getVideoParam() {
        return videoParam;
    }

    public void setVideoParam(AliyunVideoParam videoParam) {
        this.videoParam = videoParam;
    }

    //---------发布信息---------

    public long getMusicId() {
        return musicId;
    }

    public void setMusicId(long musicId) {
        this.musicId = musicId;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public String getCustomCoverPath() {
        return customCoverPath;
    }

    public String getFirstFramePath() {
        return firstFramePath;
    }

    public void setFirstFramePath(String firstFramePath) {
        this.firstFramePath = firstFramePath;
    }

    /**
     * 作品描述
     */
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIntroduce() {
        // Returns the same title field as getTitle.
        return title;
    }

    /**
     * -1 表示没选剧本
     */
    public void setScriptId(long scriptId) {
        this.scriptId = scriptId;
    }

    /**
     * 话题（主题）id，-1 表示没选
     */
    public void setTopicId(long topicId) {
        this.topicId = topicId;
    }

    /**
     * getThemeId and getCategoryId both return topicId.
     */
    public long getThemeId() {
        return topicId;
    }

    /**
     * 发布时作为 topicId 上传的就是所选话题
     */
    public long getCategoryId() {
        return topicId;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public String getLocation() {
        return locationName;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
