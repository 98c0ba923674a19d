package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

/**
 * Part of the stand-in server: the endpoints of the app's own interface (sd.net.NetServerApp):
 * the bottom navs, media key, member info, channel bar, city list, politics setting (ask form,
 * tabs), columns and the feeds of the circle and recommend channels (BASE_URL_DAGUAN).
 * Data from data.json: "app" {"navs", "media_key", "channels", "cities", "politics_setting",
 * "columns" (a list of channels per column param)}, "articles", "users".
 */
public class AppArea implements StandInServer.Area {

    private static final int PAGE_SIZE = 10;

    private JsonObject data;

    @Override
    public void register(StandInServer server) {
        data = server.data;
        server.route("GET", "/v1/app/config/nav", r -> StandInServer.ok(app().get("navs")));
        server.route("GET", "/v1/app/config/mediakey", r -> StandInServer.ok(app().get("media_key")));
        server.route("GET", "/v1/app/cate/nav", r -> StandInServer.ok(app().get("channels")));
        server.route("GET", "/v1/app/city/list", r -> StandInServer.ok(app().get("cities")));
        server.route("GET", "/v1/osps/app/setting", r -> StandInServer.ok(app().get("politics_setting")));
        server.route("GET", "/v1/app/column/list", r -> {
            JsonElement columns = app().getAsJsonObject("columns").get(r.param("param", ""));
            return StandInServer.ok(columns == null ? new JsonArray() : columns);
        });
        server.route("GET", "/v1/app/member/info", this::memberInfo);
        server.route("GET", "/v1/app/circle/list", r -> articles(r.param("cateid", ""), r.intParam("page", 1)));
        server.route("GET", "/daguan/recommend", r ->
                articles("", (r.intParam("start", 1) - 1) / PAGE_SIZE + 1));
    }

    private JsonObject app() {
        return data.getAsJsonObject("app");
    }

    /** The signed-in user of the request's cq-token; an unknown token is status 50005. */
    private Object memberInfo(StandInServer.Request r) {
        String token = r.header("cq-token");
        for (JsonElement u : data.getAsJsonArray("users")) {
            if (token != null && token.equals(u.getAsJsonObject().get("token").getAsString())) {
                return StandInServer.ok(u);
            }
        }
        return StandInServer.envelope(50005, "登录已失效，请重新登录", JsonNull.INSTANCE);
    }

    /** A page of the articles of a category (all of them for an empty one). */
    private Object articles(String cateid, int page) {
        JsonArray matched = new JsonArray();
        for (JsonElement a : data.getAsJsonArray("articles")) {
            if (cateid.isEmpty() || cateid.equals(a.getAsJsonObject().get("cateid").getAsString())) {
                matched.add(a);
            }
        }
        JsonObject body = new JsonObject();
        body.add("infos", StandInServer.page(matched, page, PAGE_SIZE));
        return StandInServer.ok(body);
    }
}
