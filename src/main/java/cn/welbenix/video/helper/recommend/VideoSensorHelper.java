/*
 * Holds one shared set of attributes for the short video now on screen. Callers fill the fields,
 * then reportMainSensor sends them through VideoSensorManager as a browse event. resetMainSensor
 * sends a leave event with an empty model. getSourceName turns a numeric source code into the
 * Chinese label stored in source.
 */
package cn.welbenix.video.helper.recommend;

import cn.welbenix.video.manager.VideoSensorManager;
import cn.welbenix.video.model.sensor.VideoMainSensorModel;

/**
 * @Description: 神策埋点（视频播放）
 */
public class VideoSensorHelper {
    private static VideoSensorHelper instance = new VideoSensorHelper();
    public static VideoSensorHelper getInstance() {
        return instance;
    }
    /**
     *创作者ID
     */
    public String creatorId;
    /**
     * 创作者姓名
     */
    public String creatorName;
    /**
     * 短视频ID
     */
    public String shortVideoId;
    /**
     * 浏览来源（使用下面公共方法获取）
     */
    public String source;

    /*
     * 神策统计上报观看参数
     */
    public void reportMainSensor(){
        // Builds a fresh model from the fields at call time; the fields are not cleared
        // afterwards.
        VideoMainSensorModel mainSensorModel = new VideoMainSensorModel();
        mainSensorModel.setCreatorID(creatorId);
        mainSensorModel.setCreatorName(creatorName);
        mainSensorModel.setShortVideoID(shortVideoId);
        mainSensorModel.setSource(source);
        VideoSensorManager.trackShortVideoBrowse(mainSensorModel);
    }
    /**
     * 以空参数上报离开
     */
    public void resetMainSensor(){
        // No field is copied into this model, and the fields are left unchanged.
        VideoMainSensorModel mainSensorModel = new VideoMainSensorModel();
        VideoSensorManager.trackShortVideoLeave(mainSensorModel);
    }
    /**
     * Codes 5, 6 and 7 all give the same label; any code outside 0 to 7 returns an empty string.
     */
    public String getSourceName(int state){
        String name = "";
        switch (state){
            case 0:
                name = "推荐页";
                break;
            case 1:
                name = "我的个人主页";
                break;
            case 2:
                name = "他的个人主页";
                break;
            case 3:
                name = "互动消息点赞";
                break;
            case 4:
                name = "互动消息评论";
                break;
            case 5:
                name = "剧本详情页";
                break;
            case 6:
                name = "剧本详情页";
                break;
            case 7:
                name = "剧本详情页";
                break;
        }
        return name;
    }
}
