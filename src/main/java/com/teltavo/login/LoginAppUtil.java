/*
 * Sets up the LoginManager singleton in one call by storing the application context and the login
 * service base URL.
 */
package com.teltavo.login;

import android.app.Application;

public class LoginAppUtil {

    /**
     * 初始化
     * @param application
     * @param loginBaseUrl
     */
    public static void init(Application application, String loginBaseUrl) {
        LoginManager.getInstance().init(application);
        LoginManager.getInstance().setLoginBaseUrl(loginBaseUrl);
    }

}
