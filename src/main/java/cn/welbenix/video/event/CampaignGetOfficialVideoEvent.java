package cn.welbenix.video.event;

/**
 * 砸蛋后请求活动官方视频
 */
public class CampaignGetOfficialVideoEvent {
}
