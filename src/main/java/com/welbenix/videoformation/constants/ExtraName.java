/*
 * Extra and bundle key names, along with request and result codes, held as constants in an
 * interface.
 */
package com.welbenix.videoformation.constants;

public interface ExtraName {

    String extraShortVideoModel = "extra_short_video_model";
    String extraVideoUrl = "extra_video_url";
    String extraDetailFrom = "extra_detail_from";
    String extraIntentBundle = "extra_intent_bundle";
    String dynamicDetailsShowType = "dynamic_details_show_type";
    String extraShortVideo = "extra_short_video";
    String extraDynamic = "extra_dynamic";

    String videoPlayerUrl = "videoPlayerUrl";
    String videoPlayerWidth = "videoPlayerWidth";
    String videoPlayerHeight = "videoPlayerHeight";

    String extraVideoPlayState = "extra_videoplay_state";
    /**
     * requestVideoPlay and requestVideoPreview hold the same values as requestCodeSix and
     * requestCodeSeven below, so a result handler cannot tell them apart by code.
     */
    int requestVideoPlay = 1006;

    int requestVideoPreview = 1007;


    String extraSensorSource = "extra_sensor_source";
    int sourceNone = 0;
    int sourceOne = 1;
    int sourceTwo = 2;
    int sourceThree = 3;

    String scriptDetailsId = "script_details_id";
    String homePageId = "home_page_id";


    String scriptReportId = "script_report_id";
    String scriptReportType = "script_report_type";



    String musicName = "musicName";
    String musicId = "musicId";
    String musicModel = "music_model";




    String filePath = "filepath";
    String duration = "duration";
    String from = "from";

    String themeId = "theme_id";
    String themeName = "theme_name";
    String themeSource = "theme_source";
    String themeFrom = "theme_from";

    /**
     * The crop and trim results are resultCodeBase plus 2 and plus 3, while resultCodeMusic stands
     * apart at 2000.
     */
    int resultCodeBase = 1000;
    int resultCodeCrop = 1002;
    int resultCodeTrim = 1003;
    int resultCodeMusic = 2000;



    String immersionFrom = "VIDEO_LIST_IMMERSION_FROM";
    String immersionPosition = "VIDEO_LIST_IMMERSION_POSITION";
    String immersionModel = "VIDEO_LIST_IMMERSION_MODEL";

    String immersionUserId = "VIDEO_LIST_IMMERSION_USERID";
    String immersionPageNum = "VIDEO_LIST_IMMERSION_PAGENUM";


    /**
     * Constants also declares requestCodeFive and requestCodeSix, with other values. A class
     * implementing both interfaces must qualify these names, since the simple names are ambiguous
     * there.
     */
    int requestCodeFive = 1005;
    int requestCodeSix = 1006;
    int requestCodeSeven = 1007;
    int requestCodeEight = 1008;
    int requestCodeNine = 1009;




}
