/*
 * Stand-in for JMessage's ContentType (cn.jpush.im.android.api.enums.ContentType); the JMessage IM SDK
 * (cn.jiguang.sdk:jmessage) is not served by any public Maven repository and its IM server cannot
 * be reached from here. Part of the local message store behind JMessageClient.
 */
package cn.jpush.im.android.api.enums;

public enum ContentType {
    text, image, voice, location, video, file, custom, eventNotification, prompt, unknown
}
