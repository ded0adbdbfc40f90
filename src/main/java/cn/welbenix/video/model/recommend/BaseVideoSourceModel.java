/*
 * Gives neutral defaults for the IVideoSourceModel methods shown here: 0 for the data width and
 * height, and null for the local, VidSts, VidMps and PlayAuth player sources, so a subclass need
 * override only the source it supports.
 */
package cn.welbenix.video.model.recommend;

import cn.welbenix.video.interfaces.recommend.IVideoSourceModel;

import com.aliyun.vodplayer.media.AliyunLocalSource;
import com.aliyun.vodplayer.media.AliyunPlayAuth;
import com.aliyun.vodplayer.media.AliyunVidSource;
import com.aliyun.vodplayer.media.AliyunVidSts;

/**
 * desc   : 默认空实现
 */
public abstract class BaseVideoSourceModel implements IVideoSourceModel {

    @Override
    public int getDataWidth() {
        return 0;
    }

    @Override
    public int getDataHeight() {
        return 0;
    }

    /**
     * Any source getter that a subclass does not override returns null, so callers must check each
     * one before use.
     */
    @Override
    public AliyunLocalSource getLocalSource() {
        return null;
    }

    @Override
    public AliyunVidSts getVidStsSource() {
        return null;
    }

    @Override
    public AliyunVidSource getVidMpsSource() {
        return null;
    }

    @Override
    public AliyunPlayAuth getPlayAuthSource() {
        return null;
    }
}
