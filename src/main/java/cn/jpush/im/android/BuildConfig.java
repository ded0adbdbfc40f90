package cn.jpush.im.android;

public final class BuildConfig {
    public final static String BUILD_TYPE = "debug";
    public final static int BUILD_ID_BASE = 710;
    public final static int BUILD_ID = 1;


    public final static boolean WITH_FASTDFS = true;

    public final static boolean DEBUG = Boolean.parseBoolean("true");
    public final static String FLAVOR = "";

    public final static int VERSION_CODE = -1;
    public final static String VERSION_NAME = "";

    public final static String APPLICATION_ID = "cn.jpush.im.android";
    public final static String DEBUG_API_HOST = "";
    public final static int DEBUG_API_HOST_PORT = 8080;
    public final static int DEBUG_API_SYNC_HOST_PORT = 8085;
    public final static int FASTDFS_TRACKER_PORT = 22122;
    public final static int FASTDFS_TRACKER_HTTP_PORT = 8080;
    public final static String FASTDFS_TRACKER_HOST = "";
    public final static int MAX_MSG_LENGTH_IN_BYTE = 4 * 1024; // 单条消息的最大长度
    public final static int DEFAULT_SYNC_INTERVAL_IN_SEC = 2 * 60;// Android sync interval 2 mins.
    public final static String SDK_VERSION = "2.2.1";
    public final static boolean IS_HAIXIN = false;
    public final static boolean IS_PCLOUD = true;
}
