package cn.welbenix.video.widgets.video;

/**
 * description：播放器模式
 *  Small：小窗口、竖屏
 *  Full： 全屏
 */
public enum MpScreenMode {
    Small, Full
}
