/*
 * Plain bag of public fields with defaults, describing one selection: count limits and mode, type
 * filter, compression switch and threshold, video duration bounds, camera entry and the
 * preselected media. Because it is Serializable, every field value, including each LocalMedia in
 * the list, must also be serializable to be sent as an Intent extra.
 */
package cn.welbenix.base.widget.pictureselector.lib.config;

import cn.welbenix.base.widget.pictureselector.lib.entity.LocalMedia;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 一次选择的设置，由 PictureSelectionModel 填写、随 Intent 交给 PictureSelectorActivity。
 * 挑选交给系统的文件选择器，它画自己的界面：网格、预览、裁剪框、点击音这些外观设置只记录在这里；
 * 压缩总在后台线程进行（synOrAsy 也只记录）。
 */
public class PictureSelectionConfig implements Serializable {
    public int mimeType = PictureConfig.TYPE_ALL;
    public int themeStyleId;
    /**
     * With the defaults, up to 9 items may be picked in MULTIPLE mode with the camera entry on,
     * and minSelectNum is 0.
     */
    public int maxSelectNum = 9;
    public int minSelectNum;
    public int selectionMode = PictureConfig.MULTIPLE;
    public boolean isCompress;
    public int minimumCompressSize = 100;
    public boolean isGif;
    public int videoMaxSecond;
    public int videoMinSecond;
    public boolean isCamera = true;
    /**
     * Starts as an empty list rather than null, so readers can iterate it directly unless a caller
     * assigns null.
     */
    public List<LocalMedia> selectionMedias = new ArrayList<>();
    /**
     * 记住上次所在目录用的键，为空时不记
     */
    public String catalogKey;

    // 只记录的设置（见类注释）
    public boolean synOrAsy = true;
    public int imageSpanCount = 4;
    public boolean enablePreview = true;
    public boolean enPreviewVideo = true;
    public boolean enablePreviewAudio = true;
    public boolean zoomAnim = true;
    public boolean enableCrop;
    public int overrideWidth;
    public int overrideHeight;
    public int aspectRatioX;
    public int aspectRatioY;
    public boolean hideBottomControls = true;
    public boolean freeStyleCropEnabled;
    public boolean circleDimmedLayer;
    public boolean showCropFrame = true;
    public boolean showCropGrid = true;
    public boolean openClickSound;
}
