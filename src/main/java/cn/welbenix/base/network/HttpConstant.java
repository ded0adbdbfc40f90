package cn.welbenix.base.network;

public class HttpConstant {

    public static final String NEWS_LIST_URL = "http://app.example/activity/#/news/list";
    /**
     * Not final, so it may be changed at start-up, but HttpClient only reads it when first built.
     */
    public static String BASE_URL = "http://app-test.example/";
    public static String WEBCAST_URL = "https://webcast.example";
    public static String HELP_URL="https://help.example/";
    public static String serverUrl;
    public static int TIMEOUT = 15;
    public static final int DEFAULT_DELAY=1000;
    public static final String ADDRESS_KEY="address";

}
