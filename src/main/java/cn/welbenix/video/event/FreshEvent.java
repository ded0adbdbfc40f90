package cn.welbenix.video.event;

/**
 * 音乐列表网络错误后重新加载
 */
public class FreshEvent {
}
