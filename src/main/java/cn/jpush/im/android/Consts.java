/*
 * Holds the SDK's fixed server host names, protocol prefixes, storage bucket and thumbnail names,
 * download hosts and protocol version as static constants.
 */
package cn.jpush.im.android;

/**
 * 这里保存应用一些常量
 */
public class Consts {
    /**
     * The three host names and both protocol prefixes are protected, so only this package and
     * subclasses can read them; the rest are public.
     */
    protected static final String API_HOST = "sdk.im.jiguang.cn";
    protected static final String SECURE_API_HOST = "sdksecure.im.jiguang.cn";
    protected static final String SYNC_HOST = "sync.im.jiguang.cn";
    protected static final String HTTPS_PROTOCOL_PREFIX = "https://"; // https
    protected static final String HTTP_PROTOCOL_PREFIX = "http://"; // http
    public static final String UPYUN_IMAGE_BUCKET = "cimage";
    public static final String UPYUN_FILE_BUCKET = "cfile";
    public static final String UPYUN_VOICE_BUCKET = "cvoice";
    public static final String UPYUN_THUMB_SPERATOR = "!";
    public static final String UPYUN_THUMB_NAME = "thumb1";
    public static final String PLATFORM_ANDROID = "";
    public static final int PROTOCOL_VERSION_CODE = 1;

    public static final String DOWNLOAD_HOST_QINIU = "http://fmedia.im.jiguang.cn/";
    public static final String DOWNLOAD_HOST_UPYUN = ".b0.upaiyun.com/";

}
