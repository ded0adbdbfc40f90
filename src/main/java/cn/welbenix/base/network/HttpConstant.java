/*
 * Holds the network addresses and constants shared by the clients; when the class loads, the
 * static block points BASE_URL and serverUrl at SERVER_URL, replacing the literal BASE_URL started
 * with.
 */
package cn.welbenix.base.network;

public class HttpConstant {

    public static final String NEWS_LIST_URL = "http://app.example/activity/#/news/list";
    public static String BASE_URL = "http://app-test.example/";
    public static String WEBCAST_URL = "https://webcast.example";
    public static String HELP_URL="https://help.example/";
    public static String serverUrl;
    public static int TIMEOUT = 15;
    public static final int DEFAULT_DELAY=1000;
    public static final String ADDRESS_KEY="address";
    /**
     * 服务地址（以 / 结尾）：启动时读系统属性 video.server.url，默认本机的替代服务；BASE_URL、serverUrl
     * 和登录模块的地址都取自这里
     */
    public static final String SERVER_URL = System.getProperty("video.server.url", "http://127.0.0.1:18080/");
    /**
     * 用户服务协议、隐私协议页面，由服务地址提供
     */
    public static final String SERVICE_AGREEMENT_URL = SERVER_URL + "files/seed/service_agreement.html";
    public static final String PRIVACY_AGREEMENT_URL = SERVER_URL + "files/seed/privacy_agreement.html";
    /**
     * 图片地址前缀：上传到存储空间的对象（键如 image/20190101/x.jpg）由服务地址的 files/ 提供
     */
    public static final String IMAGE_URL = SERVER_URL + "files/";

    static {
        // This runs after the field initializers above, so SERVER_URL already holds the property
        // value; HttpClient reads BASE_URL only when its singleton is built, which loads this
        // class first.
        BASE_URL = SERVER_URL;
        serverUrl = SERVER_URL;
    }

}
