/*
 * Static shortcuts onto the ShortVideoManager singleton for reading and writing the stored status,
 * dropping a draft and marking a resume.
 */
package com.welbenix.videoformation.helper;

import cn.welbenix.base.config.BaseConfig;

import com.welbenix.videoformation.manager.ShortVideoManager;
import com.welbenix.videoformation.utils.ShortVideoFileUtils;

/**
 * 短视频制作状态（见 ShortVideoManager）与草稿的入口
 */
public class ShortVideoStatusHelper {

    public static int getStatus() {
        return ShortVideoManager.getInstance().getVideoStatus();
    }

    public static void setStatus(int status) {
        ShortVideoManager.getInstance().setStatus(status);
    }

    /**
     * 放弃草稿：删掉制作中的文件，清空当前作品
     */
    public static void clearDraft() {
        ShortVideoFileUtils fileUtils = ShortVideoFileUtils.getInstance(BaseConfig.getAppContext());
        // Empties the record, crop, editor and temp directories before reset, which also blanks
        // the saved draft; the stored status is left for the caller to set.
        fileUtils.clearDirectory(ShortVideoFileUtils.videoRecordDir);
        fileUtils.clearDirectory(ShortVideoFileUtils.videoCropDir);
        fileUtils.clearDirectory(ShortVideoFileUtils.videoEditorDir);
        fileUtils.clearDirectory(ShortVideoFileUtils.videoTempDir);
        ShortVideoManager.getInstance().reset();
    }

    /**
     * 接着草稿继续（编辑或发布页据此读回草稿）
     */
    public static void setResume(boolean resume) {
        // Sets only the in-memory flag; save does not write it, so it is lost after a restart.
        ShortVideoManager.getInstance().setDraft(resume);
    }
}
