/*
 * Robolectric tests that drive the chat screens through JMessageClient's static session, switching
 * between two users in one process. Each test logs in as a sender and acts in IMVideoChatActivity
 * or ChatMapActivity. It then logs in as the receiver and checks what arrived, its direction and
 * its unread count. The notification test instead broadcasts an opened push and checks which
 * activity starts. Work posted to the paused main looper only runs when idle or settle pump it, so
 * every action is followed by one of them before assertions.
 */
package jiguang.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import cn.jiguang.ald.api.JCoreInterface;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.LocationContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.welbenix.video.view.activity.SplashActivity;
import cn.welbenix.video.view.activity.sidebar.IMVideoChatActivity;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;

import java.time.Duration;

import jiguang.chat.activity.ChatMapActivity;
import jiguang.chat.helper.JMessageClientHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Chat between two users of the IM stand-in, a sent location and its map, an opened push notification. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    /**
     * Runs everything already queued on the main looper. Without this, posted callbacks such as
     * send results or list refreshes have not happened yet when the test asserts.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Main-looper time passes while the map's geocoding threads answer. */
    private static void settle() throws InterruptedException {
        // Ten rounds give 2 s of looper time and about 1 s of real time. Background threads get a
        // chance to post their results, and the looper runs them.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(100);
        }
        // Picks up anything posted during the last sleep.
        idle();
    }

    private static void login(String phone) {
        // Logging out first makes the following login switch the session to the new user's store.
        JMessageClient.logout();
        JMessageClientHelper.login(phone, "pw", null);
        idle();
    }

    private static IMVideoChatActivity openChat(String targetId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IMVideoChatActivity.class)
                .putExtra("targetId", targetId).putExtra("targetAppKey", JCoreInterface.getAppKey());
        // setup() takes the activity through create, start and resume, so its views exist before
        // they are clicked.
        return Robolectric.buildActivity(IMVideoChatActivity.class, intent).setup().get();
    }

    private static ListView messageList(Activity chat) {
        return chat.findViewById(R.id.lv_chat);
    }

    private static Conversation conversationWith(String targetId) {
        // Searches only the logged-in user's conversations and yields null when none matches.
        for (Conversation conversation : JMessageClient.getConversationList()) {
            if (conversation.getTargetId().equals(targetId)) {
                return conversation;
            }
        }
        return null;
    }

    @Test
    public void sentTextReachesTheOtherUserAsUnread() {
        login("13800000011");
        IMVideoChatActivity chat = openChat("13800000012");
        ((EditText) chat.findViewById(R.id.et_chat)).setText("晚上见");
        chat.findViewById(R.id.btn_send).performClick();
        idle();
        // The sender's own list shows the sent message at once.
        assertEquals(1, messageList(chat).getAdapter().getCount());

        login("13800000012");
        Conversation received = conversationWith("13800000011");
        assertNotNull(received);
        // The receiver was not inside the conversation when the message arrived, so it counts as
        // unread.
        assertEquals(1, received.getUnReadMsgCnt());
        assertEquals("晚上见", ((TextContent) received.getLatestMessage().getContent()).getText());

        Message shown = (Message) messageList(openChat("13800000011")).getAdapter().getItem(0);
        assertEquals(MessageDirect.receive, shown.getDirect());
        // Checked on the conversation fetched before opening, so opening the chat must clear the
        // count on that same object.
        assertEquals(0, received.getUnReadMsgCnt());

        login("13800000011");
        // The sender's copy keeps the send direction even though the receiver's copy is receive.
        assertEquals(MessageDirect.send, conversationWith("13800000012").getLatestMessage().getDirect());
    }

    @Test
    public void sentLocationCarriesPointAndAddressAndOpensOnItsPin() throws InterruptedException {
        // The fix is registered before the picker is built, so the picker finds a last known
        // location when it starts.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.2741);
        fix.setLongitude(120.1551);
        fix.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        login("13800000021");
        IMVideoChatActivity chat = openChat("13800000022");
        // Built without an intent, which is the picking mode where the send button works.
        ChatMapActivity picker = Robolectric.buildActivity(ChatMapActivity.class).setup().get();
        settle();
        picker.findViewById(R.id.tv_send).performClick();
        idle();
        Message sent = (Message) messageList(chat).getAdapter().getItem(0);
        LocationContent location = (LocationContent) sent.getContent();
        // The tight tolerance requires the picked coordinates to reach the message unchanged.
        assertEquals(30.2741, location.getLatitude().doubleValue(), 1e-9);
        assertEquals(120.1551, location.getLongitude().doubleValue(), 1e-9);
        // The address must match this exact literal.
        assertEquals("北纬30.2741°东经120.1551°", location.getAddress());

        login("13800000022");
        IMVideoChatActivity received = openChat("13800000021");
        ListView list = messageList(received);
        // getView with a null convertView inflates row 0 fresh, so the click goes to a real bubble
        // view.
        list.getAdapter().getView(0, null, list).findViewById(R.id.jmui_msg_bubble).performClick();
        // Robolectric only records the started intent, so the map is built from it by hand below.
        Intent opened = shadowOf(received).getNextStartedActivity();
        assertEquals(ChatMapActivity.class.getName(), opened.getComponent().getClassName());
        ChatMapActivity map = Robolectric.buildActivity(ChatMapActivity.class, opened).setup().get();
        settle();
        LatLng target = ((MapView) map.findViewById(R.id.locationmap)).getMap().getCameraPosition().target;
        assertEquals(30.2741, target.latitude, 1e-9);
        assertEquals(120.1551, target.longitude, 1e-9);
        // In viewing mode, the map opened from a received message must not offer sending.
        assertFalse(map.findViewById(R.id.tv_send).isClickable());
    }

    @Test
    public void aFixAfterAFailedOneCanBeSent() throws InterruptedException {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        // The provider is enabled but has no last known location yet, so the picker's first
        // attempt finds no fix.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        login("13800000031");
        IMVideoChatActivity chat = openChat("13800000032");
        ChatMapActivity picker = Robolectric.buildActivity(ChatMapActivity.class).setup().get();
        settle();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.2741);
        fix.setLongitude(120.1551);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        // The location button retries after the fix has been set.
        picker.findViewById(R.id.rc_ext_my_location).performClick();
        settle();
        picker.findViewById(R.id.tv_send).performClick();
        idle();
        // One message means the later fix replaced the failed one and could be sent.
        assertEquals(1, messageList(chat).getAdapter().getCount());
    }

    @Test
    public void openedNotificationStartsTheApp() {
        Application app = RuntimeEnvironment.getApplication();
        // Category and package both match the app, so only its own receiver gets the broadcast.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .addCategory(app.getPackageName()).setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_ALERT, "新消息"));
        idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), started.getComponent().getClassName());
        // Android needs FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context such as a receiver.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
