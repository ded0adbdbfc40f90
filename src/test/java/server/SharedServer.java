package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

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

    /** Posts a JSON body to the server's API as another client would, in a session when a token is given. */
    public static JSONObject post(String path, String body, String token) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(get().baseUrl() + "/" + path).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            if (token != null) {
                connection.setRequestProperty("token", token);
            }
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            try (Scanner in = new Scanner(connection.getInputStream(), "UTF-8")) {
                return JSON.parseObject(in.useDelimiter("\\A").next());
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Logs a phone in by the code the server sends it (registering it when new): the session, {userId, token}. */
    public static JSONObject login(String phone) {
        post("sendVerficationCode", "{\"phone\":\"" + phone + "\"}", null);
        return post("verificationCodeLoginRegistration",
                "{\"phone\":\"" + phone + "\",\"vcode\":\"" + get().lastCode(phone) + "\"}", null).getJSONObject("data");
    }
}
