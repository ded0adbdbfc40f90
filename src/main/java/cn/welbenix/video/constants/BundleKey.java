/*
 * Holds string keys for passing values between screens in a Bundle: a category model, the current
 * tab, a show-fragment flag and three be-user-id values. Each key has a distinct string value.
 */
package cn.welbenix.video.constants;

public class BundleKey {

    /**
     * 视频分类列表key
     */
    public static final String categoryModelKey = "key_category_model";

    public static final String currentTabKey = "key_current_tab";
    /**
     * 页面是否需要显示
     */
    public static final String isShowFragmentKey = "key_is_show_fragment";

    /**
     *传参key  被关注用户Id
     */
    public final static String beUserIdKey = "key_is_be_user_id";

    public final static String videoBeUserIdKey = "key_is_video_be_user_id";

    public final static String scriptBeUserIdKey = "key_is_script_be_user_id";
}
