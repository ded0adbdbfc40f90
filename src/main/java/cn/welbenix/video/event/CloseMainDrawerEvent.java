package cn.welbenix.video.event;

/**
 * 关闭首页侧滑栏
 */
public class CloseMainDrawerEvent {
}
