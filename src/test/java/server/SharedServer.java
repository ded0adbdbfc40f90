package server;

/**
 * One local server for the app's tests in this JVM: the app reads video.server.url once, when its
 * HttpConstant loads (and web.rsa.publicKey when RSAUtil loads), so every test class that calls the
 * app must find the same server there.
 */
public final class SharedServer {
    private static VideoServer server;

    private SharedServer() {
    }

    public static synchronized VideoServer get() {
        if (server == null) {
            server = VideoServer.start(0);
            System.setProperty("video.server.url", server.baseUrl() + "/");
            System.setProperty("web.rsa.publicKey", server.webPublicKey());
        }
        return server;
    }
}
