/*
 * Serves the official-account endpoints from the shared data tree. register appends subs.articles
 * to the top-level articles array, creates an empty follows object if none exists, and routes each
 * path; every handler that builds an account view runs inside locked, which synchronizes on that
 * tree. For the three shared paths (myfollow with type 1, the widget entry index, the article
 * subscribe list), it captures the handler registered earlier before replacing it and hands on the
 * requests it does not answer, so the order of AREAS decides what gets passed on. view builds each
 * account's reply from a deep copy and counts fans as follows keys ending in ':' plus the account
 * id. infos pages any list and adds the total and state fields.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Part of the stand-in server: the official accounts (component_subscibe.NetServerSubs): columns,
 * rankings by article count, accounts by column, an account's page (header, tabs, newest news),
 * its news, the accounts the user follows. Following is CoreArea's endpoint; its store
 * ("follows", keys uid:account id) is read here. Data from data.json "subs": "columns",
 * "accounts" and "articles" (each with the account's id as depid; they join "articles").
 * Paths other areas also answer (the widget entry, the followed accounts' articles, the user's
 * follows of other types) are passed on to the handler registered before.
 */
public class SubsArea implements StandInServer.Area {

    private static final String API = "/v2/osps/app/official_account/";
    private static final int PAGE_SIZE = 10;

    private JsonObject data;
    private JsonObject subs;

    @Override
    public void register(StandInServer server) {
        data = server.data;
        subs = data.getAsJsonObject("subs");
        if (!data.has("articles")) {
            data.add("articles", new JsonArray());
        }
        data.getAsJsonArray("articles").addAll(subs.getAsJsonArray("articles"));
        if (!data.has("follows")) {
            data.add("follows", new JsonObject());
        }
        server.route("GET", API + "column", r -> StandInServer.ok(subs.get("columns")));
        server.route("GET", API + "rank/byarticle", r -> locked(() -> accounts(r, true)));
        server.route("GET", API + "recommend/follow", r -> locked(() -> accounts(r, false)));
        server.route("GET", API + "detail", r -> locked(() -> detail(r)));
        StandInServer.Handler otherFollows = server.handler("GET", API + "myfollow");
        server.route("GET", API + "myfollow", r -> "1".equals(r.param("type", "0")) && otherFollows != null
                ? otherFollows.handle(r) : locked(() -> myFollows(r)));
        StandInServer.Handler otherEntry = server.handler("GET", "/v2/app/widget/entry/index");
        server.route("GET", "/v2/app/widget/entry/index", r -> {
            JsonObject account = account(r.param("subcateid", ""));
            if (account != null && "departmentBase".equals(r.param("type", ""))) {
                return locked(() -> page(account, r));
            } else if (account != null && "article".equals(r.param("type", ""))) {
                return infos(articles(account), r.intParam("page", 1), PAGE_SIZE);
            }
            return otherEntry == null ? new StandInServer.Reply(404, "text/plain", "no such endpoint") : otherEntry.handle(r);
        });
        StandInServer.Handler followedNews = server.handler("GET", "/v1/app/article/subscribe");
        server.route("GET", "/v1/app/article/subscribe", r -> {
            JsonObject account = account(r.param("cateid", ""));
            return account == null && followedNews != null ? followedNews.handle(r)
                    : infos(account == null ? new JsonArray() : articles(account), r.intParam("page", 1), PAGE_SIZE);
        });
    }

    private interface Body {
        Object answer() throws IOException;
    }

    private Object locked(Body body) throws IOException {
        synchronized (data) {
            return body.answer();
        }
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    /** The id of the user of the request's cq-token: "" without a token, null for an unknown one. */
    private String uid(StandInServer.Request r) {
        String token = r.header("cq-token");
        if (token == null || token.isEmpty()) {
            return "";
        }
        for (JsonElement u : data.getAsJsonArray("users")) {
            if (token.equals(str(u.getAsJsonObject(), "token"))) {
                return str(u.getAsJsonObject(), "id");
            }
        }
        return null;
    }

    private JsonObject account(String id) {
        for (JsonElement a : subs.getAsJsonArray("accounts")) {
            if (id.equals(str(a.getAsJsonObject(), "id"))) {
                return a.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonArray articles(JsonObject account) {
        JsonArray out = new JsonArray();
        for (JsonElement a : data.getAsJsonArray("articles")) {
            if (str(account, "id").equals(str(a.getAsJsonObject(), "depid"))) {
                out.add(a);
            }
        }
        return out;
    }

    private boolean follows(String uid, JsonObject account) {
        return uid != null && !uid.isEmpty() && data.getAsJsonObject("follows").has(uid + ":" + str(account, "id"));
    }

    /** The account as the app reads it: counts, follow state and share card worked out now. */
    private JsonObject view(JsonObject account, String uid) {
        JsonObject o = account.deepCopy();
        int fans = 0;
        for (String key : data.getAsJsonObject("follows").keySet()) {
            if (key.endsWith(":" + str(account, "id"))) {
                fans++;
            }
        }
        o.addProperty("name", str(account, "department"));
        o.addProperty("article_num", String.valueOf(articles(account).size()));
        o.addProperty("fans_num", String.valueOf(fans));
        o.addProperty("is_follow", follows(uid, account) ? 1 : 0);
        o.addProperty("live_num", 0);
        o.addProperty("govask_num", 0);
        JsonObject share = new JsonObject();
        share.addProperty("title", str(account, "department"));
        share.addProperty("desc", str(account, "summary"));
        share.addProperty("image", str(account, "avatar"));
        share.addProperty("url", StandInServer.BASE + "/web/bridge.html");
        o.add("share", share);
        return o;
    }

    private static JsonObject infos(JsonArray items, int page, int size) {
        JsonObject body = new JsonObject();
        body.add("infos", StandInServer.page(items, page, size));
        body.addProperty("total", String.valueOf(items.size()));
        body.addProperty("state", 1);
        return StandInServer.ok(body);
    }

    /** A column's accounts (all accounts without one), by article count when ranked, paged. */
    private Object accounts(StandInServer.Request r, boolean ranked) {
        String cateid = r.param("cateid", "");
        String uid = uid(r);
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement a : subs.getAsJsonArray("accounts")) {
            if (cateid.isEmpty() || cateid.equals(str(a.getAsJsonObject(), "cateid"))) {
                found.add(view(a.getAsJsonObject(), uid));
            }
        }
        if (ranked) {
            found.sort((x, y) -> Integer.compare(y.get("article_num").getAsInt(), x.get("article_num").getAsInt()));
        }
        JsonArray list = new JsonArray();
        found.forEach(list::add);
        return infos(list, r.intParam("page", 1), r.intParam("pagesize", PAGE_SIZE));
    }

    /** The accounts the user follows (type 0), in the accounts' order. */
    private Object myFollows(StandInServer.Request r) {
        String uid = uid(r);
        if (uid == null || uid.isEmpty()) {
            return StandInServer.envelope(uid == null ? 50005 : 0, uid == null ? "登录已失效，请重新登录" : "请先登录", JsonNull.INSTANCE);
        }
        JsonArray list = new JsonArray();
        for (JsonElement a : subs.getAsJsonArray("accounts")) {
            if (follows(uid, a.getAsJsonObject())) {
                JsonObject o = view(a.getAsJsonObject(), uid);
                o.addProperty("dep_id", str(o, "id"));
                o.addProperty("type", 0);
                list.add(o);
            }
        }
        return infos(list, r.intParam("page", 1), r.intParam("pagesize", PAGE_SIZE));
    }

    /** The account page of SubsDetailsAty: the account and its page config. */
    private Object detail(StandInServer.Request r) {
        JsonObject account = account(r.param("depid", ""));
        if (account == null) {
            return StandInServer.envelope(0, "该号不存在", JsonNull.INSTANCE);
        }
        JsonObject tab = new JsonObject();
        tab.addProperty("type", "article");
        tab.addProperty("title", "文章");
        tab.addProperty("show", true);
        JsonArray tabs = new JsonArray();
        tabs.add(tab);
        JsonObject config = new JsonObject();
        config.addProperty("icon", str(account, "icon"));
        config.add("topnav", new JsonArray());
        config.add("tab", tabs);
        JsonObject body = new JsonObject();
        body.add("departmentDetail", view(account, uid(r)));
        body.add("config", config);
        return StandInServer.ok(body);
    }

    /** The account page of SubsDetailsNewAty: header, one news tab (footer) and its newest news. */
    private Object page(JsonObject account, StandInServer.Request r) {
        JsonObject header = view(account, uid(r));
        header.addProperty("show_info", true);
        JsonObject tab = new JsonObject();
        tab.addProperty("title", "文章");
        tab.addProperty("cate_type", "article_sub");
        tab.addProperty("param", str(account, "id"));
        JsonArray tabs = new JsonArray();
        tabs.add(tab);
        JsonObject footer = new JsonObject();
        footer.addProperty("icon", str(account, "icon"));
        footer.addProperty("show_tab", true);
        footer.add("tab", tabs);
        JsonObject infos = new JsonObject();
        infos.add("header", header);
        infos.add("footer", footer);
        infos.add("lists", StandInServer.page(articles(account), 1, 3));
        JsonObject body = new JsonObject();
        body.add("infos", infos);
        return StandInServer.ok(body);
    }
}
