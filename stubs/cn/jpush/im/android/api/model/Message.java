/*
 * Stand-in for JMessage's Message (cn.jpush.im.android.api.model.Message); the JMessage IM SDK
 * (cn.jiguang.sdk:jmessage) is not served by any public Maven repository and its IM server cannot
 * be reached from here. Part of the local message store behind JMessageClient.
 */
package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.api.BasicCallback;

/** One message of a local conversation; ids are unique within the running store. */
public class Message {

    private final int id;
    private final Conversation conversation;
    private final MessageDirect direct;
    private final long createTime;
    private MessageContent content;
    private MessageStatus status;
    private BasicCallback onSendCompleteCallback;

    Message(int id, Conversation conversation, MessageDirect direct, MessageContent content) {
        this.id = id;
        this.conversation = conversation;
        this.direct = direct;
        this.content = content;
        this.createTime = System.currentTimeMillis();
        this.status = direct == MessageDirect.send ? MessageStatus.created : MessageStatus.receive_success;
    }

    public int getId() {
        return id;
    }

    public ConversationType getTargetType() {
        return conversation.getType();
    }

    /** A UserInfo for a single chat, a GroupInfo for a group chat. */
    public Object getTargetInfo() {
        return conversation.getTargetInfo();
    }

    public String getTargetID() {
        return conversation.getTargetId();
    }

    public long getCreateTime() {
        return createTime;
    }

    public MessageContent getContent() {
        return content;
    }

    public ContentType getContentType() {
        return content.getContentType();
    }

    public MessageDirect getDirect() {
        return direct;
    }

    public MessageStatus getStatus() {
        return status;
    }

    public void setOnSendCompleteCallback(BasicCallback callback) {
        onSendCompleteCallback = callback;
    }

    Conversation getConversation() {
        return conversation;
    }

    BasicCallback getOnSendCompleteCallback() {
        return onSendCompleteCallback;
    }

    void setStatus(MessageStatus status) {
        this.status = status;
    }

    void setContent(MessageContent content) {
        this.content = content;
    }
}
