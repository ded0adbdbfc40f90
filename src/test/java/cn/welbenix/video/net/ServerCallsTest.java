/*
 * Calls the app's own API layer (HttpClient interfaces, CMD helpers and LoginCMD) against the
 * local server, in the way the app's screens make those calls. The calls subscribe on the io
 * scheduler and observe on the main thread, so an answer arrives only while the main looper is
 * idled; awaitAnswer polls for it. Two observer classes store either the data or the failure in a
 * result field, which each test casts to the outcome it expects. One test logs in with a code,
 * then checks paging, liking and commenting; the other loads a one-video play list.
 */
package cn.welbenix.video.net;

import com.alibaba.fastjson.JSONObject;
import com.teltavo.login.dao.cmd.LoginCMD;
import com.teltavo.login.model.LoginModel;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Supplier;

import cn.welbenix.base.config.BaseConfig;
import cn.welbenix.base.model.ComModel;
import cn.welbenix.base.network.exception.ApiException;
import cn.welbenix.base.utils.Md5Util;
import cn.welbenix.video.api.CommonApi;
import cn.welbenix.video.api.recommendApi;
import cn.welbenix.video.dao.CommonCMD;
import cn.welbenix.video.dao.ScriptCMD;
import cn.welbenix.video.model.comment.CommentRootModel;
import cn.welbenix.video.model.recommend.RecommendRootModel;
import cn.welbenix.video.model.recommend.Video;
import cn.welbenix.video.start.AppHost;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import server.SharedServer;
import server.VideoServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The app's own calls, as its screens make them, against the local server. */
@RunWith(RobolectricTestRunner.class)
public class ServerCallsTest {
    private static VideoServer server;

    @BeforeClass
    public static void startServer() {
        server = SharedServer.get();
    }

    @Before
    public void startLikeAndroid() {
        // Runs before every test so that each test's calls find the providers in place.
        AppHost.installProviders();
    }

    /** Runs the main looper until a call's answer (the data, or the failure) has arrived. */
    private static Object awaitAnswer(Supplier<Object> answer) {
        // Waits for up to 10 s; because null means no answer yet, a call that succeeds with null
        // data also ends in "no answer".
        long end = System.currentTimeMillis() + 10000;
        while (answer.get() == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertNotNull("no answer", answer.get());
        return answer.get();
    }

    /** Collects one answer of a call: the data, or the failure. */
    private static class Answer<T> extends BaseObserver<T> {
        /**
         * Holds either the call's data or the Throwable it failed with.
         */
        Object result;

        @Override
        public void onSuccess(T t) {
            result = t;
        }

        @Override
        public void onRequestError(Throwable e) {
            // A request error is stored as the answer, so tests can assert on the failure itself,
            // as with the repeated like.
            result = e;
        }

        Object await() {
            return awaitAnswer(() -> result);
        }
    }

    /** The base observer the login module uses. */
    private static class LoginAnswer<T> extends cn.welbenix.base.app.observer.BaseObserver<T> {
        Object result;

        @Override
        public void onSuccess(T data) {
            result = data;
        }

        @Override
        public void onFailure(Throwable e) {
            // A failure is stored in the same field, so awaiting ends on either outcome.
            result = e;
        }

        Object await() {
            return awaitAnswer(() -> result);
        }
    }

    private static void loginByCode(String phone) {
        BaseConfig.setAppContext(RuntimeEnvironment.getApplication());
        LoginAnswer<Object> sent = new LoginAnswer<>();
        LoginCMD.sendVCode(phone, sent);
        // The code must be sent first, so the server has a code to look up below.
        sent.await();
        LoginAnswer<LoginModel> login = new LoginAnswer<>();
        // The code the server last issued is read back and salted with MD5, as the app does with a
        // typed code.
        LoginCMD.loginByVCode(phone, Md5Util.encryptWithSalt(server.lastCode(phone)), login);
        LoginModel model = (LoginModel) login.await();
        assertTrue(model.getUserId() > 0);
        // What LoginManager.saveUserConfig keeps for the app's headers.
        BaseConfig.setDeviceKey(model.getToken());
        BaseConfig.setLoginUserId(model.getUserId());
    }

    private static List<Video> recommendPage(int page) {
        JSONObject body = new JSONObject();
        // The page number is sent as a string.
        body.put("currentPage", String.valueOf(page));
        Answer<RecommendRootModel> answer = new Answer<>();
        HttpClient.getApi(recommendApi.class).getRecommendVideos(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(answer);
        // If the call fails, the Throwable stored in the answer makes this cast throw.
        return ((RecommendRootModel) answer.await()).getCommendVideoVoList();
    }

    @Test
    public void codeLoginThenPagedFeedLikeAndComment() {
        loginByCode("13900000042");

        List<Video> first = recommendPage(1);
        List<Video> second = recommendPage(2);
        assertEquals(10, first.size());
        Set<Long> ids = new HashSet<>();
        for (Video video : first) {
            ids.add(video.getVideoId());
        }
        for (Video video : second) {
            // No video on page 2 may already be on page 1.
            assertFalse("page 2 repeats page 1", ids.contains(video.getVideoId()));
        }

        Video video = first.get(0);
        Answer<ComModel> like = new Answer<>();
        CommonCMD.sendCommonClick(video.getVideoId(), 0, 1, like);
        assertTrue(like.await() instanceof ComModel);
        Answer<ComModel> again = new Answer<>();
        CommonCMD.sendCommonClick(video.getVideoId(), 0, 1, again);
        // Liking the same video a second time comes back as an ApiException with code 2001.
        assertEquals(2001, ((ApiException) again.await()).getCode());
        // A like taken back can be given again.
        Answer<ComModel> unlike = new Answer<>();
        // The same call with 0 in place of 1 takes the like back.
        CommonCMD.sendCommonClick(video.getVideoId(), 0, 0, unlike);
        assertTrue(unlike.await() instanceof ComModel);
        Answer<ComModel> relike = new Answer<>();
        CommonCMD.sendCommonClick(video.getVideoId(), 0, 1, relike);
        assertTrue(relike.await() instanceof ComModel);

        JSONObject comment = new JSONObject();
        comment.put("commonId", video.getVideoId());
        comment.put("content", "第一条评论");
        comment.put("type", 0);
        Answer<CommentRootModel.CommentModel> added = new Answer<>();
        HttpClient.getApi(CommonApi.class).addComment(comment)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(added);
        // The server sends back the comment it saved, with the same content.
        assertEquals("第一条评论", ((CommentRootModel.CommentModel) added.await()).getContent());

        JSONObject list = new JSONObject();
        list.put("commonId", video.getVideoId());
        list.put("currentPage", 1);
        list.put("type", 0);
        Answer<CommentRootModel> comments = new Answer<>();
        HttpClient.getApi(CommonApi.class).getCommentList(list)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(comments);
        List<String> contents = new ArrayList<>();
        for (CommentRootModel.CommentModel model : ((CommentRootModel) comments.await()).getCommentList()) {
            contents.add(model.getContent());
        }
        // The new comment must appear on the first page of the video's comments.
        assertTrue(contents.contains("第一条评论"));
    }

    @Test
    public void messagePlayListIsTheOneVideoItNames() {
        Answer<List<Video>> list = new Answer<>();
        // The play list for video 13 must contain that one video and nothing else.
        ScriptCMD.loadScriptVideos(1, 13, 2, list);
        @SuppressWarnings("unchecked")
        List<Video> videos = (List<Video>) list.await();
        assertEquals(1, videos.size());
        assertEquals(13, videos.get(0).getVideoId());
    }
}
