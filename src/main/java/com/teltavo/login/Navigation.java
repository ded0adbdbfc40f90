/*
 * Starts the login module's screens and a web view through ActivityUtils. Each public method fills
 * in the Intent extras its target screen reads, keyed by ExtraName constants or plain strings, and
 * then hands the class and the Intent to a private helper. Screens that need no data go through
 * the helper that takes no Intent.
 */
package com.teltavo.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.welbenix.base.utils.ActivityUtils;
import cn.welbenix.base.view.WebViewActivity;

import com.teltavo.login.config.ExtraName;
import com.teltavo.login.view.BindPhoneActivity;
import com.teltavo.login.view.LoginActivity;
import com.teltavo.login.view.LoginVCodeActivity;
import com.teltavo.login.view.ResetPwdActivity;

public class Navigation {

    private static void startActivity(Class<? extends Activity> activity) {
        ActivityUtils.startActivityFromAppNoIntent(activity);
    }

    private static void startActivityWithIntent(Class<? extends Activity> activity, Intent intent) {
        ActivityUtils.startActivityFromApp(activity, intent);
    }

    private static void startActivityForResultWithIntent(Activity activity, Class<? extends Activity> clazz, Intent intent, int requestCode) {
        ActivityUtils.startActivityFromAppForResult(clazz, intent, requestCode);
    }

    /**
     * 打开webview
     * @param url
     * @param title
     * @param strStyleTransForm
     */
    public static void openWebView(String url, String title, String strStyleTransForm) {
        // WebViewActivity gets its values nested in a Bundle under the "bundle" extra, with the
        // keys url, title and type; strStyleTransForm is stored as type.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title" , title);
        bundle.putString("type", strStyleTransForm);
        intent.putExtra("bundle", bundle);
        startActivityWithIntent(WebViewActivity.class , intent);
    }

    /**
     * 验证码登录页面
     */
    public static void openVerificationCode(String phoneNumber) {
        Intent intent = new Intent();
        // The number is stored under ExtraName.EXTRA_PHONE_KEY, so the receiving screen must read
        // that same key.
        intent.putExtra(ExtraName.EXTRA_PHONE_KEY, phoneNumber);
        startActivityWithIntent(LoginVCodeActivity.class, intent);
    }

    /**
     * 修改密码
     */
    public static void openResetPassword() {
        Intent intent = new Intent();
        // ResetPwdActivity gets its title text through EXTRA_RESET_TITLE_KEY, fixed here to 修改密码.
        intent.putExtra(ExtraName.EXTRA_RESET_TITLE_KEY, "修改密码");
        startActivityWithIntent(ResetPwdActivity.class, intent);
    }

    /**
     * Opens the bind-phone screen without an Intent, so this path passes it no extras.
     */
    public static void openBindPhone() {
        startActivity(BindPhoneActivity.class);
    }

    /**
     * 打开登录页面
     */
    public static void openLogin() {
        startActivity(LoginActivity.class);
    }
}
