/*
 * Stand-in for JMessage's JMessageClient (cn.jpush.im.android.api.JMessageClient); the JMessage IM
 * SDK (cn.jiguang.sdk:jmessage) is not served by any public Maven repository and its IM server
 * cannot be reached from here. It works on a local message store (model.LocalStore) kept while the
 * process runs, one store per user: login accepts the account as given (no server checks passwords)
 * and works on that user's store, sending stores the message in its conversation, reports success
 * and delivers it to the target user's store, where it counts as unread and, when the target is
 * the logged-in user, reaches the receivers registered here as MessageEvent.
 */
package cn.jpush.im.android.api;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.List;

import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.LocalStore;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.api.options.MessageSendingOptions;
import cn.jpush.im.android.eventbus.EventBus;
import cn.jpush.im.api.BasicCallback;

public class JMessageClient {

    private static final String TAG = "JMessageClient";

    private static Context appContext;
    private static boolean msgRoaming;

    /**
     * msgRoaming: whether history is synced from the server on login (there is none to sync).
     * The app key is the manifest's JPUSH_APPKEY meta-data, if any.
     */
    public static void init(Context context, boolean roaming) {
        appContext = context.getApplicationContext();
        msgRoaming = roaming;
        LocalStore.setContext(appContext);
        try {
            ApplicationInfo info = appContext.getPackageManager()
                    .getApplicationInfo(appContext.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                LocalStore.setAppKey(info.metaData.getString("JPUSH_APPKEY"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(TAG, "no application info", e);
        }
        Log.d(TAG, "init roaming=" + roaming);
    }

    public static void login(String userName, String password, BasicCallback callback) {
        if (userName == null || userName.isEmpty()) {
            LocalStore.callBack(callback, 801001, "user name is empty");
            return;
        }
        LocalStore.login(userName);
        Log.d(TAG, "login " + userName);
        LocalStore.callBack(callback, 0, "Success");
    }

    public static void logout() {
        LocalStore.logout();
        Log.d(TAG, "logout");
    }

    public static UserInfo getMyInfo() {
        return LocalStore.getMyInfo();
    }

    public static void registerEventReceiver(Object receiver) {
        if (!EventBus.getDefault().isRegistered(receiver)) {
            EventBus.getDefault().register(receiver);
        }
    }

    public static void unRegisterEventReceiver(Object receiver) {
        EventBus.getDefault().unregister(receiver);
    }

    /** The single conversation with the user of this app key, or null if there is none yet. */
    public static Conversation getSingleConversation(String userName) {
        return LocalStore.getSingle(userName, null, false);
    }

    public static Conversation getSingleConversation(String userName, String appKey) {
        return LocalStore.getSingle(userName, appKey, false);
    }

    public static Conversation getGroupConversation(long groupId) {
        return LocalStore.getGroup(groupId, false);
    }

    /** All conversations, newest activity first. */
    public static List<Conversation> getConversationList() {
        return LocalStore.getConversations();
    }

    /** Messages of the open conversation don't count as unread. */
    public static void enterSingleConversation(String userName, String appKey) {
        LocalStore.enter(LocalStore.getSingle(userName, appKey, true));
    }

    public static void enterGroupConversation(long groupId) {
        LocalStore.enter(LocalStore.getGroup(groupId, true));
    }

    public static void exitConversation() {
        LocalStore.enter(null);
    }

    /** The flag is the IM server's business; the local store sends every message the same way. */
    public static void sendMessage(Message message, boolean flag) {
        LocalStore.send(message);
    }

    public static void sendMessage(Message message, MessageSendingOptions options, boolean flag) {
        LocalStore.send(message);
    }

    public static void addUsersToBlacklist(List<String> userNames, BasicCallback callback) {
        LocalStore.addToBlacklist(userNames);
        LocalStore.callBack(callback, 0, "Success");
    }

    public static void delUsersFromBlacklist(List<String> userNames, BasicCallback callback) {
        LocalStore.removeFromBlacklist(userNames);
        LocalStore.callBack(callback, 0, "Success");
    }
}
