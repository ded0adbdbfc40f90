/*
 * Static helpers that open PreviewActivity through ActivityUtils to show a list of image paths,
 * starting at a chosen position. All three build an Intent with the same extra keys. They differ
 * only in whether the delete and download flags are fixed or passed in. The third method also adds
 * an "index" extra.
 */
package cn.welbenix.base.app;

import android.content.Intent;

import cn.welbenix.base.utils.ActivityUtils;
import cn.welbenix.base.view.PreviewActivity;

import java.util.ArrayList;

public class Navigaiton {

    /**
     * 启动预览页面，显示选中图片
     *
     * @param previewImages
     * @param selectPosition
     */
    public static void startPreview(ArrayList<String> previewImages, int selectPosition) {
        Intent params = new Intent();
        // The list and position are put in as given; a null list or an out-of-range position is
        // not checked here.
        params.putStringArrayListExtra("extra_preview_images", previewImages);
        params.putExtra("extra_select_position", selectPosition);

        params.putExtra("extra_preview_show_delete", true);//显示删除键
        params.putExtra("extra_preview_show_download", false);//隐藏下载键

        // No Context is passed, so the launch depends on ActivityUtils supplying one.
        ActivityUtils.startActivityFromApp(PreviewActivity.class, params);
    }

    /**
     * 启动预览页面，显示选中图片
     *
     * @param previewImages
     * @param selectPosition
     * @param showDelete  是否显示删除键
     * @param showDownload  是否显示下载键
     */
    public static void startPreviewWithOptions(ArrayList<String> previewImages, int selectPosition, boolean showDelete, boolean showDownload) {
        Intent params = new Intent();
        params.putStringArrayListExtra("extra_preview_images", previewImages);
        params.putExtra("extra_select_position", selectPosition);

        params.putExtra("extra_preview_show_delete", showDelete);//是否显示删除键
        params.putExtra("extra_preview_show_download", showDownload);//是否显示下载键

        ActivityUtils.startActivityFromApp(PreviewActivity.class, params);
    }

    /**
     * Same extras as startPreviewWithOptions plus an int under "index", passed through unchanged
     * for the receiver to interpret.
     */
    public static void startPreviewWithIndex(ArrayList<String> previewImages, int selectPosition, boolean showDelete, boolean showDownload, int index) {
        Intent params = new Intent();
        params.putExtra("index",index);
        params.putStringArrayListExtra("extra_preview_images", previewImages);
        params.putExtra("extra_select_position", selectPosition);
        params.putExtra("extra_preview_show_delete", showDelete);//是否显示删除键
        params.putExtra("extra_preview_show_download", showDownload);//是否显示下载键
        ActivityUtils.startActivityFromApp(PreviewActivity.class, params);
    }

}
