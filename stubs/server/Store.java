// Part of the local stand-in for the app's backend (see VideoServer), which can't be had.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.*;

import javax.crypto.Cipher;

/**
 * Accounts, verification codes, sessions and the social graph (follows, fans, blacklist,
 * interaction messages, campaign counters), all in memory. Callers hold the lock on this object.
 */
final class Store {
    // Answer codes used across the server; 1000 is success.
    static final int BAD_PARAMS = 1001, WRONG_CODE = 1002, CODE_EXPIRED = 1003, BAD_LOGIN = 1004,
            CONFLICT = 1005, NOT_FOUND = 1006, FORBIDDEN = 1007, NOT_UPLOADED = 1008,
            CODE_RECENT = 1503, ALREADY_LIKED = 2001, NEED_LOGIN = 800001;
    // Interaction message kinds.
    static final int MSG_FANS = 0, MSG_PRAISE = 1, MSG_COMMENT = 2;
    private static final int[] MILESTONES = {288, 6000, 10000};

    /** A failure answered with a non-1000 code and a message. */
    static final class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** Public fields are filled from seed.json rows by name. */
    static final class User {
        public long id;
        public String phone = "", password, nick = "", avatar = "", signature = "", birthday = "";
        public int sex, userType = 1;
        long createTime, readDay;
        String background = "";
        int shareNum, readsToday;
        final Map<Integer, String> openIds = new HashMap<>();
        final Set<Long> readVideos = new HashSet<>(), campaignVideos = new HashSet<>();
    }

    static final class Message {
        long id, toUser, fromUser, commonId, time;
        int kind, commonType;
        String content, coverUrl;
        boolean read;
    }

    private static final class Code {
        String value;
        long sentAt, expiresAt;
        int misses;
    }

    // Settings (system properties).
    final long codeLifetime = Long.getLong("video.server.codeLifetimeMs", 5 * 60_000L);
    final long codeResend = Long.getLong("video.server.codeResendMs", 60_000L);
    final String codeSalt = System.getProperty("video.server.codeSalt", "");
    final int eggEvery = Integer.getInteger("video.server.eggEvery", 10);
    final int indulgeLimit = Integer.getInteger("video.server.indulgeLimit", 300);

    final Map<Long, User> users = new LinkedHashMap<>();
    final Map<String, Long> stsKeys = new HashMap<>();
    private final List<Message> messages = new ArrayList<>();
    private final Map<String, User> byPhone = new HashMap<>(), byToken = new HashMap<>();
    private final Map<String, Code> codes = new HashMap<>();
    private final Map<Long, LinkedHashMap<Long, Long>> following = new HashMap<>(), fans = new HashMap<>(),
            blacklist = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private long nextUserId = 1000, nextMessageId = 1;

    long now() {
        return System.currentTimeMillis();
    }

    // ---- shared helpers

    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i + 1 < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    static ApiError bad(String field) {
        return new ApiError(BAD_PARAMS, "bad or missing parameter: " + field);
    }

    static String str(JSONObject b, String k) {
        Object v = b.get(k);
        return v == null ? "" : String.valueOf(v).trim();
    }

    /** A number that may arrive as a JSON number or a numeric string. */
    static long num(JSONObject b, String k, long def) {
        Object v = b.get(k);
        if (v instanceof Number) return ((Number) v).longValue();
        String s = str(b, k);
        if (s.isEmpty() || s.equals("null")) return def;
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            throw bad(k);
        }
    }

    static long need(JSONObject b, String k) {
        long v = num(b, k, 0);
        if (v == 0) throw bad(k);
        return v;
    }

    /** One page by currentPage (from 1) and pageSize (default 10); past the end it is empty. */
    static <T> List<T> page(List<T> all, JSONObject b) {
        long size = Math.max(1, Math.min(100, num(b, "pageSize", 10)));
        long from = (Math.max(1, num(b, "currentPage", 1)) - 1) * size;
        if (from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList((int) from, (int) Math.min(all.size(), from + size)));
    }

    static String time(long t) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(t));
    }

    static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte x : bytes) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    static String md5(byte[] data) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(data));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String md5(String s) {
        return md5(s.getBytes(StandardCharsets.UTF_8));
    }

    String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return hex(b);
    }

    // ---- users and sessions

    User user(long id) {
        User u = users.get(id);
        if (u == null) throw new ApiError(NOT_FOUND, "user not found");
        return u;
    }

    /** The user of a token (a login's, or a web page's), or null; a userId header naming someone else voids the session. */
    User session(String token, String userId) {
        User u = token == null ? null : byToken.containsKey(token) ? byToken.get(token) : webUser(token);
        boolean other = u != null && userId != null && userId.matches("[1-9]\\d{0,17}") && Long.parseLong(userId) != u.id;
        return other ? null : u;
    }

    /** The key pair of the token that the app hands its web pages: its user id, RSA-encrypted with the public key. */
    private final KeyPair webKeys = webKeys();

    private static KeyPair webKeys() {
        try {
            KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
            g.initialize(2048);
            return g.generateKeyPair();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The public key the app encrypts web pages' tokens with (X.509, Base64): its web.rsa.publicKey. */
    String webPublicKey() {
        return Base64.getEncoder().encodeToString(webKeys.getPublic().getEncoded());
    }

    /** The user whose id a web page's token holds, or null. */
    private User webUser(String token) {
        try {
            Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            c.init(Cipher.DECRYPT_MODE, webKeys.getPrivate());
            return users.get(Long.parseLong(new String(c.doFinal(Base64.getDecoder().decode(token)), StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    void loadUser(JSONObject j) {
        User u = j.toJavaObject(User.class);
        u.createTime = now() - j.getLongValue("ageMinutes") * 60_000L;
        add(u);
    }

    void loadFollows(JSONArray pairs) {
        for (int i = 0; pairs != null && i < pairs.size(); i++) {
            JSONArray p = pairs.getJSONArray(i);
            edges(following, p.getLongValue(0)).put(p.getLongValue(1), now());
            edges(fans, p.getLongValue(1)).put(p.getLongValue(0), now());
        }
    }

    private void add(User u) {
        users.put(u.id, u);
        nextUserId = Math.max(nextUserId, u.id + 1);
        if (!u.phone.isEmpty()) byPhone.put(u.phone, u);
    }

    private User register(String phone) {
        User u = new User();
        u.id = nextUserId++;
        u.phone = phone;
        u.nick = "user" + phone.substring(7);
        u.avatar = "/files/seed/avatar-new.png";
        u.sex = 2; // not given: the app reads 0 as male, 1 as female
        u.createTime = now();
        add(u);
        return u;
    }

    private JSONObject login(User u, String base, boolean isNew) {
        String token = randomHex(16);
        byToken.put(token, u);
        // "password" is what the app hands to its chat login, never the account password.
        return obj("userId", u.id, "token", token, "phone", u.phone, "password", md5("im:" + u.id).substring(0, 16),
                "nick", u.nick, "avatar", u.avatar, "isNew", isNew ? 1 : 0,
                "url", base + "/bubble-user/app/unified/loginNotify");
    }

    private static String phone(JSONObject b) {
        String p = str(b, "phone").replace(" ", "");
        if (!p.matches("1\\d{10}")) throw bad("phone");
        return p;
    }

    private static String password(JSONObject b) {
        String p = str(b, "password").replace(" ", "");
        if (p.length() < 6 || p.length() > 20) throw new ApiError(BAD_PARAMS, "password must have 6 to 20 characters");
        return p;
    }

    // ---- verification codes

    Object sendCode(JSONObject b) {
        String phone = phone(b);
        Code c = codes.get(phone);
        long t = now();
        if (c != null && t - c.sentAt < codeResend && t < c.expiresAt) {
            throw new ApiError(CODE_RECENT, "a code was sent less than a minute ago");
        }
        c = new Code();
        c.value = String.format("%04d", random.nextInt(10000));
        c.sentAt = t;
        c.expiresAt = t + codeLifetime;
        codes.put(phone, c);
        // Stand-in for the SMS gateway: the code goes to the server console.
        System.out.println("[sms] verification code for " + phone + ": " + c.value);
        return obj("expireSeconds", codeLifetime / 1000);
    }

    String lastCode(String phone) {
        Code c = codes.get(phone);
        return c == null ? null : c.value;
    }

    /** Checks the code sent to phone; the plain code or its (salted) MD5 hex is accepted. */
    private void checkCode(String phone, String given, boolean consume) {
        if (given.isEmpty()) throw bad("vcode");
        Code c = codes.get(phone);
        if (c == null) throw new ApiError(WRONG_CODE, "no verification code was sent to this phone");
        if (now() >= c.expiresAt) {
            codes.remove(phone);
            throw new ApiError(CODE_EXPIRED, "verification code expired");
        }
        boolean match = false;
        for (String form : new String[] {c.value, md5(c.value), md5(c.value + codeSalt), md5(codeSalt + c.value)}) {
            match |= form.equalsIgnoreCase(given);
        }
        if (!match) {
            if (++c.misses >= 5) codes.remove(phone);
            throw new ApiError(WRONG_CODE, "wrong verification code");
        }
        if (consume) codes.remove(phone);
    }

    Object verifyCode(JSONObject b) {
        checkCode(phone(b), str(b, "vcode"), false);
        return obj();
    }

    // ---- login flows

    Object loginByPassword(JSONObject b, String base) {
        User u = byPhone.get(phone(b));
        if (u == null || u.password == null || !u.password.equals(str(b, "password").replace(" ", ""))) {
            throw new ApiError(BAD_LOGIN, "wrong phone number or password");
        }
        return login(u, base, false);
    }

    /** Code login; an unknown phone registers a new account. */
    Object loginByCode(JSONObject b, String base) {
        String phone = phone(b);
        checkCode(phone, str(b, "vcode"), true);
        User u = byPhone.get(phone);
        return u == null ? login(register(phone), base, true) : login(u, base, false);
    }

    private User byOpenId(int type, String openId) {
        for (User u : users.values()) if (openId.equals(u.openIds.get(type))) return u;
        return null;
    }

    /** Unknown third-party accounts get no phone and no token: the app then asks to bind a phone. */
    Object thirdLogin(JSONObject b, String base) {
        String openId = str(b, "openId");
        if (openId.isEmpty()) throw bad("openId");
        User u = byOpenId((int) num(b, "thirdType", 0), openId);
        return u != null ? login(u, base, false) : obj("userId", 0, "token", "", "phone", "", "openId", openId);
    }

    Object bindPhone(JSONObject b, String base) {
        String openId = str(b, "openId"), phone = phone(b);
        int type = (int) num(b, "thirdType", 0);
        if (openId.isEmpty()) throw bad("openId");
        User u = byPhone.get(phone);
        if (byOpenId(type, openId) != null || (u != null && u.openIds.containsKey(type))) {
            throw new ApiError(CONFLICT, "account already bound");
        }
        checkCode(phone, str(b, "vcode"), true);
        boolean isNew = u == null;
        if (isNew) u = register(phone);
        u.openIds.put(type, openId);
        return login(u, base, isNew);
    }

    Object updatePassword(User me, JSONObject b) {
        String pw = password(b);
        checkCode(me.phone, str(b, "vcode"), true);
        me.password = pw;
        return obj();
    }

    Object forgetPassword(JSONObject b) {
        String phone = phone(b), pw = password(b);
        User u = byPhone.get(phone);
        if (u == null) throw new ApiError(BAD_LOGIN, "no account with this phone number");
        checkCode(phone, str(b, "vcode"), true);
        u.password = pw;
        return obj();
    }

    // ---- profile

    JSONObject brief(User u) {
        return obj("userId", u.id, "nick", u.nick, "avatar", u.avatar, "userType", u.userType);
    }

    JSONObject info(User u, User viewer) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(now());
        int age = u.birthday.matches("\\d{4}-.*")
                ? Math.max(0, cal.get(Calendar.YEAR) - Integer.parseInt(u.birthday.substring(0, 4))) : 0;
        // The app uses "phone" as the user's chat (IM) user name, so it goes out whole to every viewer.
        return obj("userId", u.id, "nick", u.nick, "avatar", u.avatar, "background", u.background,
                "signature", u.signature, "sex", u.sex, "birthday", u.birthday, "age", age, "phone", u.phone,
                "userType", String.valueOf(u.userType), "labId", u.id, "fansNum", edges(fans, u.id).size(),
                "focusNum", edges(following, u.id).size(),
                "isFocus", viewer != null && follows(viewer.id, u.id) ? 1 : 0,
                "isFans", viewer != null && follows(u.id, viewer.id) ? 1 : 0,
                "isBlack", viewer != null && blocked(viewer.id, u.id) ? 1 : 0);
    }

    /** Changes only the fields sent. */
    Object editInfo(User me, JSONObject b) {
        String nick = str(b, "nick"), birthday = str(b, "birthday"), signature = str(b, "signature");
        long sex = num(b, "sex", me.sex);
        if (b.containsKey("nick") && (nick.isEmpty() || nick.length() > 20)) {
            throw new ApiError(BAD_PARAMS, "nick must have 1 to 20 characters");
        }
        if (sex < 0 || sex > 2) throw bad("sex");
        if (!birthday.isEmpty() && !birthday.matches("\\d{4}-\\d{2}-\\d{2}")) throw bad("birthday");
        if (signature.length() > 100) throw new ApiError(BAD_PARAMS, "signature is too long");
        me.sex = (int) sex;
        if (b.containsKey("nick")) me.nick = nick;
        if (b.containsKey("birthday")) me.birthday = birthday;
        if (b.containsKey("signature")) me.signature = signature;
        // A bare object key (a picture put in the bucket) is kept as the path it is served at.
        String avatar = str(b, "avatar");
        if (b.containsKey("avatar")) me.avatar = avatar.isEmpty() || avatar.contains(":") || avatar.startsWith("/") ? avatar : "/files/" + avatar;
        if (b.containsKey("background")) me.background = str(b, "background");
        return info(me, me);
    }

    // ---- follows, fans and blacklist

    private static LinkedHashMap<Long, Long> edges(Map<Long, LinkedHashMap<Long, Long>> m, long id) {
        return m.computeIfAbsent(id, k -> new LinkedHashMap<>());
    }

    boolean follows(long a, long b) {
        return edges(following, a).containsKey(b);
    }

    boolean blocked(long a, long b) {
        return edges(blacklist, a).containsKey(b);
    }

    Object focus(User me, long target, boolean on) {
        User t = user(target);
        if (t.id == me.id) throw new ApiError(BAD_PARAMS, "you cannot follow yourself");
        if (on && (blocked(t.id, me.id) || blocked(me.id, t.id))) throw new ApiError(FORBIDDEN, "this user cannot be followed");
        if (on && !follows(me.id, t.id)) {
            edges(following, me.id).put(t.id, now());
            edges(fans, t.id).put(me.id, now());
            message(MSG_FANS, t.id, me.id, 0, 0, "", "");
        } else if (!on) {
            unfollow(me.id, t.id);
        }
        return obj("isFocus", on ? 1 : 0, "fansNum", edges(fans, t.id).size());
    }

    private void unfollow(long a, long b) {
        edges(following, a).remove(b);
        edges(fans, b).remove(a);
    }

    /** Fans (or followed users) of beUserId, default me, newest first. */
    List<JSONObject> relations(User me, JSONObject b, boolean fansSide) {
        long who = user(num(b, "beUserId", me.id)).id;
        List<Map.Entry<Long, Long>> list = new ArrayList<>(edges(fansSide ? fans : following, who).entrySet());
        Collections.reverse(list);
        List<JSONObject> out = new ArrayList<>();
        for (Map.Entry<Long, Long> e : page(list, b)) {
            User u = users.get(e.getKey());
            JSONObject j = brief(u);
            j.put("signature", u.signature);
            j.put("createTime", time(e.getValue()));
            j.put("isFocus", follows(me.id, u.id) ? 1 : 0);
            j.put("isFans", follows(u.id, me.id) ? 1 : 0);
            out.add(j);
        }
        return out;
    }

    List<JSONObject> blacklist(User me, JSONObject b) {
        List<Map.Entry<Long, Long>> list = new ArrayList<>(edges(blacklist, me.id).entrySet());
        Collections.reverse(list);
        List<JSONObject> out = new ArrayList<>();
        for (Map.Entry<Long, Long> e : page(list, b)) {
            JSONObject j = info(users.get(e.getKey()), me);
            j.put("createTime", time(e.getValue()));
            out.add(j);
        }
        return out;
    }

    /** status 1 blacklists beUserId (and drops follows both ways), 0 lifts it. */
    Object operateBlacklist(User me, JSONObject b) {
        User t = user(need(b, "beUserId"));
        long status = num(b, "status", -1);
        if (t.id == me.id) throw bad("beUserId");
        if (status != 0 && status != 1) throw bad("status");
        if (status == 1) {
            edges(blacklist, me.id).put(t.id, now());
            unfollow(me.id, t.id);
            unfollow(t.id, me.id);
        } else {
            edges(blacklist, me.id).remove(t.id);
        }
        return obj("isBlack", status);
    }

    // ---- interaction messages

    void message(int kind, long to, long from, long commonId, int commonType, String content, String cover) {
        if (to == from || blocked(to, from)) return;
        Message m = new Message();
        m.id = nextMessageId++;
        m.kind = kind;
        m.toUser = to;
        m.fromUser = from;
        m.commonId = commonId;
        m.commonType = commonType;
        m.content = content;
        m.coverUrl = cover;
        m.time = now();
        messages.add(m);
    }

    /** My messages of one kind, newest first; listing them marks them all read. */
    List<JSONObject> messageList(User me, int kind, JSONObject b) {
        List<Message> mine = new ArrayList<>();
        for (Message m : messages) if (m.toUser == me.id && m.kind == kind) mine.add(0, m);
        List<JSONObject> out = new ArrayList<>();
        for (Message m : page(mine, b)) {
            JSONObject j = brief(users.get(m.fromUser));
            j.putAll(obj("messageId", m.id, "date", time(m.time), "content", m.content, "commonId", m.commonId,
                    "type", m.commonType, "coverUrl", m.coverUrl, "isFocus", follows(me.id, m.fromUser) ? 1 : 0,
                    "isRead", m.read ? 1 : 0));
            out.add(j);
        }
        for (Message m : mine) m.read = true;
        return out;
    }

    Object unread(User me) {
        int[] n = new int[3];
        for (Message m : messages) if (m.toUser == me.id && !m.read) n[m.kind]++;
        int total = n[0] + n[1] + n[2];
        return obj("fansNum", n[0], "praiseNum", n[1], "commentNum", n[2], "totalNum", total, "isUnread", total > 0 ? 1 : 0);
    }

    // ---- campaign and counters

    JSONObject suspension(User u, boolean egg) {
        int seen = u.campaignVideos.size();
        return obj("seeNum", seen, "isEgg", egg ? 1 : 0, "isEffective", 1,
                "isFinish", seen >= MILESTONES[2] ? 1 : 0, "isOffline", 0);
    }

    /** Counts each video once; every eggEvery-th new one hatches an egg (an official video). */
    Object campaignRead(User me, long videoId) {
        boolean fresh = me.campaignVideos.add(videoId);
        int seen = me.campaignVideos.size();
        return suspension(me, fresh && eggEvery > 0 && seen % eggEvery == 0 && seen < MILESTONES[2]);
    }

    Object homePopup(User me) {
        int seen = me.campaignVideos.size();
        for (int m : MILESTONES) {
            if (seen < m) {
                return obj("title", "Watch " + m + " videos", "content", "You have watched " + seen
                        + " videos; " + (m - seen) + " more to reach " + m + ".", "seeNum", seen, "target", m);
            }
        }
        return obj("title", "Campaign complete", "content", "You have watched " + seen + " videos.", "seeNum", seen, "target", 0);
    }

    Object shareSuccess(User me) {
        return obj("myNum", ++me.shareNum, "status", 1);
    }

    /** Reads per day, for the anti-addiction flag. */
    void countReads(User u, int n) {
        long day = now() / 86_400_000L;
        if (day != u.readDay) u.readsToday = 0;
        u.readDay = day;
        u.readsToday += n;
    }
}
