package cn.welbenix.video.helper.recommend.videolist;

/**
 * 视频列表参数
 */
public class VideoVodParam {
    /**
     * 每页视频个数，少于这个数说明没有更多了
     */
    public static final int PAGE_SIZE = 10;
}
