/*
 * Stand-in for JMessage's MessageEvent (cn.jpush.im.android.api.event.MessageEvent); the JMessage IM SDK
 * (cn.jiguang.sdk:jmessage) is not served by any public Maven repository and its IM server cannot
 * be reached from here. Part of the local message store behind JMessageClient.
 */
package cn.jpush.im.android.api.event;

import cn.jpush.im.android.api.model.Message;

/** Posted when a message arrives. */
public class MessageEvent {

    private final Message message;

    public MessageEvent(Message message) {
        this.message = message;
    }

    public Message getMessage() {
        return message;
    }
}
