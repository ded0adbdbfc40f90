/*
 * Public arrays of Android permission names for general, audio and camera requests, plus two
 * request codes that tell the results of permission requests apart.
 */
package cn.welbenix.video.utils;

import android.Manifest;

/**
 * desc   :  视频相关权限
 */
public class VideoPermissionChecker {
    //几个请求码
    public static final int REQUEST_CODE_PERMISSIONS = 10;
    public static final int REQUEST_CODE_AUDIO_PERMISSIONS = 11;

    public static String[] PERMISSIONS_GENERAL = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.CAMERA};

    public static String[] PERMISSIONS_AUDIO = {
            Manifest.permission.MODIFY_AUDIO_SETTINGS,
            Manifest.permission.RECORD_AUDIO};

    public static String[] PERMISSIONS_CAMERA = {Manifest.permission.CAMERA};


}
