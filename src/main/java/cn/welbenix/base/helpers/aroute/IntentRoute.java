/*
 * Turns a route number plus up to four string parameters into screen navigation. getInstance
 * always returns a fresh builder, the setters chain, and navigate dispatches on routeKey to
 * Navigation or ActivityUtils. Numeric parameters arrive as strings and are parsed with fallbacks
 * to zero, so bad input opens the screen with 0 and does not throw.
 */
package cn.welbenix.base.helpers.aroute;

import android.content.Intent;
import android.text.TextUtils;

import cn.welbenix.base.utils.ActivityUtils;
import cn.welbenix.base.utils.L;
import cn.welbenix.video.Navigation;
import cn.welbenix.video.view.activity.ShortVideoPublishActivity;
import cn.welbenix.video.view.activity.SocialVideoCategoryActivity;

import com.welbenix.videoformation.manager.ShortVideoManager;
import com.welbenix.videoformation.view.activity.VideoEditActivity;
import com.welbenix.videoformation.view.activity.VideoRecordActivity;

import jiguang.chat.activity.TalentLocalActivity;

/**
 * 按路由号跳转：路由号加最多四个字符串参数，经 ActivityUtils 从当前顶部页面打开对应界面。
 * 3 用户主页(用户id, "0"/"1", 来源)；23 举报(路由, 目标id, 举报类型)；30 拍摄；301 继续发布草稿；
 * 31 选择视频分类；33 选择位置(地点名, 经度, 纬度)；34 继续编辑草稿。
 */
public class IntentRoute {

    private static final String TAG = "IntentRoute";

    /**
     * Defaults to 0, which matches no case, so navigate on a builder without a key only logs.
     */
    private int routeKey;
    private String firstParam;
    private String secondParam;
    private String thirdParam;
    private String fourthParam;

    /**
     * Every call returns a new builder, so routes never share parameters.
     */
    public static IntentRoute getInstance() {
        return new IntentRoute();
    }

    public IntentRoute setRouteKey(int routeKey) {
        this.routeKey = routeKey;
        return this;
    }

    public IntentRoute setFirstParam(String firstParam) {
        this.firstParam = firstParam;
        return this;
    }

    public IntentRoute setSecondParam(String secondParam) {
        this.secondParam = secondParam;
        return this;
    }

    public IntentRoute setThirdParam(String thirdParam) {
        this.thirdParam = thirdParam;
        return this;
    }

    /**
     * 来源页面名
     */
    public IntentRoute setFourthParam(String fourthParam) {
        this.fourthParam = fourthParam;
        return this;
    }

    public void navigate() {
        switch (routeKey) {
            case 3:
                // Only firstParam is passed on this route.
                Navigation.openHomePage(firstParam);
                break;
            case 23:
                // The route ignores firstParam. For thirdParam "7" the type is 7; a non-numeric
                // value gives 0, and values beyond int range are truncated by the cast.
                Navigation.openScriptReport(parseLong(secondParam), (int) parseLong(thirdParam));
                break;
            case 30:
                Navigation.openVideoRecord();
                break;
            case 301:
                // Takes no parameters and expects no result.
                ActivityUtils.startActivityFromAppNoIntent(ShortVideoPublishActivity.class);
                break;
            case 31:
                // The result comes back under request code 1002, which the receiving
                // onActivityResult must match.
                ActivityUtils.startActivityFromAppForResult(SocialVideoCategoryActivity.class, new Intent(), 1002);
                break;
            case 33:
                Intent location = new Intent();
                // Missing or non-numeric coordinates become 0.0 and are sent like real values; the
                // result returns under request code 200.
                location.putExtra("extra_poi", firstParam);
                location.putExtra("extra_lng", parseDouble(secondParam));
                location.putExtra("extra_lat", parseDouble(thirdParam));
                ActivityUtils.startActivityFromAppForResult(TalentLocalActivity.class, location, 200);
                break;
            case 34:
                // Ignores all parameters and reopens editing on the path held by
                // ShortVideoManager.
                Navigation.openVideoEdit(ShortVideoManager.getInstance().getVideoPath(), 1);
                break;
            default:
                // Unknown keys only log and open nothing.
                L.error(TAG, "unknown route " + routeKey);
                break;
        }
    }

    /**
     * Null, "" and non-integers such as "12.5" all give 0.
     */
    private static long parseLong(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0L;
        }
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /**
     * Null, "" and unparsable text give 0.0; "1e3" parses to 1000.0.
     */
    private static double parseDouble(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0D;
        }
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0D;
        }
    }
}
