package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Rule tests for the stand-in backend, over real HTTP against a server on a free port. */
public class VideoServerTest {
    private static final String USER = "/bubble-user/app/unified/", COMMON = "/bubble-common/app/unified/",
            VIDEO = "/bubble-video/";
    private static VideoServer server;
    private static int phones;

    @BeforeClass
    public static void up() {
        server = VideoServer.start(0);
    }

    @AfterClass
    public static void down() {
        server.stop();
    }

    /** POSTs a JSON object built from key/value pairs; answers the parsed envelope. */
    private static JSONObject post(String path, String token, Object... kv) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        if (token != null) c.setRequestProperty("token", token);
        try (OutputStream out = c.getOutputStream()) {
            out.write(Store.obj(kv).toJSONString().getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            for (int b; (b = in.read()) >= 0; ) buf.write(b);
        }
        return JSON.parseObject(buf.toString("UTF-8"));
    }

    private static JSONObject ok(JSONObject env) {
        assertEquals(env.toJSONString(), 1000, env.getIntValue("code"));
        return env;
    }

    private static void fails(int code, JSONObject env) {
        assertEquals(env.toJSONString(), code, env.getIntValue("code"));
    }

    private static JSONObject data(JSONObject env) {
        return ok(env).getJSONObject("data");
    }

    private static String newPhone() {
        return String.format("1370000%04d", ++phones);
    }

    /** Registers (or logs in) a phone with a code read from the SMS stand-in; answers the token. */
    private static String login(String phone) throws IOException {
        ok(post(COMMON + "sendVerficationCode", null, "phone", phone));
        return data(post(USER + "verificationCodeLoginRegistration", null, "phone", phone,
                "vcode", server.lastCode(phone))).getString("token");
    }

    private static String seedLogin(String phone) throws IOException {
        return data(post(USER + "login", null, "phone", phone, "password", "demo1234")).getString("token");
    }

    @Test
    public void codesExpireMismatchAndAreUsedOnce() throws IOException {
        String phone = newPhone();
        ok(post(COMMON + "sendVerficationCode", null, "phone", phone));
        fails(1503, post(COMMON + "sendVerficationCode", null, "phone", phone));
        String code = server.lastCode(phone);
        assertNotNull(code);
        String wrong = code.equals("0000") ? "1111" : "0000";
        fails(1002, post(USER + "verificationCodeLoginRegistration", null, "phone", phone, "vcode", wrong));
        // The app sends an MD5 of the code; the plain code works too.
        JSONObject first = data(post(USER + "verificationCodeLoginRegistration", null, "phone", phone,
                "vcode", Store.md5(code)));
        assertEquals(1, first.getIntValue("isNew"));
        assertFalse(first.getString("token").isEmpty());
        fails(1002, post(USER + "verificationCodeLoginRegistration", null, "phone", phone, "vcode", code));

        String late = newPhone();
        ok(post(COMMON + "sendVerficationCode", null, "phone", late));
        server.advanceClock(5 * 60_000L + 1000);
        fails(1003, post(USER + "verificationCodeLoginRegistration", null, "phone", late, "vcode", server.lastCode(late)));

        // Password set with a fresh code, then password login.
        ok(post(COMMON + "sendVerficationCode", null, "phone", phone));
        ok(post(USER + "updatePassword", first.getString("token"), "password", "secret12", "vcode", server.lastCode(phone)));
        fails(1004, post(USER + "login", null, "phone", phone, "password", "secret13"));
        assertEquals(first.getLongValue("userId"),
                data(post(USER + "login", null, "phone", phone, "password", "secret12")).getLongValue("userId"));
    }

    @Test
    public void writesNeedAKnownToken() throws IOException {
        fails(800001, post(VIDEO + "user/editUserInfo", null, "nick", "x"));
        fails(800001, post(VIDEO + "user/editUserInfo", "not-a-token", "nick", "x"));
        fails(800001, post(VIDEO + "videoComment/praise", null, "commonId", 1, "type", 0, "isClick", 1));
        String token = login(newPhone());
        assertEquals("Renamed", data(post(VIDEO + "user/editUserInfo", token, "nick", "Renamed")).getString("nick"));
        assertEquals("Renamed", data(post(VIDEO + "user/queryUserInfo", token)).getString("nick"));
        fails(1001, post(VIDEO + "user/editUserInfo", token, "sex", 7));
        // Reading the feed works as a guest.
        ok(post(VIDEO + "homePage/getCommendVideoList", null, "currentPage", "1"));
    }

    @Test
    public void pagesEndWithAnEmptyPage() throws IOException {
        JSONArray all = data(post(VIDEO + "homePage/getCommendVideoList", null, "currentPage", 1, "pageSize", 100))
                .getJSONArray("commendVideoVoList");
        Set<Long> seen = new HashSet<>();
        int page = 1;
        for (JSONArray got; !(got = data(post(VIDEO + "homePage/getCommendVideoList", null, "currentPage", page++))
                .getJSONArray("commendVideoVoList")).isEmpty(); ) {
            assertTrue(got.size() <= 10);
            for (int i = 0; i < got.size(); i++) assertTrue(seen.add(got.getJSONObject(i).getLong("videoId")));
        }
        assertEquals(all.size(), seen.size());
        assertEquals((all.size() + 9) / 10 + 1, page - 1);
        assertTrue(ok(post(VIDEO + "script/getScriptList", null, "currentPage", 99, "commonId", 1))
                .getJSONArray("data").isEmpty());
        assertEquals(1, ok(post(VIDEO + "music/getMusicList", null, "currentPage", 2, "pageSize", 5))
                .getJSONArray("data").size());
    }

    @Test
    public void messagePlayListIsTheVideoItNames() throws IOException {
        JSONArray list = ok(post(VIDEO + "video/getVideoPlayList", null, "currentPage", 1, "commonId", 13, "type", 2))
                .getJSONArray("data");
        assertEquals(1, list.size());
        assertEquals(13, list.getJSONObject(0).getLongValue("videoId"));
        fails(1006, post(VIDEO + "video/getVideoPlayList", null, "currentPage", 1, "commonId", 999, "type", 2));
    }

    @Test
    public void likesToggleCountAndRefuseDoubles() throws IOException {
        String owner = seedLogin("13800000002"), a = login(newPhone()), b = login(newPhone());
        post(VIDEO + "videoMessage/praiseMassageList", owner);
        int base = data(post(VIDEO + "videoHomePage/videoDetail", null, "videoId", 7)).getIntValue("praiseNum");
        JSONObject liked = data(post(VIDEO + "videoComment/praise", a, "commonId", 7, "type", 0, "isClick", 1));
        assertEquals(base + 1, liked.getIntValue("praiseNum"));
        fails(2001, post(VIDEO + "videoComment/praise", a, "commonId", 7, "type", 0, "isClick", 1));
        fails(2001, post(VIDEO + "videoComment/shortVideoPraise", a, "videoId", 7));
        assertEquals(base + 2, data(post(VIDEO + "videoComment/praise", b, "commonId", 7, "type", 0)).getIntValue("praiseNum"));
        assertEquals(base + 1, data(post(VIDEO + "videoComment/praise", a, "commonId", 7, "type", 0, "isClick", 0))
                .getIntValue("praiseNum"));
        assertEquals(0, data(post(VIDEO + "videoHomePage/videoDetail", a, "videoId", 7)).getIntValue("isPraise"));
        assertEquals(1, data(post(VIDEO + "videoHomePage/videoDetail", b, "videoId", 7)).getIntValue("isPraise"));
        // The owner hears of both likes until the list is read.
        assertEquals(2, data(post(VIDEO + "videoMessage/messageWarn", owner)).getIntValue("praiseNum"));
        assertEquals(2, ok(post(VIDEO + "videoMessage/praiseMassageList", owner)).getJSONArray("data").size());
        assertEquals(0, data(post(VIDEO + "videoMessage/messageWarn", owner)).getIntValue("praiseNum"));
        fails(1006, post(VIDEO + "videoComment/praise", a, "commonId", 999, "type", 0, "isClick", 1));
    }

    @Test
    public void commentsRepliesAndDeletes() throws IOException {
        String owner = seedLogin("13800000002"), a = login(newPhone()), b = login(newPhone());
        long aId = data(post(VIDEO + "user/queryUserInfo", a)).getLongValue("userId");
        long bId = data(post(VIDEO + "user/queryUserInfo", b)).getLongValue("userId");
        long c1 = data(post(VIDEO + "videoComment/comment", a, "commonId", 11, "type", 0, "content", "first"))
                .getLongValue("commentId");
        JSONObject r1 = data(post(VIDEO + "videoComment/replyComment", b, "commonId", c1, "type", 0, "content", "hi"));
        assertEquals(0, r1.getLongValue("beReplyUserId"));
        JSONObject r2 = data(post(VIDEO + "videoComment/replyComment", a, "commonId", r1.getLongValue("replyId"),
                "type", 0, "content", "hello"));
        assertEquals(bId, r2.getLongValue("beReplyUserId"));
        fails(1001, post(VIDEO + "videoComment/comment", a, "commonId", 11, "type", 0, "content", " "));

        JSONObject list = data(post(VIDEO + "videoComment/commentList", null, "commonId", 11, "type", 0, "currentPage", 1));
        assertEquals(3, list.getIntValue("commentNum"));
        JSONObject top = list.getJSONArray("commentList").getJSONObject(0);
        assertEquals(String.valueOf(aId), top.getString("userId"));
        assertEquals(1, top.getJSONArray("replyList").size());
        assertEquals(1, top.getIntValue("isReplyMore"));
        JSONArray more = ok(post(VIDEO + "videoComment/replyList", null, "commonId", 11, "type", 0,
                "replyCommentId", c1, "currentPage", 1)).getJSONArray("data");
        assertEquals(r2.getLongValue("replyId"), more.getJSONObject(0).getLongValue("replyId"));
        assertTrue(ok(post(VIDEO + "videoComment/replyList", null, "replyCommentId", c1, "currentPage", 2))
                .getJSONArray("data").isEmpty());
        assertTrue(data(post(VIDEO + "videoMessage/messageWarn", owner)).getIntValue("commentNum") >= 1);

        fails(1007, post(VIDEO + "videoComment/deleteComment", b, "commentId", c1));
        assertEquals(2, data(post(VIDEO + "videoComment/deleteComment", owner, "commentId", r1.getLongValue("replyId")))
                .getIntValue("commentNum"));
        assertEquals(0, data(post(VIDEO + "videoComment/deleteComment", a, "commentId", c1)).getIntValue("commentNum"));
        fails(1006, post(VIDEO + "videoComment/deleteComment", a, "commentId", c1));
        assertTrue(data(post(VIDEO + "videoComment/commentList", null, "commonId", 11, "type", 0))
                .getJSONArray("commentList").isEmpty());
    }
}
