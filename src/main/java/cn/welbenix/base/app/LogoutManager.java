/*
 * Process-wide holder for one logout callback; the instance is created when getInstance first
 * loads SingletonHolder.
 */
package cn.welbenix.base.app;

/**
 * 登出管理类
 * 1、注册，注销回调
 */

public class LogoutManager {

    private static class SingletonHolder {

        private static LogoutManager INSTANCE = new LogoutManager();
    }

    public static LogoutManager getInstance(){
        return SingletonHolder.INSTANCE;
    }

    /**
     * Only one callback is kept: setCallback replaces any earlier one, and getCallback returns
     * null until one is set.
     */
    private LogoutCallBack callback;

    public LogoutCallBack getCallback() {
        return callback;
    }

    public void setCallback(LogoutCallBack callback) {
        this.callback = callback;
    }

    public interface LogoutCallBack {
        void onLogout();
    }
}
