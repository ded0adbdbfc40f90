/*
 * Static helpers that expose the PictureConfig type codes, turn them into filters for the system
 * picker, and sort paths by their prefix and extension.
 */
package cn.welbenix.base.widget.pictureselector.lib.config;

/**
 * 媒体类型
 */
public final class PictureMimeType {

    public static int ofAll() {
        return PictureConfig.TYPE_ALL;
    }

    public static int ofImage() {
        return PictureConfig.TYPE_IMAGE;
    }

    public static int ofVideo() {
        return PictureConfig.TYPE_VIDEO;
    }

    /**
     * 是否是网络地址
     */
    public static boolean isHttp(String path) {
        // Prefix check only, so "https" addresses also match, and a null path gives false.
        return path != null && path.startsWith("http");
    }

    /**
     * 图片后缀，如 ".jpg"；不是常见图片后缀时为 ".png"
     */
    public static String getLastImgType(String path) {
        int index = path == null ? -1 : path.lastIndexOf(".");
        // index > 0 skips a dot at position 0, so a bare ".jpg" gives "" and falls to the default;
        // "a/B.JPG" gives ".jpg" after lowercasing, and "dir.x/file" gives ".x/file", which
        // becomes ".png".
        String type = index > 0 ? path.substring(index).toLowerCase() : "";
        switch (type) {
            case ".jpg":
            case ".jpeg":
            case ".png":
            case ".webp":
            case ".bmp":
            case ".gif":
                return type;
            default:
                return ".png";
        }
    }

    /**
     * 交给系统选择器的类型过滤
     */
    public static String toMimeFilter(int mimeType) {
        // Any code other than image or video, including TYPE_ALL and unknown values, gets the
        // match-all filter.
        switch (mimeType) {
            case PictureConfig.TYPE_IMAGE:
                return "image/*";
            case PictureConfig.TYPE_VIDEO:
                return "video/*";
            default:
                return "*/*";
        }
    }
}
