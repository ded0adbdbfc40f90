/*
 * Tests that run the whole app against the shared server and compare what the screens show with
 * what the server itself returns. One checks that the first card of the recommended-scripts
 * carousel lists as many videos as the server gives for the script with that title. One opens the
 * report screen for several targets and reads success from the screen closing and from the toast.
 * One checks that removing a like from a script lowers the shown count by exactly one.
 */
package cn.welbenix.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.welbenix.base.config.BaseConfig;
import cn.welbenix.video.start.AppHost;
import cn.welbenix.video.view.activity.VideoMainActivity;
import cn.welbenix.video.view.activity.holeful.ReportListActivity;
import cn.welbenix.video.widgets.VpRecommendView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.SharedServer;

/** Scripts: the recommended-scripts carousel with each script's videos; reports of a script, a comment and a user. */
@RunWith(RobolectricTestRunner.class)
public class ScriptsTest {

    @BeforeClass
    public static void startServer() {
        // Only makes sure the shared server is running before any test; the returned server is not
        // kept.
        SharedServer.get();
    }

    private static Activity mainScreen(AppHost host) throws Exception {
        host.launch();
        // Waits up to 3000 ms for the main screen to resume, then runs 2000 ms more so its first
        // requests can answer.
        Activity main = host.runUntilResumed(VideoMainActivity.class.getName(), 3000);
        host.run(2000);
        return main;
    }

    @Test
    public void carouselCardShowsItsScriptsVideos() throws Exception {
        AppHost host = new AppHost();
        Activity main = mainScreen(host);
        // Switches the main screen to the tab that holds the carousel.
        main.findViewById(R.id.tab_view).findViewById(R.id.tv_hopeful).performClick();
        RecyclerView carousel = main.findViewById(R.id.rl_recommend_hopeful);
        // Polls in steps of 100 ms for up to 10 s of wall time, since the carousel fills only once
        // the network answers.
        for (long end = System.currentTimeMillis() + 10000; carousel.getChildCount() == 0 && System.currentTimeMillis() < end; ) {
            host.run(100);
        }
        VpRecommendView card = (VpRecommendView) carousel.getChildAt(0);
        String title = ((TextView) card.findViewById(R.id.tv_vp_title)).getText().toString();

        // Asks the server directly for the same list and matches the card by title to learn how
        // many videos it should show; served stays -1 if no title matches, which fails the check
        // below.
        JSONArray recommended = SharedServer.post("script/scriptRecommendList", "{}", null).getJSONArray("data");
        int served = -1;
        for (int i = 0; i < recommended.size(); i++) {
            if (title.equals(recommended.getJSONObject(i).getString("scriptTitle"))) {
                served = recommended.getJSONObject(i).getJSONArray("videoList").size();
            }
        }
        assertTrue(served > 0);
        RecyclerView videos = card.findViewById(R.id.recycler_view);
        assertEquals(served, videos.getAdapter().getItemCount());
        // A child count equal to the item count means every video row was laid out, not just
        // counted by the adapter.
        assertEquals(served, videos.getChildCount());
    }

    /** Taps the first reason on the report screen opened for (id, type); true when the screen closed on success. */
    private static boolean report(AppHost host, long id, int type) throws Exception {
        // Opens the report screen for the target; type tells the screen what kind of target the id
        // names, and 2 is used below with the id of a freshly posted comment.
        Navigation.openScriptReport(id, type);
        host.run(300);
        Activity screen = host.foreground();
        assertTrue(screen instanceof ReportListActivity);
        RecyclerView reasons = screen.findViewById(R.id.recycler_view);
        // The toast count before the click is the mark that a new toast, the server's answer, must
        // pass.
        int toasts = ShadowToast.shownToastCount();
        reasons.getChildAt(0).performClick();
        for (long end = System.currentTimeMillis() + 10000; ShadowToast.shownToastCount() == toasts && System.currentTimeMillis() < end; ) {
            host.run(100);
        }
        // Read before any forced finish: the screen closing on its own is the success signal.
        boolean closed = screen.isFinishing();
        if (!closed) {
            // A screen left open after a refusal is closed, so the next report call finds its own
            // screen in front.
            screen.finish();
            host.run(100);
        }
        return closed;
    }

    @Test
    public void scriptCommentAndUserReportsAreAcceptedAndUnknownTargetsRefused() throws Exception {
        AppHost host = new AppHost();
        mainScreen(host);
        JSONObject session = SharedServer.login("13800000043");
        BaseConfig.setDeviceKey(session.getString("token"));
        BaseConfig.setLoginUserId(session.getLongValue("userId"));
        // Posts a comment as the logged-in user so that a real comment id exists to report.
        long comment = SharedServer.post("videoComment/comment", "{\"commonId\":1,\"type\":0,\"content\":\"举报我\"}",
                session.getString("token"))
                .getJSONObject("data").getLongValue("commentId");

        assertTrue(report(host, 1, 1));
        assertTrue(report(host, comment, 2));
        assertTrue(report(host, 3, 4));
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());

        // An unknown target is refused: the screen stays open and the latest toast is something
        // other than the success text.
        assertFalse(report(host, 9999, 4));
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertFalse("举报成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void unlikingALikedScriptShowsOneLikeLess() throws Exception {
        AppHost host = new AppHost();
        mainScreen(host);
        String like = "{\"commonId\":2,\"type\":1,\"isClick\":1}";
        // Another user likes script 2 first, so after this user's like the count is at least 2 and
        // a drop by one stays visible.
        SharedServer.post("videoComment/praise", like, SharedServer.login("13800000044").getString("token"));
        JSONObject session = SharedServer.login("13800000045");
        BaseConfig.setDeviceKey(session.getString("token"));
        BaseConfig.setLoginUserId(session.getLongValue("userId"));
        SharedServer.post("videoComment/praise", like, session.getString("token"));

        Navigation.openScriptDetail(2);
        host.run(1500);
        TextView likes = host.foreground().findViewById(R.id.tv_like);
        int shown = Integer.parseInt(likes.getText().toString());
        assertTrue(shown >= 2);
        ((View) likes.getParent()).performClick();
        host.run(1000);
        // One like less, so a shown 2 must become 1.
        assertEquals(String.valueOf(shown - 1), likes.getText().toString());
    }
}
