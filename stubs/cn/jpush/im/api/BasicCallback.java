/*
 * Stand-in for JMessage's BasicCallback (cn.jpush.im.api.BasicCallback); the JMessage IM SDK
 * (cn.jiguang.sdk:jmessage) is not served by any public Maven repository. Result callback of the
 * local message store in cn.jpush.im.android.api.JMessageClient: code 0 is success.
 */
package cn.jpush.im.api;

public abstract class BasicCallback {

    public abstract void gotResult(int responseCode, String responseMessage);
}
