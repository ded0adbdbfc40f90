/*
 * Robolectric tests of app start, each launching a fresh AppHost as the launcher would and waiting
 * for the main screen behind the splash. One test checks that the splash hands off and finishes,
 * one checks the network flag and that the scripts list fills, and one writes a saved session into
 * SPUtil before launch and checks that BaseConfig holds it afterwards. forgetUser clears every
 * BaseConfig user field that the restore test sets, so a restored login never carries into the
 * next test.
 */
package cn.welbenix.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import cn.welbenix.base.config.BaseConfig;
import cn.welbenix.video.start.AppHost;
import cn.welbenix.video.view.activity.SplashActivity;
import cn.welbenix.video.view.activity.VideoMainActivity;

import com.welbenix.videoformation.utils.SPUtil;

import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.SharedServer;

/** Start: the launcher intent reaches the main screen through the splash; the splash restores a saved login. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void startServer() {
        SharedServer.get();
    }

    @After
    public void forgetUser() {
        // These are the same BaseConfig fields that splashRestoresSavedLogin asserts on.
        BaseConfig.setLoginUserId(0L);
        BaseConfig.setNickName("");
        BaseConfig.setAvatar("");
        BaseConfig.setPhone("");
        BaseConfig.setDeviceKey("");
    }

    @Test
    public void launcherIntentReachesMainScreenThroughSplash() throws Exception {
        AppHost host = new AppHost();
        // launch returns the first activity started, which must be the splash.
        Activity splash = host.launch();
        assertTrue(splash instanceof SplashActivity);
        Activity main = host.runUntilResumed(VideoMainActivity.class.getName(), 2000);
        assertNotNull(main);
        // The splash finishes itself once the main screen is up.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void heldWifiStateSetsNetworkFlagAndScriptsTabLoads() throws Exception {
        AppHost host = new AppHost();
        host.launch();
        Activity main = host.runUntilResumed(VideoMainActivity.class.getName(), 3000);
        assertTrue(BaseConfig.isNetworkAvailable());
        // 2000 ms lets the scripts tab fetch its list from the server.
        host.run(2000);
        RecyclerView scripts = main.findViewById(cn.welbenix.video.R.id.rl_recommend_hopeful);
        assertTrue(scripts.getAdapter().getItemCount() > 0);
    }

    @Test
    public void splashRestoresSavedLogin() throws Exception {
        // a session the server knows, as an earlier run of the app would have saved it
        JSONObject session = SharedServer.login("13800000042");
        long userId = session.getLongValue("userId");
        String token = session.getString("token");
        // The user id and token come from a real server login, so the restored session is one the
        // server accepts.
        SPUtil.put("sp_video_user_login", true);
        SPUtil.putLong("sp_video_user_id", userId);
        SPUtil.put("sp_video_user_name", "阿青");
        SPUtil.put("sp_video_user_avatar", "http://127.0.0.1/files/a.png");
        SPUtil.put("sp_video_user_phone", "13800000042");
        SPUtil.put("sp_video_user_token", token);

        AppHost host = new AppHost();
        host.launch();
        assertNotNull(host.runUntilResumed(VideoMainActivity.class.getName(), 2000));

        assertEquals(userId, BaseConfig.getUserId());
        assertEquals("阿青", BaseConfig.getNickName());
        assertEquals("http://127.0.0.1/files/a.png", BaseConfig.getAvatar());
        assertEquals("13800000042", BaseConfig.getPhone());
        // The saved token is restored as BaseConfig's device key.
        assertEquals(token, BaseConfig.getDeviceKey());
    }
}
