package cn.welbenix.video.start;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

import server.VideoServer;

/**
 * Start command: starts the local server replacement, points the app at it (video.server.url), hands
 * it the server's key for web pages' tokens (web.rsa.publicKey) and runs the app under Robolectric
 * ({@link StartRun}), which can only run inside its sandbox.
 * Port: -Dvideo.server.port (default 18080, 0 picks a free one).
 */
public class StartApp {

    public static void main(String[] args) {
        if (System.getProperty("robolectric.usePreinstrumentedJars") == null) {
            System.setProperty("robolectric.usePreinstrumentedJars", "false");
        }
        int port = Integer.parseInt(System.getProperty("video.server.port", "18080"));
        VideoServer server = VideoServer.start(port);
        System.setProperty("video.server.url", server.baseUrl() + "/");
        System.setProperty("web.rsa.publicKey", server.webPublicKey());
        System.out.println("server: " + server.baseUrl() + "/");
        Result result;
        try {
            result = JUnitCore.runClasses(StartRun.class);
        } finally {
            server.stop();
        }
        for (Failure failure : result.getFailures()) {
            System.out.println("FAILED: " + failure.getMessage());
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
