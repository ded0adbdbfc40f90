package jiguang.chat.helper;

import cn.jpush.im.android.api.JMessageClient;

/**
 * Logs the user into JMessage IM with the app account. The result reaches the caller's
 * BasicCallback on the main thread: 0 is success, 801006 a banned account, other codes an error.
 */
public class JMessageClientHelper {

    public interface BasicCallback {
        void onResult(int code, String desc);
    }

    public static void login(String phone, String pwd, final BasicCallback callback) {
        JMessageClient.login(phone, pwd, new cn.jpush.im.api.BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage) {
                if (callback != null) {
                    callback.onResult(responseCode, responseMessage);
                }
            }
        });
    }
}
