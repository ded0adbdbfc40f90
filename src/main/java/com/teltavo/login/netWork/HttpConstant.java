/*
 * Holds the login network constants; the literal in BASE_URL is replaced by the shared server URL
 * as soon as the class is initialised.
 */
package com.teltavo.login.netWork;

public class HttpConstant {

    public static String BASE_URL = "https://api.example-host.example/bubble-alalive/";

    public static int DEFAULT_TIMEOUT = 15;

    /**
     * 返回成功code
     *
     * */
    public static final int SUCCESS_CODE = 1000;

    public static final String NEWS_LIST_URL = "http://app.example-host.example/activity/#/news/list";

    static {
        // 登录服务地址取自 video.server.url 设置
        BASE_URL = cn.welbenix.base.network.HttpConstant.SERVER_URL;
    }


}
