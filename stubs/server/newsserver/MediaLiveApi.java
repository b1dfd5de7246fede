// Stand-in for the app's news server: the self-media endpoints (WorkerNumPresent,
// api.newsapp.example/media/...) and the live endpoints (LivePresent, api.live-portal.example),
// on the state kept by NewsApi. Media articles are the articles with a mediaID (type 2).
package newsserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import static newsserver.NewsJson.*;

/**
 * Each request is answered by its route. api/event goes to the share counter before userID is
 * read, and any route not listed gives null. Media are ranked and shown with a fan count: the
 * stored fansCount plus one for each set in NewsApi.follows that holds the media. followsOf
 * creates an empty set for any user id it is asked about, so even listing or showing media adds
 * entries to that shared map. Live lists use pageNumber times the page size as their offset.
 * live/event and api/event raise counts on the live objects held by NewsApi in place.
 */
final class MediaLiveApi {

    static final int LIVE_PAGE = 10;

    private MediaLiveApi() {
    }

    static JsonElement handle(NewsApi d, NewsServer.Req r) {
        if (r.route.equals("api/event")) return shareEvent(d, r);
        int uid = r.i("userID");
        switch (r.route) {
            case "media/catalogTree": return obj("success", true, "list", d.catalogs.deepCopy());
            case "media/recommendMedia": return mediaList(d, inCatalog(d, r.i("catalogID"), true), uid);
            case "media/catalogMedia": return mediaList(d, inCatalog(d, r.i("catalogID"), false), uid);
            case "media/mySubscribedMedia": return mediaList(d, new ArrayList<>(followsOf(d, uid)), uid);
            case "media/media": return mediaDetail(d, r.i("mediaID"), uid);
            case "media/subscribeMedia": return follow(d, r.i("mediaID"), uid, true);
            case "media/unsubscribeMedia": return follow(d, r.i("mediaID"), uid, false);
            case "media/articles": return mediaArticles(d, r, mediaOf(d, r.i("mediaID"), r.i("catalogID")));
            case "media/myArticles": return mediaArticles(d, r, d.users.containsKey(uid) ? followsOf(d, uid) : new HashSet<>());
            case "media/article": {
                JsonObject a = d.articles.get(r.i("articleID"));
                if (a == null || num(a, "mediaID") == 0) return fail("稿件不存在");
                JsonObject o = newsOut(d, a, 0);
                o.addProperty("content", str(a, "content"));
                return obj("success", true, "article", o);
            }
            case "media/articleStat": {
                JsonObject a = d.articles.get(r.i("articleID"));
                if (a == null) return fail("稿件不存在");
                return obj("success", true, "praiseCount", num(a, "countPraise"),
                        "commentCount", d.commentCount(num(a, "fileID"), 0), "shareCount", num(a, "countShare"));
            }
            case "media/event": return d.event(r.i("articleID"), r.i("eventType"));
            case "media/comment": {
                String[] why = new String[1];
                JsonObject c = d.addComment(r.i("articleID"), 0, r.i("parentID"), uid, r.s("userName"), null, r.s("content"), why);
                return c == null ? fail(why[0]) : obj("success", true, "msg", "评论成功", "commentID", num(c, "commentID"));
            }
            case "live/getLiveTopics": return liveTopics(d, r.i("pageNumber"));
            case "live/getLiveTopic": return liveTopic(d, r.i("id"));
            case "live/getLiveContents": return liveContents(d, r.i("id"), r.i("pageNumber"), r.s("orderby"));
            case "live/getLiveComments": return liveComments(d, r.i("id"), r.i("pageNumber"));
            case "live/comment": {
                String[] why = new String[1];
                JsonObject c = d.addComment(r.i("liveID"), 1, 0, uid, r.s("userName"), r.s("userImg"), r.s("content"), why);
                return c == null ? fail(why[0]) : obj("success", true, "msg", "评论成功", "noAudit", 1);
            }
            case "live/event": return liveEvent(d, r.i("id"), r.i("eventType"), r.i("count"));
            case "live/getLiveByCode": return liveByCode(d, r.s("code"));
            default: return null;
        }
    }

    // ------------------------------------------------------------------ media

    /** The catalog and its child catalogs. */
    private static Set<Integer> catalogIds(JsonArray tree, int catalogID, boolean below) {
        Set<Integer> ids = new HashSet<>();
        for (JsonObject c : objects(tree)) {
            boolean hit = below || num(c, "catalogID") == catalogID;
            if (hit) ids.add(num(c, "catalogID"));
            ids.addAll(catalogIds(arr(c, "children"), catalogID, hit));
        }
        return ids;
    }

    /** Media of a catalog (0: all), the recommended ones only when asked, most fans first. */
    private static List<Integer> inCatalog(NewsApi d, int catalogID, boolean recommended) {
        Set<Integer> cats = catalogID > 0 ? catalogIds(d.catalogs, catalogID, false) : null;
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject m : d.media.values()) {
            if (cats != null && !cats.contains(num(m, "catalogID"))) continue;
            if (recommended && !(m.has("recommend") && m.get("recommend").getAsBoolean())) continue;
            l.add(m);
        }
        l.sort(Comparator.comparingInt(m -> -fans(d, m)));
        List<Integer> ids = new ArrayList<>();
        for (JsonObject m : l) ids.add(num(m, "mediaID"));
        return ids;
    }

    private static LinkedHashSet<Integer> followsOf(NewsApi d, int uid) {
        return d.follows.computeIfAbsent(uid, k -> new LinkedHashSet<>());
    }

    private static int fans(NewsApi d, JsonObject m) {
        int n = num(m, "fansCount");
        for (LinkedHashSet<Integer> f : d.follows.values()) if (f.contains(num(m, "mediaID"))) n++;
        return n;
    }

    private static JsonObject mediaOut(NewsApi d, JsonObject m, int uid) {
        return obj("mediaID", num(m, "mediaID"), "mediaName", str(m, "mediaName"), "mediaFace", str(m, "mediaFace"),
                "shortDescription", str(m, "shortDescription"), "fansCount", fans(d, m),
                "isSubscribed", followsOf(d, uid).contains(num(m, "mediaID")) ? 1 : 0);
    }

    private static JsonObject mediaList(NewsApi d, List<Integer> ids, int uid) {
        JsonArray list = new JsonArray();
        for (int id : ids) if (d.media.containsKey(id)) list.add(mediaOut(d, d.media.get(id), uid));
        return obj("success", true, "list", list);
    }

    private static JsonObject mediaDetail(NewsApi d, int mediaID, int uid) {
        JsonObject m = d.media.get(mediaID);
        if (m == null) return fail("媒体号不存在");
        JsonObject o = mediaOut(d, m, uid);
        o.addProperty("description", str(m, "description"));
        return obj("success", true, "msg", "", "media", o);
    }

    private static JsonObject follow(NewsApi d, int mediaID, int uid, boolean on) {
        if (!d.users.containsKey(uid)) return fail("请先登录");
        if (!d.media.containsKey(mediaID)) return fail("媒体号不存在");
        if (on) {
            followsOf(d, uid).add(mediaID);
            return obj("success", true, "msg", "关注成功");
        }
        return followsOf(d, uid).remove(mediaID) ? obj("success", true, "msg", "已取消关注") : fail("未关注该媒体号");
    }

    /** The media a request's mediaID / catalogID narrows to (both 0: all). */
    private static Set<Integer> mediaOf(NewsApi d, int mediaID, int catalogID) {
        if (mediaID > 0) return new HashSet<>(java.util.Collections.singletonList(mediaID));
        return new HashSet<>(inCatalog(d, catalogID, false));
    }

    private static JsonObject mediaArticles(NewsApi d, NewsServer.Req r, Set<Integer> mediaIDs) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject a : NewsApi.sorted(d.inColumns(null), "")) if (mediaIDs.contains(num(a, "mediaID"))) l.add(a);
        JsonArray list = new JsonArray();
        for (JsonObject a : page(l, r.i("rowNumber"), r.i("lastArticleID"), a -> num(a, "fileID"), r.i("pageNumber", 20))) {
            list.add(newsOut(d, a, r.i("userID")));
        }
        return obj("success", true, "list", list);
    }

    /** MediaNewsListBean.ListBean. */
    private static JsonObject newsOut(NewsApi d, JsonObject a, int uid) {
        JsonObject m = d.media.get(num(a, "mediaID"));
        int pics = 0;
        for (int k = 1; k <= 3; k++) if (str(a, "pic" + k) != null) pics++;
        return obj("articleID", num(a, "fileID"), "articleType", pics == 0 ? 0 : pics < 3 ? 2 : 1, "title", str(a, "title"),
                "shortDescription", str(a, "abstract"), "publishTime", str(a, "publishTime"), "picStatus", pics,
                "titlePic1", str(a, "pic1"), "titlePic2", str(a, "pic2"), "titlePic3", str(a, "pic3"),
                "shareCount", num(a, "countShare"), "commentCount", d.commentCount(num(a, "fileID"), 0),
                "praiseCount", num(a, "countPraise"), "mediaID", num(a, "mediaID"),
                "mediaName", m == null ? null : str(m, "mediaName"), "mediaFace", m == null ? null : str(m, "mediaFace"),
                "isSubscribed", followsOf(d, uid).contains(num(a, "mediaID")) ? 1 : 0);
    }

    // ------------------------------------------------------------------ lives

    /** Livebean: forecasts (liveStatus 0), running lives (1) and replays (2), a page of each. */
    private static JsonObject liveTopics(NewsApi d, int pageNumber) {
        JsonObject o = obj("success", true);
        String[] names = {"preList", "liveList", "replayList"};
        for (int status = 0; status < 3; status++) {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject v : d.lives.values()) if (num(v, "liveStatus") == status) l.add(v);
            Comparator<JsonObject> byBegin = Comparator.comparing(v -> String.valueOf(str(v, "beginTime")));
            l.sort(status == 0 ? byBegin : byBegin.reversed());
            JsonArray a = new JsonArray();
            for (JsonObject v : page(l, Math.max(0, pageNumber) * LIVE_PAGE, 0, v -> num(v, "liveID"), LIVE_PAGE)) {
                a.add(obj("liveID", num(v, "liveID"), "title", str(v, "title"), "imageUrl", str(v, "imageUrl"),
                        "beginTime", str(v, "beginTime"), "liveType", num(v, "liveType")));
            }
            o.add(names[status], a);
        }
        return o;
    }

    private static JsonObject liveTopic(NewsApi d, int id) {
        JsonObject v = d.lives.get(id);
        if (v == null) return fail("直播不存在");
        return obj("success", true, "title", str(v, "title"), "description", str(v, "description"),
                "imageUrl", str(v, "imageUrl"), "liveStatus", num(v, "liveStatus"), "rtmpUrl", str(v, "rtmpUrl"),
                "m3u8ReplayUrl", str(v, "m3u8ReplayUrl"), "beginTime", str(v, "beginTime"),
                "praiseCount", num(v, "praiseCount"), "liveType", num(v, "liveType"));
    }

    private static JsonObject liveContents(NewsApi d, int id, int pageNumber, String orderby) {
        JsonObject v = d.lives.get(id);
        if (v == null) return fail("直播不存在");
        List<JsonObject> l = objects(arr(v, "contents"));
        Comparator<JsonObject> byTime = Comparator.comparing(c -> String.valueOf(str(c, "publishTime")));
        l.sort("asc".equalsIgnoreCase(orderby) ? byTime : byTime.reversed());
        JsonArray list = new JsonArray();
        for (JsonObject c : page(l, Math.max(0, pageNumber) * NewsApi.PAGE, 0, c -> 0, NewsApi.PAGE)) {
            JsonArray images = new JsonArray();
            for (JsonElement i : arr(c, "images")) images.add(obj("url", i.isJsonObject() ? str(i.getAsJsonObject(), "url") : i.getAsString()));
            list.add(obj("createUser", str(c, "createUser"), "text", str(c, "text"), "publishTime", str(c, "publishTime"), "images", images));
        }
        return obj("success", true, "list", list);
    }

    private static JsonObject liveComments(NewsApi d, int id, int pageNumber) {
        if (!d.lives.containsKey(id)) return fail("直播不存在");
        JsonArray list = new JsonArray();
        for (JsonObject c : page(d.commentsOf(id, 1), Math.max(0, pageNumber) * NewsApi.PAGE, 0, c -> num(c, "commentID"), NewsApi.PAGE)) {
            list.add(obj("userName", str(c, "userName"), "userImg", str(c, "faceUrl"), "content", str(c, "content"),
                    "replyContent", str(c, "replyContent")));
        }
        return obj("success", true, "list", list);
    }

    /**
     * eventType 0: a viewer entered, 1: praise (count times). The app takes an answer containing
     * neither "false" nor "success" as done, so the answer carries only the counts.
     */
    private static JsonObject liveEvent(NewsApi d, int id, int eventType, int count) {
        JsonObject v = d.lives.get(id);
        if (v == null) return fail("直播不存在");
        if (eventType == 1) v.addProperty("praiseCount", num(v, "praiseCount") + Math.max(1, count));
        else v.addProperty("viewCount", num(v, "viewCount") + 1);
        return obj("praiseCount", num(v, "praiseCount"), "viewCount", num(v, "viewCount"));
    }

    private static JsonObject liveByCode(NewsApi d, String code) {
        for (JsonObject v : d.lives.values()) {
            if (code != null && code.equalsIgnoreCase(str(v, "code"))) {
                return obj("success", true, "msg", "", "liveID", num(v, "liveID"), "liveStatus", num(v, "liveStatus"),
                        "pushUrl", str(v, "pushUrl"));
            }
        }
        return fail("直播码无效");
    }

    /** The share event of the live module (ShareEventBean); answered like live/event. */
    private static JsonObject shareEvent(NewsApi d, NewsServer.Req r) {
        JsonObject v = d.lives.get(r.i("id"));
        if (v == null) return fail("直播不存在");
        v.addProperty("shareCount", num(v, "shareCount") + 1);
        return obj("id", num(v, "liveID"), "shareCount", num(v, "shareCount"));
    }
}
