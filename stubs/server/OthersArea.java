/*
 * Serves the snapshot, news clue and place picker requests from the shared data.json tree. Most
 * handlers run inside locked, which holds the root lock, so a list being read is never one that a
 * post is being prepended to. Requests that need a user match the cq-token header against the root
 * users, and a NoUser thrown there becomes an error envelope inside locked. Lists are filtered,
 * paged ten at a time and given a total. List and upload answers carry code 1 on success, or code
 * 0 with errmsg when the request is refused.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Part of the stand-in server: the endpoints of component_others.net.NetServer the app calls:
 * snapshots (paike) by theme or keyword, the user's own, a snapshot's detail page, the snapshot
 * upload; news clues (exposes) by topic, the user's own, a clue's detail page, topics and the clue
 * submit; and the map place picker page (/service/map/index.html).
 * Data from data.json "others": "snapshot_themes", "snapshots", "topics", "newsclues", "places".
 * Posts are kept there, newest first, with the poster's user id (uid). The likes of CoreArea
 * ("likes": type:id:uid) count on top of each item's likenum; its "favorites" give isfavorites.
 */
public class OthersArea implements StandInServer.Area {

    private static final int PAGE_SIZE = 10;

    private JsonObject data;
    private JsonObject root;

    @Override
    public void register(StandInServer server) {
        root = server.data;
        data = root.getAsJsonObject("others");
        server.route("GET", "/v1/app/snapshot/cate", r -> StandInServer.ok(data.get("snapshot_themes")));
        server.route("GET", "/v1/app/snapshot", this::snapshots);
        server.route("GET", "/v1/app/snapshot/my", r -> locked(r, () -> coded(infos(own("snapshots", r), r.intParam("page", 1)))));
        server.route("POST", "/v1/app/snapshot", this::uploadSnapshot);
        server.routePrefix("GET", "/v1/app/snapshot/page/", r -> locked(r, () -> snapshotPage(r, tail(r, "/v1/app/snapshot/page/"))));
        server.route("GET", "/v1/app/newsclue/catev2", r -> locked(r, this::topics));
        server.route("GET", "/v1/app/newsclue", this::newsclues);
        server.route("GET", "/v1/app/newsclue/my", r -> locked(r, () -> coded(infos(clues(own("newsclues", r)), r.intParam("page", 1)))));
        server.route("POST", "/v1/app/newsclue/", this::submitNewsclue);
        server.routePrefix("GET", "/v1/app/newsclue/", r -> locked(r, () -> newsclueDetail(r, tail(r, "/v1/app/newsclue/"))));
        server.route("GET", "/service/map/index.html", r -> mapPage());
    }

    // ---------- helpers ----------

    private interface Body {
        Object get();
    }

    /** Thrown for a request that needs a user and has none (0) or an unknown token (50005). */
    private static class NoUser extends RuntimeException {
        final int status;

        NoUser(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    private Object locked(StandInServer.Request r, Body body) {
        synchronized (root) {
            try {
                return body.get();
            } catch (NoUser e) {
                return StandInServer.envelope(e.status, e.getMessage(), JsonNull.INSTANCE);
            }
        }
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static String tail(StandInServer.Request r, String prefix) {
        return r.path.substring(prefix.length());
    }

    /** The user of the request's cq-token, or null without one. */
    private JsonObject userOrNull(StandInServer.Request r) {
        String token = r.header("cq-token");
        if (token == null || token.isEmpty()) {
            return null;
        }
        for (JsonElement u : root.getAsJsonArray("users")) {
            if (token.equals(str(u.getAsJsonObject(), "token"))) {
                return u.getAsJsonObject();
            }
        }
        throw new NoUser(50005, "登录已失效，请重新登录");
    }

    private JsonObject user(StandInServer.Request r) {
        JsonObject user = userOrNull(r);
        if (user == null) {
            throw new NoUser(0, "请先登录");
        }
        return user;
    }

    private JsonObject find(String list, String id) {
        for (JsonElement e : data.getAsJsonArray(list)) {
            if (id.equals(str(e.getAsJsonObject(), "id"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonArray own(String list, StandInServer.Request r) {
        String uid = str(user(r), "id");
        JsonArray mine = new JsonArray();
        for (JsonElement e : data.getAsJsonArray(list)) {
            if (uid.equals(str(e.getAsJsonObject(), "uid"))) {
                mine.add(e);
            }
        }
        return mine;
    }

    private String nextId(String list) {
        int max = 0;
        for (JsonElement e : data.getAsJsonArray(list)) {
            max = Math.max(max, Integer.parseInt(str(e.getAsJsonObject(), "id")));
        }
        return String.valueOf(max + 1);
    }

    private static JsonObject infos(JsonArray items, int page) {
        JsonObject body = new JsonObject();
        body.add("infos", StandInServer.page(items, page, PAGE_SIZE));
        body.addProperty("total", items.size());
        return body;
    }

    /** The envelope with the code the module's JSON readers check (1 = success). */
    private static JsonObject coded(JsonObject body) {
        JsonObject answer = StandInServer.ok(body);
        answer.addProperty("code", 1);
        return answer;
    }

    private static JsonObject refused(String errmsg) {
        JsonObject answer = StandInServer.ok(JsonNull.INSTANCE);
        answer.addProperty("code", 0);
        answer.addProperty("errmsg", errmsg);
        return answer;
    }

    /**
     * Likes: the item's own count plus the users' likes CoreArea keeps, and whether this user likes
     * it; whether the user keeps it among CoreArea's favourites.
     */
    private void likes(JsonObject into, String type, JsonObject item, JsonObject user) {
        JsonObject likes = root.has("likes") ? root.getAsJsonObject("likes") : new JsonObject();
        String prefix = type + ":" + str(item, "id") + ":";
        int n = 0;
        for (String k : likes.keySet()) {
            n += k.startsWith(prefix) ? 1 : 0;
        }
        // The stored count is raised by one for each likes key of this item. For example, a stored
        // 3 with keys snapshot:7:2 and snapshot:7:5 gives 5.
        into.addProperty("likenum", String.valueOf(Integer.parseInt(str(item, "likenum")) + n));
        into.addProperty("isliked", user != null && likes.has(prefix + str(user, "id")) ? 1 : 0);
        int favorite = 0;
        for (JsonElement e : root.has("favorites") ? root.getAsJsonArray("favorites") : new JsonArray()) {
            JsonObject f = e.getAsJsonObject();
            favorite |= user != null && str(user, "id").equals(str(f, "uid"))
                    && str(item, "id").equals(str(f, "id")) && type.equals(str(f, "module")) ? 1 : 0;
        }
        into.addProperty("isfavorites", favorite);
    }

    private static JsonObject share(String title, String url) {
        JsonObject share = new JsonObject();
        share.addProperty("title", title);
        share.addProperty("image", StandInServer.BASE + "/static/logo.png");
        share.addProperty("url", StandInServer.BASE + url);
        share.addProperty("desc", title);
        return share;
    }

    private static String html(String title, String text, JsonArray gallery) {
        StringBuilder page = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body><h2>")
                .append(title).append("</h2><p>").append(text).append("</p>");
        for (JsonElement g : gallery) {
            page.append("Video".equalsIgnoreCase(str(g.getAsJsonObject(), "type")) ? "<video controls src=\"" : "<img width=\"100%\" src=\"")
                    .append(str(g.getAsJsonObject(), "url")).append("\">");
        }
        return page.append("</body></html>").toString();
    }

    private static JsonArray gallery(String json) {
        try {
            JsonElement g = JsonParser.parseString(json);
            return g.isJsonArray() ? g.getAsJsonArray() : new JsonArray();
        } catch (RuntimeException e) {
            return new JsonArray();
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    // ---------- snapshots ----------

    /** A page of snapshots, of one theme (cateid: then with its share card and cateInfo) or matching keyword. */
    private Object snapshots(StandInServer.Request r) {
        return locked(r, () -> {
            String cateid = r.param("cateid", "");
            String keyword = r.param("keyword", "");
            JsonArray matched = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("snapshots")) {
                JsonObject s = e.getAsJsonObject();
                // Both sides are wrapped in commas, so a snapshot with cateid 1,3 matches theme 3
                // (",1,3," contains ",3,"), while one with cateid 13 does not.
                if ((cateid.isEmpty() || ("," + str(s, "cateid") + ",").contains("," + cateid + ","))
                        && str(s, "title").contains(keyword)) {
                    matched.add(s);
                }
            }
            JsonObject body = infos(matched, r.intParam("page", 1));
            JsonObject theme = null;
            for (JsonElement t : data.getAsJsonArray("snapshot_themes")) {
                theme = cateid.equals(str(t.getAsJsonObject(), "id")) ? t.getAsJsonObject() : theme;
            }
            body.add("share", theme == null ? new JsonArray() : share(str(theme, "catename"), "/web/bridge.html"));
            body.add("cateInfo", theme == null ? new JsonArray() : theme);
            return coded(body);
        });
    }

    /** The detail page of a snapshot (Photo posts; the app opens the others by id too). */
    private Object snapshotPage(StandInServer.Request r, String id) {
        JsonObject s = find("snapshots", id);
        if (s == null) {
            return StandInServer.envelope(0, "内容不存在", JsonNull.INSTANCE);
        }
        JsonObject page = new JsonObject();
        for (String k : new String[]{"id", "title", "type", "state", "commentnum", "create_at"}) {
            page.addProperty(k, str(s, k));
        }
        page.addProperty("body", html(str(s, "title"), str(s, "content"), s.getAsJsonArray("gallery")));
        likes(page, "snapshot", s, userOrNull(r));
        page.add("share", share(str(s, "title"), "/v1/app/snapshot/page/" + id));
        return StandInServer.ok(page);
    }

    /** Stores the user's snapshot (cateid may list several themes, "1,3" or ",3"); shown at once. */
    private Object uploadSnapshot(StandInServer.Request r) {
        return locked(r, () -> {
            JsonObject user = user(r);
            if (r.param("title", "").trim().isEmpty() || r.param("content", "").trim().isEmpty()) {
                return refused("请输入标题和内容");
            }
            // Only leading and trailing commas are stripped, so ",3" becomes "3", while ","
            // becomes empty and is refused below.
            String cateid = r.param("cateid", "").replaceAll("^,+|,+$", "");
            if (cateid.isEmpty()) {
                return refused("请选择相关话题");
            }
            JsonObject s = new JsonObject();
            s.addProperty("id", nextId("snapshots"));
            for (String k : new String[]{"title", "content", "type", "addr", "addr_detail", "lat", "lng"}) {
                s.addProperty(k, r.param(k, ""));
            }
            s.addProperty("cateid", cateid);
            s.addProperty("uid", str(user, "id"));
            s.addProperty("nickname", str(user, "nickname"));
            s.addProperty("likenum", "0");
            s.addProperty("commentnum", "0");
            s.addProperty("state", "1");
            s.addProperty("create_at", String.valueOf(System.currentTimeMillis() / 1000));
            s.add("gallery", gallery(r.param("gallery", "[]")));
            JsonArray newest = new JsonArray();
            newest.add(s);
            newest.addAll(data.getAsJsonArray("snapshots"));
            data.add("snapshots", newest);
            JsonObject answer = coded(new JsonObject());
            answer.addProperty("errmsg", "");
            return answer;
        });
    }

    // ---------- news clues ----------

    private int clueCount(String cateid) {
        int n = 0;
        for (JsonElement e : data.getAsJsonArray("newsclues")) {
            n += cateid.equals(str(e.getAsJsonObject(), "cateid")) ? 1 : 0;
        }
        return n;
    }

    /** The topic with its current number of clues; {} for none. */
    private JsonObject topic(String id) {
        for (JsonElement e : data.getAsJsonArray("topics")) {
            if (id.equals(str(e.getAsJsonObject(), "id"))) {
                JsonObject t = e.getAsJsonObject().deepCopy();
                t.addProperty("num", String.valueOf(clueCount(id)));
                return t;
            }
        }
        return new JsonObject();
    }

    private Object topics() {
        JsonArray all = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("topics")) {
            all.add(topic(str(e.getAsJsonObject(), "id")));
        }
        JsonObject body = new JsonObject();
        body.add("infos", all);
        body.addProperty("total", all.size());
        return StandInServer.ok(body);
    }

    /** Clues as the lists show them: topic name added, an anonymous poster's name hidden. */
    private JsonArray clues(JsonArray items) {
        JsonArray out = new JsonArray();
        for (JsonElement e : items) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            c.addProperty("catename", str(topic(str(c, "cateid")), "catename"));
            if ("1".equals(str(c, "issecret"))) {
                JsonObject anonymous = new JsonObject();
                anonymous.addProperty("nickname", "匿名用户");
                anonymous.addProperty("avatar", "");
                c.add("memberInfo", anonymous);
            }
            out.add(c);
        }
        return out;
    }

    private Object newsclues(StandInServer.Request r) {
        return locked(r, () -> {
            String cateid = r.param("cateid", "");
            JsonArray matched = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("newsclues")) {
                if (cateid.isEmpty() || cateid.equals(str(e.getAsJsonObject(), "cateid"))) {
                    matched.add(e);
                }
            }
            JsonObject body = infos(clues(matched), r.intParam("page", 1));
            body.add("cateInfo", topic(cateid));
            return StandInServer.ok(body);
        });
    }

    private Object newsclueDetail(StandInServer.Request r, String id) {
        JsonObject c = find("newsclues", id);
        if (c == null) {
            return StandInServer.envelope(0, "内容不存在", JsonNull.INSTANCE);
        }
        JsonObject detail = new JsonObject();
        detail.addProperty("id", id);
        detail.addProperty("title", str(c, "title"));
        detail.addProperty("html", html(str(c, "title"), str(c, "body"), c.getAsJsonArray("gallery")));
        likes(detail, "newsclue", c, userOrNull(r));
        detail.add("share", share(str(c, "title"), "/v1/app/newsclue/" + id));
        return StandInServer.ok(detail);
    }

    /** Stores the user's clue under an existing topic; the user's first clue earns 5 points. */
    private Object submitNewsclue(StandInServer.Request r) {
        return locked(r, () -> {
            JsonObject user = user(r);
            if (r.param("title", "").trim().isEmpty() || r.param("body", "").trim().isEmpty()) {
                return refused("标题和内容不能为空");
            }
            if (!topic(r.param("cateid", "")).has("id")) {
                return refused("话题不存在");
            }
            // The count is taken before the new clue is prepended, so only a user's first clue
            // scores 5.
            int score = own("newsclues", r).size() == 0 ? 5 : 0;
            JsonObject c = new JsonObject();
            c.addProperty("id", nextId("newsclues"));
            for (String k : new String[]{"title", "cateid", "body", "contact", "phone", "addr", "addr_detail", "lat", "lng"}) {
                c.addProperty(k, r.param(k, ""));
            }
            c.addProperty("issecret", r.param("issecret", "0"));
            c.addProperty("uid", str(user, "id"));
            c.addProperty("date", now());
            c.addProperty("likenum", "0");
            c.addProperty("pv", "0");
            JsonObject member = new JsonObject();
            member.addProperty("nickname", str(user, "nickname"));
            member.addProperty("avatar", str(user, "avatar"));
            c.add("memberInfo", member);
            c.add("gallery", gallery(r.param("gallery", "[]")));
            JsonArray newest = new JsonArray();
            newest.add(c);
            newest.addAll(data.getAsJsonArray("newsclues"));
            data.add("newsclues", newest);
            JsonObject points = new JsonObject();
            points.addProperty("score", score);
            JsonObject answer = coded(new JsonObject());
            answer.add("score", points);
            return answer;
        });
    }

    // ---------- the map place picker ----------

    /**
     * Asks the app for the position (c2s_getCurrentPosition), lists the places of data.json, and
     * hands the one tapped back (c2s_getLoactionInfo) through the ReactNativeWebView bridge.
     */
    private String mapPage() {
        // In this stub the picker offers only the places of data.json, written into the page as a
        // script literal, and it only shows the position the app sends back as text.
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>选择位置</title></head><body><h3>选择位置</h3><p id=\"here\">正在定位…</p><div id=\"places\"></div><script>"
                + "var places = " + data.get("places") + ", index = 0;"
                + "function send(api, data) { if (window.ReactNativeWebView) {"
                + " window.ReactNativeWebView.postMessage(JSON.stringify([{api: api, index: ++index, data: data}])); } }"
                + "function pick(i) { var p = places[i]; send('c2s_getLoactionInfo', p);"
                + " document.getElementById('here').textContent = '已选：' + p.name; }"
                + "places.forEach(function (p, i) { var b = document.createElement('button');"
                + " b.textContent = p.name + ' ' + p.address; b.onclick = function () { pick(i); };"
                + " document.getElementById('places').appendChild(b); });"
                + "document.addEventListener('message', function (e) { var m = JSON.parse(e.data);"
                + " if (m.api === 'c2s_getCurrentPosition' && m.result) document.getElementById('here').textContent ="
                + " '当前位置：' + m.result.latitude + ', ' + m.result.longitude; });"
                + "send('c2s_getCurrentPosition', {});"
                + "</script></body></html>";
    }
}
