package cn.welbenix.video.event;

/**
 * 展示首页顶部菜单
 */
public class RecommendShowTopMenuEvent {
}
