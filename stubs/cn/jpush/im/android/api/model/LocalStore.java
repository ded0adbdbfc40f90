/*
 * Part of the JMessage stand-in (cn.jiguang.sdk:jmessage is not served by any public Maven
 * repository and its IM server cannot be reached from here): the local message store that
 * JMessageClient, Conversation and Message work on. Not a class of the SDK.
 */
package cn.jpush.im.android.api.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.eventbus.EventBus;
import cn.jpush.im.api.BasicCallback;

/**
 * The state JMessageClient works on while the process runs, as the IM server keeps it: each user's
 * conversations, messages, unread counts and blacklist, and the logged-in user, whose store the
 * calls work on. A sent single-chat message is delivered to the target user's store. Callbacks run
 * on the main thread as the SDK's do.
 */
public class LocalStore {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final AtomicInteger NEXT_MESSAGE_ID = new AtomicInteger(1);

    private static Context context;
    private static String appKey = "";
    private static UserInfo myInfo;
    private static final Map<String, List<Conversation>> conversationsByUser = new HashMap<>();
    private static final Map<String, Set<String>> blacklistByUser = new HashMap<>();
    /** The logged-in user's conversations and blacklist; before a login, an empty store. */
    private static List<Conversation> conversations = new ArrayList<>();
    private static Set<String> blacklist = new HashSet<>();
    private static Conversation openConversation;

    public static void setContext(Context appContext) {
        context = appContext;
    }

    /** Folder for the store's files (images): the cache dir, or the temp dir before init. */
    public static File getStoreDir() {
        File dir = new File(context != null ? context.getCacheDir()
                : new File(System.getProperty("java.io.tmpdir")), "jmessage");
        dir.mkdirs();
        return dir;
    }

    public static void setAppKey(String key) {
        appKey = key == null ? "" : key;
    }

    public static String getAppKey() {
        return appKey;
    }

    /** The user's own store, with what was sent to the user while someone else was logged in. */
    public static synchronized void login(String userName) {
        conversations = conversationsOf(userName);
        if (!blacklistByUser.containsKey(userName)) {
            blacklistByUser.put(userName, new HashSet<String>());
        }
        blacklist = blacklistByUser.get(userName);
        myInfo = new UserInfo(userName, appKey);
    }

    private static List<Conversation> conversationsOf(String userName) {
        if (!conversationsByUser.containsKey(userName)) {
            conversationsByUser.put(userName, new ArrayList<Conversation>());
        }
        return conversationsByUser.get(userName);
    }

    public static synchronized void logout() {
        conversations = new ArrayList<>();
        blacklist = new HashSet<>();
        myInfo = null;
        openConversation = null;
    }

    public static synchronized UserInfo getMyInfo() {
        return myInfo;
    }

    public static synchronized Conversation getSingle(String userName, String key, boolean create) {
        return single(conversations, userName, key, create);
    }

    private static Conversation single(List<Conversation> store, String userName, String key, boolean create) {
        String targetKey = key == null ? appKey : key;
        for (Conversation conversation : store) {
            if (conversation.getType() == ConversationType.single
                    && conversation.getTargetId().equals(userName)
                    && Conversation.sameKey(conversation.getTargetAppKey(), targetKey)) {
                return conversation;
            }
        }
        if (!create) {
            return null;
        }
        Conversation conversation = new Conversation(ConversationType.single, userName, targetKey,
                new UserInfo(userName, targetKey));
        store.add(conversation);
        return conversation;
    }

    public static synchronized Conversation getGroup(long groupId, boolean create) {
        String targetId = String.valueOf(groupId);
        for (Conversation conversation : conversations) {
            if (conversation.getType() == ConversationType.group && conversation.getTargetId().equals(targetId)) {
                return conversation;
            }
        }
        if (!create) {
            return null;
        }
        Conversation conversation = new Conversation(ConversationType.group, targetId, appKey, new GroupInfo(groupId));
        conversations.add(conversation);
        return conversation;
    }

    /** Newest activity first. */
    public static synchronized List<Conversation> getConversations() {
        List<Conversation> list = new ArrayList<>(conversations);
        Collections.sort(list, new Comparator<Conversation>() {
            @Override
            public int compare(Conversation a, Conversation b) {
                return Long.compare(b.getLastMsgDate(), a.getLastMsgDate());
            }
        });
        return list;
    }

    public static synchronized void enter(Conversation conversation) {
        openConversation = conversation;
        if (conversation != null) {
            conversation.resetUnreadCount();
        }
    }

    static Message addMessage(Conversation conversation, MessageDirect direct, MessageContent content) {
        Message message = new Message(NEXT_MESSAGE_ID.getAndIncrement(), conversation, direct, content);
        synchronized (conversation) {
            conversation.messages.add(message);
        }
        return message;
    }

    /**
     * Marks the message sent and delivers a single-chat message to the target user; a message to a
     * blacklisted user fails with 803008 as on the server.
     */
    public static void send(Message message) {
        Conversation conversation = message.getConversation();
        boolean single = conversation.getType() == ConversationType.single;
        boolean blocked = single && isBlacklisted(conversation.getTargetId());
        int code = blocked ? 803008 : 0;
        String desc = blocked ? "target user is in the blacklist" : "Success";
        message.setStatus(blocked ? MessageStatus.send_fail : MessageStatus.send_success);
        UserInfo sender = getMyInfo();
        if (single && !blocked && sender != null) {
            deliver(sender.getUserName(), conversation.getTargetId(), message.getContent());
        }
        callBack(message.getOnSendCompleteCallback(), code, desc);
    }

    /**
     * What the IM server does with a sent message: it arrives in the receiver's single conversation
     * with the sender and counts as unread unless that conversation is open; when the receiver is
     * the logged-in user, it is posted as a MessageEvent to the registered receivers.
     */
    private static void deliver(String from, String to, MessageContent content) {
        Message message;
        boolean online;
        synchronized (LocalStore.class) {
            Conversation conversation = single(conversationsOf(to), from, appKey, true);
            message = addMessage(conversation, MessageDirect.receive, content);
            if (openConversation != conversation) {
                conversation.increaseUnread();
            }
            online = myInfo != null && myInfo.getUserName().equals(to);
        }
        if (online) {
            EventBus.getDefault().post(new MessageEvent(message));
        }
    }

    public static synchronized boolean isBlacklisted(String userName) {
        return blacklist.contains(userName);
    }

    public static synchronized void addToBlacklist(List<String> userNames) {
        blacklist.addAll(userNames);
    }

    public static synchronized void removeFromBlacklist(List<String> userNames) {
        blacklist.removeAll(userNames);
    }

    public static void callBack(final BasicCallback callback, final int code, final String desc) {
        if (callback == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(code, desc);
            }
        });
    }
}
