/*
 * Exercises the profile editing, feedback, blacklist and home page screens under Robolectric
 * against the shared local server, then checks what the server stored once each screen has acted.
 * Every test signs in a fresh account through signIn, builds the activity, reaches its view model
 * or views through binding, and polls with waitFor, which keeps idling the main looper while
 * network answers arrive. Server state is read back through post, which fails on any envelope code
 * other than 1000. Uploaded files are fetched over HTTP and compared byte for byte with the
 * pictures that picture wrote.
 */
package cn.welbenix.video.vm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import cn.welbenix.base.config.BaseConfig;
import cn.welbenix.base.widget.pictureselector.lib.config.PictureConfig;
import cn.welbenix.base.widget.pictureselector.lib.entity.LocalMedia;
import cn.welbenix.base.widget.ucrop.ucrop.UCrop;
import cn.welbenix.video.R;
import cn.welbenix.video.databinding.ActivityHomePageBinding;
import cn.welbenix.video.databinding.ActivityMineSettingBinding;
import cn.welbenix.video.databinding.ActivitySuggestionsBinding;
import cn.welbenix.video.databinding.ActivityVideoBlackListBinding;
import cn.welbenix.video.databinding.FragmentHomePageScriptBinding;
import cn.welbenix.video.start.AppHost;
import cn.welbenix.video.view.activity.homepage.HomePageActivity;
import cn.welbenix.video.view.activity.homepage.MineSettingActivity;
import cn.welbenix.video.view.activity.sidebar.SuggestionsActivity;
import cn.welbenix.video.view.activity.sidebar.VideoBlacklistActivity;
import cn.welbenix.video.vm.activity.homepage.MineSettingVM;
import cn.welbenix.video.vm.activity.sidebar.SuggestionsActivityVM;
import server.SharedServer;
import server.VideoServer;

/** Edit profile, feedback and blacklist screens through their VMs against the local server. */
@RunWith(RobolectricTestRunner.class)
public class ProfileListsUploadsTest {
    /**
     * Shared by every test in the class. Uploaded files are fetched from its baseUrl.
     */
    private static VideoServer server;
    /**
     * Counter behind register's phone numbers. It is static, so it keeps counting across tests and
     * each account gets a distinct number.
     */
    private static int phones;

    @BeforeClass
    public static void startServer() {
        server = SharedServer.get();
    }

    @Before
    public void startLikeAndroid() {
        // Runs before every test so the app's providers are in place before any screen is built.
        AppHost.installProviders();
    }

    @After
    public void forgetUser() {
        // Resetting both the user id and the device key makes the next test start as a guest,
        // whatever this one signed in as.
        BaseConfig.setLoginUserId(0L);
        BaseConfig.setDeviceKey("");
    }

    private static JSONObject post(String path, String token, JSONObject body) {
        JSONObject envelope = SharedServer.post(path, body.toJSONString(), token);
        // The whole envelope is the failure message, so a refused call shows the server's answer.
        assertEquals(envelope.toJSONString(), 1000, envelope.getIntValue("code"));
        return envelope;
    }

    private static byte[] read(HttpURLConnection connection) throws Exception {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (InputStream in = connection.getInputStream()) {
            // Copies one byte at a time until read returns -1 at the end of the stream. The stream
            // is closed by the try block.
            for (int b; (b = in.read()) >= 0; ) buf.write(b);
        }
        return buf.toByteArray();
    }

    private static byte[] get(String url) throws Exception {
        return read((HttpURLConnection) new URL(url).openConnection());
    }

    /** A new account logged in with an SMS code: {userId, token}. */
    private static JSONObject register() {
        // The counter is incremented before formatting into four zero-padded digits: the first
        // call asks for 13610000001 and the twelfth for 13610000012.
        return SharedServer.login(String.format("1361000%04d", ++phones));
    }

    /** Registers and keeps the session as the app's login does. */
    private static JSONObject signIn() throws Exception {
        JSONObject session = register();
        // The token becomes the device key the app sends with its requests, and the numeric user
        // id marks the app as logged in.
        BaseConfig.setDeviceKey(session.getString("token"));
        BaseConfig.setLoginUserId(session.getLongValue("userId"));
        return session;
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // Fails with "timed out" once 15 s have passed with the condition still false.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Runs the callbacks that background work has posted to the main thread. The short
            // sleep gives network threads time to answer before the next check.
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    /** The screen's own binding, found in its window. */
    private static <T extends ViewDataBinding> T binding(Activity activity, Class<T> type) {
        // Breadth-first walk that starts at the decor view. Children are appended to the same list
        // the loop is reading, so the loop ends only after every view is visited.
        List<View> views = new ArrayList<>(Arrays.asList(activity.getWindow().getDecorView()));
        for (int i = 0; i < views.size(); i++) {
            ViewDataBinding found = DataBindingUtil.getBinding(views.get(i));
            if (type.isInstance(found)) return type.cast(found);
            if (views.get(i) instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) views.get(i);
                for (int c = 0; c < group.getChildCount(); c++) views.add(group.getChildAt(c));
            }
        }
        // Reached only when no view in the window carries a binding of the requested type.
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static File picture(Activity activity, String name, int colour) throws Exception {
        // A 64 by 48 bitmap in one solid colour, saved as PNG in the screen's cache dir. The
        // file's exact bytes are what a later upload is checked against.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        File file = new File(activity.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void croppedAvatarUploadsAndSavesAServedUrl() throws Exception {
        JSONObject session = signIn();
        Activity activity = Robolectric.buildActivity(MineSettingActivity.class).setup().get();
        MineSettingVM vm = binding(activity, ActivityMineSettingBinding.class).getViewModel();
        // A non-null nick shows the profile has loaded, so saving cannot race the screen's own
        // fill-in.
        waitFor(() -> vm.nick.get() != null);

        File cropped = picture(activity, "cropped.png", 0xFF1E90C8);
        // Hands the view model a crop result pointing at the PNG, as if the crop screen had just
        // returned it.
        vm.onActivityResult(UCrop.REQUEST_CROP, Activity.RESULT_OK,
                new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(cropped)));
        vm.onSaveClick(null);
        waitFor(activity::isFinishing);

        String avatar = savedProfile(session).getString("avatar");
        assertEquals(avatar, BaseConfig.getAvatar());
        // The avatar URL the server stored must serve exactly the bytes of the cropped file.
        assertArrayEquals(Files.readAllBytes(cropped.toPath()), get(avatar));
    }

    @Test
    public void profileWithoutBirthdayShowsTheBirthdayItSaves() throws Exception {
        JSONObject session = signIn();
        Activity activity = Robolectric.buildActivity(MineSettingActivity.class).setup().get();
        MineSettingVM vm = binding(activity, ActivityMineSettingBinding.class).getViewModel();
        waitFor(() -> vm.nick.get() != null);
        // The birthday text the screen shows for a profile that has no birthday is captured before
        // saving.
        String shown = vm.birthdayText.get();
        vm.onSaveClick(null);
        waitFor(activity::isFinishing);

        assertEquals(shown, savedProfile(session).getString("birthday"));
        // The sex field must still read 2 after a save that never touched it.
        assertEquals("a hidden sex stays hidden", 2, savedProfile(session).getIntValue("sex"));
    }

    /** The signed-in user's profile as the server holds it. */
    private static JSONObject savedProfile(JSONObject session) {
        JSONObject query = new JSONObject();
        // The user's own id goes in as beUserId, so the query returns the user's own profile.
        query.put("beUserId", session.getLongValue("userId"));
        return post("user/queryUserInfo", session.getString("token"), query).getJSONObject("data");
    }

    @Test
    public void feedbackUploadsBothPicturesAndSendsTheirKeys() throws Exception {
        signIn();
        Activity activity = Robolectric.buildActivity(SuggestionsActivity.class).setup().get();
        ActivitySuggestionsBinding binding = binding(activity, ActivitySuggestionsBinding.class);
        SuggestionsActivityVM vm = binding.getViewModel();
        // Two differently coloured pictures, so their bytes differ and each can be found on its
        // own.
        File first = picture(activity, "first.png", 0xFFC83C1E), second = picture(activity, "second.png", 0xFF1EC83C);
        ArrayList<LocalMedia> picked = new ArrayList<>();
        for (File file : Arrays.asList(first, second)) {
            LocalMedia media = new LocalMedia();
            media.setPath(file.getPath());
            picked.add(media);
        }
        // Request code 113 with the picture selector's result extra. Each LocalMedia carries only
        // a path.
        vm.onActivityResult(113, Activity.RESULT_OK,
                new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked));
        binding.etOpinion.setText("播放时偶尔卡顿");
        vm.submit();
        waitFor(activity::isFinishing);

        // The keys are taken from the last message logged under the "jsonArray" tag, which
        // ShadowLog captures from the app's own logging.
        List<ShadowLog.LogItem> sent = ShadowLog.getLogsForTag("jsonArray");
        JSONArray keys = JSON.parseArray(sent.get(sent.size() - 1).msg);
        assertEquals(2, keys.size());
        List<String> served = new ArrayList<>();
        // Byte arrays compare by identity, so each download is turned into its Arrays.toString
        // text so that contains can match by content.
        for (Object key : keys) served.add(Arrays.toString(get(server.baseUrl() + "/files/" + key)));
        assertTrue(served.contains(Arrays.toString(Files.readAllBytes(first.toPath()))));
        assertTrue(served.contains(Arrays.toString(Files.readAllBytes(second.toPath()))));
    }

    @Test
    public void blacklistShowsPagesOnScrollAndUnblocks() throws Exception {
        JSONObject session = signIn();
        String token = session.getString("token");
        // Blocks 21 freshly registered users, one more than the 20 rows the screen first shows.
        for (int i = 0; i < 21; i++) {
            JSONObject block = new JSONObject();
            block.put("beUserId", register().getLongValue("userId"));
            block.put("status", 1);
            post("blacklist/operate", token, block);
        }
        Activity activity = Robolectric.buildActivity(VideoBlacklistActivity.class).setup().get();
        ActivityVideoBlackListBinding binding = binding(activity, ActivityVideoBlackListBinding.class);
        RecyclerView list = binding.recyclerView;
        waitFor(() -> list.getAdapter().getItemCount() == 20);
        assertTrue("the loaded list is shown", list.isShown());

        waitFor(() -> {
            // The scroll is repeated on every poll, so the next page is requested even if the
            // first scroll happened before the list could load more.
            list.scrollBy(0, 2000);
            return list.getAdapter().getItemCount() == 21;
        });

        list.scrollToPosition(0);
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        // Taps the button in the first row, after scrolling back so that its view holder exists.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_btn).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 20);
        JSONObject page = new JSONObject();
        page.put("currentPage", 1);
        page.put("pageSize", 50);
        // With a page size of 50, all remaining entries come back at once. Exactly 20 shows the
        // unblock reached the server.
        assertEquals(20, post("blacklist/list", token, page).getJSONArray("data").size());
        // The state layout's description stays hidden while the list still has entries.
        assertFalse(binding.stateLayout.findViewById(R.id.tv_state_desc).isShown());
    }

    /** A pull-down on the list, as a finger makes it. */
    private static void pullDown(View layout) {
        // Every event carries the same time t. The finger goes down at y 10 and moves in steps of
        // 40 px down to y 800, then lifts there.
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
        for (int y = 40; y <= 800; y += 40) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, 800, 0));
    }

    @Test
    public void scriptsThatFailedOfflineShowAfterARefreshOnline() throws Exception {
        new AppHost(); // on Wi-Fi: the profile loads only with a network
        // Runs whatever the new host queued on the main looper before the account signs in.
        ShadowLooper.idleMainLooper();
        signIn();
        Activity activity = Robolectric.buildActivity(HomePageActivity.class,
                new Intent().putExtra("home_page_id", "2")).setup().get();
        // The pager's adapter is set only after the profile has loaded, so the page cannot be
        // switched any earlier.
        waitFor(() -> binding(activity, ActivityHomePageBinding.class).viewPager.getAdapter() != null);
        binding(activity, ActivityHomePageBinding.class).viewPager.setCurrentItem(1);
        // The scripts page's binding is looked up only after switching to page 1.
        FragmentHomePageScriptBinding scripts = binding(activity, FragmentHomePageScriptBinding.class);
        waitFor(() -> scripts.recyclerView.getAdapter().getItemCount() > 0);

        BaseConfig.setNetworkAvailable(false);
        // A refresh made while marked offline fails, and the list is expected to disappear.
        pullDown(scripts.refreshLayout);
        waitFor(() -> !scripts.recyclerView.isShown());
        BaseConfig.setNetworkAvailable(true);
        // Advances the main looper clock by 3 s so that delayed work from the failed refresh runs
        // before the next pull.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        pullDown(scripts.refreshLayout);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        waitFor(() -> scripts.recyclerView.isShown());
    }

    @Test
    public void unfollowingAUserFollowedBeforeLowersTheFanCount() throws Exception {
        new AppHost(); // on Wi-Fi: the profile loads only with a network
        ShadowLooper.idleMainLooper();
        JSONObject session = signIn();
        // A second account, followed through the API before its home page opens, so the page
        // starts in the followed state.
        String other = register().getString("userId");
        JSONObject follow = new JSONObject();
        follow.put("beUserId", other);
        follow.put("type", 1);
        post("user/focusUser", session.getString("token"), follow);
        Activity activity = Robolectric.buildActivity(HomePageActivity.class,
                new Intent().putExtra("home_page_id", other)).setup().get();
        ActivityHomePageBinding binding = binding(activity, ActivityHomePageBinding.class);
        waitFor(() -> binding.followedView.getVisibility() == View.VISIBLE);
        // The new follow is the other user's only fan.
        assertEquals("1", binding.fansCountText.getText().toString());

        binding.followedView.performClick();
        waitFor(() -> binding.followView.getVisibility() == View.VISIBLE);
        // Lets the fan count update that was posted after the unfollow run before the text is
        // read.
        ShadowLooper.idleMainLooper();
        assertEquals("0", binding.fansCountText.getText().toString());
    }
}
