/*
 * Stand-in for JMessage's CustomContent (cn.jpush.im.android.api.content.CustomContent); the JMessage IM SDK
 * (cn.jiguang.sdk:jmessage) is not served by any public Maven repository and its IM server cannot
 * be reached from here. Part of the local message store behind JMessageClient.
 */
package cn.jpush.im.android.api.content;

import java.util.HashMap;
import java.util.Map;

import cn.jpush.im.android.api.enums.ContentType;

public class CustomContent extends MessageContent {

    private final Map<String, String> stringValues = new HashMap<>();
    private final Map<String, Number> numberValues = new HashMap<>();

    public void setStringValue(String key, String value) {
        stringValues.put(key, value);
    }

    public String getStringValue(String key) {
        return stringValues.get(key);
    }

    public void setNumberValue(String key, Number value) {
        numberValues.put(key, value);
    }

    @Override
    public ContentType getContentType() {
        return ContentType.custom;
    }
}
