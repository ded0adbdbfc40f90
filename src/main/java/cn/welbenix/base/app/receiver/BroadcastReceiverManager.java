package cn.welbenix.base.app.receiver;

/**
 * 广播 action 常量
 */
public class BroadcastReceiverManager {
    /**
     * 重新登录
     */
    public static final String ACTION_LOGOUT = "cn.welbenix.mapgo.action.logout";

}
