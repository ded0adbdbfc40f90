/*
 * Stand-in for JMessage's MessageDirect (cn.jpush.im.android.api.enums.MessageDirect); the JMessage IM SDK
 * (cn.jiguang.sdk:jmessage) is not served by any public Maven repository and its IM server cannot
 * be reached from here. Part of the local message store behind JMessageClient.
 */
package cn.jpush.im.android.api.enums;

public enum MessageDirect {
    send, receive
}
