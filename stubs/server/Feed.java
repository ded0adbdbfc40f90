// Part of the local stand-in for the app's backend (see VideoServer), which can't be had.
package server;

import static server.Store.*;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.function.Predicate;

/**
 * Videos, comments and replies, likes, scripts, the catalogue (categories, topics, music, adverts)
 * and publishing (STS keys, upload tokens, publish), all in memory. Callers hold the Store lock.
 */
final class Feed {
    static final int T_VIDEO = 0, T_SCRIPT = 1, T_COMMENT = 2;

    /** Public fields are filled from seed.json rows by name. */
    static final class Video {
        public long id, userId, topicId, scriptId, categoryId, musicId, duration;
        public String videoUrl = "", coverUrl = "", content = "";
        public int width, height;
        long createTime;
        String vid, location = "";
        int shareNum, browseNum, readNum;
        boolean deleted;
    }

    static final class Comment {
        long id, targetId, userId, rootId, beReplyUser, time;
        int type;
        String content;
        boolean deleted;
    }

    static final class Script {
        public long id, userId, categoryId;
        public String title = "", content = "";
        public boolean recommend;
        long time;
    }

    private final Store s;
    final String bucket = System.getProperty("video.server.bucket", "video-bucket");
    JSONArray videoCategories, topics, music, scriptCategories, adverts;
    /** Tells whether an object key has been uploaded; set by the HTTP layer. */
    Predicate<String> uploaded = k -> false;
    private final Map<Long, Video> videos = new LinkedHashMap<>();
    private final Map<Long, Comment> comments = new LinkedHashMap<>();
    private final Map<Long, Script> scripts = new LinkedHashMap<>();
    private final Map<String, LinkedHashSet<Long>> likes = new HashMap<>();
    private final Map<String, Long> uploads = new HashMap<>(); // pending VideoId -> uploader
    private final List<JSONObject> reports = new ArrayList<>(), feedback = new ArrayList<>();
    private long nextVideoId = 1, nextCommentId = 1;

    Feed(Store s) {
        this.s = s;
    }

    /** Loads seed.json: users, follows, catalogue, scripts and videos. */
    void load(JSONObject seed) {
        for (Object u : list(seed, "users")) s.loadUser((JSONObject) u);
        s.loadFollows(seed.getJSONArray("follows"));
        videoCategories = list(seed, "videoCategories");
        topics = list(seed, "topics");
        music = list(seed, "music");
        scriptCategories = list(seed, "scriptCategories");
        adverts = list(seed, "adverts");
        for (Object o : list(seed, "scripts")) {
            Script sc = ((JSONObject) o).toJavaObject(Script.class);
            sc.time = s.now() - ((JSONObject) o).getLongValue("ageMinutes") * 60_000L;
            s.user(sc.userId);
            scripts.put(sc.id, sc);
        }
        for (Object o : list(seed, "videos")) {
            Video v = ((JSONObject) o).toJavaObject(Video.class);
            v.vid = "seed-" + v.id;
            v.createTime = s.now() - ((JSONObject) o).getLongValue("ageMinutes") * 60_000L;
            s.user(v.userId);
            videos.put(v.id, v);
            nextVideoId = Math.max(nextVideoId, v.id + 1);
        }
    }

    private static JSONArray list(JSONObject seed, String key) {
        JSONArray a = seed.getJSONArray(key);
        return a == null ? new JSONArray() : a;
    }

    private static JSONObject find(JSONArray a, String key, long id) {
        for (Object o : a) if (((JSONObject) o).getLongValue(key) == id) return (JSONObject) o;
        return null;
    }

    // ---- lookups and counters

    Video video(long id) {
        Video v = videos.get(id);
        if (v == null || v.deleted) throw new ApiError(NOT_FOUND, "video not found");
        return v;
    }

    private Script script(long id) {
        Script sc = scripts.get(id);
        if (sc == null) throw new ApiError(NOT_FOUND, "script not found");
        return sc;
    }

    private Comment comment(long id) {
        Comment c = comments.get(id);
        if (c == null || c.deleted) throw new ApiError(NOT_FOUND, "comment not found");
        return c;
    }

    /** Owner of a likeable or commentable target; fails if it does not exist. */
    private long owner(int type, long id) {
        if (type == T_VIDEO) return video(id).userId;
        if (type == T_SCRIPT) return script(id).userId;
        if (type == T_COMMENT) return comment(id).userId;
        throw bad("type");
    }

    private String coverOf(int type, long id) {
        return type == T_VIDEO ? videos.get(id).coverUrl : "";
    }

    private LinkedHashSet<Long> likers(int type, long id) {
        return likes.computeIfAbsent(type + ":" + id, k -> new LinkedHashSet<>());
    }

    private int liked(int type, long id, User viewer) {
        return viewer != null && likers(type, id).contains(viewer.id) ? 1 : 0;
    }

    private int commentCount(int type, long id) {
        int n = 0;
        for (Comment c : comments.values()) n += !c.deleted && c.type == type && c.targetId == id ? 1 : 0;
        return n;
    }

    private String topicName(long id) {
        JSONObject t = find(topics, "topicId", id);
        return t == null ? "" : t.getString("topicName");
    }

    // ---- videos

    /** One rendering that fits the app's Video, ShortVideoModel and ShortVideoDetailsModel. */
    JSONObject render(Video v, User viewer) {
        User a = s.users.get(v.userId);
        Script sc = scripts.get(v.scriptId);
        List<JSONObject> people = new ArrayList<>();
        List<Long> ids = new ArrayList<>(likers(T_VIDEO, v.id));
        for (int i = ids.size() - 1; i >= 0 && people.size() < 8; i--) {
            people.add(obj("userId", ids.get(i), "avatar", s.users.get(ids.get(i)).avatar));
        }
        String topic = topicName(v.topicId), time = Store.time(v.createTime);
        return obj("videoId", v.id, "vid", v.vid, "userId", v.userId, "userType", a.userType, "nick", a.nick,
                "avatar", a.avatar, "videoUrl", v.videoUrl, "coverUrl", v.coverUrl, "width", v.width, "height", v.height,
                "duration", v.duration, "videoContent", v.content, "content", v.content, "topicId", v.topicId,
                "topicName", topic, "themeId", v.topicId, "theme", topic, "themeName", topic, "scriptId", v.scriptId,
                "scriptName", sc == null ? "" : sc.title, "categoryId", v.categoryId, "musicId", v.musicId,
                "praiseNum", likers(T_VIDEO, v.id).size(), "isPraise", liked(T_VIDEO, v.id, viewer),
                "isFocus", viewer != null && s.follows(viewer.id, v.userId) ? 1 : 0,
                "commentNum", commentCount(T_VIDEO, v.id), "shareNum", v.shareNum, "browseNum", v.browseNum,
                "readNum", v.readNum, "shareUrl", "/share/video/" + v.id, "shareTitle", a.nick + ": " + v.content,
                "location", v.location, "time", time, "createTime", time, "browseList", people, "praiseList", people);
    }

    private List<JSONObject> render(List<Video> list, User viewer, JSONObject b) {
        List<JSONObject> out = new ArrayList<>();
        for (Video v : page(list, b)) out.add(render(v, viewer));
        return out;
    }

    /** Live videos, newest first, without authors the viewer has blacklisted. */
    private List<Video> visible(User viewer, Predicate<Video> filter) {
        List<Video> out = new ArrayList<>();
        for (Video v : videos.values()) {
            if (!v.deleted && (viewer == null || !s.blocked(viewer.id, v.userId)) && filter.test(v)) out.add(v);
        }
        out.sort(Comparator.comparingLong((Video v) -> v.createTime).thenComparingLong(v -> v.id).reversed());
        return out;
    }

    /** Recommendation order: videos the viewer has not read yet come first. */
    private List<Video> recommended(User viewer) {
        List<Video> all = visible(viewer, v -> true);
        if (viewer != null) all.sort(Comparator.comparing((Video v) -> viewer.readVideos.contains(v.id)));
        return all;
    }

    Object commendList(User viewer, JSONObject b) {
        boolean indulge = viewer != null && viewer.readsToday >= s.indulgeLimit;
        return obj("commendVideoVoList", render(recommended(viewer), viewer, b), "isIndulge", indulge ? 1 : 0);
    }

    Object recommendList(User viewer, JSONObject b) {
        return render(recommended(viewer), viewer, b);
    }

    /** categoryId -1 (or none) is the recommend tab. */
    Object categoryVideos(User viewer, JSONObject b) {
        long cat = num(b, "categoryId", -1);
        return render(cat <= 0 ? recommended(viewer) : visible(viewer, v -> v.categoryId == cat), viewer, b);
    }

    /** A topic's videos (the topic square). */
    Object themeVideos(User viewer, JSONObject b) {
        long topic = need(b, "themeId");
        return render(visible(viewer, v -> v.topicId == topic), viewer, b);
    }

    Object userVideos(User viewer, long userId, JSONObject b) {
        s.user(userId);
        return render(visible(viewer, v -> v.userId == userId), viewer, b);
    }

    /** video/getVideoPlayList: type 1 lists a user's videos (commonId = userId), 2 the video commonId names, else a script's. */
    Object playList(User viewer, JSONObject b) {
        long id = num(b, "commonId", 0), type = num(b, "type", 0);
        if (type == 1) return userVideos(viewer, id == 0 && viewer != null ? viewer.id : id, b);
        if (type == 2) return render(Collections.singletonList(video(id)), viewer, b);
        script(id);
        List<Video> list = visible(viewer, v -> v.scriptId == id);
        return render(list, viewer, b);
    }

    /**
     * videoHomePage/videoPlayList: a user's videos or the recommendations, 12 a page, as the app pages; the video
     * videoId names is left out, since the app shows that one first itself.
     */
    Object immersionList(User viewer, JSONObject b) {
        long userId = num(b, "beUserId", 0), tapped = num(b, "videoId", 0);
        if (!b.containsKey("pageSize")) b.put("pageSize", 12);
        List<Video> list = userId > 0 ? visible(viewer, v -> v.userId == userId) : recommended(viewer);
        list.removeIf(v -> v.id == tapped);
        return render(list, viewer, b);
    }

    Object detail(User viewer, JSONObject b) {
        return render(video(num(b, "videoId", num(b, "id", 0))), viewer);
    }

    /** homePage/read marks videos read (feed order, anti-addiction count); browse counts views. */
    Object markRead(User viewer, JSONObject b, boolean browse) {
        Object raw = b.get("idList");
        int n = 0;
        for (String part : String.valueOf(raw).split("[^0-9]+")) {
            Video v = part.isEmpty() ? null : videos.get(Long.parseLong(part));
            if (v == null || v.deleted) continue;
            n++;
            if (browse) v.browseNum++;
            else v.readNum++;
            if (!browse && viewer != null) viewer.readVideos.add(v.id);
        }
        if (!browse && viewer != null) s.countReads(viewer, n);
        return obj("count", n);
    }

    Object share(JSONObject b) {
        return obj("shareNum", ++video(need(b, "commonId")).shareNum);
    }

    Object deleteVideo(User me, long id) {
        Video v = video(id);
        if (v.userId != me.id) throw new ApiError(FORBIDDEN, "only the author can delete this video");
        v.deleted = true;
        return obj("videoId", id);
    }

    Object officialVideo(User me) {
        List<Video> list = visible(me, v -> s.users.get(v.userId).userType == 2);
        list.sort(Comparator.comparing((Video v) -> me.readVideos.contains(v.id)));
        if (list.isEmpty()) throw new ApiError(NOT_FOUND, "no official video");
        return render(list.get(0), me);
    }

    Object userInfo(User viewer, JSONObject b) {
        long id = num(b, "beUserId", 0);
        if (id == 0 && viewer == null) throw new ApiError(NEED_LOGIN, "please log in");
        User u = s.user(id == 0 ? viewer.id : id);
        int vids = 0, praise = 0, scr = 0;
        for (Video v : visible(null, v -> v.userId == u.id)) {
            vids++;
            praise += likers(T_VIDEO, v.id).size();
        }
        for (Script sc : scripts.values()) scr += sc.userId == u.id ? 1 : 0;
        JSONObject j = s.info(u, viewer);
        j.putAll(obj("videoNum", vids, "praiseNum", praise, "scriptNum", scr));
        return j;
    }

    // ---- likes

    /** Likes (on), unlikes (!on) or toggles (null); liking what is already liked answers 2001. */
    JSONObject like(User me, int type, long id, Boolean on) {
        long owner = owner(type, id);
        LinkedHashSet<Long> set = likers(type, id);
        boolean want = on == null ? !set.contains(me.id) : on;
        if (want && !set.add(me.id)) throw new ApiError(ALREADY_LIKED, "already liked");
        if (want) s.message(MSG_PRAISE, owner, me.id, id, type, "", coverOf(type, id));
        else set.remove(me.id);
        return obj("praiseNum", set.size(), "isPraise", want ? 1 : 0);
    }

    /** videoComment/praise: isClick 1 likes, 0 unlikes, absent toggles. */
    Object praise(User me, JSONObject b) {
        Boolean on = b.containsKey("isClick") ? num(b, "isClick", 0) == 1 : null;
        return like(me, (int) num(b, "type", T_VIDEO), need(b, "commonId"), on);
    }

    // ---- comments and replies (comments and replies share one id space)

    private Comment newComment(User me, int type, long target, long root, long beReply, JSONObject b) {
        Comment c = new Comment();
        c.content = str(b, "content");
        if (c.content.isEmpty() || c.content.length() > 500) throw new ApiError(BAD_PARAMS, "comment must have 1 to 500 characters");
        c.id = nextCommentId++;
        c.type = type;
        c.targetId = target;
        c.userId = me.id;
        c.rootId = root;
        c.beReplyUser = beReply;
        c.time = s.now();
        comments.put(c.id, c);
        return c;
    }

    /** Live root comments on a target, newest first, or (root > 0) live replies, oldest first. */
    private List<Comment> thread(int type, long target, long root) {
        List<Comment> out = new ArrayList<>();
        for (Comment c : comments.values()) {
            if (c.deleted || c.rootId != root || (root == 0 && (c.type != type || c.targetId != target))) continue;
            out.add(root == 0 ? 0 : out.size(), c);
        }
        return out;
    }

    private JSONObject renderRoot(Comment c, User viewer) {
        User u = s.users.get(c.userId);
        List<Comment> rs = thread(0, 0, c.id);
        List<JSONObject> first = new ArrayList<>();
        if (!rs.isEmpty()) first.add(renderReply(rs.get(0)));
        return obj("commentId", c.id, "userId", String.valueOf(u.id), "nick", u.nick, "avatar", u.avatar,
                "content", c.content, "time", Store.time(c.time), "createTime", Store.time(c.time),
                "praiseNum", likers(T_COMMENT, c.id).size(), "isPraise", liked(T_COMMENT, c.id, viewer),
                "userIdentity", owner(c.type, c.targetId) == u.id ? 1 : 0, "replyNum", rs.size(),
                "replyList", first, "isReplyMore", rs.size() > 1 ? 1 : 0);
    }

    private JSONObject renderReply(Comment c) {
        User u = s.users.get(c.userId), to = s.users.get(c.beReplyUser);
        return obj("replyId", c.id, "commentId", c.rootId, "replyUserId", String.valueOf(u.id), "replyNick", u.nick,
                "replyAvatar", u.avatar, "beReplyUserId", c.beReplyUser, "beReplyNick", to == null ? "" : to.nick,
                "replyContent", c.content, "time", Store.time(c.time), "createTime", Store.time(c.time));
    }

    Object commentList(User viewer, JSONObject b) {
        int type = (int) num(b, "type", T_VIDEO);
        long target = need(b, "commonId");
        owner(type, target);
        List<JSONObject> list = new ArrayList<>();
        for (Comment c : page(thread(type, target, 0), b)) list.add(renderRoot(c, viewer));
        return obj("commentNum", commentCount(type, target), "commentList", list);
    }

    /** Replies after the one shown with its comment: page 1 holds 9, later pages 10. */
    Object replyList(JSONObject b) {
        List<Comment> rs = thread(0, 0, comment(need(b, "replyCommentId")).id);
        long size = Math.max(1, Math.min(100, num(b, "pageSize", 10))), p = Math.max(1, num(b, "currentPage", 1));
        List<JSONObject> out = new ArrayList<>();
        for (long i = p == 1 ? 1 : (p - 1) * size; i < Math.min(rs.size(), p * size); i++) out.add(renderReply(rs.get((int) i)));
        return out;
    }

    Object addComment(User me, JSONObject b) {
        int type = (int) num(b, "type", T_VIDEO);
        long target = need(b, "commonId"), owner = owner(type, target);
        Comment c = newComment(me, type, target, 0, 0, b);
        s.message(MSG_COMMENT, owner, me.id, target, type, c.content, coverOf(type, target));
        return renderRoot(c, me);
    }

    /** commonId names a comment or a reply; the answer joins that comment's thread. */
    Object addReply(User me, JSONObject b) {
        Comment to = comment(need(b, "commonId"));
        Comment root = to.rootId == 0 ? to : comment(to.rootId);
        Comment c = newComment(me, root.type, root.targetId, root.id, to.rootId == 0 ? 0 : to.userId, b);
        s.message(MSG_COMMENT, to.userId, me.id, root.targetId, root.type, c.content, coverOf(root.type, root.targetId));
        return renderReply(c);
    }

    /** The author or the owner of the target may delete; a comment's replies go with it. */
    Object deleteComment(User me, long id) {
        Comment c = comment(id);
        if (c.userId != me.id && owner(c.type, c.targetId) != me.id) throw new ApiError(FORBIDDEN, "you cannot delete this comment");
        c.deleted = true;
        for (Comment r : thread(0, 0, c.id)) r.deleted = true;
        return obj("commentNum", commentCount(c.type, c.targetId));
    }

    // ---- the older short-video/dynamic screens (flat SocialDynamicCommentModel lists)

    private JSONObject renderFlat(Comment c) {
        User u = s.users.get(c.userId);
        User to = c.rootId == 0 ? null : s.users.get(c.beReplyUser == 0 ? comments.get(c.rootId).userId : c.beReplyUser);
        return obj("id", c.id, "commentId", c.id, "userId", u.id, "userIcon", u.avatar, "userNickName", u.nick,
                "content", c.content, "createTime", Store.time(c.time), "parentId", c.rootId,
                "commentedId", to == null ? 0 : to.id, "commentedNickName", to == null ? "" : to.nick);
    }

    Object flatComments(JSONObject b, String idKey) {
        List<Comment> all = new ArrayList<>();
        for (Comment root : thread(T_VIDEO, video(need(b, idKey)).id, 0)) {
            all.add(root);
            all.addAll(thread(0, 0, root.id));
        }
        List<JSONObject> out = new ArrayList<>();
        for (Comment c : page(all, b)) out.add(renderFlat(c));
        return out;
    }

    /** parentId 0 comments on the video, otherwise replies to that comment. */
    Object addFlatComment(User me, JSONObject b, String idKey) {
        long parent = num(b, "parentId", 0);
        b.put("commonId", parent != 0 ? parent : need(b, idKey));
        b.put("type", T_VIDEO);
        JSONObject made = (JSONObject) (parent != 0 ? addReply(me, b) : addComment(me, b));
        return renderFlat(comments.get(made.getLongValue(parent != 0 ? "replyId" : "commentId")));
    }

    Object dynamicDetail(User viewer, JSONObject b) {
        Video v = video(need(b, "id"));
        JSONObject j = render(v, viewer);
        j.putAll(obj("id", v.id, "userIcon", j.get("avatar"), "userNickName", j.get("nick"), "focusStatus", j.get("isFocus"),
                "praiseState", j.get("isPraise"), "likerList", j.get("praiseList"), "pictureList", new JSONArray(),
                "userType", obj("anchor", 0, "realName", 0, "teacher", 0, "prettySign", 0), "subType", 2,
                "videoInfo", obj("url", v.videoUrl, "coverUrl", v.coverUrl, "width", v.width, "height", v.height)));
        return j;
    }

    // ---- scripts and catalogue

    private JSONObject renderScript(Script sc, User viewer) {
        User a = s.users.get(sc.userId);
        List<Video> vs = visible(viewer, v -> v.scriptId == sc.id);
        return obj("scriptId", sc.id, "userId", a.id, "nick", a.nick, "avatar", a.avatar, "categoryId", sc.categoryId,
                "scriptTitle", sc.title, "scriptContent", sc.content, "time", Store.time(sc.time), "videoNum", vs.size(),
                "coverUrl", vs.isEmpty() ? "" : vs.get(0).coverUrl, "praiseNum", likers(T_SCRIPT, sc.id).size(),
                "isPraise", liked(T_SCRIPT, sc.id, viewer), "commentNum", commentCount(T_SCRIPT, sc.id));
    }

    /** Scripts matching filter, newest first, one page. */
    private List<JSONObject> scriptPage(User viewer, JSONObject b, Predicate<Script> filter) {
        List<Script> list = new ArrayList<>();
        for (Script sc : scripts.values()) if (filter.test(sc)) list.add(sc);
        list.sort(Comparator.comparingLong((Script sc) -> -sc.time));
        List<JSONObject> out = new ArrayList<>();
        for (Script sc : page(list, b)) out.add(renderScript(sc, viewer));
        return out;
    }

    /** commonId is a script category; 0 lists all. */
    Object scriptList(User viewer, JSONObject b) {
        long cat = num(b, "commonId", 0);
        return scriptPage(viewer, b, sc -> cat <= 0 || sc.categoryId == cat);
    }

    Object userScripts(User viewer, JSONObject b) {
        long id = s.user(num(b, "beUserId", viewer == null ? 0 : viewer.id)).id;
        return scriptPage(viewer, b, sc -> sc.userId == id);
    }

    Object scriptRecommend(User viewer, JSONObject b) {
        List<JSONObject> out = scriptPage(viewer, b, sc -> sc.recommend);
        for (JSONObject j : out) {
            List<Video> vs = visible(viewer, v -> v.scriptId == j.getLongValue("scriptId"));
            j.put("videoList", render(vs, viewer, obj("pageSize", 6)));
        }
        return out;
    }

    Object scriptDetail(User viewer, JSONObject b) {
        return renderScript(script(need(b, "commonId")), viewer);
    }

    /** Video categories of a type (the app adds its own recommend tab, -1). */
    Object categories(JSONObject b) {
        long type = num(b, "type", 0);
        List<Object> out = new ArrayList<>();
        for (Object c : videoCategories) if (((JSONObject) c).getLongValue("type") == type) out.add(c);
        return out;
    }

    Object topicList(JSONObject b) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : page(topics, b)) {
            JSONObject t = new JSONObject((JSONObject) o);
            t.put("videoNum", visible(null, v -> v.topicId == t.getLongValue("topicId")).size());
            out.add(t);
        }
        return out;
    }

    /** type 0 video, 1 script, 2 comment, 3 reply, 4 user. */
    Object report(User me, JSONObject b) {
        long type = num(b, "type", 0), id = need(b, "commonId");
        if (str(b, "reason").isEmpty()) throw bad("reason");
        if (type == 4) s.user(id);
        else owner(type < 2 ? (int) type : type <= 3 ? T_COMMENT : -1, id);
        reports.add(obj("userId", me.id, "commonId", id, "type", type, "reason", str(b, "reason"),
                "content", str(b, "content"), "time", Store.time(s.now())));
        return obj("reportId", reports.size());
    }

    Object feedback(User me, JSONObject b) {
        String opinion = str(b, "opinion");
        JSONArray pics = b.getJSONArray("picUrlList");
        if (opinion.isEmpty() || opinion.length() > 500) throw new ApiError(BAD_PARAMS, "feedback must have 1 to 500 characters");
        if (pics != null && pics.size() > 9) throw new ApiError(BAD_PARAMS, "at most 9 pictures");
        feedback.add(obj("userId", me.id, "opinion", opinion, "picUrlList", pics, "time", Store.time(s.now())));
        return obj("feedbackId", feedback.size());
    }

    // ---- STS keys, upload tokens and publishing

    /** Temporary keys for the object store at base; the upload endpoint checks them. */
    JSONObject sts(String base) {
        String key = "STS." + s.randomHex(8);
        long exp = s.now() + 3_600_000L;
        s.stsKeys.put(key, exp);
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        return obj("AccessKeyId", key, "AccessKeySecret", s.randomHex(16), "SecurityToken", s.randomHex(24),
                "Expiration", iso.format(new Date(exp)), "Endpoint", base, "Bucket", bucket);
    }

    private static String b64(JSONObject j) {
        return Base64.getEncoder().encodeToString(j.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    /** UploadAddress and UploadAuth are Base64 of JSON, {Endpoint,Bucket,FileName} and the STS keys. */
    private JSONObject token(String videoId, String base) {
        return obj("RequestId", s.randomHex(16), "VideoId", videoId, "UploadAuth", b64(sts(base)),
                "UploadAddress", b64(obj("Endpoint", base, "Bucket", bucket, "FileName", fileOf(videoId))));
    }

    private static String fileOf(String videoId) {
        return "video/" + videoId + ".mp4";
    }

    Object videoToken(User me, String base) {
        String id = s.randomHex(16);
        uploads.put(id, me.id);
        return token(id, base);
    }

    private String pending(User me, JSONObject b, String key) {
        String id = str(b, key);
        if (!Long.valueOf(me.id).equals(uploads.get(id))) throw new ApiError(NOT_FOUND, "unknown upload: " + id);
        return id;
    }

    Object refreshToken(User me, JSONObject b, String base) {
        return token(pending(me, b, "videoId"), base);
    }

    /** Publishes an uploaded video; the object named in its upload address must have arrived. */
    Object publish(User me, JSONObject b) {
        String id = pending(me, b, "vId"), file = str(b, "videoUrl");
        if (!file.isEmpty() && !file.equals(fileOf(id))) throw bad("videoUrl");
        if (!uploaded.test(fileOf(id))) throw new ApiError(NOT_UPLOADED, "the video file has not been uploaded");
        Video v = new Video();
        v.musicId = num(b, "musicId", 0);
        v.scriptId = num(b, "scriptId", 0);
        v.topicId = num(b, "topicId", 0);
        v.content = str(b, "introduce");
        if (v.musicId != 0 && find(music, "musicId", v.musicId) == null) throw bad("musicId");
        if (v.topicId != 0 && find(topics, "topicId", v.topicId) == null) throw bad("topicId");
        if (v.scriptId != 0) script(v.scriptId);
        if (v.content.length() > 200) throw new ApiError(BAD_PARAMS, "introduction is too long");
        v.id = nextVideoId++;
        v.userId = me.id;
        v.vid = id;
        v.videoUrl = "/files/" + fileOf(id);
        String cover = str(b, "coverUrl");
        // an uploaded object's key is served from the object store
        v.coverUrl = cover.isEmpty() ? "/files/seed/cover-new.png" : uploaded.test(cover) ? "/files/" + cover : cover;
        v.width = (int) num(b, "width", 720);
        v.height = (int) num(b, "height", 1280);
        v.duration = num(b, "duration", 0);
        v.categoryId = num(b, "categoryId", 0);
        v.location = str(b, "location");
        v.createTime = s.now();
        videos.put(v.id, v);
        uploads.remove(id);
        return render(v, me);
    }
}
