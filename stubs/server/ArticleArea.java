package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

/**
 * Part of the stand-in server: the article page (news NetServerNews: detail, body page, audio),
 * the comment server's comment page (component_common NetServer on BASE_URL_COMMENT + /api: list
 * with replies, post, praise, report, block), the education channel (its categories and courses)
 * and search (ApiSearch: hot list, suggestions; the results page and the list it fetches).
 * Data from data.json: "articles", "comments", "users" and the key "article" (bodies, videos,
 * audios, hot words, education categories and courses). What the app posts is kept in data:
 * "comments" (replies under their comment), "comment_praises", "comment_reports",
 * "comment_blocks"; the detail reads CoreArea's "likes" and "favorites".
 */
public class ArticleArea implements StandInServer.Area {

    private static final int PAGE_SIZE = 10;

    private JsonObject data;
    private JsonObject seed;

    @Override
    public void register(StandInServer server) {
        data = server.data;
        seed = data.getAsJsonObject("article");
        server.route("GET", "/v1/app/article/detail", this::detail);
        server.route("GET", "/v1/app/article/detail/page", r -> StandInServer.ok(body(r.param("id", ""))));
        server.route("POST", "/service/app/29/readnews/textToSpeech", this::textToSpeech);
        server.route("GET", "/comment/api/comment_page/get_comment_list", this::commentList);
        server.route("POST", "/comment/api/comment_page/save_comment", this::saveComment);
        server.route("POST", "/comment/api/comment_page/praise", r -> praise(r, true));
        server.route("POST", "/comment/api/comment_page/cancel_praise", r -> praise(r, false));
        server.route("POST", "/comment/api/comment_page/save_report", this::report);
        server.route("POST", "/comment/api/block_page/block_users", this::block);
        StandInServer.Handler otherEntry = server.handler("GET", "/v2/app/widget/entry/index");
        server.route("GET", "/v2/app/widget/entry/index", r -> "eduClassify".equals(r.param("type", "")) || otherEntry == null ? education(r) : otherEntry.handle(r));
        server.route("GET", "/v1/app/search/hotword", r -> StandInServer.ok(seed.get("hot_words")));
        server.route("GET", "/daguan/suggest", this::suggest);
        server.route("GET", "/v1/app/search/list", this::searchList);
        server.route("GET", "/search/index.html", r -> SEARCH_PAGE);
    }

    // ---------- helpers ----------

    private JsonArray list(String key) {
        if (!data.has(key)) {
            data.add(key, new JsonArray());
        }
        return data.getAsJsonArray(key);
    }

    private JsonObject map(String key) {
        if (!data.has(key)) {
            data.add(key, new JsonObject());
        }
        return data.getAsJsonObject(key);
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    /** The id of the user of the request's cq-token, or "" for a guest or an unknown token. */
    private String uid(StandInServer.Request r) {
        String token = r.header("cq-token");
        for (JsonElement u : list("users")) {
            if (token != null && !token.isEmpty() && token.equals(str(u.getAsJsonObject(), "token"))) {
                return str(u.getAsJsonObject(), "id");
            }
        }
        return "";
    }

    private JsonObject user(String uid) {
        for (JsonElement u : list("users")) {
            if (uid.equals(str(u.getAsJsonObject(), "id"))) {
                return u.getAsJsonObject();
            }
        }
        return new JsonObject();
    }

    /** An article of the feed or a course of the education channel. */
    private JsonObject article(String id) {
        JsonArray all = list("articles").deepCopy();
        all.addAll(seed.getAsJsonArray("edu_courses"));
        for (JsonElement a : all) {
            if (id.equals(str(a.getAsJsonObject(), "id"))) {
                return a.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject said(int code, String comment) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("comment", comment);
        return o;
    }

    private static JsonObject notSignedIn() {
        return said(0, "请先登录");
    }

    // ---------- the article page ----------

    /** An article of the feed with its video, counts and the user's like and favourite. */
    private Object detail(StandInServer.Request r) {
        synchronized (data) {
            String id = r.param("id", "");
            JsonObject article = article(id);
            if (article == null) {
                return StandInServer.envelope(0, "文章不存在或已下线", null);
            }
            String uid = uid(r);
            JsonObject detail = article.deepCopy();
            detail.addProperty("type", "article");
            detail.addProperty("video", str(seed.getAsJsonObject("videos"), id));
            int likes = 0;
            for (String key : map("likes").keySet()) {
                likes += key.startsWith("article:" + id + ":") ? 1 : 0;
            }
            detail.addProperty("likenum", String.valueOf(likes));
            detail.addProperty("islike", map("likes").has("article:" + id + ":" + uid) ? 1 : 0);
            int favorite = 0;
            for (JsonElement e : list("favorites")) {
                JsonObject f = e.getAsJsonObject();
                favorite |= uid.equals(str(f, "uid")) && id.equals(str(f, "id")) ? 1 : 0;
            }
            detail.addProperty("isfavorite", favorite);
            int comments = 0;
            for (JsonElement c : list("comments")) {
                comments += id.equals(str(c.getAsJsonObject(), "programId")) ? 1 : 0;
            }
            detail.addProperty("commentnum", String.valueOf(comments));
            return StandInServer.ok(detail);
        }
    }

    /** The article's body: its own text from data.json, or its title as a paragraph. */
    private String body(String id) {
        JsonObject article = article(id);
        String text = str(seed.getAsJsonObject("bodies"), id);
        String title = article == null ? "" : str(article, "title");
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "</head><body><h2>" + title + "</h2>" + (text.isEmpty() ? "<p>" + title + "</p>" : text) + "</body></html>";
    }

    /** The spoken article: its audio's address, or no data when it has none. */
    private Object textToSpeech(StandInServer.Request r) {
        String audio = str(seed.getAsJsonObject("audios"), r.param("articleid", ""));
        JsonObject body = StandInServer.ok(null);
        body.remove("data");
        if (!audio.isEmpty()) {
            JsonObject d = new JsonObject();
            d.addProperty("audioPath", audio);
            body.add("data", d);
        }
        return body;
    }

    // ---------- comments ----------

    /**
     * A page (offset from 1, pageSize) of the top-level comments of a content, newest first, with
     * their replies; the user's praise marked and the users they blocked left out.
     */
    private Object commentList(StandInServer.Request r) {
        synchronized (data) {
            String uid = uid(r);
            String programId = r.param("programId", "");
            JsonArray all = new JsonArray();
            JsonArray comments = list("comments");
            for (int i = comments.size() - 1; i >= 0; i--) {
                JsonObject c = comments.get(i).getAsJsonObject();
                if (programId.equals(str(c, "programId")) && !blocked(uid, c)) {
                    JsonObject shown = mark(uid, c.deepCopy());
                    JsonArray children = new JsonArray();
                    for (JsonElement child : c.getAsJsonArray("children")) {
                        if (!blocked(uid, child.getAsJsonObject())) {
                            children.add(mark(uid, child.getAsJsonObject().deepCopy()));
                        }
                    }
                    shown.add("children", children);
                    all.add(shown);
                }
            }
            JsonObject body = new JsonObject();
            body.addProperty("code", 1);
            body.addProperty("totalCount", all.size());
            body.add("data", StandInServer.page(all, r.intParam("offset", 1), r.intParam("pageSize", PAGE_SIZE)));
            return body;
        }
    }

    private boolean blocked(String uid, JsonObject comment) {
        return map("comment_blocks").has(uid + ":" + str(comment, "loginId"));
    }

    private JsonObject mark(String uid, JsonObject comment) {
        comment.addProperty("isPraise", map("comment_praises").has(str(comment, "commentKey") + ":" + uid) ? 1 : 0);
        return comment;
    }

    /** A comment, or with atCommentKey a reply listed under that comment; empty text is refused. */
    private Object saveComment(StandInServer.Request r) {
        synchronized (data) {
            String uid = uid(r);
            if (uid.isEmpty()) {
                return notSignedIn();
            }
            String content = r.param("commentContent", "").trim();
            if (content.isEmpty()) {
                JsonObject answer = said(0, "评论内容不能为空");
                answer.addProperty("score", 0);
                return answer;
            }
            JsonObject user = user(uid);
            JsonObject comment = new JsonObject();
            comment.addProperty("commentKey", UUID.randomUUID().toString());
            comment.addProperty("programId", r.param("programId", ""));
            comment.addProperty("classifyKey", r.param("classifyKey", ""));
            comment.addProperty("loginId", uid);
            comment.addProperty("loginName", str(user, "nickname"));
            comment.addProperty("headImg", str(user, "avatar"));
            comment.addProperty("commentContent", content);
            comment.addProperty("createTimeStamp", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            comment.addProperty("attribution", "");
            comment.addProperty("isPraise", 0);
            comment.addProperty("praiseNum", "0");
            comment.addProperty("atLoginName", r.param("atLoginName", ""));
            comment.add("children", new JsonArray());
            JsonObject parent = comment(r.param("atCommentKey", ""));
            JsonArray siblings = parent == null ? new JsonArray() : parent.getAsJsonArray("children");
            comment.addProperty("floorNum", siblings.size() + 1);
            if (parent != null) {
                siblings.add(comment);
            } else {
                int floor = 1;
                for (JsonElement c : list("comments")) {
                    floor += str(c.getAsJsonObject(), "programId").equals(str(comment, "programId")) ? 1 : 0;
                }
                comment.addProperty("floorNum", floor);
                list("comments").add(comment);
            }
            JsonObject answer = said(1, "评论成功");
            answer.addProperty("score", 0);
            return answer;
        }
    }

    /** The comment or reply with this key, or null. */
    private JsonObject comment(String key) {
        for (JsonElement c : list("comments")) {
            if (key.equals(str(c.getAsJsonObject(), "commentKey"))) {
                return c.getAsJsonObject();
            }
            for (JsonElement child : c.getAsJsonObject().getAsJsonArray("children")) {
                if (key.equals(str(child.getAsJsonObject(), "commentKey"))) {
                    return child.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** Praises a comment once per user, or takes the praise back; keeps its count. */
    private Object praise(StandInServer.Request r, boolean on) {
        synchronized (data) {
            String uid = uid(r);
            if (uid.isEmpty()) {
                return notSignedIn();
            }
            JsonObject comment = comment(r.param("commentKey", ""));
            if (comment == null) {
                return said(0, "评论不存在");
            }
            String key = str(comment, "commentKey") + ":" + uid;
            JsonObject praises = map("comment_praises");
            if (on != praises.has(key)) {
                if (on) {
                    praises.addProperty(key, System.currentTimeMillis() / 1000);
                } else {
                    praises.remove(key);
                }
                int n = Integer.parseInt(str(comment, "praiseNum").isEmpty() ? "0" : str(comment, "praiseNum"));
                comment.addProperty("praiseNum", String.valueOf(Math.max(0, n + (on ? 1 : -1))));
            }
            return said(1, on ? "点赞成功" : "已取消点赞");
        }
    }

    private Object report(StandInServer.Request r) {
        synchronized (data) {
            if (comment(r.param("commentKey", "")) == null) {
                return said(0, "评论不存在");
            }
            JsonObject report = new JsonObject();
            for (String k : new String[]{"commentKey", "loginName", "reason", "orgKey", "platformKey"}) {
                report.addProperty(k, r.param(k, ""));
            }
            report.addProperty("uid", uid(r));
            list("comment_reports").add(report);
            return said(1, "举报成功");
        }
    }

    /** The user no longer sees the blocked user's comments. */
    private Object block(StandInServer.Request r) {
        synchronized (data) {
            String uid = uid(r);
            if (uid.isEmpty()) {
                return notSignedIn();
            }
            map("comment_blocks").addProperty(uid + ":" + r.param("blockedUserId", ""), r.param("blockedUserName", ""));
            return said(1, "屏蔽成功");
        }
    }

    // ---------- education ----------

    /** parentId 0: the categories; else a page of the category's courses. */
    private Object education(StandInServer.Request r) {
        String parentId = r.param("parentId", "0");
        JsonArray items = new JsonArray();
        if ("0".equals(parentId)) {
            items = seed.getAsJsonArray("edu_categories");
        } else {
            for (JsonElement c : seed.getAsJsonArray("edu_courses")) {
                if (parentId.equals(str(c.getAsJsonObject(), "cateid"))) {
                    items.add(c);
                }
            }
        }
        JsonObject body = new JsonObject();
        body.add("infos", StandInServer.page(items, r.intParam("page", 1), PAGE_SIZE));
        return StandInServer.ok(body);
    }

    // ---------- search ----------

    private JsonArray matching(String keyword) {
        JsonArray found = new JsonArray();
        for (JsonElement a : list("articles")) {
            if (!keyword.isEmpty() && str(a.getAsJsonObject(), "title").contains(keyword)) {
                found.add(a);
            }
        }
        return found;
    }

    /** Titles that hold the typed text, at most cnt. */
    private Object suggest(StandInServer.Request r) {
        JsonArray titles = new JsonArray();
        for (JsonElement a : matching(r.param("query", ""))) {
            if (titles.size() < r.intParam("cnt", 10)) {
                titles.add(str(a.getAsJsonObject(), "title"));
            }
        }
        JsonObject body = new JsonObject();
        body.add("resultdata", titles);
        return body;
    }

    /** A page of the articles whose title holds the keyword. */
    private Object searchList(StandInServer.Request r) {
        JsonArray found = matching(r.param("keyword", "").trim());
        JsonObject body = new JsonObject();
        body.add("infos", StandInServer.page(found, r.intParam("page", 1), PAGE_SIZE));
        body.addProperty("total", found.size());
        return StandInServer.ok(body);
    }

    /**
     * The results page: it tells the app it is ready (c2s_defineReady), gets the keyword as
     * s2c_search, lists the articles of /v1/app/search/list and opens one through c2s_router.
     */
    private static final String SEARCH_PAGE = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
            + "<meta name=\"viewport\" content=\"width=device-width\"><title>搜索</title></head><body>"
            + "<ul id=\"results\"></ul><p id=\"empty\" hidden>没有找到相关内容</p>"
            + "<script>"
            + "var index = 0;"
            + "function send(api, data) {"
            + " if (window.ReactNativeWebView) {"
            + "  window.ReactNativeWebView.postMessage(JSON.stringify([{api: api, index: ++index, data: data}]));"
            + " }"
            + "}"
            + "function search(keyword) {"
            + " if (!keyword) return;"
            + " fetch('/v1/app/search/list?keyword=' + encodeURIComponent(keyword)).then(function (r) { return r.json(); })"
            + "  .then(function (body) {"
            + "   var list = document.getElementById('results'); list.innerHTML = '';"
            + "   body.data.infos.forEach(function (a) {"
            + "    var li = document.createElement('li'); li.textContent = a.title;"
            + "    li.onclick = function () { send('c2s_router', {route: 'article', params: {param: a.id}}); };"
            + "    list.appendChild(li);"
            + "   });"
            + "   document.getElementById('empty').hidden = body.data.infos.length > 0;"
            + "  });"
            + "}"
            + "window.addEventListener('message', function (e) {"
            + " var m = JSON.parse(e.data)[0];"
            + " if (m.api === 's2c_search') search(m.data.keyword);"
            + "});"
            + "send('c2s_defineReady', {});"
            + "</script></body></html>";
}
