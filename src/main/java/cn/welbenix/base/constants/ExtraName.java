/*
 * String keys for Intent extras shared between screens. Most are lowercase "extra_"-prefixed
 * names; extraIndex uses the bare "index", and extraCrop uses an uppercase value.
 */
package cn.welbenix.base.constants;

public interface ExtraName {
    //下标
    String extraIndex = "index";
    //通用的变量
    String extraCommonVar = "extra_common_var";
    //预览的图片集合
    String extraPreviewImages = "extra_preview_images";
    //预览是否显示删除键
    String extraPreviewShowDelete = "extra_preview_show_delete";
    //预览图片展示是否显示下载键
    String extraPreviewShowDownload = "extra_preview_show_download";
    //扩展的图片缩略图集合
    String extraPreviewThumbImages = "extra_preview_thumb_images";
    //选择的位置
    String extraSelectPosition = "extra_select_position";
    //跳转来源
    String extraFrom = "extra_from";

    String extraBoolean= "extra_boolean";

    String extraCrop = "EXTRA_CROP";
}
