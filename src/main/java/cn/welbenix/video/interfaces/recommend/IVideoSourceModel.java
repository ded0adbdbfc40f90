/*
 * Supplies one video in each source form the player classes accept, together with a source type,
 * the data width and height, and a first-frame string.
 */
package cn.welbenix.video.interfaces.recommend;

import cn.welbenix.video.helper.recommend.videolist.VideoSourceType;

import com.aliyun.vodplayer.media.AliyunLocalSource;
import com.aliyun.vodplayer.media.AliyunPlayAuth;
import com.aliyun.vodplayer.media.AliyunVidSource;
import com.aliyun.vodplayer.media.AliyunVidSts;

public abstract interface IVideoSourceModel
{
    VideoSourceType getSourceType();

    //vid式类型
    AliyunVidSource getVidMpsSource();
    //sts类型
    AliyunVidSts getVidStsSource();
    //本地资源
    AliyunLocalSource getLocalSource();
    //playAuth类型
    AliyunPlayAuth getPlayAuthSource();
    /**
     * 数据的宽
     */
    int getDataWidth();
    /**
     * 数据的高
     */
    int getDataHeight();
    /**
     * 视频第一帧
     */
    String getFirstFrame();
}
