package cn.welbenix.video.helper.recommend.videolist;

/**
 * 视频源类型，决定播放器取 IVideoSourceModel 的哪一种源
 */
public enum VideoSourceType {
    /**
     * vid + MPS
     */
    TYPE_MPS,
    /**
     * vid + STS
     */
    TYPE_STS,
    /**
     * 本地文件或url
     */
    TYPE_LOCAL,
    /**
     * vid + playAuth
     */
    TYPE_PLAY_AUTH
}
