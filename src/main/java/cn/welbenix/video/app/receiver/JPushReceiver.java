/*
 * Handles JPush broadcasts. Registration and custom-message intents are only logged, and a
 * received notification has its title, alert and extra payload logged. An opened notification
 * launches the app's launcher activity. The action string picks exactly one branch, and unknown
 * actions are logged. The NotificationManager is looked up on the first broadcast and cached in a
 * field for the life of the receiver instance.
 */
package cn.welbenix.video.app.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.welbenix.base.utils.L;
import cn.jpush.android.api.JPushInterface;

/**
 * 极光推送自定义广播接收器
 */
public class JPushReceiver extends BroadcastReceiver {

    private static final String pushLogTag = "MyReceiver";
    private NotificationManager notificationManager;
    private Notification notification = new Notification();
    private String pendingTitle;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }

        // Extras are read only in the custom-message and notification-received branches; the
        // registration and opened branches do not read them.
        Bundle extras = intent.getExtras();

        L.log(pushLogTag, "onReceive - " + intent.getAction());

        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {

            L.log(pushLogTag, "JPush用户注册成功");

        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {

            extras.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);

            L.log(pushLogTag, "接受到推送下来的自定义消息");

        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            L.log(pushLogTag, "接受到推送下来的通知");
            L.log(pushLogTag, "PushRedPointEvent");

            logPushExtras(context, extras);

        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            L.log(pushLogTag, "用户点击打开了通知");
            onNotificationOpened(context, extras);
        } else {
            L.log(pushLogTag, "Unhandled intent - " + intent.getAction());
        }
    }

    /**
     * 打开应用: the launcher's screen in a new task, or the app's task brought to the front where it
     * is already running.
     */
    private void onNotificationOpened(Context context, Bundle bundle) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // FLAG_ACTIVITY_NEW_TASK is needed because a receiver's context is not an Activity, and
        // starting an activity from such a context without it throws.
        launch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        context.startActivity(launch);
    }


    private void logPushExtras(Context context, Bundle bundle) {
        // Each value comes straight from the bundle via getString, so a missing key is logged as
        // null.
        L.log(pushLogTag, " title : " + bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE));
        L.log(pushLogTag, "message : " + bundle.getString(JPushInterface.EXTRA_ALERT));
        L.log(pushLogTag, "extras : " + bundle.getString(JPushInterface.EXTRA_EXTRA));
    }
}
