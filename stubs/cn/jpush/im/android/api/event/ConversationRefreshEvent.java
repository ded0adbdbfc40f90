/*
 * Stand-in for JMessage's ConversationRefreshEvent (cn.jpush.im.android.api.event.ConversationRefreshEvent); the JMessage IM SDK
 * (cn.jiguang.sdk:jmessage) is not served by any public Maven repository and its IM server cannot
 * be reached from here. Part of the local message store behind JMessageClient.
 */
package cn.jpush.im.android.api.event;

import cn.jpush.im.android.api.model.Conversation;

/** Posted by the server when a conversation changed elsewhere (roaming, info, unread count). */
public class ConversationRefreshEvent {

    public enum Reason {
        MSG_ROAMING_COMPLETE, INFO_UPDATE, UNREAD_CNT_UPDATED
    }

    private final Conversation conversation;
    private final Reason reason;

    public ConversationRefreshEvent(Conversation conversation, Reason reason) {
        this.conversation = conversation;
        this.reason = reason;
    }

    public Conversation getConversation() {
        return conversation;
    }

    public Reason getReason() {
        return reason;
    }
}
