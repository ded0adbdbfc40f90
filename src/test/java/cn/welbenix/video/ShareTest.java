/*
 * Share tests that run the whole app against the shared server. A feed video's share is checked
 * through the server's share count and the line logged under the ShareAction tag. Web pages are
 * driven through their JavaScript bridge by handing the app a queued message the way the page
 * script would, and the app's answer is read from the last JavaScript it evaluated. Each test
 * starts on the main screen, and the host, the login user id and the device key are reset
 * afterwards.
 */
package cn.welbenix.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.welbenix.base.config.BaseConfig;
import cn.welbenix.base.view.WebViewActivity;
import cn.welbenix.video.adapter.recommend.BaseVideoListAdapter;
import cn.welbenix.video.helper.recommend.videolist.RecommendRecordShareNumHelper;
import cn.welbenix.video.model.recommend.Video;
import cn.welbenix.video.start.AppHost;
import cn.welbenix.video.view.activity.VideoMainActivity;
import cn.welbenix.video.view.activity.VideoWebViewActivity;
import cn.welbenix.video.view.activity.VideoWebViewFullActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.net.URLEncoder;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import server.SharedServer;
import server.VideoServer;

/** Sharing: a feed video's share is counted; web pages share through the share panel and report it. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    /**
     * Kept for its base URL, from which the loaded pages and the expected share links are built.
     */
    private static VideoServer server;
    private AppHost host;

    @BeforeClass
    public static void startServer() {
        server = SharedServer.get();
    }

    @Before
    public void startOnMainScreen() throws Exception {
        // A fresh host for each test, so screens from one test do not carry into the next.
        host = new AppHost();
        host.launch();
        assertNotNull(host.runUntilResumed(VideoMainActivity.class.getName(), 3000));
    }

    @After
    public void forgetUser() {
        // BaseConfig is set through static calls, so the user and token set by one test are
        // cleared here before the next.
        host.close();
        BaseConfig.setLoginUserId(0L);
        BaseConfig.setDeviceKey("");
    }

    @Test
    public void feedShareIsCountedOnServer() throws Exception {
        RecyclerView feed = host.foreground().findViewById(R.id.rv_video_list);
        // The feed fills only once the network answers, so it is polled rather than read at once.
        assertTrue(within(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() > 0));
        int pos = 0;
        // the official videos offer no share
        while (((Video) ((BaseVideoListAdapter) feed.getAdapter()).getData().get(pos)).getUserType() == 2) {
            pos++;
        }
        // Scrolling first lays the row out, so findViewHolderForAdapterPosition finds a holder for
        // it.
        feed.scrollToPosition(pos);
        host.run(500);
        feed.findViewHolderForAdapterPosition(pos).itemView.findViewById(R.id.tv_share).performClick();
        host.run(500);
        // The share click leaves the video id in this static field; before is read while the panel
        // is still open, ahead of choosing a target.
        String videoId = RecommendRecordShareNumHelper.commonId;
        int before = shareNum(videoId);

        ShadowDialog.getLatestDialog().findViewById(R.id.tv_weixin_friend).performClick();

        // Choosing a target makes the app report the share, so the server's count must end exactly
        // one higher.
        assertTrue(within(() -> shareNum(videoId) == before + 1));
        // ShareAction logs each share as its target and link, the link built from the server's
        // base URL and the video id.
        assertTrue(shared().contains("share WEIXIN " + server.baseUrl() + "/share/video/" + videoId));
    }

    @Test
    public void basePageShowShareSharesPageModel() throws Exception {
        com.teltavo.login.Navigation.openWebView(server.baseUrl() + "/files/page.html", "协议", "0");
        assertNotNull(host.runUntilResumed(WebViewActivity.class.getName(), 2000));
        WebView page = loadedPage();
        JSONObject model = new JSONObject();
        model.put("title", "A page");
        model.put("link", server.baseUrl() + "/share/video/3");
        model.put("dataUrl", server.baseUrl() + "/files/seed/cover-3.png");
        // setShare hands the page's title, link and image to the app; showShare then opens the
        // share panel with that model.
        pageCalls(page, "setShare", model, "cb_set");
        pageCalls(page, "showShare", null, "cb_show");

        ShadowDialog.getLatestDialog().findViewById(R.id.tv_qq).performClick();
        host.run(500);

        // QQ is logged with the link given by setShare, so the model set earlier is the one that
        // was shared.
        assertTrue(shared().contains("share QQ " + server.baseUrl() + "/share/video/3"));
        // The app answers showShare by evaluating JavaScript that names the page's callback id.
        assertTrue(shadowOf(page).getLastEvaluatedJavascript().contains("cb_show"));
    }

    @Test
    public void basePageAnswersBridgeCallsWithoutData() throws Exception {
        com.teltavo.login.Navigation.openWebView(server.baseUrl() + "/files/page.html", "协议", "0");
        assertNotNull(host.runUntilResumed(WebViewActivity.class.getName(), 2000));
        WebView page = loadedPage();
        // A setShare with no data must not stop the bridge: the next call still gets its answer.
        pageCalls(page, "setShare", null, "cb_set");
        pageCalls(page, "checkAppInstall", null, "cb_check");

        String answer = shadowOf(page).getLastEvaluatedJavascript();
        assertTrue(answer.contains("cb_check"));
        // The answer to checkAppInstall carries an isInstall field set to false.
        assertTrue(answer.contains("isInstall") && answer.contains("false"));
    }

    @Test
    public void campaignPageShareIsReported() throws Exception {
        login("13800000151");
        // An empty URL with 1 opens the full-screen web screen, as the wait below shows.
        Navigation.openVideoWebView("", 1);
        assertNotNull(host.runUntilResumed(VideoWebViewFullActivity.class.getName(), 2000));
        WebView page = loadedPage();
        JSONObject share = new JSONObject();
        share.put("title", "Campaign");
        share.put("link", server.baseUrl() + "/share/video/5");
        // webToShare carries no callback id; the share panel opens from the message itself.
        pageCalls(page, "webToShare", share, null);

        Dialog panel = ShadowDialog.getLatestDialog();
        panel.findViewById(R.id.tv_weixin_circle).performClick();

        // After the share, the app tells the page through JavaScript that names shareSuccess.
        assertTrue(within(() -> String.valueOf(shadowOf(page).getLastEvaluatedJavascript()).contains("shareSuccess")));
        // the app's report was the first; this one is the second
        assertEquals(2, SharedServer.post("pushingNew/shareSuccess", "{}", BaseConfig.getDeviceKey()).getJSONObject("data").getIntValue("myNum"));
    }

    @Test
    public void webPageUserTokenIsKnownToServer() throws Exception {
        login("13800000152");
        Navigation.openVideoWebView("", 1);
        assertNotNull(host.runUntilResumed(VideoWebViewFullActivity.class.getName(), 2000));
        // The full-screen page is started by a call whose argument, between the last pair of
        // parentheses of the loaded URL, is the user as JSON.
        String init = shadowOf(loadedPage()).getLastLoadedUrl();
        JSONObject user = JSON.parseObject(init.substring(init.lastIndexOf('(') + 1, init.lastIndexOf(')')));

        assertEquals(String.valueOf(BaseConfig.getUserId()), user.getString("userId"));
        // The token handed to the page is accepted by the server, shown by code 1000.
        assertEquals(1000, SharedServer.post("pushingNew/getSuspensionInfo", "{}", user.getString("token")).getIntValue("code"));
    }

    @Test
    public void aLinkToAnotherSiteOpensInTheBrowser() throws Exception {
        Navigation.openVideoWebView(server.baseUrl() + "/files/page.html", 0);
        assertNotNull(host.runUntilResumed(VideoWebViewActivity.class.getName(), 2000));
        WebView page = loadedPage();
        WebViewClient client = shadowOf(page).getWebViewClient();

        // A link on the same server stays in the web view (false); a link to another host is taken
        // over (true) and sent out as a VIEW intent carrying that link.
        assertFalse(client.shouldOverrideUrlLoading(page, server.baseUrl() + "/files/next.html"));
        assertTrue(client.shouldOverrideUrlLoading(page, "https://elsewhere.example/offer"));
        Intent browser = shadowOf(host.foreground().getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://elsewhere.example/offer", browser.getDataString());
    }

    /** Runs the app until the condition holds (network answers take real time); false if it never does. */
    private boolean within(BooleanSupplier condition) throws Exception {
        // At most 200 steps of host.run(100), stopping early once the condition holds.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            host.run(100);
        }
        // Checked once more after the loop, so a condition met on the last step still counts.
        return condition.getAsBoolean();
    }

    /** The web view of the page in front, after its page has loaded. */
    private WebView loadedPage() throws Exception {
        // Searches the whole window of the front screen; find returns null when it holds no web
        // view, and the next line would then throw.
        WebView page = find((ViewGroup) host.foreground().getWindow().getDecorView());
        // what the web view does when its page has loaded
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        host.run(300);
        return page;
    }

    private static WebView find(ViewGroup group) {
        // Depth-first in child order; the first web view found is returned.
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            WebView found = child instanceof WebView ? (WebView) child
                    : child instanceof ViewGroup ? find((ViewGroup) child) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The page calls a handler of the app as its bridge script does: it hands over its message queue. */
    private void pageCalls(WebView page, String handler, JSONObject data, String callbackId) throws Exception {
        JSONObject message = new JSONObject();
        message.put("handlerName", handler);
        message.put("data", data);
        message.put("callbackId", callbackId);
        JSONArray queue = new JSONArray();
        queue.add(message);
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
                "yy://return/_fetchQueue/" + URLEncoder.encode(queue.toJSONString(), "UTF-8"));
        // Gives the app time to run the handler and write its answer back into the page.
        host.run(500);
    }

    private static String shared() {
        StringBuilder out = new StringBuilder();
        // Gathers every message logged under ShareAction, one per line, so a test can look for a
        // single share line.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ShareAction")) {
            out.append(item.msg).append('\n');
        }
        return out.toString();
    }

    private int shareNum(String videoId) {
        // Reads the share count from the video's detail, asked for without a token.
        return SharedServer.post("videoHomePage/videoDetail", "{\"videoId\":" + videoId + "}", null).getJSONObject("data").getIntValue("shareNum");
    }

    /**
     * Logs in on the server and stores the user id and token in BaseConfig the way the app holds
     * its login.
     */
    private void login(String phone) {
        JSONObject session = SharedServer.login(phone);
        BaseConfig.setLoginUserId(session.getLongValue("userId"));
        BaseConfig.setDeviceKey(session.getString("token"));
    }
}
