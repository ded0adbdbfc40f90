package cn.welbenix.video.event;

/**
 * 活动页登录成功
 */
public class RecommendCampaignLoginSuccessEvent {
}
