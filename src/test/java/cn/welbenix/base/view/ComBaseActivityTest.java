/*
 * Drives two instances of one screen through their lifecycle under Robolectric to check what the
 * shared base activity does: the newest live screen is the top activity, screens stay tracked
 * until destroyed, and each live screen forwards a logout broadcast to the LogoutManager callback.
 * A second test finds the toolbar's back button and checks that clicking it finishes the screen.
 */
package cn.welbenix.base.view;

import android.support.v4.content.LocalBroadcastManager;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.widget.ImageButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import cn.welbenix.base.app.LogoutManager;
import cn.welbenix.base.app.receiver.BroadcastReceiverManager;
import cn.welbenix.base.config.BaseConfig;
import cn.welbenix.base.utils.ActivityUtils;
import cn.welbenix.video.R;
import cn.welbenix.video.view.activity.sidebar.AboutUsActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** ComBaseActivity's lifecycle, through one of the app's screens. */
@RunWith(RobolectricTestRunner.class)
public class ComBaseActivityTest {

    /**
     * Counts callback calls across broadcasts; each live screen adds one per broadcast.
     */
    private int logouts;

    private void sendLogout() {
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication())
                .sendBroadcast(new Intent(BroadcastReceiverManager.ACTION_LOGOUT));
        // Local broadcasts are delivered on the main looper, so it is drained before the count is
        // read.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void screenIsTrackedWhileItLivesAndHearsLogout() {
        LogoutManager.getInstance().setCallback(new LogoutManager.LogoutCallBack() {
            @Override
            public void onLogout() {
                logouts++;
            }
        });
        ActivityController<AboutUsActivity> first = Robolectric.buildActivity(AboutUsActivity.class).setup();
        ActivityController<AboutUsActivity> second = Robolectric.buildActivity(AboutUsActivity.class).setup();
        // setup runs create through resume, so the screen built last is the top one.
        assertSame(second.get(), BaseConfig.getTopActivity());
        assertSame(second.get(), ActivityUtils.getCurrentActivity());
        assertTrue(ActivityUtils.hasActivity(AboutUsActivity.class));

        // Both screens listen while they live; a screen that only goes to the background keeps listening.
        first.pause().stop();
        sendLogout();
        // Two screens are alive, one of them only stopped, so one broadcast gives two calls.
        assertEquals(2, logouts);

        second.pause().stop().destroy();
        // Destroying the top screen empties the top slot rather than falling back to the first
        // screen, which is only stopped.
        assertNull(BaseConfig.getTopActivity());
        sendLogout();
        // Only the first screen still listens, so the count rises by one, from 2 to 3.
        assertEquals(3, logouts);

        first.destroy();
        assertFalse(ActivityUtils.hasActivity(AboutUsActivity.class));
        sendLogout();
        // With both screens destroyed nothing listens and the count stays at 3.
        assertEquals(3, logouts);
    }

    @Test
    public void titleBarBackClosesTheScreen() {
        AboutUsActivity screen = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        Toolbar toolbar = screen.findViewById(R.id.cus_bar);
        // The back control is found by type among the toolbar's children rather than by id.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        // The click's effect runs on the main looper, which is drained before isFinishing is read.
        ShadowLooper.idleMainLooper();
        assertTrue(screen.isFinishing());
    }
}
