/*
 * Shared selector constants: the media-type codes that PictureMimeType maps, the selection-mode
 * codes, and the Intent extra keys used to pass the config in and the chosen media back.
 */
package cn.welbenix.base.widget.pictureselector.lib.config;

/**
 * 选择器常量
 */
public final class PictureConfig {
    public static final int TYPE_ALL = 0;
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;

    public static final int SINGLE = 1;
    public static final int MULTIPLE = 2;

    public static final String EXTRA_CONFIG = "PictureSelectorConfig";
    public static final String EXTRA_RESULT_SELECTION = "extra_result_media";

    private PictureConfig() {
    }
}
