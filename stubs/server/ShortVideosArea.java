package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Part of the stand-in server: the short videos (component_short_videos.ShortVideoServer): the
 * videos of a category (cateid; all without one), six to a page, adverts among them as the feed
 * sends them. Data from data.json "short_videos": "videos".
 */
public class ShortVideosArea implements StandInServer.Area {

    private static final int PAGE_SIZE = 6;

    @Override
    public void register(StandInServer server) {
        JsonArray videos = server.data.getAsJsonObject("short_videos").getAsJsonArray("videos");
        server.route("GET", "/v1/app/article", r -> {
            String cateid = r.param("cateid", "");
            JsonArray matched = new JsonArray();
            for (JsonElement v : videos) {
                if (cateid.isEmpty() || cateid.equals(v.getAsJsonObject().get("cateid").getAsString())) {
                    matched.add(v);
                }
            }
            JsonObject body = new JsonObject();
            body.add("infos", StandInServer.page(matched, r.intParam("page", 1), PAGE_SIZE));
            body.addProperty("total", matched.size());
            return StandInServer.ok(body);
        });
    }
}
