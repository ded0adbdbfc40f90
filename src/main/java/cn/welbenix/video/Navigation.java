/*
 * Static entry points that start screens for the video module. Each one packs its arguments into
 * Intent extras and hands them to ActivityUtils. Some methods instead pass a numeric route key and
 * string params to the IntentRoute singleton, or start the chat screen directly from the top
 * activity. The extra keys written here must match what each target screen reads. The for-result
 * variants carry fixed request codes that the calling activity's onActivityResult has to check to
 * tell the screens apart.
 */
package cn.welbenix.video;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.welbenix.base.config.BaseConfig;
import cn.welbenix.base.helpers.aroute.IntentRoute;
import cn.welbenix.base.utils.ActivityUtils;
import cn.welbenix.base.view.PreviewActivity;
import cn.welbenix.video.view.activity.ShortVideoCoverPickActivity;
import cn.welbenix.video.view.activity.ShortVideoDetailsActivity;
import cn.welbenix.video.view.activity.ShortVideoHomepageActivity;
import cn.welbenix.video.view.activity.SocialHomePageThemeListActivity;
import cn.welbenix.video.view.activity.SocialHomePageThemeSquareActivity;
import cn.welbenix.video.view.activity.VideoImmersionPlayListActivity;
import cn.welbenix.video.view.activity.VideoListActivity;
import cn.welbenix.video.view.activity.VideoMainActivity;
import cn.welbenix.video.view.activity.VideoPlayerActivity;
import cn.welbenix.video.view.activity.VideoWebViewActivity;
import cn.welbenix.video.view.activity.VideoWebViewFullActivity;
import cn.welbenix.video.view.activity.holeful.HopefulMoreActivity;
import cn.welbenix.video.view.activity.holeful.ReportListActivity;
import cn.welbenix.video.view.activity.holeful.ScriptDetailActivity;
import cn.welbenix.video.view.activity.homepage.HomePageActivity;
import cn.welbenix.video.view.activity.homepage.MineSettingActivity;
import cn.welbenix.video.view.activity.homepage.MyFansAndAttentionActivity;
import cn.welbenix.video.view.activity.sidebar.AboutUsActivity;
import cn.welbenix.video.view.activity.sidebar.ChatListActivity;
import cn.welbenix.video.view.activity.sidebar.InteractionMessageActivity;
import cn.welbenix.video.view.activity.sidebar.SettingActivity;
import cn.welbenix.video.view.activity.sidebar.SuggestionsActivity;
import cn.welbenix.video.view.activity.sidebar.VideoBlacklistActivity;
import cn.jiguang.ald.api.JCoreInterface;

import com.welbenix.videoformation.model.ShortVideoModel;
import com.welbenix.videoformation.view.activity.VideoCropActivity;
import com.welbenix.videoformation.view.activity.VideoEditActivity;
import com.welbenix.videoformation.view.activity.VideoRecordActivity;

import java.util.ArrayList;

import jiguang.chat.activity.MapgoChatActivity;

/**
 * 统一跳转处理类
 */
public class Navigation {
    /**
     * Empty body: calling it starts no screen and changes no state.
     */
    public static void noOp(){
    }

    /*********** 视频首页 ************/
    public static void openVideoMain() {
        Intent intent = new Intent();
        // The Intent carries no extras, so VideoMainActivity opens with its defaults.
        ActivityUtils.startActivityFromApp(VideoMainActivity.class, intent);
    }

    /**
     * 打开短视频首页
     */
    public static void openShortVideoHomepage() {
        // Uses the no-intent variant, so the target screen receives no extras at all.
        ActivityUtils.startActivityFromAppNoIntent(ShortVideoHomepageActivity.class);
    }

    public static void openChatList() {
        ActivityUtils.startActivityFromApp(ChatListActivity.class, new Intent());
    }

    /**
     * Both values go in as int extras; InteractionMessageActivity reads them by these exact keys,
     * so a key renamed on one side leaves the other reading its default.
     */
    public static void openInteractionMessage(int tab, int pointNum) {
        Intent intent = new Intent();
        intent.putExtra("extra_interaction_tab", tab);
        intent.putExtra("extra_interaction_tab_point_num", pointNum);
        ActivityUtils.startActivityFromApp(InteractionMessageActivity.class, intent);
    }


    /**
     * The caller's Intent is reused and changed: the list type is added to whatever extras it
     * already holds, and a previous extra_video_list_type on the same Intent is overwritten rather
     * than duplicated.
     */
    public static void openVideoList(int type, Intent intent) {
        intent.putExtra("extra_video_list_type", type);
        ActivityUtils.startActivityFromApp(VideoListActivity.class, intent);
    }

    /**
     * Uses the same extra_interaction_tab key as openInteractionMessage, so both target screens
     * take their starting tab from one key name.
     */
    public static void openMyFansAndAttention(int tab) {
        Intent intent = new Intent();
        intent.putExtra("extra_interaction_tab", tab);
        ActivityUtils.startActivityFromApp(MyFansAndAttentionActivity.class, intent);

    }

    public static void openSetting() {
        ActivityUtils.startActivityFromApp(SettingActivity.class, new Intent());
    }

    /**
     * Any nonzero type, for example 1 or -1, opens VideoWebViewFullActivity; only 0 opens
     * VideoWebViewActivity. Both receive the url under extra_web_url.
     */
    public static void openVideoWebView(String url, int type) {
        Intent intent = new Intent();
        intent.putExtra("extra_web_url", url);
        if (type != 0) {
            ActivityUtils.startActivityFromApp(VideoWebViewFullActivity.class, intent);
        } else {
            ActivityUtils.startActivityFromApp(VideoWebViewActivity.class, intent);
        }

    }

    public static void openSuggestions() {
        ActivityUtils.startActivityFromAppNoIntent(SuggestionsActivity.class);

    }

    public static void openAboutUs() {
        ActivityUtils.startActivityFromAppNoIntent(AboutUsActivity.class);
    }

    public static void openVideoBlacklist() {
        ActivityUtils.startActivityFromAppNoIntent(VideoBlacklistActivity.class);

    }
    /*********** 视频首页 ************/

    public static void openImagePreview(ArrayList<String> images, int showPositon){
        // Opens the shared preview screen with delete and download both forced off; showPositon is
        // passed as the selected index into images.
        Intent intent = new Intent();
        intent.putStringArrayListExtra("extra_preview_images", images);
        intent.putExtra("extra_select_position", showPositon);
        intent.putExtra("extra_preview_show_delete", false);
        intent.putExtra("extra_preview_show_download", false);
        ActivityUtils.startActivityFromApp(PreviewActivity.class, intent);
    }


    /**
     * The duration is put as a long, so the crop screen must read it with getLongExtra; reading it
     * as an int would return the default instead of the value.
     */
    public static void openVideoCrop(String videoPath, long videoDuration) {
        Intent intent = new Intent();
        intent.putExtra("filepath", videoPath);
        intent.putExtra("duration", videoDuration);
        ActivityUtils.startActivityFromApp(VideoCropActivity.class, intent);
    }

    /**
     * Shares the filepath key with openVideoCrop, so the crop and edit screens take the video path
     * from the same extra name.
     */
    public static void openVideoEdit(String videoPath, int from) {
        Intent intent = new Intent();
        intent.putExtra("filepath", videoPath);
        intent.putExtra("from", from);
        ActivityUtils.startActivityFromApp(VideoEditActivity.class, intent);
    }

    public static void openVideoRecord() {
        ActivityUtils.startActivityFromAppNoIntent(VideoRecordActivity.class);
    }

    /**
     * Passes only key 31 to IntentRoute with no params; the screen it opens is chosen by the route
     * lookup, not here.
     */
    public static void openRoute31() {
        IntentRoute.getInstance().setRouteKey(31).navigate();
    }

    /**
     * The coordinates become decimal strings through String.valueOf, e.g. 116.4 becomes "116.4",
     * because the route params are strings. The order is name first, longitude second, latitude
     * third, and the receiver must parse them back in that order.
     */
    public static void openLocationRoute(String poiName,double longitude,double latitude){
        Intent intent = new Intent();
        IntentRoute.getInstance().setRouteKey(33)
                .setFirstParam(poiName).setSecondParam(String.valueOf(longitude))
                .setThirdParam(String.valueOf(latitude)).navigate();
    }


    /**
     * 打开视频选择 封面 界面
     */
    public static void openShortVideoCoverPick() {
        // Returns under request code 1003, which the caller's onActivityResult must match to
        // handle this screen's result.
        ActivityUtils.startActivityFromAppForResult(ShortVideoCoverPickActivity.class, new Intent(), 1003);
    }

    /**
     * 打开搜索主题界面
     */
    public static void openSocialThemeList(Intent intent) {
        // Request code 1000 here and 2000 in openSocialThemeSquare let one onActivityResult tell
        // the theme list result from the theme square result. The caller's Intent is passed on
        // with no extras added here.
        ActivityUtils.startActivityFromAppForResult(SocialHomePageThemeListActivity.class, intent, 1000);
    }

    /**
     * 打开热门主题列表
     */
    public static void openSocialThemeSquare(Intent intent) {
        ActivityUtils.startActivityFromAppForResult(SocialHomePageThemeSquareActivity.class, intent, 2000);
    }



    /**
     * userId goes in as a long and from, position and pageNum as ints, so the target must read
     * each with the matching type. The result comes back under request code 1008.
     */
    public static void openVideoImmersionList(int from,int position,long userId,String model,int pageNum) {
        Intent intent = new Intent();
        intent.putExtra("VIDEO_LIST_IMMERSION_FROM", from);
        intent.putExtra("VIDEO_LIST_IMMERSION_USERID",userId);
        intent.putExtra("VIDEO_LIST_IMMERSION_POSITION",position);
        intent.putExtra("VIDEO_LIST_IMMERSION_MODEL",model);
        intent.putExtra("VIDEO_LIST_IMMERSION_PAGENUM",pageNum);
        ActivityUtils.startActivityFromAppForResult(VideoImmersionPlayListActivity.class, intent,
                1008);
    }
    /**
     * 打开视频播放界面
     */
    public static void openVideoPlayer(Activity activity , String videoPlayerUrl, double videoPlayerWidth, double videoPlayerHeight) {
        // Width and height are stored as double extras. The result returns under request code
        // 1005.
        Intent intent = new Intent(activity, VideoPlayerActivity.class);
        intent.putExtra("videoPlayerUrl", videoPlayerUrl);
        intent.putExtra("videoPlayerWidth", videoPlayerWidth);
        intent.putExtra("videoPlayerHeight", videoPlayerHeight);
        ActivityUtils.startActivityFromAppForResult(VideoPlayerActivity.class, intent, 1005);
    }

    /**
     * 打开短视频详情页
     */
    public static void openShortVideoDetails(long videoId, String scriptName, int type, int from, Bundle bundle) {
        // videoId travels as a long under extra_short_video and scriptName under extra_dynamic.
        // Request code 1006 is shared with openShortVideoDetailsWithModel, so one result branch in
        // the caller covers both entry points.
        Intent intent = new Intent();
        intent.putExtra("extra_short_video", videoId);
        intent.putExtra("extra_dynamic", scriptName);
        intent.putExtra("dynamic_details_show_type", type);
        intent.putExtra("extra_detail_from", from);
        ActivityUtils.startActivityFromAppForResult(ShortVideoDetailsActivity.class, intent, 1006);
    }

    /**
     * Same extras and request code as openShortVideoDetails, plus the model under
     * extra_short_video_model. This putExtra call compiles only while ShortVideoModel is
     * Serializable or Parcelable.
     */
    public static void openShortVideoDetailsWithModel(long videoId, ShortVideoModel shortVideoModel, String scriptName, int type, int from, Bundle bundle) {
        Intent intent = new Intent();
        intent.putExtra("extra_short_video", videoId);
        intent.putExtra("extra_dynamic", scriptName);
        intent.putExtra("dynamic_details_show_type", type);
        intent.putExtra("extra_detail_from", from);
        intent.putExtra("extra_short_video_model",shortVideoModel);
        ActivityUtils.startActivityFromAppForResult(ShortVideoDetailsActivity.class, intent, 1006);
    }


    /**
     * 打开 主页
     */
    public static void openHomePage(String userId) {
        // The user id is a String here, unlike the long ids used for videos and scripts, so
        // HomePageActivity has to read it as a string extra.
        Intent intent = new Intent();
        intent.putExtra("home_page_id", userId);
        ActivityUtils.startActivityFromApp(HomePageActivity.class, intent);
    }

    /**
     * 打开设置页面
     */
    public static void openMineSetting() {
        ActivityUtils.startActivityFromAppNoIntent(MineSettingActivity.class);
    }

    /**
     * 打开 用户信息 userId、curScriptName
     */
    public static void openUserRoute(String userId,String curScriptName) {
        // Route key 3 with the user id as first param and curScriptName as fourth; the second and
        // third params are not set here. HomePageSupportListAdapter uses the same key but also
        // sets the second param to "0".
        IntentRoute.getInstance().setRouteKey(3).setFirstParam(userId).setFourthParam(curScriptName).navigate();
    }

    /*********** 有料礼 **************/

    /**
     * 打开有料礼-热门剧本/剧本列表
     */
    public static void openHopefulMore() {
        // No extras are passed; the fully qualified name refers to the same HopefulMoreActivity
        // that is imported above.
        ActivityUtils.startActivityFromAppNoIntent(cn.welbenix.video.view.activity.holeful.HopefulMoreActivity.class);
    }

    /**
     * 打开有料礼剧本详情
     */
    public static void openScriptDetail(long workId) {
        Intent intent = new Intent();
        // workId is stored as a long, so ScriptDetailActivity must read script_details_id as a
        // long.
        intent.putExtra("script_details_id", workId);
        ActivityUtils.startActivityFromApp(cn.welbenix.video.view.activity.holeful.ScriptDetailActivity.class, intent);
    }

    /**
     * 打开视频首页
     */
    public static void replaceWithVideoMain() {
        // Starts the same VideoMainActivity as openVideoMain, but through the no-intent path.
        ActivityUtils.startActivityFromAppNoIntent(VideoMainActivity.class);
    }

    /**
     * 有料礼 举报
     */
    public static void openScriptReport(long workId, int type) {
        // workId goes in as a long and type as an int; ReportListActivity reads both by these
        // keys.
        Intent intent = new Intent();
        intent.putExtra("script_report_id", workId);
        intent.putExtra("script_report_type", type);
        ActivityUtils.startActivityFromApp(ReportListActivity.class, intent);
    }

    /*********** 有料礼 **************/

    public static void openMapgoChat(String userName, String userId) {
        // Unlike the other methods, this one skips ActivityUtils and starts MapgoChatActivity
        // directly from BaseConfig.getTopActivity(). It adds the key from
        // JCoreInterface.getAppKey() under targetAppKey next to the conversation title and target
        // id.
        Intent intent = new Intent();
        intent.putExtra("conv_title", userName);
        intent.putExtra("targetId", userId);
        intent.putExtra("targetAppKey", JCoreInterface.getAppKey());
        intent.setClass(BaseConfig.getTopActivity(), MapgoChatActivity.class);
        // getTopActivity is called twice, in setClass and here, and both calls need a non-null
        // activity or this line throws a NullPointerException.
        BaseConfig.getTopActivity().startActivity(intent);
    }
}
