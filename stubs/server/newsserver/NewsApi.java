// Stand-in for the app's news server: the starting content (read from the content file), the
// state kept in memory for the run (users, SMS codes, comments, favourites, likes, reading
// history, column subscriptions, published articles, uploads, points) and the news API endpoints
// (ApiService: api.news.example/api/, api.dailynews.example, 203.0.113.10:3924), plus the H5
// pages. The self-media and live endpoints are in MediaLiveApi. Answers follow the app's beans.
package newsserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.Set;

import static newsserver.NewsJson.*;

class NewsApi {

    /** Article (list row) fields, as in com.android.tyrb.home.bean.Article. */
    static final String[] ARTICLE_FIELDS = {"fileID", "columnID", "columnName", "srcColumnName", "title", "abstract",
            "articleType", "type", "articleUrl", "videoUrl", "pic1", "pic2", "pic3", "bigPic", "source", "linkID",
            "authorID", "createUser", "countDiscuss", "countPraise", "publishTime", "createTime", "favoriteTime", "pushTime"};
    /** Column fields, as in ColumnBean / SubColumn. */
    static final String[] COLUMN_FIELDS = {"orderID", "topCount", "isHide", "columnID", "columnName", "keyword",
            "linkUrl", "columnStyle", "version", "channelType", "fullColumn", "description", "imgUrl", "smallImgUrl", "extField"};
    static final int PAGE = 20;

    final JsonObject config;
    final JsonObject siteConfig;
    final JsonObject settings;
    final String webUrl;
    final List<String> signKeys = new ArrayList<>();
    final String appKey;
    final Map<Integer, JsonObject> columns = new LinkedHashMap<>();
    final Map<Integer, JsonObject> articles = new LinkedHashMap<>();
    final Map<Integer, JsonObject> media = new LinkedHashMap<>();
    final Map<Integer, JsonObject> lives = new LinkedHashMap<>();
    final JsonArray catalogs;
    final JsonArray cityMedia;

    final Map<Integer, JsonObject> users = new LinkedHashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final Set<String> verifiedMobiles = new HashSet<>();
    /** Article and live comments: commentID, rootID, type (0 article, 1 live), parentID, userID, userName, faceUrl, content, createTime, countPraise. */
    final List<JsonObject> comments = new ArrayList<>();
    final Map<Integer, LinkedHashMap<Integer, String>> favorites = new HashMap<>();
    final Map<Integer, LinkedHashMap<Integer, String>> history = new HashMap<>();
    final Map<Integer, LinkedHashSet<Integer>> columnSubs = new HashMap<>();
    final Map<Integer, LinkedHashSet<Integer>> follows = new HashMap<>();
    final Set<String> pointClaims = new HashSet<>();
    /** The points events accepted, as "userID:integralType:eventObj", oldest first. */
    final List<String> pointEvents = new ArrayList<>();
    final List<String> searches = new ArrayList<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    final Map<String, String> uploadTypes = new HashMap<>();
    private final Random random = new Random();
    int nextUid = 1;
    int nextCommentID = 1;
    int nextFileID = 1;
    private int nextUpload = 1;

    NewsApi(JsonObject c) {
        settings = c.has("settings") ? c.getAsJsonObject("settings") : new JsonObject();
        config = c.has("config") ? c.getAsJsonObject("config") : new JsonObject();
        siteConfig = c.has("siteConfig") ? c.getAsJsonObject("siteConfig") : new JsonObject();
        webUrl = str(config, "webUrl") == null ? "" : str(config, "webUrl");
        for (JsonElement k : arr(settings, "signKeys")) signKeys.add(k.getAsString());
        appKey = str(settings, "appKey");
        catalogs = arr(c, "mediaCatalogs");
        cityMedia = arr(c, "cityMedia");
        for (JsonObject o : objects(arr(c, "columns"))) columns.put(num(o, "columnID"), o);
        for (JsonObject o : objects(arr(c, "articles"))) {
            articles.put(num(o, "fileID"), o);
            nextFileID = Math.max(nextFileID, num(o, "fileID") + 1);
        }
        for (JsonObject o : objects(arr(c, "media"))) media.put(num(o, "mediaID"), o);
        for (JsonObject o : objects(arr(c, "lives"))) lives.put(num(o, "liveID"), o);
        for (JsonObject o : objects(arr(c, "users"))) {
            JsonObject u = o.deepCopy();
            if (u.has("password")) u.addProperty("md5Pwd", md5(str(u, "password")));
            u.remove("password");
            users.put(num(u, "uid"), u);
            nextUid = Math.max(nextUid, num(u, "uid") + 1);
        }
        for (JsonObject o : objects(arr(c, "comments"))) {
            comments.add(o.deepCopy());
            nextCommentID = Math.max(nextCommentID, num(o, "commentID") + 1);
        }
    }

    // ------------------------------------------------------------------ dispatch

    JsonElement handle(NewsServer.Req r) {
        if (r.route.startsWith("live/") || r.host.startsWith("api.live-portal.")
                || (r.route.startsWith("media/") && !r.route.equals("media/cityMedia"))) {
            return MediaLiveApi.handle(this, r);
        }
        switch (r.route.replaceFirst("^api/", "")) {
            case "getConfig": return getConfig(r);
            case "getSiteConfig": return withOk(siteConfig.deepCopy());
            case "getColumns": return obj("column", columnOut(r.i("cid")), "columns", columnsOut(children(r.i("cid"))));
            case "getSunColumnList": return sunColumns(r.i("cid"));
            case "getColumn": return obj("parentID", columns.containsKey(r.i("cid")) ? num(columns.get(r.i("cid")), "parentID") : 0);
            case "getSubColumns": return subColumns(r.i("cid"), r.s("order"));
            case "getArticles": return getArticles(r);
            case "getArticle": return getArticle(r.i("aid"));
            case "searchAll": return searchAll(r);
            case "searchKeyword": return searchKeyword(r);
            case "getVoiceArticle": return voice(r.i("aid"), r.i("cid"));
            case "epaper/getVoiceArticle": return voice(r.i("id"), 0);
            case "event": return event(r.i("id"), r.i("eventType"));
            case "getArticleStat": return articleStat(r.i("aid"));
            case "getHotComments": return hotComments(r.i("rootID"), r.i("type"));
            case "getComments": return getComments(r);
            case "submitComment": return submitComment(r);
            case "getMyComment": return myComments(r.i("userID"), r.i("rowNumber"));
            case "delMyComment": return delMyComment(r);
            case "isFavoriteArticle": return withOk(obj("isFavorite", favs(r.i("uid")).containsKey(r.i("aid"))));
            case "favoriteArticle": return favorite(r.i("aid"), r.i("uid"), r.i("operate"));
            case "getMyFavoriteArticle": return userList(favs(r.i("uid")), "favoriteTime", r.i("rowNumber"), r.i("pageSize", PAGE));
            case "readArticle": return readArticle(r.i("aid"), r.i("userID"));
            case "getMyReadArticle": return userList(reads(r.i("userID")), null, r.i("rowNumber"), r.i("pageSize", PAGE));
            case "getMyArticles": return myArticles(r.i("uid"), r.i("rowNumber"), r.i("pageSize", PAGE));
            case "getPushArticles": return pushArticles(r.i("rowNumber"), r.i("pageSize", PAGE));
            case "media/cityMedia": return cityMedia(r.s("city"));
            case "cmsapi/uploadFile": return uploadFile(r);
            case "cmsapi/appSaveTextArticle":
            case "cmsapi/appSaveArticle": return saveArticle(r);
            case "columnSubscribe/mySubscribe": return subColumnsOf(r.i("uid"));
            case "columnSubscribe/subscribe": return subscribeColumn(r.i("uid"), r.i("cid"), true);
            case "columnSubscribe/unSubscribe": return subscribeColumn(r.i("uid"), r.i("cid"), false);
            case "columnSubscribe/myArticles": return mySubArticles(r);
            case "appevent/integralEvent": return integralEvent(r);
            case "getSMSCode": return smsCode(r);
            case "checkPhoneCode": return checkPhoneCode(r.s("mobile"), r.s("code"));
            case "registerEx": return register(r);
            case "loginEx": return login(r);
            case "loginByOtherEx": return loginByOther(r);
            case "bindPhone": return bindPhone(r);
            case "getUserBaseInfo": return users.containsKey(r.i("uid")) ? loginOut(users.get(r.i("uid"))) : fail("用户不存在");
            case "modifyUserInfo": return modifyUserInfo(r);
            case "modifyPassword": return modifyPassword(r.i("uid"), r.s("oldPassword"), r.s("newPassword"));
            case "forgetPassword": return forgetPassword(r);
            default: return null;
        }
    }

    static JsonObject withOk(JsonObject o) {
        o.addProperty("success", true);
        if (!o.has("msg")) o.addProperty("msg", "");
        return o;
    }

    private JsonObject getConfig(NewsServer.Req r) {
        JsonObject o = withOk(config.deepCopy());
        int w = r.i("width");
        int h = r.i("height");
        if (w > 0 && h > 0) {
            for (JsonObject adv : objects(arr(o, "adv"))) {
                String img = str(adv, "imgUrl");
                if (img != null) adv.addProperty("imgUrl", img + (img.contains("?") ? "&" : "?") + "w=" + w + "&h=" + h);
            }
        }
        return o;
    }

    // ------------------------------------------------------------------ columns

    /** The visible child columns of a column, by orderID. */
    List<JsonObject> children(int cid) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject c : columns.values()) {
            if (num(c, "parentID") == cid && num(c, "isHide") != 1 && num(c, "columnID") != cid) l.add(c);
        }
        l.sort(Comparator.comparingInt(c -> num(c, "orderID")));
        return l;
    }

    /** A column and all columns below it, hidden ones too. */
    Set<Integer> subtree(int cid) {
        Set<Integer> ids = new LinkedHashSet<>();
        ids.add(cid);
        boolean grew = true;
        while (grew) {
            grew = false;
            for (JsonObject c : columns.values()) {
                if (ids.contains(num(c, "parentID")) && ids.add(num(c, "columnID"))) grew = true;
            }
        }
        return ids;
    }

    JsonElement columnOut(int cid) {
        return columns.containsKey(cid) ? columnOut(columns.get(cid)) : JsonNull.INSTANCE;
    }

    JsonObject columnOut(JsonObject c) {
        JsonObject o = new JsonObject();
        for (String f : COLUMN_FIELDS) if (c.has(f)) o.add(f, c.get(f));
        StringBuilder path = new StringBuilder();
        for (JsonObject p = c; p != null && num(p, "parentID") != 0; p = columns.get(num(p, "parentID"))) {
            path.insert(0, str(p, "columnName") + "/");
        }
        o.addProperty("fullColumn", path.toString());
        if (!o.has("version")) {
            StringBuilder v = new StringBuilder(String.valueOf(str(c, "columnName")));
            for (JsonObject ch : children(num(c, "columnID"))) v.append(',').append(num(ch, "columnID"));
            o.addProperty("version", Integer.toHexString(v.toString().hashCode()));
        }
        return o;
    }

    JsonArray columnsOut(List<JsonObject> l) {
        JsonArray a = new JsonArray();
        for (JsonObject c : l) a.add(columnOut(c));
        return a;
    }

    private JsonObject sunColumns(int cid) {
        JsonArray a = new JsonArray();
        for (JsonObject c : children(cid)) {
            a.add(obj("column", columnOut(c), "columns", columnsOut(children(num(c, "columnID")))));
        }
        return obj("column", columnOut(cid), "columns", a);
    }

    private JsonObject subColumns(int cid, String order) {
        JsonArray groups = new JsonArray();
        for (JsonObject sub : children(cid)) {
            int sid = num(sub, "columnID");
            List<JsonObject> l = sorted(inColumns(subtree(sid)), "asc".equalsIgnoreCase(order) ? "asc" : "");
            groups.add(obj("column", columnOut(sub), "subColumns", columnsOut(children(sid)),
                    "list", articlesOut(page(l, 0, 0, a -> num(a, "fileID"), PAGE))));
        }
        return obj("column", columnOut(cid), "list", groups);
    }

    // ------------------------------------------------------------------ articles

    /** Listed articles (not those still awaiting review) in the given columns. */
    List<JsonObject> inColumns(Set<Integer> cids) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject a : articles.values()) {
            if (!isPending(a) && (cids == null || cids.contains(num(a, "columnID")))) l.add(a);
        }
        return l;
    }

    static boolean isPending(JsonObject a) {
        return a.has("pending") && a.get("pending").getAsBoolean();
    }

    /** Newest first (publishTime, then id); "asc" oldest first; "praiseCount" most praised first. */
    static List<JsonObject> sorted(List<JsonObject> l, String orderby) {
        Comparator<JsonObject> newest = Comparator.comparing((JsonObject a) -> String.valueOf(str(a, "publishTime")))
                .thenComparingInt(a -> num(a, "fileID")).reversed();
        if ("asc".equalsIgnoreCase(orderby)) newest = newest.reversed();
        if ("praiseCount".equals(orderby) || "countPraise".equals(orderby)) {
            newest = Comparator.comparingInt((JsonObject a) -> -num(a, "countPraise")).thenComparing(newest);
        }
        List<JsonObject> out = new ArrayList<>(l);
        out.sort(newest);
        return out;
    }

    int commentCount(int rootID, int type) {
        int n = 0;
        for (JsonObject c : comments) if (num(c, "rootID") == rootID && (num(c, "type") == 1) == (type == 1)) n++;
        return n;
    }

    String articleUrl(JsonObject a) {
        if (str(a, "articleUrl") != null) return str(a, "articleUrl");
        return webUrl + (num(a, "type") == 2 ? "/app/html/media-article.html?id=" : "/app/html/new-article.html?id=") + num(a, "fileID");
    }

    JsonObject articleOut(JsonObject a) {
        JsonObject o = new JsonObject();
        for (String f : ARTICLE_FIELDS) if (a.has(f)) o.add(f, a.get(f));
        JsonObject col = columns.get(num(a, "columnID"));
        if (!o.has("columnName") && col != null) o.add("columnName", col.get("columnName"));
        if (!o.has("srcColumnName") && o.has("columnName")) o.add("srcColumnName", o.get("columnName"));
        o.addProperty("articleUrl", articleUrl(a));
        o.addProperty("countDiscuss", commentCount(num(a, "fileID"), 0));
        o.addProperty("countPraise", num(a, "countPraise"));
        return o;
    }

    JsonArray articlesOut(List<JsonObject> l) {
        JsonArray out = new JsonArray();
        for (JsonObject a : l) out.add(articleOut(a));
        return out;
    }

    private JsonObject getArticles(NewsServer.Req r) {
        int cid = r.i("cid");
        List<JsonObject> l = sorted(inColumns(subtree(cid)), r.s("orderby"));
        return obj("column", columnOut(cid), "subColumns", columnsOut(children(cid)),
                "list", articlesOut(page(l, r.i("rowNumber"), r.i("lastFileID"), a -> num(a, "fileID"), r.i("pageSize", PAGE))));
    }

    /** ArticleDetail: the article with its pictures. */
    private JsonObject getArticle(int aid) {
        JsonObject a = articles.get(aid);
        if (a == null) return fail("文章不存在");
        JsonObject o = obj("fileID", aid, "columnID", num(a, "columnID"), "title", str(a, "title"),
                "abstract", str(a, "abstract"), "articleType", num(a, "articleType"),
                "countDiscuss", commentCount(aid, 0), "pic1", str(a, "pic1"), "pic2", str(a, "pic2"), "pic3", str(a, "pic3"));
        JsonArray images = new JsonArray();
        for (JsonObject i : objects(arr(a, "images"))) images.add(obj("imageUrl", str(i, "imageUrl"), "summary", str(i, "summary")));
        o.add("images", images);
        return o;
    }

    private JsonObject searchAll(NewsServer.Req r) {
        String kw = r.s("keyword");
        List<JsonObject> hits = new ArrayList<>();
        if (kw != null && !kw.trim().isEmpty()) {
            for (JsonObject a : sorted(inColumns(null), "")) if (matches(a, kw.trim())) hits.add(a);
        }
        return obj("column", null, "subColumns", new JsonArray(),
                "list", articlesOut(page(hits, r.i("rowNumber"), 0, a -> num(a, "fileID"), PAGE)));
    }

    static boolean matches(JsonObject a, String kw) {
        return String.valueOf(str(a, "title")).contains(kw) || String.valueOf(str(a, "abstract")).contains(kw);
    }

    private JsonObject searchKeyword(NewsServer.Req r) {
        String kw = r.s("keyWord") == null ? "" : r.s("keyWord").trim();
        int cid = r.i("columnID");
        searches.add(kw);
        Set<Integer> cids = cid <= 0 ? null : r.i("includeSubNode") == 1 ? subtree(cid) : new HashSet<>(Arrays.asList(cid));
        String begin = r.s("beginTime");
        String end = r.s("endTime");
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject a : sorted(inColumns(cids), r.i("orderType") == 1 ? "" : "asc")) {
            String t = String.valueOf(str(a, "publishTime"));
            if (!kw.isEmpty() && !matches(a, kw)) continue;
            if (begin != null && !begin.isEmpty() && t.compareTo(begin) < 0) continue;
            if (end != null && !end.isEmpty() && t.compareTo(end) > 0) continue;
            hits.add(a);
        }
        int size = r.i("pageSize", PAGE);
        int pageNumber = Math.max(1, r.i("pageNumber", 1));
        return obj("column", columnOut(cid), "subColumns", columnsOut(children(cid)),
                "list", articlesOut(page(hits, (pageNumber - 1) * size, 0, a -> num(a, "fileID"), size)));
    }

    /** VoiceBean: the article as plain text, and the next article of the column (-1: none). */
    private JsonObject voice(int aid, int cid) {
        JsonObject a = articles.get(aid);
        if (a == null) return obj("title", null, "content", null, "columnID", cid, "nextArticleID", -1);
        int column = cid > 0 ? cid : num(a, "columnID");
        List<JsonObject> l = sorted(inColumns(subtree(column)), "");
        List<JsonObject> next = page(l, l.size(), aid, x -> num(x, "fileID"), 1);
        String text = String.valueOf(str(a, "content") == null ? str(a, "abstract") : str(a, "content")).replaceAll("<[^>]*>", "");
        return obj("title", str(a, "title"), "content", text, "columnID", column,
                "nextArticleID", next.isEmpty() ? -1 : num(next.get(0), "fileID"));
    }

    /** EventBean after an event on an article: 0 read, 1 share, 2 praise. */
    JsonObject event(int id, int eventType) {
        JsonObject a = articles.get(id);
        if (a == null) return obj("success", false, "msg", "文章不存在", "countPraise", 0, "praiseCount", 0);
        String field = eventType == 2 ? "countPraise" : eventType == 1 ? "countShare" : "countClick";
        a.addProperty(field, num(a, field) + 1);
        return articleStat(id);
    }

    JsonObject articleStat(int aid) {
        JsonObject a = articles.get(aid);
        int praise = a == null ? 0 : num(a, "countPraise");
        return obj("success", a != null, "msg", a == null ? "文章不存在" : "", "countPraise", praise, "praiseCount", praise);
    }

    private JsonObject readArticle(int aid, int uid) {
        JsonObject a = articles.get(aid);
        if (a == null) return fail("文章不存在");
        a.addProperty("countClick", num(a, "countClick") + 1);
        if (users.containsKey(uid)) {
            LinkedHashMap<Integer, String> h = reads(uid);
            h.remove(aid);
            h.put(aid, now());
        }
        return ok();
    }

    LinkedHashMap<Integer, String> favs(int uid) {
        return favorites.computeIfAbsent(uid, k -> new LinkedHashMap<>());
    }

    LinkedHashMap<Integer, String> reads(int uid) {
        return history.computeIfAbsent(uid, k -> new LinkedHashMap<>());
    }

    private JsonObject favorite(int aid, int uid, int operate) {
        if (!users.containsKey(uid)) return fail("请先登录");
        if (!articles.containsKey(aid)) return fail("文章不存在");
        if (operate == 0) {
            if (favs(uid).remove(aid) == null) return fail("未收藏该文章");
            return withOk(obj("msg", "已取消收藏"));
        }
        favs(uid).put(aid, now());
        return withOk(obj("msg", "收藏成功"));
    }

    /** A page of a user's favourites or history, most recent first; timeField names the time column. */
    private JsonObject userList(LinkedHashMap<Integer, String> m, String timeField, int rowNumber, int pageSize) {
        List<Integer> ids = new ArrayList<>(m.keySet());
        java.util.Collections.reverse(ids);
        JsonArray list = new JsonArray();
        for (int aid : page(ids, rowNumber, 0, x -> x, pageSize)) {
            JsonObject o = articleOut(articles.get(aid));
            if (timeField != null) o.addProperty(timeField, m.get(aid));
            list.add(o);
        }
        return withOk(obj("list", list));
    }

    private JsonObject myArticles(int uid, int rowNumber, int pageSize) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject a : articles.values()) if (a.has("publishedBy") && num(a, "publishedBy") == uid) mine.add(a);
        return withOk(obj("list", articlesOut(page(sorted(mine, ""), rowNumber, 0, a -> num(a, "fileID"), pageSize))));
    }

    private JsonObject pushArticles(int rowNumber, int pageSize) {
        List<JsonObject> pushed = new ArrayList<>();
        for (JsonObject a : inColumns(null)) if (str(a, "pushTime") != null) pushed.add(a);
        pushed.sort(Comparator.comparing((JsonObject a) -> str(a, "pushTime")).reversed());
        return withOk(obj("list", articlesOut(page(pushed, rowNumber, 0, a -> num(a, "fileID"), pageSize))));
    }

    // ------------------------------------------------------------------ comments

    /** Comments of an article (type 0) or live (type 1), newest first. */
    List<JsonObject> commentsOf(int rootID, int type) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject c : comments) if (num(c, "rootID") == rootID && (num(c, "type") == 1) == (type == 1)) l.add(c);
        l.sort(Comparator.comparing((JsonObject c) -> String.valueOf(str(c, "createTime")))
                .thenComparingInt(c -> num(c, "commentID")).reversed());
        return l;
    }

    JsonObject commentOf(int commentID) {
        for (JsonObject c : comments) if (num(c, "commentID") == commentID) return c;
        return null;
    }

    JsonObject commentOut(JsonObject c) {
        JsonObject parent = num(c, "parentID") > 0 ? commentOf(num(c, "parentID")) : null;
        return obj("commentID", num(c, "commentID"), "userID", num(c, "userID"), "userName", str(c, "userName"),
                "faceUrl", str(c, "faceUrl"), "content", str(c, "content"), "createTime", str(c, "createTime"),
                "countPraise", num(c, "countPraise"), "parentID", num(c, "parentID"),
                "parentUserName", parent == null ? null : str(parent, "userName"),
                "parentContent", parent == null ? null : str(parent, "content"));
    }

    private JsonObject hotComments(int rootID, int type) {
        List<JsonObject> hot = new ArrayList<>();
        for (JsonObject c : commentsOf(rootID, type)) if (num(c, "countPraise") > 0) hot.add(c);
        hot.sort(Comparator.comparingInt(c -> -num(c, "countPraise")));
        JsonArray list = new JsonArray();
        for (JsonObject c : hot.subList(0, Math.min(5, hot.size()))) list.add(commentOut(c));
        return withOk(obj("list", list));
    }

    private JsonObject getComments(NewsServer.Req r) {
        JsonArray list = new JsonArray();
        for (JsonObject c : page(commentsOf(r.i("rootID"), r.i("type")), r.i("rowNumber"), r.i("lastFileID"), c -> num(c, "commentID"), PAGE)) {
            list.add(commentOut(c));
        }
        return withOk(obj("list", list));
    }

    /** Adds a comment; returns it, or null with the reason in why[0]. */
    JsonObject addComment(int rootID, int type, int parentID, int userID, String userName, String faceUrl, String content, String[] why) {
        if (content == null || content.trim().isEmpty()) {
            why[0] = "评论内容不能为空";
            return null;
        }
        if (type == 1 ? !lives.containsKey(rootID) : !articles.containsKey(rootID)) {
            why[0] = type == 1 ? "直播不存在" : "文章不存在";
            return null;
        }
        if (parentID > 0 && commentOf(parentID) == null) {
            why[0] = "回复的评论不存在";
            return null;
        }
        JsonObject u = users.get(userID);
        if (userID > 0 && u == null) {
            why[0] = "用户不存在";
            return null;
        }
        JsonObject c = obj("commentID", nextCommentID++, "rootID", rootID, "type", type == 1 ? 1 : 0,
                "parentID", Math.max(0, parentID), "userID", userID,
                "userName", userName != null && !userName.isEmpty() ? userName : u != null ? str(u, "nickName") : "手机用户",
                "faceUrl", faceUrl != null ? faceUrl : u != null ? str(u, "faceUrl") : null,
                "content", content.trim(), "createTime", now(), "countPraise", 0);
        comments.add(c);
        return c;
    }

    private JsonObject submitComment(NewsServer.Req r) {
        String[] why = new String[1];
        JsonObject c = addComment(r.i("rootID"), 0, r.i("parentID"), r.i("userID"), r.s("userName"), null, r.s("content"), why);
        if (c == null) return fail(why[0]);
        return obj("success", true, "msg", "评论成功", "noAudit", 1, "commentID", num(c, "commentID"));
    }

    private JsonObject myComments(int uid, int rowNumber) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject c : comments) if (num(c, "userID") == uid && uid > 0) mine.add(c);
        mine.sort(Comparator.comparing((JsonObject c) -> String.valueOf(str(c, "createTime")))
                .thenComparingInt(c -> num(c, "commentID")).reversed());
        JsonArray list = new JsonArray();
        for (JsonObject c : page(mine, rowNumber, 0, c -> num(c, "commentID"), PAGE)) {
            int type = num(c, "type");
            JsonObject root = type == 1 ? lives.get(num(c, "rootID")) : articles.get(num(c, "rootID"));
            list.add(obj("commentID", num(c, "commentID"), "articleID", num(c, "rootID"), "type", type,
                    "userName", str(c, "userName"), "faceUrl", str(c, "faceUrl"), "content", str(c, "content"),
                    "createTime", str(c, "createTime"), "topic", root == null ? null : str(root, "title")));
        }
        return obj("notFind", list.size() == 0, "list", list);
    }

    private JsonObject delMyComment(NewsServer.Req r) {
        String ids = r.s("commentID");
        int uid = r.i("userID");
        if (ids == null || !signed(r.s("sign"), ids + uid)) return fail("签名校验失败");
        Set<Integer> wanted = new HashSet<>();
        for (String s : ids.split(",")) wanted.add(toInt(s, -1));
        int n = 0;
        for (Iterator<JsonObject> it = comments.iterator(); it.hasNext(); ) {
            JsonObject c = it.next();
            if (wanted.contains(num(c, "commentID")) && num(c, "userID") == uid) {
                it.remove();
                n++;
            }
        }
        return n == 0 ? fail("没有可删除的评论") : withOk(obj("msg", "已删除" + n + "条评论"));
    }

    // ------------------------------------------------------------------ subscriptions, city media, uploads, publishing

    private LinkedHashSet<Integer> subsOf(int uid) {
        return columnSubs.computeIfAbsent(uid, k -> new LinkedHashSet<>());
    }

    private JsonObject subColumnsOf(int uid) {
        JsonArray list = new JsonArray();
        for (int cid : subsOf(uid)) {
            JsonObject c = columns.get(cid);
            list.add(obj("columnID", cid, "columnName", str(c, "columnName")));
        }
        return withOk(obj("list", list));
    }

    private JsonObject subscribeColumn(int uid, int cid, boolean on) {
        if (!users.containsKey(uid)) return fail("请先登录");
        if (!columns.containsKey(cid)) return fail("栏目不存在");
        if (on) subsOf(uid).add(cid);
        else subsOf(uid).remove(cid);
        return subColumnsOf(uid);
    }

    private JsonObject mySubArticles(NewsServer.Req r) {
        Set<Integer> cids = new HashSet<>();
        for (int cid : subsOf(r.i("uid"))) cids.addAll(subtree(cid));
        List<JsonObject> l = cids.isEmpty() ? new ArrayList<>() : sorted(inColumns(cids), "");
        JsonArray list = articlesOut(page(l, r.i("rowNumber"), r.i("lastFileID"), a -> num(a, "fileID"), r.i("pageSize", PAGE)));
        return obj("notFind", cids.isEmpty(), "adv", new JsonArray(), "list", list);
    }

    private JsonObject cityMedia(String city) {
        JsonArray list = new JsonArray();
        for (JsonObject m : objects(cityMedia)) {
            String c = String.valueOf(str(m, "city"));
            if (city == null || city.isEmpty() || city.contains(c) || c.contains(city)) list.add(m);
        }
        return withOk(obj("list", list));
    }

    private JsonObject uploadFile(NewsServer.Req r) {
        for (NewsServer.Part p : r.parts) {
            if (p.filename == null) continue;
            String name = p.filename.substring(p.filename.lastIndexOf('/') + 1).replaceAll("[^A-Za-z0-9._-]", "_");
            String dir = r.s("dir") == null ? "user" : r.s("dir").replaceAll("[^A-Za-z0-9_-]", "_");
            String path = "/upload/" + dir + "/" + (nextUpload++) + "-" + name;
            uploads.put(path, p.data);
            String type = p.contentType;
            if (type == null || type.startsWith("application/octet")) {
                type = "image".equals(p.name) ? "image/" + (name.toLowerCase().endsWith(".png") ? "png" : "jpeg") : "video/mp4";
            }
            uploadTypes.put(path, type);
            return withOk(obj("url", "http://" + r.host + (r.port == 80 ? "" : ":" + r.port) + path));
        }
        return fail("没有上传的文件");
    }

    /** A reader's article (text, photos or a video): kept for review, listed under "my articles". */
    private JsonObject saveArticle(NewsServer.Req r) {
        int uid = r.i("userID");
        JsonObject u = users.get(uid);
        if (u == null) return fail("请先登录");
        if (!columns.containsKey(r.i("columnID"))) return fail("请选择栏目");
        String content = r.s("content") == null ? "" : r.s("content").trim();
        List<JsonObject> images = r.json == null ? new ArrayList<>() : objects(arr(r.json, "images"));
        List<JsonObject> videos = r.json == null ? new ArrayList<>() : objects(arr(r.json, "videos"));
        if (content.isEmpty() && images.isEmpty() && videos.isEmpty()) return fail("内容不能为空");
        String title = r.s("title") != null && !r.s("title").isEmpty() ? r.s("title")
                : content.isEmpty() ? str(u, "nickName") + "的发布" : content.substring(0, Math.min(20, content.length()));
        int id = nextFileID++;
        JsonObject a = obj("fileID", id, "columnID", r.i("columnID"), "title", title,
                "abstract", content.substring(0, Math.min(60, content.length())), "content", content,
                "articleType", videos.isEmpty() ? r.i("articleType") : 2, "type", 0,
                "source", str(u, "nickName"), "authorID", uid, "createUser", str(u, "nickName"),
                "publishTime", now(), "createTime", now(), "countPraise", 0, "pending", true, "publishedBy", uid,
                "contact", r.s("logInfo"), "phone", r.s("latInfo"), "address", r.s("logAddress"),
                "longitude", r.s("longitude"), "latitude", r.s("latitude"));
        JsonArray imgs = new JsonArray();
        for (JsonObject i : images) imgs.add(obj("imageUrl", str(i, "picPath"), "summary", str(i, "description")));
        a.add("images", imgs);
        for (int k = 0; k < Math.min(3, images.size()); k++) a.addProperty("pic" + (k + 1), str(images.get(k), "picPath"));
        if (!videos.isEmpty()) {
            a.addProperty("videoUrl", str(videos.get(0), "videoUrl"));
            a.addProperty("pic1", str(videos.get(0), "picPath"));
        }
        articles.put(id, a);
        return withOk(obj("msg", "提交成功，等待审核", "articleID", id));
    }

    // ------------------------------------------------------------------ points

    private JsonObject integralEvent(NewsServer.Req r) {
        int uid = r.i("userID");
        int type = r.i("integralType");
        JsonObject u = users.get(uid);
        if (u == null || !md5(uid + String.valueOf(appKey)).equals(r.s("userIDSign"))) return obj("finish", 0, "integral", 0);
        pointEvents.add(uid + ":" + type + ":" + r.i("eventObj"));
        String claim = type == 1 ? uid + ":1" : type == 2 ? uid + ":2:" + today() : uid + ":" + type + ":" + r.i("eventObj") + ":" + today();
        int points = pointClaims.add(claim) ? num(settings.getAsJsonObject("points"), String.valueOf(type)) : 0;
        u.addProperty("points", num(u, "points") + points);
        return obj("finish", 1, "integral", points);
    }

    // ------------------------------------------------------------------ users

    /** A sign the app makes with AESCrypt over the request's values; any of the configured keys is accepted. */
    boolean signed(String sign, String message) {
        if (sign == null) return false;
        for (String k : signKeys) if (aes(k, message).equals(sign)) return true;
        return false;
    }

    JsonObject userByMobile(String mobile) {
        for (JsonObject u : users.values()) if (mobile != null && mobile.equals(str(u, "mobile"))) return u;
        return null;
    }

    private JsonObject userByOpenId(int uType, String openId) {
        for (JsonObject u : users.values()) {
            if (num(u, "uType") == uType && openId != null && openId.equals(str(u, "openId"))) return u;
        }
        return null;
    }

    /** LoginBean. */
    JsonObject loginOut(JsonObject u) {
        JsonObject o = obj("success", true, "msg", "", "uid", num(u, "uid"), "nickName", str(u, "nickName"),
                "mobile", str(u, "mobile"), "faceUrl", str(u, "faceUrl"), "address", str(u, "address"), "uType", num(u, "uType"));
        if (num(u, "uType") != 0) o.addProperty("openId", str(u, "openId"));
        return o;
    }

    private JsonObject newUser(String mobile, String nickName, int uType, String openId, String faceUrl) {
        JsonObject u = obj("uid", nextUid++, "mobile", mobile, "nickName", nickName, "uType", uType, "openId", openId,
                "faceUrl", faceUrl, "address", null, "points", 0);
        users.put(num(u, "uid"), u);
        return u;
    }

    private JsonObject smsCode(NewsServer.Req r) {
        String mobile = r.s("mobile");
        if (mobile == null || !mobile.matches("1\\d{10}")) return fail("手机号码格式不正确");
        if (!signed(r.s("sign"), r.s("sid") + r.s("appName") + mobile)) return fail("签名校验失败");
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, code);
        verifiedMobiles.remove(mobile);
        // The code is only printed to standard output and no text message is sent, unlike the real
        // news service, which delivers the code to the phone by SMS; a test must read the code
        // from this log line or from smsCodes.
        System.out.println("[newsserver] SMS code for " + mobile + ": " + code);
        return withOk(obj("msg", "验证码已发送"));
    }

    private JsonObject checkPhoneCode(String mobile, String code) {
        if (code == null || !code.equals(smsCodes.get(mobile))) return fail("验证码错误");
        verifiedMobiles.add(mobile);
        return withOk(obj("msg", "验证通过"));
    }

    private JsonObject register(NewsServer.Req r) {
        String mobile = r.s("mobile");
        String pwd = r.s("password");
        if (!signed(r.s("sign"), r.s("sid") + r.s("nickName") + mobile + pwd)) return fail("签名校验失败");
        if (!verifiedMobiles.contains(mobile)) return fail("请先验证手机号码");
        if (userByMobile(mobile) != null) return fail("该手机号已注册");
        if (pwd == null || pwd.isEmpty()) return fail("密码不能为空");
        JsonObject u = newUser(mobile, r.s("nickName"), 0, null, null);
        u.addProperty("md5Pwd", pwd);
        verifiedMobiles.remove(mobile);
        smsCodes.remove(mobile);
        return withOk(obj("msg", "注册成功", "uid", num(u, "uid")));
    }

    private JsonObject login(NewsServer.Req r) {
        String mobile = r.s("mobile");
        String pwd = r.s("password");
        if (!signed(r.s("sign"), r.s("sid") + mobile + pwd)) return fail("签名校验失败");
        JsonObject u = userByMobile(mobile);
        if (u == null) return fail("该手机号未注册");
        if (pwd == null || !pwd.equals(str(u, "md5Pwd"))) return fail("手机号或密码错误");
        return loginOut(u);
    }

    private JsonObject loginByOther(NewsServer.Req r) {
        String openId = r.s("code");
        int uType = r.i("uType");
        if (!signed(r.s("sign"), r.s("sid") + openId + r.s("nickName"))) return fail("签名校验失败");
        if (openId == null || openId.isEmpty()) return fail("第三方账号无效");
        JsonObject u = userByOpenId(uType, openId);
        if (u == null) u = newUser(null, r.s("nickName"), uType, openId, r.s("faceUrl"));
        return loginOut(u);
    }

    private JsonObject bindPhone(NewsServer.Req r) {
        String mobile = r.s("mobile");
        if (r.s("code") == null || !r.s("code").equals(smsCodes.get(mobile))) return fail("验证码错误");
        JsonObject u = userByOpenId(r.i("uType"), r.s("openID"));
        JsonObject other = userByMobile(mobile);
        if (other != null && other != u) return fail("该手机号已绑定其他账号");
        if (u == null) u = newUser(null, r.s("nickName"), r.i("uType"), r.s("openID"), r.s("faceUrl"));
        u.addProperty("mobile", mobile);
        smsCodes.remove(mobile);
        return loginOut(u);
    }

    private JsonObject modifyUserInfo(NewsServer.Req r) {
        JsonObject u = users.get(r.i("uid"));
        if (u == null) return fail("用户不存在");
        String credential = num(u, "uType") == 0 ? str(u, "md5Pwd") : str(u, "openId");
        if (!Objects.equals(credential, r.s("password"))) return fail("原密码错误");
        if (r.s("nickName") != null && !r.s("nickName").trim().isEmpty()) u.addProperty("nickName", r.s("nickName").trim());
        if (r.s("address") != null) u.addProperty("address", r.s("address"));
        if (r.s("faceUrl") != null && !r.s("faceUrl").isEmpty()) u.addProperty("faceUrl", r.s("faceUrl"));
        if (r.s("newPassword") != null && !r.s("newPassword").isEmpty() && num(u, "uType") == 0) {
            u.addProperty("md5Pwd", r.s("newPassword"));
        }
        return withOk(obj("msg", "修改成功", "isAudit", false));
    }

    private JsonObject modifyPassword(int uid, String oldPassword, String newPassword) {
        JsonObject u = users.get(uid);
        if (u == null) return fail("用户不存在");
        if (!Objects.equals(str(u, "md5Pwd"), oldPassword)) return fail("原密码错误");
        if (newPassword == null || newPassword.isEmpty()) return fail("新密码不能为空");
        u.addProperty("md5Pwd", newPassword);
        return withOk(obj("msg", "密码已修改"));
    }

    private JsonObject forgetPassword(NewsServer.Req r) {
        String mobile = r.s("mobile");
        String pwd = r.s("password");
        if (!signed(r.s("sign"), r.s("sid") + "|" + mobile + "|" + pwd)) return fail("签名校验失败");
        if (!verifiedMobiles.contains(mobile)) return fail("请先验证手机号码");
        JsonObject u = userByMobile(mobile);
        if (u == null) return fail("该手机号未注册");
        if (pwd == null || pwd.isEmpty()) return fail("密码不能为空");
        u.addProperty("md5Pwd", pwd);
        verifiedMobiles.remove(mobile);
        smsCodes.remove(mobile);
        return withOk(obj("msg", "密码已重置"));
    }

    /** The upload path of a user's face picture when it was uploaded here, else null. */
    String faceKey(int uid) {
        JsonObject u = users.get(uid);
        String face = u == null ? null : str(u, "faceUrl");
        if (face == null || !face.contains("/upload/")) return null;
        String path = face.substring(face.indexOf("/upload/"));
        return uploads.containsKey(path) ? path : null;
    }

    byte[] userFace(int uid) {
        String key = faceKey(uid);
        return key == null ? null : uploads.get(key);
    }

    // ------------------------------------------------------------------ H5 pages

    /** A plain page naming itself and its id, with the data and the app-scheme links the web screens handle. */
    String htmlPage(NewsServer.Req r) {
        String name = r.path.substring(r.path.lastIndexOf('/') + 1);
        int id = r.i("id");
        StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(html(name)).append("</title></head><body>\n<h1 id=\"page\">").append(html(name)).append("</h1>\n")
                .append("<p id=\"url\">").append(html(r.host + (r.port == 80 ? "" : ":" + r.port) + r.path)).append("</p>\n<p id=\"page-id\">")
                .append(r.s("id") == null ? "" : html(r.s("id"))).append("</p>\n<ul id=\"params\">");
        for (Map.Entry<String, String> e : new java.util.TreeMap<>(r.p).entrySet()) {
            b.append("<li>").append(html(e.getKey())).append('=').append(html(e.getValue())).append("</li>");
        }
        b.append("</ul>\n");
        JsonObject a = articles.get(id);
        if (a != null && (name.contains("article") || name.equals("news.html") || name.equals("poster.html"))) {
            b.append("<h2 id=\"title\">").append(html(str(a, "title"))).append("</h2>\n<p id=\"abstract\">")
                    .append(html(str(a, "abstract"))).append("</p>\n<div id=\"content\">")
                    .append(html(String.valueOf(str(a, "content") == null ? "" : str(a, "content")).replaceAll("<[^>]*>", "")))
                    .append("</div>\n");
            for (JsonObject i : objects(arr(a, "images"))) b.append("<img src=\"").append(html(str(i, "imageUrl"))).append("\">\n");
            List<JsonObject> l = sorted(inColumns(subtree(num(a, "columnID"))), "");
            List<JsonObject> next = page(l, l.size(), id, x -> num(x, "fileID"), 1);
            link(b, "viewcolumn://" + num(a, "columnID"), "栏目");
            if (!next.isEmpty()) link(b, "openarticle://" + num(next.get(0), "fileID"), "下一篇");
            if (str(a, "pic1") != null) link(b, "imageview://" + str(a, "pic1"), "看图");
            if (str(a, "videoUrl") != null) link(b, "videoplay://" + str(a, "videoUrl"), "播放");
            if (num(a, "mediaID") > 0) {
                link(b, "viewmedia://" + num(a, "mediaID"), "媒体号");
                link(b, "mediasubscribe://" + num(a, "mediaID"), "关注");
            }
            for (String s : new String[]{"wechat", "wechatmoments", "sinaweibo", "qq", "more"}) link(b, "share://" + s, "分享");
            link(b, "startvoice://" + id, "听新闻");
            link(b, "userlogin://", "登录");
            link(b, "uploadphoto://" + num(a, "columnID"), "爆料");
            b.append("<ol id=\"comments\">\n");
            for (JsonObject c : commentsOf(id, 0)) {
                b.append("<li>").append(html(str(c, "userName"))).append(": ").append(html(str(c, "content"))).append(' ');
                link(b, "replycomment://siteID=1&articleID=" + id + "&parentID=" + num(c, "commentID") + "&replyUser=" + str(c, "userName"), "回复");
                b.append("</li>\n");
            }
            b.append("</ol>\n");
        } else if (name.startsWith("epaper")) {
            String dir = "http://" + r.host + (r.port == 80 ? "" : ":" + r.port) + r.path.substring(0, r.path.lastIndexOf('/'));
            for (JsonObject a2 : sorted(inColumns(subtree(num(settings, "epaperColumnID"))), "")) {
                link(b, dir + "/enews/article.html?id=" + num(a2, "fileID"), str(a2, "title"));
            }
            for (JsonObject c : objects(arr(siteConfig, "citys"))) {
                link(b, "search://cid=" + num(siteConfig, "rootColumnID") + "&keyword=" + str(c, "key"), str(c, "name"));
            }
        } else if (name.startsWith("live") && lives.containsKey(id)) {
            b.append("<h2 id=\"title\">").append(html(str(lives.get(id), "title"))).append("</h2>\n");
        } else if (name.startsWith("clue-")) {
            // the clue page: report links into each column of the reader-posts (greenbar) columns
            for (JsonObject g : columns.values()) {
                if (!"greenbar".equals(str(g, "columnStyle"))) continue;
                for (JsonObject c : children(num(g, "columnID"))) {
                    link(b, "upload-clue-news://" + num(c, "columnID"), "我要报料：" + str(c, "columnName"));
                    link(b, "upload-city-police://" + num(c, "columnID"), "问题上报：" + str(c, "columnName"));
                    link(b, "uploadphoto://" + num(c, "columnID"), "随手拍：" + str(c, "columnName"));
                }
            }
        } else if (r.path.contains("/mall/") && users.containsKey(r.i("uid"))) {
            b.append("<p id=\"points\">").append(num(users.get(r.i("uid")), "points")).append("</p>\n");
        }
        return b.append("</body></html>\n").toString();
    }

    private static void link(StringBuilder b, String href, String text) {
        b.append("<a href=\"").append(html(href)).append("\">").append(html(text)).append("</a>\n");
    }
}
