package cn.welbenix.video.event;

/**
 * 停止播放音乐
 */
public class StopMusicEvent {
}
