/*
 * Serves the TV and radio endpoints from data.tv, registering the same three live paths for each
 * platform plus media routes (a /media/ prefix and each channel's stream path). program rotates a
 * channel's programme names by the day's epoch-day modulo the list size: with 4 programmes on
 * epoch day 19725 the turn is 1, so slot 0 shows programme 1's name. For today only, it marks
 * isplay from the last start time that is not after now. episode builds each BroadcastListEntity
 * reply from its seed. Inside a lock on the data tree, it counts likes keyed plat:id:uid and
 * checks the user's favorites. episodes, detail, calendar and choice all build their items through
 * episode, and episodes sorts by days_ago so the newest comes first.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.URI;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Part of the stand-in server: the TV and radio interface (component_tv.NetServerAudio): live
 * channels, the programme guide of a channel by date, the columns of a channel, a column's
 * programmes by date and page with the days that have any, the curated page and its 闪电号 strip.
 * Data from data.json "tv": channels with their daily programmes (the names turn by one each day,
 * "isplay" follows the clock: 0 aired, 1 on air, 2 to come), columns, episodes ("days_ago" gives
 * their date) and the curated categories. Likes and favourites of an episode are those CoreArea
 * keeps; a column is subscribed when the user's account_subs holds it.
 */
public class TVArea implements StandInServer.Area {

    private static final int PAGE_SIZE = 10;

    private JsonObject data;
    private JsonObject tv;

    @Override
    public void register(StandInServer server) {
        data = server.data;
        tv = data.getAsJsonObject("tv");
        for (String plat : new String[]{"tv", "radio"}) {
            server.route("GET", "/v1/app/play/" + plat + "/live", r -> StandInServer.ok(channels(plat)));
            server.route("GET", "/v1/app/play/" + plat + "/program", r -> program(plat, r));
            server.route("GET", "/v1/app/play/" + plat + "/cate", r -> columnsOf(r.intParam("channelid", 0)));
        }
        server.route("GET", "/v2/app/media/program/video/lists", r -> detail("tv", r));
        server.route("GET", "/v2/app/media/program/radio/lists", r -> detail("radio", r));
        server.route("GET", "/v2/app/media/program/calendar", this::calendar);
        server.route("GET", "/radio/list/new", r -> StandInServer.ok(StandInServer.page(
                episodes(r.param("catid", ""), r.param("date", ""), r), r.intParam("page", 1), PAGE_SIZE)));
        server.route("GET", "/radio/detail/new", r -> {
            JsonObject episode = episode(r.param("id", ""), r);
            return episode == null ? StandInServer.envelope(0, "节目不存在", null) : StandInServer.ok(episode);
        });
        server.route("GET", "/v2/app/media/choice/lists", this::choice);
        server.route("GET", "/v2/app/media/cate/lists", r -> StandInServer.ok(tv.get("sdh")));
        server.routePrefix("GET", "/media/", this::media);
        // the channels' live streams, by their own paths
        for (String plat : new String[]{"tv", "radio"}) {
            for (JsonElement e : tv.getAsJsonArray(plat + "_channels")) {
                server.route("GET", URI.create(str(e.getAsJsonObject(), "stream")).getPath(), this::media);
            }
        }
        server.route("GET", URI.create(str(tv.getAsJsonObject("sdh"), "stream")).getPath(), this::media);
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private JsonArray channels(String plat) {
        JsonArray out = new JsonArray();
        for (JsonElement e : tv.getAsJsonArray(plat + "_channels")) {
            JsonObject channel = e.getAsJsonObject().deepCopy();
            channel.remove("programs");
            out.add(channel);
        }
        return out;
    }

    private JsonObject channel(int id) {
        for (String plat : new String[]{"tv", "radio"}) {
            for (JsonElement e : tv.getAsJsonArray(plat + "_channels")) {
                if (e.getAsJsonObject().get("id").getAsInt() == id) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** The guide of channelid on the day of time (millis; today without it). */
    private Object program(String plat, StandInServer.Request r) {
        JsonObject channel = channel(r.intParam("channelid", 0));
        if (channel == null || !tv.getAsJsonArray(plat + "_channels").contains(channel)) {
            return StandInServer.envelope(0, "频道不存在", null);
        }
        String time = r.param("time", "");
        LocalDate day = time.isEmpty() ? LocalDate.now()
                : Instant.ofEpochMilli(Long.parseLong(time)).atZone(ZoneId.systemDefault()).toLocalDate();
        JsonArray programs = channel.getAsJsonArray("programs");
        int n = programs.size();
        int turn = (int) Math.floorMod(day.toEpochDay(), (long) n);
        LocalTime now = LocalTime.now();
        int onAir = -1;
        for (int i = 0; i < n && day.equals(LocalDate.now()); i++) {
            if (!LocalTime.parse(str(programs.get(i).getAsJsonObject(), "start_time")).isAfter(now)) {
                onAir = i;
            }
        }
        JsonArray body = new JsonArray();
        for (int i = 0; i < n; i++) {
            JsonObject item = new JsonObject();
            item.addProperty("start_time", str(programs.get(i).getAsJsonObject(), "start_time"));
            item.addProperty("name", str(programs.get((i + turn) % n).getAsJsonObject(), "name"));
            int isplay = day.isBefore(LocalDate.now()) ? 0 : day.isAfter(LocalDate.now()) ? 2
                    : i < onAir ? 0 : i == onAir ? 1 : 2;
            item.addProperty("isplay", isplay);
            body.add(item);
        }
        JsonObject guide = new JsonObject();
        guide.add("body", body);
        return StandInServer.ok(guide);
    }

    private JsonObject column(String id) {
        for (JsonElement e : tv.getAsJsonArray("columns")) {
            if (id.equals(str(e.getAsJsonObject(), "id"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private Object columnsOf(int channelid) {
        JsonArray out = new JsonArray();
        for (JsonElement e : tv.getAsJsonArray("columns")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("channelid").getAsInt() == channelid) {
                JsonObject video = new JsonObject();
                for (String k : new String[]{"id", "catename", "thumb"}) {
                    video.addProperty(k, str(c, k));
                }
                out.add(video);
            }
        }
        return StandInServer.ok(out);
    }

    /** The user of the request's cq-token, or null. */
    private String uid(StandInServer.Request r) {
        String token = r.header("cq-token");
        for (JsonElement u : data.getAsJsonArray("users")) {
            if (token != null && token.equals(str(u.getAsJsonObject(), "token"))) {
                return str(u.getAsJsonObject(), "id");
            }
        }
        return null;
    }

    private JsonObject set(String key) {
        return data.has(key) ? data.getAsJsonObject(key) : new JsonObject();
    }

    /** An episode as the app reads it (BroadcastListEntity), with the user's like and favourite. */
    private JsonObject episode(JsonObject seed, StandInServer.Request r) {
        JsonObject column = column(str(seed, "cateid"));
        String plat = str(column, "plat");
        String id = str(seed, "id");
        LocalDate date = LocalDate.now().minusDays(seed.get("days_ago").getAsInt());
        String image = "http://127.0.0.1:18720/static/" + id + ".png";
        JsonObject e = new JsonObject();
        e.addProperty("id", id);
        e.addProperty("title", str(seed, "title"));
        e.addProperty("short_title", str(seed, "short_title"));
        e.addProperty("type", plat);
        e.addProperty("opentype", "tv".equals(plat) ? "tv_detail_article" : "radio_cate_article");
        e.addProperty("param", id);
        e.addProperty("thumbnail", image);
        e.addProperty("cateid", str(column, "id"));
        e.addProperty("catename", str(column, "catename"));
        e.addProperty("date", date.toString());
        e.addProperty("create_at", date.atStartOfDay(ZoneId.systemDefault()).toEpochSecond());
        String likeKey = plat + ":" + id + ":";
        String uid;
        synchronized (data) {
            uid = uid(r);
            int likes = 0;
            for (String k : set("likes").keySet()) {
                likes += k.startsWith(likeKey) ? 1 : 0;
            }
            e.addProperty("likenum", likes);
            e.addProperty("islike", uid != null && set("likes").has(likeKey + uid) ? 1 : 0);
            int favorite = 0;
            for (JsonElement f : data.has("favorites") ? data.getAsJsonArray("favorites") : new JsonArray()) {
                favorite |= uid != null && uid.equals(str(f.getAsJsonObject(), "uid")) && id.equals(str(f.getAsJsonObject(), "id")) ? 1 : 0;
            }
            e.addProperty("isfavorite", favorite);
        }
        e.addProperty("commentnum", "0");
        JsonObject media = new JsonObject();
        media.addProperty("url", "http://127.0.0.1:18720/media/" + id + ("tv".equals(plat) ? ".mp4" : ".mp3"));
        JsonArray medias = new JsonArray();
        medias.add(media);
        e.add("media", medias);
        JsonObject share = new JsonObject();
        share.addProperty("title", str(seed, "title"));
        share.addProperty("desc", str(column, "catename"));
        share.addProperty("image", image);
        share.addProperty("url", "http://127.0.0.1:18720/web/bridge.html");
        e.add("share", share);
        return e;
    }

    private JsonObject episode(String id, StandInServer.Request r) {
        for (JsonElement s : tv.getAsJsonArray("episodes")) {
            if (id.equals(str(s.getAsJsonObject(), "id"))) {
                return episode(s.getAsJsonObject(), r);
            }
        }
        return null;
    }

    /** The episodes of a column, newest first; of one day (yyyy-MM-dd) when date is given. */
    private JsonArray episodes(String cateid, String date, StandInServer.Request r) {
        List<JsonObject> seeds = new ArrayList<>();
        for (JsonElement s : tv.getAsJsonArray("episodes")) {
            JsonObject seed = s.getAsJsonObject();
            int ago = seed.get("days_ago").getAsInt();
            if (cateid.equals(str(seed, "cateid")) && (date.isEmpty() || LocalDate.now().minusDays(ago).toString().equals(date))) {
                seeds.add(seed);
            }
        }
        seeds.sort(Comparator.comparingInt(seed -> seed.get("days_ago").getAsInt()));
        JsonArray out = new JsonArray();
        for (JsonObject seed : seeds) {
            out.add(episode(seed, r));
        }
        return out;
    }

    /** A column's page (TVDetailEntity): by cateid, or by the id of one of its episodes. */
    private Object detail(String plat, StandInServer.Request r) {
        JsonObject info = episode(r.param("id", ""), r);
        JsonObject column = column(r.param("cateid", info == null ? "" : str(info, "cateid")));
        if (column == null || !plat.equals(str(column, "plat"))) {
            return StandInServer.envelope(0, "栏目不存在", null);
        }
        JsonObject department = new JsonObject();
        for (String k : new String[]{"id", "catename", "thumb", "desc"}) {
            department.addProperty(k, str(column, k));
        }
        String uid = uid(r);
        department.addProperty("issub", uid != null && set("account_subs").has(uid + ("tv".equals(plat) ? ":1:" : ":2:") + str(column, "id")) ? 1 : 0);
        JsonObject channel = channel(column.get("channelid").getAsInt());
        JsonObject ch = new JsonObject();
        ch.addProperty("id", channel.get("id").getAsInt());
        ch.addProperty("channelName", str(channel, "name"));
        ch.addProperty("icon", str(channel, "icon"));
        ch.addProperty("fm", str(channel, "fm"));
        JsonObject detail = new JsonObject();
        detail.add("department", department);
        detail.add("channel", ch);
        detail.add("info", info);
        detail.add("infos", StandInServer.page(episodes(str(column, "id"), r.param("date", ""), r),
                r.intParam("page", 1), PAGE_SIZE));
        return StandInServer.ok(detail);
    }

    /** The days (yyyy-MM-dd) of month (yyyy-M) on which the column has episodes. */
    private Object calendar(StandInServer.Request r) throws IOException {
        String[] month = r.param("month", "").split("-");
        JsonArray days = new JsonArray();
        for (JsonElement e : episodes(r.param("cateid", ""), "", r)) {
            LocalDate date = LocalDate.parse(str(e.getAsJsonObject(), "date"));
            if (month.length == 2 && date.getYear() == Integer.parseInt(month[0])
                    && date.getMonthValue() == Integer.parseInt(month[1]) && !days.contains(e.getAsJsonObject().get("date"))) {
                days.add(date.toString());
            }
        }
        return StandInServer.ok(days);
    }

    /**
     * The streams and programme files: a live HLS playlist of one short segment, other files as a
     * few bytes of their type (the players here decode nothing).
     */
    private Object media(StandInServer.Request r) {
        String path = r.path;
        if (path.endsWith(".m3u8")) {
            return new StandInServer.Reply(200, "application/vnd.apple.mpegurl",
                    "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n#EXT-X-MEDIA-SEQUENCE:1\n#EXTINF:10.0,\n"
                            + path.replace(".m3u8", ".ts").substring(path.lastIndexOf('/') + 1) + "\n");
        }
        String type = path.endsWith(".mp3") ? "audio/mpeg" : path.endsWith(".mp4") ? "video/mp4" : "video/mp2t";
        return new StandInServer.Reply(200, type, new byte[188]);
    }

    /** The curated categories, paged, each with its episodes. */
    private Object choice(StandInServer.Request r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : StandInServer.page(tv.getAsJsonArray("choice"), r.intParam("page", 1), PAGE_SIZE)) {
            JsonObject cate = e.getAsJsonObject().deepCopy();
            JsonArray items = new JsonArray();
            for (JsonElement id : cate.getAsJsonArray("episodes")) {
                items.add(episode(id.getAsString(), r));
            }
            cate.remove("episodes");
            cate.add("items", items);
            out.add(cate);
        }
        return StandInServer.ok(out);
    }
}
