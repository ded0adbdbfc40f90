/*
 * Robolectric UI tests that drive the short-video screens through an AppHost against one local
 * server, which is started once per class. Each test first writes a saved session with login, then
 * openHome starts the app, waits for the main screen and taps the side bar's discover entry to
 * reach the home. From there the tests move by clicking views and running the host for fixed spans
 * of milliseconds. They assert both what the screen shows and what the server returns through
 * call. The host field holds the app of the current test, and forgetUser closes it and clears the
 * BaseConfig user, so each test starts logged out.
 */
package cn.welbenix.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.welbenix.base.adapter.brvah.BaseQuickAdapter;
import cn.welbenix.base.config.BaseConfig;
import cn.welbenix.base.widget.refresh.SmartRefreshLayout;
import cn.welbenix.video.adapter.VideoImmersionPlayAdapter;
import cn.welbenix.video.manager.ShortVideoUploadManager;
import cn.welbenix.video.model.SocialDynamicCommentModel;
import cn.welbenix.video.start.AppHost;
import cn.welbenix.video.view.activity.ShortVideoDetailsActivity;
import cn.welbenix.video.view.activity.ShortVideoHomepageActivity;
import cn.welbenix.video.view.activity.SocialHomePageThemeSquareActivity;
import cn.welbenix.video.view.activity.VideoImmersionPlayListActivity;
import cn.welbenix.video.view.activity.VideoMainActivity;
import cn.welbenix.video.view.activity.VideoPlayerActivity;
import cn.welbenix.video.vm.fragment.ShortVideoFragmentListVM;
import cn.welbenix.video.widgets.video.VideoPlayerManager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.welbenix.videoformation.model.ShortVideoModel;
import com.welbenix.videoformation.utils.SPUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import server.SharedServer;

/** Short-video screens against the local server, reached as a user reaches them: the side bar's 发现 opens the home. */
@RunWith(RobolectricTestRunner.class)
public class ShortVideoScreensTest {

    /**
     * Assigned only by openHome, so it is null in a test that fails before launching; forgetUser
     * checks for that.
     */
    private AppHost host;

    @BeforeClass
    public static void startServer() {
        // Only starts or reaches the shared server here; login and call rely on it being up.
        SharedServer.get();
    }

    @After
    public void forgetUser() {
        // Closing the host first ends the screens, and only then is the user they ran as cleared.
        if (host != null) {
            host.close();
        }
        // BaseConfig's user id and token are set through static calls, so without this reset the
        // next test would start with this test's user and token.
        BaseConfig.setLoginUserId(0L);
        BaseConfig.setDeviceKey("");
    }

    @Test
    public void homeShowsServerCategoriesOnceAndItsListPages() throws Exception {
        login("13800000001");
        Activity home = openHome();
        ViewPager pager = home.findViewById(cn.welbenix.video.R.id.view_pager);
        List<String> tabs = new ArrayList<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            tabs.add(String.valueOf(pager.getAdapter().getPageTitle(i)));
        }
        // Comparing the whole list, in order, proves the fixed first tab comes before the server's
        // categories and that no category is added twice.
        assertEquals("[推荐, Funny, Dance, Food, Pets, Travel]", tabs.toString());

        // Several views in the window can carry this id, so shown picks the one actually visible.
        RecyclerView list = shown(home, cn.welbenix.video.R.id.rv_short_video);
        assertEquals(10, list.getAdapter().getItemCount());
        ((SmartRefreshLayout) list.getParent()).autoLoadMore();
        host.run(1500);
        // Two pages of 10 rows each give 20.
        assertEquals(20, list.getAdapter().getItemCount());
    }

    @Test
    public void detailsShowAnotherUsersCommentAndDeleteTheUsersOwn() throws Exception {
        JSONObject me = login("13800000001");
        JSONObject other = SharedServer.login("13800000002");
        Activity home = openHome();
        // The predicate picks a video that is not the logged-in user's, so the delete action that
        // follows can only reach the user's comment, not the video.
        View row = homeRow(home, v -> v.getUserId() != me.getLongValue("userId"));
        ShortVideoModel video = (ShortVideoModel) row.getTag(cn.welbenix.video.R.id.rv_short_video);
        // Both comments are posted on the server before the details screen opens, so they arrive
        // with its first load; the user's comment is posted second.
        comment(other, video.getVideoId(), "nice light");
        comment(me, video.getVideoId(), "my first word");
        row.findViewById(cn.welbenix.video.R.id.iv_common_comment).performClick();
        Activity details = host.runUntilResumed(ShortVideoDetailsActivity.class.getName(), 3000);
        host.run(1500);

        RecyclerView list = details.findViewById(cn.welbenix.video.R.id.rv_dynamic_detail);
        // The later comment is listed first, so the screen shows the newest comment on top.
        assertEquals("[my first word, nice light]", commentTexts(list).toString());
        // The adapter also holds rows that are not comments (commentTexts skips them), and only
        // laid-out children can be searched below, so the list is scrolled to its end first.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        host.run(300);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Rows without a comment text view give null here and are skipped.
            TextView text = list.getChildAt(i).findViewById(cn.welbenix.video.R.id.tv_comment);
            if (text != null && "my first word".equals(text.getText().toString())) {
                list.getChildAt(i).findViewById(cn.welbenix.video.R.id.cl_comment_root).performClick();
            }
        }
        host.run(500);
        // Tapping the user's comment opens a dialog tagged comment_delete, and its delete entry
        // opens a second confirm dialog.
        clickText(dialog(details, "comment_delete"), "删除");
        host.run(500);
        dialog(details, "card_self_click_delete_dialog").findViewById(cn.welbenix.video.R.id.tv_center_dialog_confirm).performClick();
        host.run(1500);

        assertEquals("[nice light]", commentTexts(list).toString());
        // The server is asked directly as well, so a screen that only hid the row would still fail
        // the test.
        JSONArray left = call(me, "videoComment/videoCommentList", "{\"videoId\":" + video.getVideoId() + "}").getJSONArray("data");
        assertEquals(1, left.size());
        assertEquals("nice light", left.getJSONObject(0).getString("content"));
    }

    @Test
    public void theUsersOwnVideoIsDeletedFromTheDetailsMorePanel() throws Exception {
        JSONObject me = login("13800000001");
        Activity home = openHome();
        // Here the predicate wants the logged-in user's own video, since only the owner's more
        // panel offers delete.
        View row = homeRow(home, v -> v.getUserId() == me.getLongValue("userId"));
        ShortVideoModel video = (ShortVideoModel) row.getTag(cn.welbenix.video.R.id.rv_short_video);
        row.findViewById(cn.welbenix.video.R.id.iv_common_comment).performClick();
        Activity details = host.runUntilResumed(ShortVideoDetailsActivity.class.getName(), 3000);
        host.run(1500);

        // The more button opens a BottomShareDialog, whose delete entry opens
        // delete_confirm_dialog.
        clickText(details.getWindow().getDecorView(), "更多");
        host.run(500);
        clickText(dialog(details, "BottomShareDialog"), "删除");
        host.run(500);
        dialog(details, "delete_confirm_dialog").findViewById(cn.welbenix.video.R.id.tv_confirm_ok).performClick();
        host.run(1500);

        // Confirming the delete finishes the details screen.
        assertTrue(details.isFinishing());
        String mine = call(me, "user/queryUserVideoList", "{\"pageSize\":100}").getJSONArray("data").toJSONString();
        // The trailing comma stops a prefix match; for example, searching for video 1 looks for
        // "videoId":1, and so does not match "videoId":12, .
        assertFalse(mine.contains("\"videoId\":" + video.getVideoId() + ","));
    }

    @Test
    public void aTopicOpensItsSquareWithThatTopicsVideosOnly() throws Exception {
        JSONObject me = login("13800000001");
        Activity home = openHome();
        // The row must have a theme, so its content text begins with a topic.
        TextView content = homeRow(home, v -> v.getThemeId() != 0).findViewById(cn.welbenix.video.R.id.tv_common_content);
        // The topic is the first whitespace-separated word; for example, content "#Food fresh
        // noodles" gives "#Food".
        String topic = content.getText().toString().split("\\s+")[0];
        ((Spanned) content.getText()).getSpans(0, 1, ClickableSpan.class)[0].onClick(content);
        Activity square = host.runUntilResumed(SocialHomePageThemeSquareActivity.class.getName(), 3000);
        host.run(1500);

        assertEquals(topic, ((TextView) square.findViewById(cn.welbenix.video.R.id.tv_title)).getText().toString());
        RecyclerView videos = square.findViewById(cn.welbenix.video.R.id.recycler_view);
        List<?> shown = ((BaseQuickAdapter) videos.getAdapter()).getData();
        assertFalse(shown.isEmpty());
        for (Object o : shown) {
            // Each video on the square must carry the same theme as the topic, with the "#" added
            // to the model's theme before comparing.
            assertEquals(topic, "#" + ((ShortVideoModel) o).getTheme());
        }
        int all = 0;
        // This counts how many of the first 100 recommended videos have that theme; the square
        // must show exactly that many.
        for (Object o : call(me, "videoHomePage/getVideoRecommendList", "{\"pageSize\":100}").getJSONArray("data")) {
            all += topic.equals("#" + ((JSONObject) o).getString("theme")) ? 1 : 0;
        }
        assertEquals(all, shown.size());
    }

    @Test
    public void immersionListShowsTheTappedVideoOnceAndLoadsItsNextPage() throws Exception {
        Activity immersion = openImmersion();
        RecyclerView videos = immersion.findViewById(cn.welbenix.video.R.id.recycler_view);
        List<?> shown = ((BaseQuickAdapter) videos.getAdapter()).getData();
        // The first item is the video whose play button was tapped.
        long tapped = ((ShortVideoModel) shown.get(0)).getVideoId();
        for (Object video : shown.subList(1, shown.size())) {
            assertTrue("the tapped video shows again", ((ShortVideoModel) video).getVideoId() != tapped);
        }
        int first = videos.getAdapter().getItemCount();
        // The loop scrolls one item forward per turn, for at most 12 turns, and stops as soon as
        // the item count grows, which means the next page has been appended.
        for (int i = 0; i < 12 && videos.getAdapter().getItemCount() == first; i++) {
            videos.smoothScrollToPosition(((LinearLayoutManager) videos.getLayoutManager()).findFirstVisibleItemPosition() + 1);
            host.run(800);
        }
        assertTrue(videos.getAdapter().getItemCount() > first);
    }

    @Test
    public void aPraiseThatLandsOnAnUnseenVideoIsCountedWhenItShows() throws Exception {
        Activity immersion = openImmersion();
        RecyclerView videos = immersion.findViewById(cn.welbenix.video.R.id.recycler_view);
        VideoImmersionPlayAdapter adapter = (VideoImmersionPlayAdapter) videos.getAdapter();
        // The last item of the first page is not on screen yet, so the praise lands on a row with
        // no bound view.
        int last = adapter.getData().size() - 1;
        ShortVideoModel video = (ShortVideoModel) adapter.getData().get(last);
        // This starts from an unpraised video, so exactly one praise is expected to be added.
        assertEquals(0, video.getIsPraise());
        long before = video.getPraiseNum();

        // The praise is applied while the row is unseen; scrolling to it afterwards binds the row,
        // and the bound count must already include the praise.
        adapter.praiseItem(last);
        videos.scrollToPosition(last);
        host.run(500);

        TextView count = videos.findViewHolderForAdapterPosition(last).itemView.findViewById(cn.welbenix.video.R.id.tv_praise_num);
        // For example, a count of 7 before the praise must read 8 once the row is shown.
        assertEquals(String.valueOf(before + 1), count.getText().toString());
    }

    @Test
    public void fullScreenPlayerPlaysAndClosesWithBack() throws Exception {
        Activity immersion = openImmersion();
        // The button labelled full screen opens the player activity.
        clickText(immersion.getWindow().getDecorView(), "全屏");
        Activity player = host.runUntilResumed(VideoPlayerActivity.class.getName(), 3000);
        // The player's private mediaPlayer field is read by reflection, so that playback can be
        // checked on the media player itself.
        MediaPlayer media = ReflectionHelpers.getField(player.findViewById(cn.welbenix.video.R.id.video_player), "mediaPlayer");
        host.run(1500);
        assertTrue(media.isPlaying());
        int position = media.getCurrentPosition();
        host.run(1000);
        // The position must move forward during 1000 ms of running, which shows the video is
        // really playing and not just started.
        assertTrue(media.getCurrentPosition() > position);
        player.onBackPressed();
        assertNotNull(host.runUntilResumed(VideoImmersionPlayListActivity.class.getName(), 3000));
    }

    @Test
    public void aVideoWhoseStreamBreaksSaysWhy() throws Exception {
        Activity immersion = openImmersion();
        // The immersion list plays through the VideoPlayerManager singleton, so the error is
        // raised on that manager's player.
        MediaPlayer media = ReflectionHelpers.getField(VideoPlayerManager.getInstance(), "mediaPlayer");
        // what the platform player reports when the stream breaks
        shadowOf(media).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        host.run(300);

        TextView why = immersion.findViewById(cn.welbenix.video.R.id.msg);
        // MEDIA_ERROR_UNKNOWN is 1 and MEDIA_ERROR_IO is -1004, so the message shows the error's
        // what and extra codes in that order.
        assertEquals("play error 1,-1004", why.getText().toString());
    }

    @Test
    public void leavingTheHomeLetsGoOfItsListPages() throws Exception {
        login("13800000001");
        Activity home = openHome();
        home.onBackPressed();
        host.run(500);
        assertTrue(home.isDestroyed());
        // progressListeners is a static list on the upload manager, so anything still registered
        // there outlives the destroyed home.
        for (Object listener : (List<?>) ReflectionHelpers.getStaticField(ShortVideoUploadManager.class, "progressListeners")) {
            // The check uses startsWith so that nested and anonymous classes of the list view
            // model, named like ShortVideoFragmentListVM$1, are caught as well.
            assertFalse("a list page is still held", listener.getClass().getName().startsWith(ShortVideoFragmentListVM.class.getName()));
        }
    }

    // ---- helpers

    /** Logs in, opens the home and taps a row's play button: the immersion list with its first page. */
    private Activity openImmersion() throws Exception {
        login("13800000001");
        Activity home = openHome();
        RecyclerView list = shown(home, cn.welbenix.video.R.id.rv_short_video);
        View play = null;
        // Only laid-out children are searched, and the first row with a play button is used; if
        // none has one, play stays null and performClick throws.
        for (int i = 0; i < list.getChildCount() && play == null; i++) {
            play = list.getChildAt(i).findViewById(cn.welbenix.video.R.id.iv_play_video);
        }
        play.performClick();
        Activity immersion = host.runUntilResumed(VideoImmersionPlayListActivity.class.getName(), 3000);
        // 1500 ms lets the immersion list load its first page before callers read its adapter.
        host.run(1500);
        return immersion;
    }

    /** Starts the app (with the session login() saved) and opens the home from the side bar. */
    private Activity openHome() throws Exception {
        // The new host is stored in the field so that forgetUser closes it after the test.
        host = new AppHost();
        host.launch();
        Activity main = host.runUntilResumed(VideoMainActivity.class.getName(), 3000);
        main.findViewById(cn.welbenix.video.R.id.tv_side_bar_discover).performClick();
        Activity home = host.runUntilResumed(ShortVideoHomepageActivity.class.getName(), 3000);
        // The wait lets the first page of the home list arrive from the server.
        host.run(1500);
        return home;
    }

    /** The first row of the shown home list whose video matches; the row's video is put in its tag. */
    private View homeRow(Activity home, Predicate<ShortVideoModel> match) throws InterruptedException {
        RecyclerView list = shown(home, cn.welbenix.video.R.id.rv_short_video);
        List<?> data = ((BaseQuickAdapter) list.getAdapter()).getData();
        for (int i = 0; i < data.size(); i++) {
            ShortVideoModel video = (ShortVideoModel) data.get(i);
            if (match.test(video)) {
                // findViewHolderForAdapterPosition gives null for a position that is not laid out,
                // so the row is scrolled to and the host run before the holder is read.
                list.scrollToPosition(i);
                host.run(300);
                View row = list.findViewHolderForAdapterPosition(i).itemView;
                // Tagging under the list's id lets callers read the model back with that same key.
                row.setTag(cn.welbenix.video.R.id.rv_short_video, video);
                return row;
            }
        }
        // A test whose home data has no matching video fails here, not with a null row.
        throw new AssertionError("no such video in the home list");
    }

    private static RecyclerView shown(Activity activity, int id) {
        List<View> found = new ArrayList<>();
        // The whole window is searched, because more than one view can carry the same id.
        collect(activity.getWindow().getDecorView(), id, found);
        for (View v : found) {
            // isShown is false when the view or any ancestor is not visible, so the first wholly
            // visible match wins; the cast assumes that view is a RecyclerView.
            if (v.isShown()) {
                return (RecyclerView) v;
            }
        }
        throw new AssertionError("no list shown");
    }

    /**
     * Walks the tree depth-first, parent before children, adding every view whose id matches.
     */
    private static void collect(View v, int id, List<View> found) {
        if (v.getId() == id) {
            found.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), id, found);
            }
        }
    }

    private static List<String> commentTexts(RecyclerView list) {
        List<String> out = new ArrayList<>();
        // Reads the adapter's data, not the child views, so comments that are scrolled out of view
        // are counted too, in adapter order.
        for (Object o : ((BaseQuickAdapter) list.getAdapter()).getData()) {
            if (o instanceof SocialDynamicCommentModel) {
                out.add(((SocialDynamicCommentModel) o).getContent());
            }
        }
        return out;
    }

    private static View dialog(Activity activity, String tag) {
        // The dialog is looked up by its fragment tag; the cast requires a support
        // FragmentActivity, and a missing tag fails with a message that names it.
        DialogFragment dialog = (DialogFragment) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull("no dialog " + tag, dialog);
        // Returning the dialog window's decor view lets findText and findViewById search only
        // inside that dialog.
        return dialog.getDialog().getWindow().getDecorView();
    }

    private static void clickText(View root, String text) {
        View found = findText(root, text);
        assertNotNull("nothing reads " + text, found);
        found.performClick();
    }

    private static View findText(View v, String text) {
        // contentEquals compares the whole text, including styled text, and only a visible view
        // matches; views such as buttons that extend TextView count too.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                // Depth-first search; the first match in child order is returned.
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A session saved as an earlier run of the app would have saved it; the splash restores it. */
    private static JSONObject login(String phone) throws Exception {
        // The server session gives the userId, nick and token that are written to SPUtil below.
        JSONObject session = SharedServer.login(phone);
        // These are the SPUtil keys that the splash reads back when the app starts.
        SPUtil.put("sp_video_user_login", true);
        SPUtil.putLong("sp_video_user_id", session.getLongValue("userId"));
        SPUtil.put("sp_video_user_name", session.getString("nick"));
        SPUtil.put("sp_video_user_avatar", "");
        SPUtil.put("sp_video_user_phone", phone);
        SPUtil.put("sp_video_user_token", session.getString("token"));
        return session;
    }

    private static void comment(JSONObject session, long videoId, String content) throws Exception {
        // The content is written into the JSON text as it is, so callers pass plain text without
        // quotes or backslashes.
        call(session, "videoComment/shortVideoComment", "{\"videoId\":" + videoId + ",\"parentId\":0,\"content\":\"" + content + "\"}");
    }

    private static JSONObject call(JSONObject session, String path, String body) {
        // A null session sends the request with no token.
        return SharedServer.post(path, body, session == null ? null : session.getString("token"));
    }
}
