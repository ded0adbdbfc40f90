/*
 * Walks the login flows through the app's real screens under Robolectric against the shared local
 * server, starting each one as a guest from the main screen. openLogin starts a new AppHost, and
 * the helpers type, tap, sendCode and enterCode act on whatever screen is in front, advancing the
 * host's looper after each step. until waits for a given screen to resume and fails, naming the
 * front screen, if it never does. Server-issued codes are read back through server.lastCode.
 * forgetUser lets pending answers land and then clears the stored session.
 */
package com.teltavo.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.welbenix.base.config.BaseConfig;
import cn.welbenix.base.model.ComModel;
import cn.welbenix.video.dao.CommonCMD;
import cn.welbenix.video.net.BaseObserver;
import cn.welbenix.video.start.AppHost;
import cn.welbenix.video.utils.LogoutUtils;
import cn.welbenix.video.view.activity.VideoMainActivity;
import cn.jpush.android.api.JPushInterface;

import com.teltavo.login.view.BindPhoneActivity;
import com.teltavo.login.view.LoginActivity;
import com.teltavo.login.view.LoginVCodeActivity;
import com.teltavo.login.view.ResetPwdActivity;
import com.welbenix.videoformation.utils.SPUtil;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import server.SharedServer;
import server.VideoServer;

/**
 * The login flows as a user goes through them, from the main screen's side bar, through the login
 * module's scenes, against the local server; each ends on the main screen with the user in the side bar.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowsTest {

    private static VideoServer server;
    /**
     * Set by openLogin or by a test itself. forgetUser skips running it when a test never created
     * one.
     */
    private AppHost host;

    @BeforeClass
    public static void startServer() {
        server = SharedServer.get();
    }

    @After
    public void forgetUser() throws Exception {
        // the answers still on their way land in this test, not in the next one's app
        if (host != null) {
            host.run(1000);
        }
        // Clears every stored login field so the next test's app starts as a guest.
        BaseConfig.setLoginUserId(0L);
        BaseConfig.setNickName("");
        BaseConfig.setAvatar("");
        BaseConfig.setPhone("");
        BaseConfig.setDeviceKey("");
    }

    /** Starts the app and, as a guest, taps the side bar's blacklist, which asks to log in first. */
    private Activity openLogin() throws Exception {
        host = new AppHost();
        host.launch();
        // Waits up to 3 s for the main screen, then taps the blacklist entry, which sends a guest
        // to LoginActivity.
        Activity main = host.runUntilResumed(VideoMainActivity.class.getName(), 3000);
        main.findViewById(cn.welbenix.video.R.id.tv_side_bar_blacklist).performClick();
        return until(LoginActivity.class);
    }

    private Activity until(Class<? extends Activity> screen) throws Exception {
        // Waits up to 5 s. A null result fails the assertion, with the front screen in its
        // message.
        Activity front = host.runUntilResumed(screen.getName(), 5000);
        assertNotNull("front: " + host.foreground(), front);
        return front;
    }

    private void type(int id, String text) throws Exception {
        ((EditText) host.foreground().findViewById(id)).setText(text);
    }

    private void tap(int id) throws Exception {
        host.foreground().findViewById(id).performClick();
        // Runs the looper for 300 ms so that what the click started can take effect.
        host.run(300);
    }

    /** Sends a code to phone from the front screen's phone scene and waits for the code scene. */
    private void sendCode(int phoneId, String phone) throws Exception {
        type(phoneId, phone);
        tap(R.id.tv_send_vcode);
        host.run(500);
    }

    /** Types the digits into the code boxes (a transparent input laid over them). */
    private void enterCode(String code) throws Exception {
        // The full code is set on every EditText inside the code view, not one digit per box.
        ViewGroup boxes = host.foreground().findViewById(R.id.verify_code);
        for (int i = 0; i < boxes.getChildCount(); i++) {
            if (boxes.getChildAt(i) instanceof EditText) {
                ((EditText) boxes.getChildAt(i)).setText(code);
            }
        }
    }

    private void passwordLogin(String phone, String password) throws Exception {
        // tv_type is tapped first to reach the scene that holds edit_pwd.
        tap(R.id.tv_type);
        host.run(500);
        type(R.id.edit_phone, phone);
        type(R.id.edit_pwd, password);
        tap(R.id.tv_login);
    }

    private static String sideBarNick(Activity main) {
        return ((TextView) main.findViewById(cn.welbenix.video.R.id.tv_side_bar_nick)).getText().toString();
    }

    private static String alias() {
        // Reads the static field "alias" on JPushInterface by reflection.
        return ReflectionHelpers.getStaticField(JPushInterface.class, "alias");
    }

    @Test
    public void codeLoginRegistersNewPhoneAndEndsOnMainScreen() throws Exception {
        Activity login = openLogin();
        sendCode(R.id.edit_phone_ver, "13955500001");
        Activity code = until(LoginVCodeActivity.class);
        // The code the server issued for this phone is entered, which logs the phone in and
        // registers it as a new user.
        enterCode(server.lastCode("13955500001"));

        Activity main = until(VideoMainActivity.class);
        assertTrue(login.isFinishing() && code.isFinishing());
        assertEquals("user0001", sideBarNick(main));
        assertEquals("13955500001", SPUtil.getString("sp_video_user_phone"));
    }

    @Test
    public void wrongCodeShowsServerMessageAndStays() throws Exception {
        openLogin();
        sendCode(R.id.edit_phone_ver, "13955500002");
        until(LoginVCodeActivity.class);
        String right = server.lastCode("13955500002");
        // The right code plus one, wrapped to four digits: "0420" becomes "0421" and "9999"
        // becomes "0000", so the code is always wrong but well formed.
        enterCode(String.format("%04d", (Integer.parseInt(right) + 1) % 10000));
        host.run(1000);

        assertEquals("wrong verification code", ShadowToast.getTextOfLatestToast());
        assertTrue(host.foreground() instanceof LoginVCodeActivity);
        // A refused code leaves no user id stored.
        assertEquals(0, BaseConfig.getUserId());
    }

    @Test
    public void aGuestsWriteTheServerRefusesOpensLogin() throws Exception {
        host = new AppHost();
        host.launch();
        until(VideoMainActivity.class);
        // a like needs a session: the server answers a guest's with 800001
        CommonCMD.sendCommonClick(7, 0, 1, new BaseObserver<ComModel>() {
            @Override
            public void onSuccess(ComModel model) {
            }

            @Override
            public void onRequestError(Throwable e) {
            }
        });
        // The test passes once the server's refusal has brought the login screen to the front.
        until(LoginActivity.class);
    }

    @Test
    public void resetPasswordIsWhatLogsIn() throws Exception {
        openLogin();
        // Switches to the password scene, where the forgotten password link sits.
        tap(R.id.tv_type);
        host.run(500);
        tap(R.id.tv_forget_pwd);
        until(ResetPwdActivity.class);
        sendCode(R.id.edit_phone, "13800000002");
        enterCode(server.lastCode("13800000002"));
        host.run(500);
        type(R.id.edit_pwd, "marco5678");
        tap(R.id.tv_confirm);

        until(LoginActivity.class);
        passwordLogin("13800000002", "marco5678");
        Activity main = until(VideoMainActivity.class);
        // The phone belongs to an account the server already holds, so logging in with the new
        // password lands on that account's id and nick.
        assertEquals(3, BaseConfig.getUserId());
        assertEquals("Marco", sideBarNick(main));
    }

    @Test
    public void thirdPartyLoginWithoutPhoneBindsOne() throws Exception {
        openLogin();
        tap(R.id.iv_qq);
        until(BindPhoneActivity.class);
        sendCode(R.id.edit_phone, "13955500003");
        // After the QQ login, the bind screen takes a phone and its code, then ends on the main
        // screen as a new user.
        enterCode(server.lastCode("13955500003"));

        Activity main = until(VideoMainActivity.class);
        assertEquals("user0003", sideBarNick(main));
        assertEquals("13955500003", SPUtil.getString("sp_video_user_phone"));
    }

    @Test
    public void pushAliasIsThePhoneWhileLoggedInAndEmptyAfterLogout() throws Exception {
        openLogin();
        passwordLogin("13800000001", "demo1234");
        Activity main = until(VideoMainActivity.class);
        assertEquals("13800000001", alias());

        // Logging out clears the alias and brings back the side bar's login prompt in place of the
        // nick.
        LogoutUtils.logout();
        host.run(500);
        assertEquals("", alias());
        assertEquals(main.getString(cn.welbenix.video.R.string.start_side_bar_login), sideBarNick(main));
    }
}
