package server;

import com.google.gson.JsonArray;

/**
 * Part of the stand-in server: the news-list widgets (core.common.adapter.widgets). data.json
 * "widget_feed" holds one item of every type CommonNewsAdapter draws (and one type it does not
 * know), all in channel (cateid) "widgets". The article list endpoint /v1/app/article/list is
 * CoreArea's and pages "articles" by cateid, so the feed joins that list and the channel pages it
 * like any other.
 */
public class WidgetsArea implements StandInServer.Area {

    @Override
    public void register(StandInServer server) {
        JsonArray feed = server.data.getAsJsonArray("widget_feed");
        if (!server.data.has("articles")) {
            server.data.add("articles", new JsonArray());
        }
        server.data.getAsJsonArray("articles").addAll(feed);
    }
}
