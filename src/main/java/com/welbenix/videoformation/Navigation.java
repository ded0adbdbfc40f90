/*
 * Gathers the page jumps of the short-video flow: crop and edit go through
 * cn.welbenix.video.Navigation, while music selection and publishing start app activities through
 * ActivityUtils.
 */
package com.welbenix.videoformation;

import android.app.Activity;
import android.content.Intent;

import cn.welbenix.base.utils.ActivityUtils;
import cn.welbenix.video.view.activity.MusicListActivity;
import cn.welbenix.video.view.activity.ShortVideoPublishActivity;

/**
 * 短视频模块的页面跳转：裁剪、编辑在本模块内，选音乐和发布在 app 里
 */
public class Navigation {

    /**
     * 选好的视频去裁剪（extras：filepath、duration）
     */
    public static void openSelectedVideo(String videoPath, long videoDuration) {
        cn.welbenix.video.Navigation.openVideoCrop(videoPath, videoDuration);
    }

    /**
     * 录好或裁好的视频去编辑预览；from 是编辑页读的来源（extra "from"）
     */
    public static void startVideoPreview(String videoPath, long from) {
        // from is narrowed to int for openVideoEdit, so only values inside the int range arrive
        // intact.
        cn.welbenix.video.Navigation.openVideoEdit(videoPath, (int) from);
    }

    /**
     * 选配乐，结果以请求码 100 回到当前页面（extra "music_model"）
     */
    public static void startMusicSelect(String musicName, long musicId) {
        Intent intent = new Intent();
        intent.putExtra("musicName", musicName);
        intent.putExtra("musicId", musicId);
        // Carries the current choice as the musicName and musicId extras.
        ActivityUtils.startActivityFromAppForResult(MusicListActivity.class, intent, 100);
    }

    /**
     * 编辑完成，去发布
     */
    public static void toNextPage(Activity activity) {
        // Passes an empty Intent, so the publish page gets no extras from here.
        ActivityUtils.startActivityFrom(activity, ShortVideoPublishActivity.class, new Intent());
    }
}
