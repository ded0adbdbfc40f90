package cn.welbenix.video.event;

/**
 * 活动分享成功
 */
public class CampaignShareSuccessEvent {
}
