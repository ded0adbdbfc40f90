/*
 * Stand-in for JMessage's Conversation (cn.jpush.im.android.api.model.Conversation); the JMessage IM SDK
 * (cn.jiguang.sdk:jmessage) is not served by any public Maven repository and its IM server cannot
 * be reached from here. Part of the local message store behind JMessageClient.
 */
package cn.jpush.im.android.api.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.content.PromptContent;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.api.BasicCallback;

/** A single or group conversation of the local store with its messages, oldest first. */
public class Conversation {

    /** Like the IM server: a sent message can be retracted for three minutes. */
    public static final long RETRACT_LIMIT_MS = 3 * 60 * 1000;
    public static final int ERROR_RETRACT_TOO_LATE = 855001;
    public static final int ERROR_NO_MESSAGE = 855002;

    private final ConversationType type;
    private final String targetId;
    private final String targetAppKey;
    private final Object targetInfo;
    private final long createTime = System.currentTimeMillis();
    final List<Message> messages = new ArrayList<>();
    private int unreadCount;

    Conversation(ConversationType type, String targetId, String targetAppKey, Object targetInfo) {
        this.type = type;
        this.targetId = targetId;
        this.targetAppKey = targetAppKey;
        this.targetInfo = targetInfo;
    }

    public static Conversation createSingleConversation(String userName, String appKey) {
        return LocalStore.getSingle(userName, appKey, true);
    }

    public static Conversation createGroupConversation(long groupId) {
        return LocalStore.getGroup(groupId, true);
    }

    public String getId() {
        return type + "_" + targetId + "_" + targetAppKey;
    }

    public ConversationType getType() {
        return type;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getTargetAppKey() {
        return targetAppKey;
    }

    /** A UserInfo for a single chat, a GroupInfo for a group chat. */
    public Object getTargetInfo() {
        return targetInfo;
    }

    public String getTitle() {
        if (targetInfo instanceof UserInfo) {
            return ((UserInfo) targetInfo).getDisplayName();
        }
        return ((GroupInfo) targetInfo).getGroupName();
    }

    public synchronized Message getLatestMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public synchronized long getLastMsgDate() {
        Message latest = getLatestMessage();
        return latest == null ? createTime : latest.getCreateTime();
    }

    public synchronized List<Message> getAllMessage() {
        return new ArrayList<>(messages);
    }

    /** Up to limit messages, skipping the offset newest ones; oldest first. */
    public synchronized List<Message> getMessagesFromNewest(int offset, int limit) {
        int end = Math.max(0, messages.size() - offset);
        int start = Math.max(0, end - limit);
        return new ArrayList<>(messages.subList(start, end));
    }

    public synchronized Message getMessage(int messageId) {
        for (Message message : messages) {
            if (message.getId() == messageId) {
                return message;
            }
        }
        return null;
    }

    public synchronized boolean deleteMessage(int messageId) {
        Message message = getMessage(messageId);
        return message != null && messages.remove(message);
    }

    public synchronized int getUnReadMsgCnt() {
        return unreadCount;
    }

    public synchronized boolean setUnReadMessageCnt(int count) {
        unreadCount = Math.max(0, count);
        return true;
    }

    public boolean resetUnreadCount() {
        return setUnReadMessageCnt(0);
    }

    synchronized void increaseUnread() {
        unreadCount++;
    }

    public Message createSendMessage(MessageContent content) {
        return createSendMessage(content, null, null);
    }

    /** atList and customFromName are kept by the IM server only; the local store ignores them. */
    public Message createSendMessage(MessageContent content, List<UserInfo> atList, String customFromName) {
        return LocalStore.addMessage(this, MessageDirect.send, content);
    }

    public Message createSendMessageAtAllMember(MessageContent content, String customFromName) {
        return createSendMessage(content, null, customFromName);
    }

    public void retractMessage(final Message message, final BasicCallback callback) {
        int code;
        String desc;
        if (getMessage(message.getId()) == null) {
            code = ERROR_NO_MESSAGE;
            desc = "message not found";
        } else if (message.getDirect() != MessageDirect.send
                || System.currentTimeMillis() - message.getCreateTime() > RETRACT_LIMIT_MS) {
            code = ERROR_RETRACT_TOO_LATE;
            desc = "message can no longer be retracted";
        } else {
            message.setContent(new PromptContent("你撤回了一条消息"));
            code = 0;
            desc = "Success";
        }
        LocalStore.callBack(callback, code, desc);
    }

    static boolean sameKey(String a, String b) {
        return TextUtils.equals(a == null ? "" : a, b == null ? "" : b);
    }
}
