/*
 * Collects Intent extra keys for the web page, interaction tab and video list screens, plus small
 * integer constants for indexes and ordinals. As interface fields, all of them are implicitly
 * public static final.
 */
package cn.welbenix.video.constants;

public interface ExtraName {

    /**
     * 网页地址
     */
    String webUrlExtra = "extra_web_url";
    String webTypeExtra = "extra_web_type";

    /**
     * 互动页
     */
    String interactionTabExtra = "extra_interaction_tab";
    String interactionTabPointNumExtra = "extra_interaction_tab_point_num";
    /**
     * The index constants run 0, 1, 2, 4, 5, with no constant for 3.
     */
    int extraIndexZero = 0;
    int extraIndexOne = 1;
    int extraIndexTwo = 2;
    int extraIndexFour = 4;
    int extraIndexFive = 5;

    /**
     * 视频列表页
     */
    String videoListCategoryIdExtra = "extra_video_list_category_id";
    String videoListTypeExtra = "extra_video_list_type";
    String videoListPageExtra = "extra_video_list_page";
    String videoListPositionExtra = "extra_video_list_position";
    String videoListArrayExtra = "extra_video_list_array";

    /**
     * The ordinals cover 0 through 8 without gaps.
     */
    int extraOrdinalZero = 0;
    int extraOrdinalOne = 1;
    int extraOrdinalTwo = 2;
    int extraOrdinalThree = 3;
    int extraOrdinalFour = 4;
    int extraOrdinalFive = 5;
    int extraOrdinalSix = 6;
    int extraOrdinalSeven = 7;
    int extraOrdinalEight = 8;
}
