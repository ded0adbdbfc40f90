/*
 * Tests publishing a made video through ShortVideoUploadManager against the local server. A test
 * logs in with LoginCMD, fills the ShortVideoManager singleton with file paths, a title, a topic
 * and video settings, then calls startPublish. It waits by idling the main looper until a result
 * listener or the upload bar reports. The first test then reads the user's video list over plain
 * HTTP and compares the stored cover and video bytes with the local files. The third test follows
 * the PushWindowUtils bar text through a failed publish, a successful one and a simulated slow
 * upload.
 */
package cn.welbenix.video.manager;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.svideo.sdk.external.struct.common.AliyunVideoParam;
import com.teltavo.login.dao.cmd.LoginCMD;
import com.teltavo.login.model.LoginModel;
import com.welbenix.videoformation.manager.ShortVideoManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import cn.welbenix.base.app.observer.BaseObserver;
import cn.welbenix.base.config.BaseConfig;
import cn.welbenix.video.R;
import cn.welbenix.video.start.AppHost;
import cn.welbenix.video.utils.PushWindowUtils;
import cn.welbenix.video.view.activity.ShortVideoPublishActivity;
import server.SharedServer;
import server.VideoServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Publishing a made video against the local server, in the order the upload manager joins it. */
@RunWith(RobolectricTestRunner.class)
public class ShortVideoUploadManagerTest {
    /**
     * Kept so that findVideo and the URL checks can build addresses from the server's base URL.
     */
    private static VideoServer server;

    @BeforeClass
    public static void startServer() {
        server = SharedServer.get();
    }

    /**
     * Polls for up to 15 s, idling the main looper on each turn so that results posted to the main
     * thread run; on timeout it simply returns, and the assertion after it reports the failure.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
    }

    private static long login(String phone) throws InterruptedException {
        // The login call gets the application context through BaseConfig, so it is set before the
        // call.
        BaseConfig.setAppContext(RuntimeEnvironment.getApplication());
        // This one-slot array lets the anonymous observer hand the model back to this method.
        final LoginModel[] model = new LoginModel[1];
        LoginCMD.loginByPassword(phone, "demo1234", new BaseObserver<LoginModel>() {
            @Override
            public void onSuccess(LoginModel data) {
                model[0] = data;
            }

            @Override
            public void onFailure(Throwable e) {
                throw new AssertionError(e);
            }
        });
        // Waits until the login answer has arrived.
        await(() -> model[0] != null);
        // What LoginManager keeps for the app's headers.
        BaseConfig.setDeviceKey(model[0].getToken());
        BaseConfig.setLoginUserId(model[0].getUserId());
        // Returns the user id so that tests can look up that user's videos.
        return model[0].getUserId();
    }

    private static JSONObject findVideo(long userId, String title) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/user/queryUserVideoList").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            // This asks for the first 50 videos of the given user; no token is sent with the
            // request.
            out.write(("{\"beUserId\":" + userId + ",\"currentPage\":1,\"pageSize\":50}").getBytes(StandardCharsets.UTF_8));
        }
        for (Object o : JSON.parseObject(new String(read(c.getInputStream()), StandardCharsets.UTF_8)).getJSONArray("data")) {
            // The title is stored in the video's content field, and the first exact match is
            // returned; null means the video is not listed.
            if (title.equals(((JSONObject) o).getString("content"))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private static byte[] read(InputStream in) throws Exception {
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Copies the whole stream, and the try block closes it afterwards.
            stream.transferTo(out);
            return out.toByteArray();
        }
    }

    @Test
    public void publishUploadsCoverAndVideoThenTheUserListsIt() throws Exception {
        AppHost.installProviders();
        Activity front = Robolectric.buildActivity(Activity.class).setup().get();
        // A started, empty activity is set as BaseConfig's top activity before the publish runs.
        BaseConfig.setTopActivity(front);
        long userId = login("13800000001");

        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        File video = new File(dir, "made.mp4");
        // Any short byte sequence will do for the video file, since the test only checks that the
        // same bytes come back.
        Files.write(video.toPath(), "\0\0\0\30ftypisom\0\0\2\0isommp41 made".getBytes(StandardCharsets.ISO_8859_1));
        File cover = new File(dir, "cover.jpeg");
        // A 36 by 64 image filled with red is saved as a JPEG and used as the cover.
        Bitmap frame = Bitmap.createBitmap(36, 64, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.RED);
        try (OutputStream out = new FileOutputStream(cover)) {
            frame.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        ShortVideoManager made = ShortVideoManager.getInstance();
        made.setVideoPath(video.getPath());
        made.setCoverPath(cover.getPath());
        made.setTitle("早市的葱油饼");
        // Topic 5 must come back as the topic name asserted further down.
        made.setTopicId(5);
        made.setDuration(7000);
        made.setVideoParam(new AliyunVideoParam.Builder().outputWidth(720).outputHeight(1280).build());

        // Slot 0 counts successes and slot 1 counts failures, so one array shows both outcomes.
        final int[] results = new int[2];
        ShortVideoUploadManager.addResultListener(new ShortVideoUploadManager.ResultListener() {
            @Override
            public void onSuccess() {
                results[0]++;
            }

            @Override
            public void onFailure() {
                results[1]++;
            }

            @Override
            public void onFinished() {
            }
        });
        ShortVideoUploadManager.startPublish();
        // Waits for the first result of either kind.
        await(() -> results[0] + results[1] > 0);
        // "[1, 0]" means exactly one success and no failure; the latest toast text is put in the
        // message so that a failure shows its reason.
        assertEquals("published once, no failure (toast: " + ShadowToast.getTextOfLatestToast() + ")", "[1, 0]", Arrays.toString(results));

        JSONObject listed = findVideo(userId, "早市的葱油饼");
        assertNotNull("the user's list holds the video", listed);
        assertEquals("CityWalk", listed.getString("topicName"));
        // The cover must be served from the server's image files path.
        assertTrue(listed.getString("coverUrl"), listed.getString("coverUrl").startsWith(server.baseUrl() + "/files/image/"));
        // The bytes downloaded from the stored URLs must equal the local files exactly, for both
        // the cover and the video.
        assertArrayEquals(Files.readAllBytes(cover.toPath()), read(new URL(listed.getString("coverUrl")).openStream()));
        assertArrayEquals(Files.readAllBytes(video.toPath()), read(new URL(listed.getString("videoUrl")).openStream()));
    }

    @Test
    public void aFullDescriptionTakesTypingOverASelection() throws Exception {
        AppHost.installProviders();
        Activity publish = Robolectric.buildActivity(ShortVideoPublishActivity.class).setup().get();
        EditText description = publish.findViewById(R.id.edit_description);
        // The field is filled with 55 characters.
        description.setText("a".repeat(55));
        // The first 5 characters are replaced by 2, so 55 - 5 + 2 = 52 characters are expected:
        // "bc" followed by 50 a's.
        description.getText().replace(0, 5, "bc");
        assertEquals("bc" + "a".repeat(50), description.getText().toString());
    }

    private static String barText() {
        // The bar's private windowView field is read; when it is null no bar is shown, and the
        // method returns "no bar".
        Object window = ReflectionHelpers.getField(PushWindowUtils.getInstance(), "windowView");
        return window == null ? "no bar" : ((TextView) ((View) window).findViewById(R.id.tv_upload)).getText().toString();
    }

    @Test
    public void theUploadBarFollowsAPublishAfterAFailedOneAndASlowUpload() throws Exception {
        AppHost.installProviders();
        BaseConfig.setTopActivity(Robolectric.buildActivity(Activity.class).setup().get());
        login("13800000001");
        // what the publish page does when it opens
        PushWindowUtils.getInstance().registerListeners();
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        File video = new File(dir, "again.mp4");
        Files.write(video.toPath(), "\0\0\0\30ftypisom\0\0\2\0isommp41 again".getBytes(StandardCharsets.ISO_8859_1));
        ShortVideoManager made = ShortVideoManager.getInstance();
        made.setVideoPath(video.getPath());
        // This cover file is never written, so the first publish is set up to fail.
        made.setCoverPath(new File(dir, "gone.jpeg").getPath());
        made.setTitle("重发的视频");
        made.setVideoParam(new AliyunVideoParam.Builder().outputWidth(720).outputHeight(1280).build());
        ShortVideoUploadManager.startPublish();
        // The bar must show the upload-failed text.
        await(() -> "上传失败".equals(barText()));
        assertEquals("上传失败", barText());

        // the user opens the publish page again while the failed bar still shows
        PushWindowUtils.getInstance().registerListeners();
        File cover = new File(dir, "again.jpeg");
        try (OutputStream out = new FileOutputStream(cover)) {
            Bitmap.createBitmap(36, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        made.setCoverPath(cover.getPath());
        ShortVideoUploadManager.startPublish();
        // With a cover that now exists, the bar must move to the upload-succeeded text.
        await(() -> "上传成功".equals(barText()));
        assertEquals("上传成功", barText());

        // a slow upload: progress comes every 15 s, and the bar stays until its result
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        PushWindowUtils.getInstance().registerListeners();
        // The upload start and progress are sent directly, and no result is ever sent.
        ShortVideoUploadManager.notifyUploadStart();
        ShortVideoUploadManager.notifyProgress(10);
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
        ShortVideoUploadManager.notifyProgress(60);
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
        // After 30 s of progress arriving every 15 s with no result, the bar must still show the
        // uploading text.
        assertEquals("上传中", barText());
    }
}
