// Local stand-in for the app's backend, which can't be had: it serves the paths the app's Retrofit
// interfaces declare, with real in-memory state, on the loopback interface only.
package server;

import static server.Store.*;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.imageio.ImageIO;

/**
 * HTTP front of the stand-in backend. JSON answers are {"code","msg","data"}, code 1000 on success.
 * Paths may carry /bubble-video, /bubble-user/app/unified or /bubble-common/app/unified (and the
 * login base /bubble-alalive); these are stripped before dispatch. Besides the API it keeps uploads
 * (PUT/POST /upload/NAME, or OSS-style /BUCKET/KEY with multipart) and serves them at /files/NAME.
 */
public final class VideoServer {
    private static final String[] PREFIXES = {"/bubble-alalive", "/bubble-video", "/bubble-user/app/unified",
        "/bubble-common/app/unified", "/bubble-user", "/bubble-common"};

    static {
        // Without TCP_NODELAY the JDK server's split header/body writes meet delayed ACKs (~40 ms a call).
        if (System.getProperty("sun.net.httpserver.nodelay") == null) System.setProperty("sun.net.httpserver.nodelay", "true");
        if (System.getProperty("java.awt.headless") == null) System.setProperty("java.awt.headless", "true");
    }

    private interface Route {
        Object run(Call c);
    }

    /** One API request: JSON body, the session user (or null) and this server's base URL. */
    private static final class Call {
        final JSONObject body;
        final User user;
        final String base;

        Call(JSONObject body, User user, String base) {
            this.body = body;
            this.user = user;
            this.base = base;
        }

        User me() {
            if (user == null) throw new ApiError(NEED_LOGIN, "please log in");
            return user;
        }
    }

    private final Store store = new Store();
    private final Feed feed = new Feed(store);
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Map<String, TreeMap<Integer, byte[]>> multipart = new ConcurrentHashMap<>();
    private final long maxUpload = Long.getLong("video.server.maxUploadBytes", 200L << 20);
    private final HttpServer http;
    private final ExecutorService pool;
    private final String seedSource;
    private volatile boolean log;

    private VideoServer(int port) throws IOException {
        StringBuilder from = new StringBuilder();
        feed.load(readSeed(from));
        seedSource = from.toString();
        feed.uploaded = files::containsKey;
        routes();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 64);
        pool = Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "video-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server on 127.0.0.1; port 0 picks a free port. */
    public static VideoServer start(int port) {
        try {
            return new VideoServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The verification code last sent to phone (what the SMS stand-in printed), or null. */
    public String lastCode(String phone) {
        synchronized (store) {
            return store.lastCode(phone);
        }
    }

    /** The public key the app's web pages' tokens are encrypted with (the app's web.rsa.publicKey). */
    public String webPublicKey() {
        synchronized (store) {
            return store.webPublicKey();
        }
    }

    public static void main(String[] args) {
        String p = System.getProperty("video.server.port", System.getenv("VIDEO_SERVER_PORT"));
        VideoServer srv = start(p == null || p.trim().isEmpty() ? 18080 : Integer.parseInt(p.trim()));
        srv.log = true;
        System.out.println("VideoServer listening on " + srv.baseUrl() + "/ (seed: " + srv.seedSource + ")");
    }

    // ---- routes

    private void on(Route r, String... paths) {
        for (String p : paths) routes.put(p, r);
    }

    private void routes() {
        Store s = store;
        Feed f = feed;
        // Accounts (bubble-user, bubble-common).
        on(c -> s.sendCode(c.body), "sendVerficationCode");
        on(c -> s.verifyCode(c.body), "verifyVerficationCode");
        on(c -> s.loginByPassword(c.body, c.base), "login");
        on(c -> s.loginByCode(c.body, c.base), "verificationCodeLoginRegistration");
        on(c -> s.thirdLogin(c.body, c.base), "thirdLogin");
        on(c -> s.bindPhone(c.body, c.base), "bindPhone");
        on(c -> s.updatePassword(c.me(), c.body), "updatePassword");
        on(c -> s.forgetPassword(c.body), "forgetPassword");
        // The app keeps the phone of this answer as the user's (and JPush alias).
        on(c -> s.brief(c.me()).fluentPut("phone", c.me().phone), "loginNotify");
        // Campaign.
        on(c -> s.suspension(c.me(), false), "pushingNew/getSuspensionInfo");
        on(c -> s.campaignRead(c.me(), need(c.body, "videoId")), "pushingNew/read");
        on(c -> f.officialVideo(c.me()), "pushingNew/getOfficialVideo");
        on(c -> s.homePopup(c.me()), "pushingNew/homePopup");
        on(c -> s.shareSuccess(c.me()), "pushingNew/shareSuccess");
        // Keys, upload tokens, publishing.
        on(c -> {
            c.me();
            return f.sts(c.base);
        }, "aliAuth/getStsPicToken", "sts/getStsToken");
        on(c -> {
            JSONObject k = f.sts(c.base);
            return obj("accessKeyId", k.get("AccessKeyId"), "accessKeySecret", k.get("AccessKeySecret"),
                    "securityToken", k.get("SecurityToken"), "expiration", k.get("Expiration"));
        }, "aliAuth/getStsPlayToken");
        on(c -> f.videoToken(c.me(), c.base), "aliAuth/getVideoToken");
        on(c -> f.refreshToken(c.me(), c.body, c.base), "aliAuth/refreshVideoToken");
        on(c -> f.publish(c.me(), c.body), "video/pushVideo", "shortVideo/pushShortVideo");
        // Video lists, counters, deletion.
        on(c -> f.commendList(c.user, c.body), "homePage/getCommendVideoList");
        on(c -> f.markRead(c.user, c.body, false), "homePage/read", "videoHomePage/read");
        on(c -> f.markRead(c.user, c.body, true), "homePage/browse");
        on(c -> f.playList(c.user, c.body), "video/getVideoPlayList");
        on(c -> f.share(c.body), "video/recordShareNum");
        on(c -> f.deleteVideo(c.me(), need(c.body, "videoId")), "user/deleteVideo", "shortVideo/shortVideoDelete");
        on(c -> f.deleteVideo(c.me(), need(c.body, "id")), "mapWriting/deleteBy");
        on(c -> f.immersionList(c.user, c.body), "videoHomePage/videoPlayList");
        on(c -> f.detail(c.user, c.body), "videoHomePage/videoDetail");
        on(c -> f.recommendList(c.user, c.body), "videoHomePage/getVideoRecommendList");
        on(c -> f.categoryVideos(c.user, c.body), "videoHomePage/getCategoryVideoList");
        on(c -> f.themeVideos(c.user, c.body), "videoHomePage/getThemeVideoList");
        on(c -> f.dynamicDetail(c.user, c.body), "mapWriting/queryDynamicDetail");
        on(c -> f.userVideos(c.user, num(c.body, "beUserId", 0) != 0 ? num(c.body, "beUserId", 0) : c.me().id, c.body),
                "user/queryUserVideoList");
        on(c -> f.categories(c.body), "shortVideo/getCategoryByType");
        on(c -> f.topicList(c.body), "topic/getTopicList");
        on(c -> page(f.music, c.body), "music/getMusicList", "shortVideo/musicList");
        // Likes.
        on(c -> f.praise(c.me(), c.body), "videoComment/praise");
        on(c -> f.like(c.me(), Feed.T_VIDEO, need(c.body, "videoId"), true), "videoComment/shortVideoPraise");
        on(c -> f.like(c.me(), Feed.T_VIDEO, need(c.body, "targetId"), true), "mapPraise/insert");
        // Comments and replies.
        on(c -> f.addComment(c.me(), c.body), "videoComment/comment");
        on(c -> f.commentList(c.user, c.body), "videoComment/commentList");
        on(c -> f.replyList(c.body), "videoComment/replyList");
        on(c -> f.addReply(c.me(), c.body), "videoComment/replyComment");
        on(c -> f.deleteComment(c.me(), need(c.body, "commentId")), "videoComment/deleteComment", "videoComment/deleteVideoComment");
        on(c -> f.deleteComment(c.me(), need(c.body, "id")), "mapComment/deleteBy");
        on(c -> f.flatComments(c.body, "videoId"), "videoComment/videoCommentList");
        on(c -> f.flatComments(c.body, "dynamicId"), "mapComment/listDynamicComment");
        on(c -> f.addFlatComment(c.me(), c.body, "videoId"), "videoComment/shortVideoComment");
        on(c -> f.addFlatComment(c.me(), c.body, "dynamicId"), "mapComment/insert");
        // Users, relations, messages, reports.
        on(c -> f.userInfo(c.user, c.body), "user/queryUserInfo");
        on(c -> s.editInfo(c.me(), c.body), "user/editUserInfo");
        on(c -> s.relations(c.me(), c.body, true), "user/queryFansList");
        on(c -> s.relations(c.me(), c.body, false), "user/queryFocusList");
        on(c -> s.focus(c.me(), need(c.body, "beUserId"), num(c.body, "type", 1) == 1), "user/focusUser");
        on(c -> s.focus(c.me(), need(c.body, "refUserId"), true), "mine/addFocus");
        on(c -> s.blacklist(c.me(), c.body), "blacklist/list");
        on(c -> s.operateBlacklist(c.me(), c.body), "blacklist/operate");
        on(c -> s.messageList(c.me(), MSG_FANS, c.body), "videoMessage/focusMassageList");
        on(c -> s.messageList(c.me(), MSG_PRAISE, c.body), "videoMessage/praiseMassageList");
        on(c -> s.messageList(c.me(), MSG_COMMENT, c.body), "videoMessage/commentMassageList");
        on(c -> s.unread(c.me()), "videoMessage/messageWarn");
        on(c -> f.feedback(c.me(), c.body), "user/feedBack");
        on(c -> f.report(c.me(), c.body), "report/insertReport");
        // Scripts.
        on(c -> f.scriptCategories, "script/getScriptCategory");
        on(c -> f.scriptList(c.user, c.body), "script/getScriptList");
        on(c -> f.scriptRecommend(c.user, c.body), "script/scriptRecommendList");
        on(c -> f.scriptDetail(c.user, c.body), "script/scriptDetail");
        on(c -> f.userScripts(c.user, c.body), "user/queryUserScriptList");
        on(c -> f.adverts, "script/getAdvertList");
    }

    // ---- dispatch

    private void handle(HttpExchange ex) {
        // A target that starts with "//" (the OSS SDK's, for an IP endpoint) parses as an authority: it is path.
        java.net.URI uri = ex.getRequestURI();
        String slashed = uri.getScheme() == null && uri.getRawAuthority() != null ? "/" + uri.getAuthority() : "";
        String method = ex.getRequestMethod(), path = (slashed + uri.getPath()).replaceAll("/{2,}", "/");
        String host = ex.getRequestHeaders().getFirst("Host"), bucketPath = "/" + feed.bucket + "/";
        String base = "http://" + (host != null && host.matches("[\\w.:\\[\\]-]+") ? host : "127.0.0.1:" + getPort());
        boolean read = method.equals("GET") || method.equals("HEAD");
        try {
            if (host != null && host.startsWith(feed.bucket + ".")) {
                oss(ex, method, path.substring(1), base);
            } else if (path.startsWith(bucketPath)) {
                oss(ex, method, path.substring(bucketPath.length()), base);
            } else if (path.startsWith("/files/") && read) {
                serveFile(ex, path.substring(7));
            } else if (path.startsWith("/upload/") && !read) {
                String name = path.substring(8);
                if (name.isEmpty() || name.contains("..")) throw bad("name");
                byte[] data = readAll(ex.getRequestBody());
                files.put(name, data);
                reply(ex, 200, obj("code", 1000, "msg", "success", "data", obj("url", "/files/" + name, "size", data.length)), base);
            } else if (path.startsWith("/share/video/") && read) {
                sharePage(ex, path.substring(13), base);
            } else {
                api(ex, method, normalise(path), base);
            }
        } catch (ApiError e) {
            quietly(() -> reply(ex, e.code == 1404 ? 404 : 200, obj("code", e.code, "msg", e.getMessage(), "data", null), base));
        } catch (Exception e) {
            e.printStackTrace();
            quietly(() -> reply(ex, 500, obj("code", 1500, "msg", "server error: " + e, "data", null), base));
        } finally {
            ex.close();
        }
    }

    private interface IoAction {
        void run() throws IOException;
    }

    private static void quietly(IoAction a) {
        try {
            a.run();
        } catch (IOException | RuntimeException ignored) {
            // The client is gone or the answer was already started; nothing more to do.
        }
    }

    /** Drops the known service prefixes and the slashes around: "/bubble-video/a/b" -> "a/b". */
    static String normalise(String path) {
        for (boolean again = true; again; ) {
            again = false;
            for (String p : PREFIXES) {
                if (path.startsWith(p + "/")) {
                    path = path.substring(p.length());
                    again = true;
                }
            }
        }
        return path.replaceAll("^/+|/+$", "");
    }

    private void api(HttpExchange ex, String method, String key, String base) throws IOException {
        Route r = routes.get(key);
        if (r == null) throw new ApiError(1404, "no such endpoint: " + key);
        if (!method.equals("POST") && !method.equals("GET")) throw new ApiError(1405, "method not allowed: " + method);
        String raw = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8).trim();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (log) System.out.println(method + " " + ex.getRequestURI().getPath());
        JSONObject body = new JSONObject();
        try {
            if (type.contains("x-www-form-urlencoded")) {
                body.putAll(query(raw));
            } else if (!raw.isEmpty()) {
                Object parsed = JSON.parse(raw);
                if (!(parsed instanceof JSONObject)) throw new ApiError(BAD_PARAMS, "the body must be a JSON object");
                body = (JSONObject) parsed;
            }
            for (Map.Entry<String, String> e : query(ex.getRequestURI().getRawQuery()).entrySet()) {
                body.putIfAbsent(e.getKey(), e.getValue());
            }
            Object data;
            synchronized (store) {
                User user = store.session(ex.getRequestHeaders().getFirst("token"), ex.getRequestHeaders().getFirst("userId"));
                data = r.run(new Call(body, user, base));
            }
            reply(ex, 200, obj("code", 1000, "msg", "success", "data", data), base);
        } catch (JSONException | NumberFormatException | ClassCastException e) {
            throw new ApiError(BAD_PARAMS, "bad request: " + e.getMessage());
        }
    }

    private static Map<String, String> query(String q) throws UnsupportedEncodingException {
        Map<String, String> out = new HashMap<>();
        for (String pair : q == null || q.isEmpty() ? new String[0] : q.split("&")) {
            int i = pair.indexOf('=');
            out.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8"),
                    i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
        return out;
    }

    /** Writes an envelope; server-relative media paths become absolute on the caller's host. */
    private static void reply(HttpExchange ex, int status, JSONObject envelope, String base) throws IOException {
        String json = JSON.toJSONString(envelope, SerializerFeature.WriteMapNullValue,
                SerializerFeature.DisableCircularReferenceDetect);
        json = json.replace("\"/files/", "\"" + base + "/files/").replace("\"/share/", "\"" + base + "/share/");
        send(ex, status, "application/json;charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = ex.getRequestMethod().equals("HEAD");
        ex.sendResponseHeaders(status, head || data.length == 0 ? -1 : data.length);
        if (!head && data.length > 0) ex.getResponseBody().write(data);
    }

    private byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[65536];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
            if (out.size() > maxUpload) throw new ApiError(1413, "upload too large");
        }
        return out.toByteArray();
    }

    // ---- files, OSS-style uploads, share page ---------------------------------------------------

    /** Serves an uploaded (or generated seed) file, honouring a single byte range. */
    private void serveFile(HttpExchange ex, String name) throws IOException {
        byte[] data = files.get(name);
        if (data == null && name.startsWith("seed/") && (data = placeholder(name)) != null) files.put(name, data);
        if (data == null) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        String type = ext.equals("png") ? "image/png" : ext.matches("jpe?g") ? "image/jpeg" : ext.equals("mp4") ? "video/mp4"
                : ext.equals("wav") ? "audio/wav" : ext.equals("html") ? "text/html;charset=UTF-8" : "application/octet-stream";
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range == null || !range.matches("bytes=\\d{1,9}-\\d{0,9}")) {
            send(ex, 200, type, data);
            return;
        }
        String[] r = range.substring(6).split("-", -1);
        int from = Integer.parseInt(r[0]), to = r[1].isEmpty() ? data.length - 1 : Math.min(Integer.parseInt(r[1]), data.length - 1);
        ex.getResponseHeaders().set("Content-Range",
                from > to ? "bytes */" + data.length : "bytes " + from + "-" + to + "/" + data.length);
        send(ex, from > to ? 416 : 206, type, from > to ? new byte[0] : Arrays.copyOfRange(data, from, to + 1));
    }

    /** An object store in the manner of OSS: PUT, GET, DELETE and multipart upload of KEY. */
    private void oss(HttpExchange ex, String method, String key, String base) throws IOException {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth != null && auth.startsWith("OSS ")) {
            // Only the access key id before the colon is looked up and its expiry checked; the
            // signature after it is never compared, unlike real OSS, which recomputes the request
            // signature and rejects a mismatch with SignatureDoesNotMatch.
            String id = auth.substring(4, auth.contains(":") ? auth.indexOf(':') : auth.length());
            boolean valid;
            synchronized (store) {
                Long exp = store.stsKeys.get(id);
                valid = exp != null && exp > store.now();
            }
            if (!valid) {
                xml(ex, 403, "<Error><Code>InvalidAccessKeyId</Code><Message>unknown or expired key</Message></Error>");
                return;
            }
        }
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        String uploadId = q.get("uploadId");
        TreeMap<Integer, byte[]> parts = uploadId == null ? null : multipart.get(uploadId);
        if (key.isEmpty() || key.contains("..")) {
            xml(ex, 400, "<Error><Code>InvalidObjectName</Code></Error>");
        } else if (method.equals("GET") || method.equals("HEAD")) {
            serveFile(ex, key);
        } else if (uploadId != null && parts == null) {
            xml(ex, 404, "<Error><Code>NoSuchUpload</Code></Error>");
        } else if (method.equals("PUT")) {
            byte[] data = readAll(ex.getRequestBody());
            if (parts != null) parts.put(Integer.parseInt(q.getOrDefault("partNumber", "1")), data);
            else files.put(key, data);
            ex.getResponseHeaders().set("ETag", "\"" + md5(data).toUpperCase() + "\"");
            send(ex, 200, "application/xml", new byte[0]);
        } else if (method.equals("POST") && q.containsKey("uploads")) {
            String id = store.randomHex(16).toUpperCase();
            multipart.put(id, new TreeMap<>());
            xml(ex, 200, "<InitiateMultipartUploadResult><Bucket>" + feed.bucket + "</Bucket><Key>" + key
                    + "</Key><UploadId>" + id + "</UploadId></InitiateMultipartUploadResult>");
        } else if (method.equals("POST") && parts != null) {
            // The completion body is read and thrown away, so every part uploaded under this id is
            // joined in part-number order; real OSS builds the object only from the parts, and
            // their ETags, listed in that body.
            readAll(ex.getRequestBody());
            ByteArrayOutputStream all = new ByteArrayOutputStream();
            for (byte[] p : parts.values()) all.write(p);
            files.put(key, all.toByteArray());
            multipart.remove(uploadId);
            xml(ex, 200, "<CompleteMultipartUploadResult><Location>" + base + "/files/" + key + "</Location><Bucket>"
                    + feed.bucket + "</Bucket><Key>" + key + "</Key><ETag>\"" + md5(all.toByteArray()).toUpperCase()
                    + "\"</ETag></CompleteMultipartUploadResult>");
        } else if (method.equals("DELETE")) {
            if (uploadId != null) multipart.remove(uploadId);
            else files.remove(key);
            send(ex, 204, "application/xml", new byte[0]);
        } else {
            xml(ex, 405, "<Error><Code>MethodNotAllowed</Code></Error>");
        }
    }

    private static void xml(HttpExchange ex, int status, String body) throws IOException {
        send(ex, status, "application/xml", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + body).getBytes(StandardCharsets.UTF_8));
    }

    private void sharePage(HttpExchange ex, String id, String base) throws IOException {
        JSONObject v;
        synchronized (store) {
            v = feed.render(feed.video(id.matches("\\d{1,18}") ? Long.parseLong(id) : 0), null);
        }
        String media = v.getString("videoUrl"), cover = v.getString("coverUrl");
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(v.getString("shareTitle"))
                + "</title></head><body><p>" + esc(v.getString("shareTitle")) + "</p><video controls src=\""
                + esc(media.startsWith("/") ? base + media : media) + "\" poster=\""
                + esc(cover.startsWith("/") ? base + cover : cover) + "\"></video></body></html>";
        send(ex, 200, "text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /**
     * Generated media for seed paths: a coloured PNG, one second of silent WAV, a stub MP4, a page, an
     * effect archive (a ZIP holding a folder named after it with one picture).
     */
    static byte[] placeholder(String name) throws IOException {
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        if (ext.equals("png")) {
            BufferedImage img = new BufferedImage(90, 160, BufferedImage.TYPE_INT_RGB);
            int rgb = new Color((name.hashCode() & 0x7f7f7f) | 0x404040).getRGB();
            for (int i = 0; i < 90 * 160; i++) img.setRGB(i % 90, i / 90, rgb);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        }
        if (ext.equals("wav")) {
            ByteBuffer b = ByteBuffer.allocate(44 + 8000).order(ByteOrder.LITTLE_ENDIAN);
            b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + 8000).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
                    .putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1)
                    .putShort((short) 8).put("data".getBytes(StandardCharsets.US_ASCII)).putInt(8000);
            while (b.hasRemaining()) b.put((byte) 0x80);
            return b.array();
        }
        if (ext.equals("mp4")) {
            // Only an "ftyp" box: enough to identify the type, not a playable movie.
            return "\0\0\0\30ftypisom\0\0\2\0isommp41".getBytes(StandardCharsets.ISO_8859_1);
        }
        if (ext.equals("zip")) {
            String folder = name.substring(name.lastIndexOf('/') + 1, name.length() - 4);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                zip.putNextEntry(new ZipEntry(folder + "/icon.png"));
                zip.write(placeholder(name.substring(0, name.length() - 4) + ".png"));
                zip.closeEntry();
            }
            return out.toByteArray();
        }
        if (ext.equals("html")) {
            return ("<!DOCTYPE html><html><body><p>" + esc(name) + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
        }
        return null;
    }

    // ---- seed

    /**
     * Reads seed.json from -Dvideo.server.seed or ./stubs/server/seed.json, else the classpath
     * resource server/seed.json, else stubs/server/seed.json above the place the classes came from.
     */
    private static JSONObject readSeed(StringBuilder from) throws IOException {
        String prop = System.getProperty("video.server.seed");
        JSONObject seed = seedFile(from, new File(prop == null ? "stubs/server/seed.json" : prop));
        try (InputStream in = seed != null ? null : VideoServer.class.getResourceAsStream("seed.json")) {
            if (in != null) {
                from.append("classpath:server/seed.json");
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                return JSON.parseObject(out.toString("UTF-8"));
            }
        }
        try {
            File dir = new File(VideoServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            for (int i = 0; seed == null && dir != null && i < 6; i++, dir = dir.getParentFile()) {
                seed = seedFile(from, new File(dir, "stubs/server/seed.json"));
            }
        } catch (Exception ignored) {
            // No usable code source location.
        }
        if (seed == null) throw new IllegalStateException("seed.json not found; set -Dvideo.server.seed=PATH");
        return seed;
    }

    private static JSONObject seedFile(StringBuilder from, File f) throws IOException {
        if (!f.isFile()) return null;
        from.append(f.getPath());
        return JSON.parseObject(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
    }
}
