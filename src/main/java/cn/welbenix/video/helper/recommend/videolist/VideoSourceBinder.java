package cn.welbenix.video.helper.recommend.videolist;

/**
 * 最近一次取到的播放用 STS 凭证，视频源按 vid 播放时从这里取
 */
public class VideoSourceBinder {
    public static String accessKeyId;
    public static String accessKeySecret;
    public static String securityToken;
}
