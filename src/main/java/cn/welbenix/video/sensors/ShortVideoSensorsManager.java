/*
 * Each static method reports one named analytics event through SensorsDataUtils. Some send an
 * empty property set, some copy chosen fields from a ShortVideoSensorModel, and five pairs share
 * one event name: the no-argument or Simple method passes it to trackTimerStart, and its Detailed
 * partner passes it to trackTimerEnd, sometimes with properties. The two methods of each pair must
 * keep the same event name string. Event names and property keys are sent exactly as written here,
 * so editing a string changes what is reported.
 */
package cn.welbenix.video.sensors;

import cn.welbenix.base.utils.other.SensorsDataUtils;

import org.json.JSONObject;

/**
 * 短视频 神策埋点
 */
public class ShortVideoSensorsManager {

    /**
     * 点击发布短视频
     */
    public static void reportClickPost(ShortVideoSensorModel sensorModel) {
        // The try also covers a null model: getSource then throws a NullPointerException, which is
        // caught and printed, and no event is sent.
        try {
            JSONObject properties = new JSONObject();
            properties.put("source", sensorModel.getSource());
            // An unset source goes out as an empty string, because getSource never returns null.
            SensorsDataUtils.track("clickPostShortVideos", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 拍摄
     */
    public static void reportShoot() {
        // There is no try here: an empty JSONObject cannot throw, but an exception from track
        // would reach the caller, unlike in the model-taking methods.
        JSONObject properties = new JSONObject();
        SensorsDataUtils.track("shoot", properties);
    }

    /**
     * 进入短视频编辑页
     */
    public static void reportEdit() {
        JSONObject properties = new JSONObject();
        SensorsDataUtils.track("editShortVideos", properties);
    }

    /**
     * 上传短视频
     */
    public static void reportUpload(ShortVideoSensorModel sensorModel) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("source", sensorModel.getSource());
            SensorsDataUtils.track("uploadShortVideos", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击发现
     */
    public static void reportDiscoverClick() {
        JSONObject properties = new JSONObject();
        SensorsDataUtils.track("discoverClick", properties);
    }
    /**
     * 浏览短视频首页
     */
    public static void reportBrowseIndex() {
        JSONObject properties = new JSONObject();
        SensorsDataUtils.track("browseShortVideosIndex", properties);
    }

    /**
     * 离开短视频首页(无参)
     */
    public static void reportLeaveIndexSimple() {
        // 无参
        SensorsDataUtils.trackTimerStart("leaveShortVideosIndex");
    }

    /**
     * 离开短视频首页(有参)
     */
    public static void reportLeaveIndexDetailed() {
        // 有参
        JSONObject properties = new JSONObject();
        // Passes the same event name that reportLeaveIndexSimple gives to trackTimerStart, here
        // with an empty property set.
        SensorsDataUtils.trackTimerEnd("leaveShortVideosIndex", properties);
    }

    /**
     * 点击tab切换
     */
    public static void reportClickTab(ShortVideoSensorModel sensorModel) {
        try {
            JSONObject properties = new JSONObject();
            // Uses the same tabName key as reportExitTabDetailed, so both events carry the tab
            // name in one property.
            properties.put("tabName", sensorModel.getTabName());
            SensorsDataUtils.track("clickTabShortVideosIndex", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 退出tab切换 (无参)
     */
    public static void reportExitTab() {
        // 无参
        SensorsDataUtils.trackTimerStart("exitTabShortVideosIndex");
    }

    /**
     * 退出tab切换 (有参)
     */
    public static void reportExitTabDetailed(ShortVideoSensorModel sensorModel) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("tabName", sensorModel.getTabName());
            // Ends the pair started by reportExitTab; the tab name is attached only on this end
            // call, not when the timer starts.
            SensorsDataUtils.trackTimerEnd("exitTabShortVideosIndex", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点赞短视频
     */
    public static void reportLikeVideo(ShortVideoSensorModel sensorModel) {
        try {
            JSONObject properties = new JSONObject();
            // The key is spelled creatorID even though the getter is getCreatorId; this creator
            // id, creator name and source trio is also sent by the comment, play, pause,
            // fullscreen and details events.
            properties.put("creatorID", sensorModel.getCreatorId());
            properties.put("creatorName", sensorModel.getCreatorName());
            properties.put("source", sensorModel.getSource());
            SensorsDataUtils.track("likeShortVideos", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 评论视频
     */
    public static void reportCommentVideo(ShortVideoSensorModel sensorModel) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("creatorID", sensorModel.getCreatorId());
            properties.put("creatorName", sensorModel.getCreatorName());
            properties.put("source", sensorModel.getSource());
            SensorsDataUtils.track("commentShortVideos", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 播放视频
     */
    public static void reportPlayVideo(ShortVideoSensorModel sensorModel) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("creatorID", sensorModel.getCreatorId());
            properties.put("creatorName", sensorModel.getCreatorName());
            properties.put("source", sensorModel.getSource());
            SensorsDataUtils.track("playShortVideos", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 暂停视频
     */
    public static void reportPauseVideo(ShortVideoSensorModel sensorModel) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("creatorID", sensorModel.getCreatorId());
            properties.put("creatorName", sensorModel.getCreatorName());
            properties.put("source", sensorModel.getSource());
            SensorsDataUtils.track("pauseShortVideos", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 离开短视频详情页(无参)
     */
    public static void reportLeaveDetailsSimple() {
        // The try guards only the trackTimerStart call, since no JSON is built in this method.
        try {
            // 无参
            SensorsDataUtils.trackTimerStart("leaveShortVideosIndexDetails");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 离开短视频详情页(有参)
     */
    public static void reportLeaveDetails(ShortVideoSensorModel sensorModel) {
        try {
            // 有参
            JSONObject properties = new JSONObject();
            // Closes the pair started by reportLeaveDetailsSimple and sends the same three
            // properties as the other creator events.
            properties.put("source", sensorModel.getSource());
            properties.put("creatorID", sensorModel.getCreatorId());
            properties.put("creatorName", sensorModel.getCreatorName());
            SensorsDataUtils.trackTimerEnd("leaveShortVideosIndexDetails", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 浏览个人主页
     */
    public static void reportBrowseHomepage(ShortVideoSensorModel sensorModel) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("source", sensorModel.getSource());
            // This is the only event that sends nickname and userIdentify.
            properties.put("nickname", sensorModel.getNickname());
            properties.put("userIdentify", sensorModel.getUserIdentify());
            SensorsDataUtils.track("browserPersonalHomepage", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 分享短视频
     */
    public static void reportShareVideo(ShortVideoSensorModel sensorModel) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("creatorID", sensorModel.getCreatorId());
            properties.put("creatorName", sensorModel.getCreatorName());
            // shareType takes the place of source in this event's properties.
            properties.put("shareType", sensorModel.getShareType());
            SensorsDataUtils.track("shareShortVideos", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 关注
     */
    public static void reportAttention(ShortVideoSensorModel sensorModel) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("creatorID", sensorModel.getCreatorId());
            properties.put("creatorName", sensorModel.getCreatorName());
            // attentionEntrance takes the place of source in this event's properties.
            properties.put("attentionEntrance", sensorModel.getAttentionEntrance());
            SensorsDataUtils.track("attention", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 全屏播放
     */
    public static void reportFullscreenPlay(ShortVideoSensorModel sensorModel) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("creatorID", sensorModel.getCreatorId());
            properties.put("creatorName", sensorModel.getCreatorName());
            properties.put("source", sensorModel.getSource());
            SensorsDataUtils.track("fullscreenPlay", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 浏览列表
     */
    public static void reportBrowseList() {
        JSONObject properties = new JSONObject();
        SensorsDataUtils.track("browseShortVideosList", properties);
    }

    /**
     * 离开视频列表(无参)
     */
    public static void reportLeaveListSimple() {
        // 无参
        SensorsDataUtils.trackTimerStart("leaveShortVideosList");
    }

    /**
     * 离开视频列表(有参)
     */
    public static void reportLeaveListDetailed() {
        // 有参
        JSONObject properties = new JSONObject();
        // Pairs with reportLeaveListSimple through the leaveShortVideosList name and sends no
        // properties.
        SensorsDataUtils.trackTimerEnd("leaveShortVideosList", properties);
    }

    /**
     * 浏览短视频详情页
     */
    public static void reportBrowseDetails(ShortVideoSensorModel sensorModel) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("creatorID", sensorModel.getCreatorId());
            properties.put("creatorName", sensorModel.getCreatorName());
            properties.put("source", sensorModel.getSource());
            SensorsDataUtils.track("browseShortVideosDetails", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 浏览主题列表
     */
    public static void reportBrowseThemeList() {
        JSONObject properties = new JSONObject();
        SensorsDataUtils.track("browseThemeList", properties);
    }

    /**
     * 离开视频主题页(无参)
     */
    public static void reportLeaveThemeSimple() {
        // 无参
        SensorsDataUtils.trackTimerStart("leaveThemeList");
    }

    /**
     * 离开视频主题页(有参)
     */
    public static void reportLeaveThemeDetailed() {
        // 有参
        JSONObject properties = new JSONObject();
        // Pairs with reportLeaveThemeSimple through the leaveThemeList name, again with an empty
        // property set.
        SensorsDataUtils.trackTimerEnd("leaveThemeList", properties);
    }
}
