package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Part of the stand-in server: the live area (component_live.net.NetServerLive): live categories
 * and lists (paged), live collections, the live room's detail with its state for the user, the
 * release feed of a live (reporters post, edit and delete their items), likes, gifts (paid from
 * the user's points, announced to the room over SocketServer), red packets (one grab per user,
 * until the amounts run out) and their results, recommendations, the portrait live list, the home
 * video slider and live publishing rights. Seeded from data.json "live"; what the app posts is
 * kept there too. A user is the one whose token the request's cq-token header carries. An edit of
 * a live (create with its id) is passed on to the handler registered before.
 */
public class LiveArea implements StandInServer.Area {

    private static final int PAGE_SIZE = 10;
    private static final int SLIDE_SIZE = 5;

    private JsonObject data;
    private JsonObject live;
    private int lastReleaseId = 6000;

    @Override
    public void register(StandInServer server) {
        data = server.data;
        live = data.getAsJsonObject("live");
        server.route("GET", "/v2/app/live/cate", r -> StandInServer.ok(live.get("cates")));
        StandInServer.Handler otherEntry = server.handler("GET", "/v2/app/widget/entry/index");
        server.route("GET", "/v2/app/widget/entry/index", r -> "live".equals(r.param("type", "")) || otherEntry == null ? liveList(r) : otherEntry.handle(r));
        server.route("GET", "/v1/app/live/collection/lists", this::collection);
        server.route("GET", "/v2/app/live/info", r -> locked(this::info, r));
        server.route("GET", "/v2/app/live/detail", this::releases);
        server.route("POST", "/v1/app/live/publish", r -> locked(this::publish, r));
        server.route("POST", "/v2/app/live/delete/item", r -> locked(this::deleteItem, r));
        server.route("POST", "/v2/app/live/like", r -> locked(this::like, r));
        server.route("GET", "/v2/app/live/gift/lists", r -> locked(this::gifts, r));
        server.route("POST", "/v2/app/live/reward", r -> locked(this::reward, r));
        server.route("POST", "/v2/app/live/redpacket/receive", r -> locked(this::grab, r));
        server.route("GET", "/v2/app/live/redpacket/result", r -> locked(this::redpacketResult, r));
        server.route("GET", "/v1/app/article/relate/video", this::recommends);
        server.route("GET", "/v2/app/live/lists/lastid", r -> StandInServer.ok(after(lives(null, true), r.param("lastid", "0"), r.params.containsKey("page"))));
        server.route("GET", "/v1/app/article/video/lists/lastid", r -> locked(this::videos, r));
        StandInServer.Handler otherDetail = server.handler("GET", "/v1/app/article/detail");
        server.route("GET", "/v1/app/article/detail", r -> {
            JsonObject video = find(live.getAsJsonArray("videos"), "id", r.param("id", ""));
            return video != null || otherDetail == null ? StandInServer.ok(video) : otherDetail.handle(r);
        });
        server.route("GET", "/v2/app/live/auth/member/info", r -> locked(req -> StandInServer.ok(authOf(user(req))), r));
        server.route("POST", "/v2/app/live/auth/add", r -> locked(this::addAuth, r));
        StandInServer.Handler ownLive = server.handler("POST", "/v2/app/live/create");
        server.route("POST", "/v2/app/live/create", r -> r.params.containsKey("id") && ownLive != null
                ? ownLive.handle(r) : locked(this::create, r));
        server.route("POST", "/comment/api//comment_page/save_comment", this::barrage);
    }

    // ---------- helpers ----------

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private JsonObject map(String key) {
        if (!live.has(key)) {
            live.add(key, new JsonObject());
        }
        return live.getAsJsonObject(key);
    }

    private static JsonObject find(JsonArray list, String key, String value) {
        for (JsonElement e : list) {
            if (value.equals(str(e.getAsJsonObject(), key))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Thrown for a request without a valid user, or one the rules refuse; answered as is. */
    private static class Refused extends RuntimeException {
        final JsonObject answer;

        Refused(int status, String msg) {
            answer = StandInServer.envelope(status, msg, JsonNull.INSTANCE);
        }
    }

    private Object locked(StandInServer.Handler body, StandInServer.Request r) throws IOException {
        synchronized (data) {
            try {
                return body.handle(r);
            } catch (Refused e) {
                return e.answer;
            }
        }
    }

    /** The user of the request's cq-token: no token is status 0, an unknown one 50005. */
    private JsonObject user(StandInServer.Request r) {
        JsonObject user = userOrNull(r);
        if (user == null) {
            throw new Refused(r.header("cq-token") == null ? 0 : 50005, "请先登录");
        }
        return user;
    }

    private JsonObject userOrNull(StandInServer.Request r) {
        String token = r.header("cq-token");
        return token == null || token.isEmpty() ? null : find(data.getAsJsonArray("users"), "token", token);
    }

    private static JsonObject infos(JsonArray items, int page) {
        JsonObject body = new JsonObject();
        body.add("infos", StandInServer.page(items, page, PAGE_SIZE));
        body.addProperty("page", page);
        body.addProperty("total", items.size());
        return StandInServer.ok(body);
    }

    /** The lives of a category (all when null), portrait or landscape ones. */
    private JsonArray lives(String cateid, boolean vertical) {
        JsonArray out = new JsonArray();
        for (JsonElement e : live.getAsJsonArray("lives")) {
            JsonObject l = e.getAsJsonObject();
            if ((cateid == null || cateid.equals(str(l, "cateid"))) && l.get("vertical").getAsBoolean() == vertical) {
                out.add(l);
            }
        }
        return out;
    }

    /** The items after the one with id {@code lastid} (from the start for "0"), the item itself too when {@code inclusive}. */
    private static JsonArray after(JsonArray items, String lastid, boolean inclusive) {
        int from = 0;
        for (int i = 0; i < items.size(); i++) {
            if (lastid.equals(str(items.get(i).getAsJsonObject(), "id"))) {
                from = inclusive ? i : i + 1;
            }
        }
        JsonArray out = new JsonArray();
        for (int i = from; i < items.size() && out.size() < SLIDE_SIZE; i++) {
            out.add(items.get(i));
        }
        return out;
    }

    private static String now(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    // ---------- lists ----------

    /** Page of a live category (cateid): strips of portrait lives, collections, then lives; format 2 = portrait lives. */
    private Object liveList(StandInServer.Request r) {
        String cateid = r.param("cateid", "");
        if (r.intParam("format", 0) == 2) {
            return infos(lives(cateid, true), r.intParam("page", 1));
        }
        JsonArray items = new JsonArray();
        for (JsonElement e : live.getAsJsonArray("strips")) {
            JsonObject strip = e.getAsJsonObject().deepCopy();
            if (cateid.equals(str(strip, "cateid"))) {
                strip.add("items", lives(str(strip, "param"), true));
                items.add(strip);
            }
        }
        for (JsonElement e : live.getAsJsonArray("collections")) {
            JsonObject c = e.getAsJsonObject();
            if (cateid.equals(str(c, "cateid"))) {
                JsonObject count = new JsonObject();
                count.addProperty("count", c.getAsJsonArray("lives").size());
                JsonObject item = c.deepCopy();
                item.add("collection", count);
                items.add(item);
            }
        }
        items.addAll(lives(cateid, false));
        return infos(items, r.intParam("page", 1));
    }

    private Object collection(StandInServer.Request r) {
        JsonObject c = find(live.getAsJsonArray("collections"), "id", r.param("id", ""));
        if (c == null) {
            return StandInServer.envelope(0, "合集不存在", JsonNull.INSTANCE);
        }
        JsonArray members = new JsonArray();
        for (JsonElement id : c.getAsJsonArray("lives")) {
            members.add(find(live.getAsJsonArray("lives"), "id", id.getAsString()));
        }
        JsonObject body = new JsonObject();
        body.add("lists", StandInServer.page(members, r.intParam("page", 1), PAGE_SIZE));
        body.add("share", c.get("share"));
        return StandInServer.ok(body);
    }

    private Object recommends(StandInServer.Request r) {
        String cateid = r.param("cateid", "");
        JsonArray out = new JsonArray();
        for (JsonElement e : live.getAsJsonArray("recommends")) {
            if (cateid.isEmpty() || cateid.equals(str(e.getAsJsonObject(), "cateid"))) {
                out.add(e);
            }
        }
        return infos(out, r.intParam("page", 1));
    }

    // ---------- the live room ----------

    private int likes(String id) {
        JsonObject l = find(live.getAsJsonArray("lives"), "id", id);
        JsonObject added = map("likes");
        return (l == null ? 0 : l.get("likenum").getAsInt()) + (added.has(id) ? added.get(id).getAsInt() : 0);
    }

    /** The live with the user's state: favourite, subscribed department, reporter; unknown id is status 0. */
    private Object info(StandInServer.Request r) {
        JsonObject l = find(live.getAsJsonArray("lives"), "id", r.param("id", ""));
        if (l == null) {
            return StandInServer.envelope(0, "直播不存在", JsonNull.INSTANCE);
        }
        JsonObject out = l.deepCopy();
        JsonObject user = userOrNull(r);
        String uid = user == null ? "" : str(user, "id");
        boolean favorite = false;
        if (data.has("favorites")) {
            for (JsonElement f : data.getAsJsonArray("favorites")) {
                JsonObject fav = f.getAsJsonObject();
                favorite |= uid.equals(str(fav, "uid")) && str(l, "id").equals(str(fav, "id")) && "live".equals(str(fav, "module"));
            }
        }
        out.addProperty("isfavorite", favorite ? 1 : 0);
        out.addProperty("isreporter", user != null && l.getAsJsonArray("reporters").contains(user.get("id")) ? 1 : 0);
        out.addProperty("likenum", likes(str(l, "id")));
        JsonObject department = out.getAsJsonObject("department");
        boolean follows = data.has("follows") && data.getAsJsonObject("follows").has(uid + ":" + str(department, "subcateid"));
        department.addProperty("issub", follows ? 1 : 0);
        return StandInServer.ok(out);
    }

    /** Page of a live's release feed, newest first; type "redpacket" keeps its red packets only. */
    private Object releases(StandInServer.Request r) {
        String id = r.param("id", "");
        String type = r.param("type", "");
        JsonArray out = new JsonArray();
        JsonArray all = live.getAsJsonArray("releases");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject item = all.get(i).getAsJsonObject();
            if (id.equals(str(item, "live_id")) && (type.isEmpty() || type.equals(str(item, "type")))) {
                out.add(item);
            }
        }
        return infos(out, r.intParam("page", 1));
    }

    /** A reporter of the live posts an item (text and gallery JSON), or edits their own (itemid). */
    private Object publish(StandInServer.Request r) {
        JsonObject user = user(r);
        JsonObject l = find(live.getAsJsonArray("lives"), "id", r.param("id", ""));
        if (l == null || !l.getAsJsonArray("reporters").contains(user.get("id"))) {
            throw new Refused(0, "没有发布权限");
        }
        JsonArray gallery = r.param("gallery", "").isEmpty() ? new JsonArray() : JsonParser.parseString(r.param("gallery", "")).getAsJsonArray();
        String itemid = r.param("itemid", "");
        JsonObject item;
        if (!itemid.isEmpty()) {
            item = find(live.getAsJsonArray("releases"), "id", itemid);
            if (item == null || !str(user, "id").equals(str(item.getAsJsonObject("memberInfo"), "id"))) {
                throw new Refused(0, "内容不存在");
            }
        } else {
            item = new JsonObject();
            item.addProperty("id", String.valueOf(++lastReleaseId));
            item.addProperty("live_id", str(l, "id"));
            item.addProperty("type", "release");
            item.addProperty("date", now("yyyy-MM-dd HH:mm:ss"));
            JsonObject member = new JsonObject();
            member.add("id", user.get("id"));
            member.add("nickname", user.get("nickname"));
            item.add("memberInfo", member);
            live.getAsJsonArray("releases").add(item);
        }
        item.addProperty("body", r.param("body", ""));
        item.add("gallery", gallery);
        return StandInServer.ok(str(item, "id"));
    }

    private Object deleteItem(StandInServer.Request r) {
        JsonObject user = user(r);
        JsonArray all = live.getAsJsonArray("releases");
        JsonObject item = find(all, "id", r.param("id", ""));
        if (item == null || !item.has("memberInfo") || !str(user, "id").equals(str(item.getAsJsonObject("memberInfo"), "id"))) {
            throw new Refused(0, "内容不存在");
        }
        all.remove(item);
        return StandInServer.ok("删除成功");
    }

    /** Adds num likes and tells the room its new count. */
    private Object like(StandInServer.Request r) {
        String id = r.param("id", "");
        JsonObject added = map("likes");
        added.addProperty(id, (added.has(id) ? added.get(id).getAsInt() : 0) + r.intParam("num", 0));
        String count = String.valueOf(likes(id));
        SocketServer.start().broadcast("live", id, "likeCount", new JsonPrimitive(count));
        return StandInServer.ok(count);
    }

    // ---------- gifts ----------

    /** The user's points less what they spent on gifts here. */
    private int score(JsonObject user) {
        JsonObject spent = map("spent");
        try {
            return Integer.parseInt(str(user, "totalScore")) - (spent.has(str(user, "id")) ? spent.get(str(user, "id")).getAsInt() : 0);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The gifts, the user's points ("0" signed out) and the live shop's goods. */
    private Object gifts(StandInServer.Request r) {
        JsonObject user = userOrNull(r);
        JsonObject body = new JsonObject();
        body.add("gifts", live.get("gifts"));
        body.addProperty("score", String.valueOf(user == null ? 0 : score(user)));
        body.add("goods", data.get("live_goods"));
        return StandInServer.ok(body);
    }

    /** Pays num gifts from the user's points and shows them to the room; too few points is status 0. */
    private Object reward(StandInServer.Request r) {
        JsonObject user = user(r);
        JsonObject gift = find(live.getAsJsonArray("gifts"), "id", r.param("giftid", ""));
        int num = r.intParam("num", 0);
        if (gift == null || num <= 0) {
            throw new Refused(0, "礼物不存在");
        }
        int cost = gift.get("price").getAsInt() * num;
        if (cost > score(user)) {
            throw new Refused(0, "积分余额不足");
        }
        JsonObject spent = map("spent");
        spent.addProperty(str(user, "id"), (spent.has(str(user, "id")) ? spent.get(str(user, "id")).getAsInt() : 0) + cost);
        JsonObject shown = new JsonObject();
        shown.addProperty("nickname", str(user, "nickname"));
        shown.addProperty("avatar", str(user, "avatar"));
        shown.addProperty("name", str(gift, "name"));
        shown.addProperty("pic", str(gift, "image"));
        shown.addProperty("num", num);
        JsonObject danmark = new JsonObject();
        danmark.addProperty("type", "gift");
        danmark.addProperty("name", str(user, "nickname"));
        danmark.addProperty("message", "送出 " + str(gift, "name") + " x" + num);
        danmark.add("gift", shown);
        SocketServer.start().broadcast("live", r.param("liveid", ""), "gift", danmark);
        return StandInServer.ok("赠送成功");
    }

    // ---------- red packets ----------

    /** One grab per user: the next amount of the packet; a second grab or none left is status 0. */
    private Object grab(StandInServer.Request r) {
        JsonObject user = user(r);
        String redId = r.param("red_id", "");
        JsonObject packet = find(live.getAsJsonArray("redpackets"), "red_id", redId);
        if (packet == null) {
            throw new Refused(0, "红包不存在");
        }
        JsonObject received = map("received_" + redId);
        if (received.has(str(user, "id"))) {
            throw new Refused(0, "您已领取过该红包");
        }
        JsonArray amounts = packet.getAsJsonArray("amounts");
        if (received.size() >= amounts.size()) {
            throw new Refused(0, "红包已被抢完");
        }
        String money = amounts.get(received.size()).getAsString();
        received.addProperty(str(user, "id"), money);
        return StandInServer.ok(money);
    }

    private Object redpacketResult(StandInServer.Request r) {
        JsonObject user = userOrNull(r);
        String redId = r.param("red_id", "");
        JsonObject packet = find(live.getAsJsonArray("redpackets"), "red_id", redId);
        if (packet == null) {
            return StandInServer.envelope(0, "红包不存在", JsonNull.INSTANCE);
        }
        JsonObject received = map("received_" + redId);
        JsonArray lists = new JsonArray();
        for (String uid : received.keySet()) {
            JsonObject u = find(data.getAsJsonArray("users"), "id", uid);
            JsonObject row = new JsonObject();
            row.addProperty("nickname", u == null ? uid : str(u, "nickname"));
            row.add("money", received.get(uid));
            lists.add(row);
        }
        JsonObject body = new JsonObject();
        body.add("body", packet.get("body"));
        body.addProperty("money", user == null ? "" : str(received, str(user, "id")));
        body.add("lists", lists);
        return StandInServer.ok(body);
    }

    // ---------- home video slider ----------

    /** The videos after lastid (with it when page is sent), each with the user's like and favourite. */
    private Object videos(StandInServer.Request r) {
        JsonObject user = userOrNull(r);
        String uid = user == null ? "" : str(user, "id");
        JsonObject likes = data.has("likes") ? data.getAsJsonObject("likes") : new JsonObject();
        JsonArray out = new JsonArray();
        for (JsonElement e : after(live.getAsJsonArray("videos"), r.param("lastid", "0"), r.params.containsKey("page"))) {
            JsonObject v = e.getAsJsonObject().deepCopy();
            String prefix = "article:" + str(v, "id") + ":";
            int liked = 0;
            for (String k : likes.keySet()) {
                liked += k.startsWith(prefix) ? 1 : 0;
            }
            boolean favorite = false;
            if (data.has("favorites")) {
                for (JsonElement f : data.getAsJsonArray("favorites")) {
                    JsonObject fav = f.getAsJsonObject();
                    favorite |= uid.equals(str(fav, "uid")) && str(v, "id").equals(str(fav, "id")) && "article".equals(str(fav, "module"));
                }
            }
            v.addProperty("likenum", v.get("likenum").getAsInt() + liked);
            v.addProperty("islike", likes.has(prefix + uid) ? 1 : 0);
            v.addProperty("isfavorite", favorite ? 1 : 0);
            out.add(v);
        }
        return StandInServer.ok(out);
    }

    // ---------- publishing rights ----------

    private JsonObject authOf(JsonObject user) {
        JsonObject auth = map("auth");
        JsonObject out = new JsonObject();
        out.addProperty("status", auth.has(str(user, "id")) ? 1 : 0);
        return out;
    }

    private Object addAuth(StandInServer.Request r) {
        JsonObject user = user(r);
        if (r.param("realname", "").isEmpty() || r.param("card", "").isEmpty()) {
            throw new Refused(0, "请填写姓名和证件号");
        }
        JsonObject form = new JsonObject();
        form.addProperty("realname", r.param("realname", ""));
        form.addProperty("card", r.param("card", ""));
        form.addProperty("image", r.param("image", ""));
        map("auth").add(str(user, "id"), form);
        return StandInServer.ok("提交成功");
    }

    /** A verified user opens a live of their own, in the first category; they report in it. */
    private Object create(StandInServer.Request r) {
        JsonObject user = user(r);
        if (!map("auth").has(str(user, "id"))) {
            throw new Refused(0, "请先完成认证");
        }
        JsonArray lives = live.getAsJsonArray("lives");
        JsonObject l = lives.get(0).getAsJsonObject().deepCopy();
        String id = String.valueOf(300 + lives.size());
        l.addProperty("id", id);
        l.addProperty("param", id);
        l.addProperty("title", r.param("title", ""));
        l.addProperty("poster", r.param("poster", ""));
        l.addProperty("livestate", 1);
        l.add("son", new JsonArray());
        JsonArray reporters = new JsonArray();
        reporters.add(user.get("id"));
        l.add("reporters", reporters);
        lives.add(l);
        return StandInServer.ok(id);
    }

    /** A barrage line as a comment of the live (programId), answered as the comment service does. */
    private Object barrage(StandInServer.Request r) {
        JsonObject comment = new JsonObject();
        comment.addProperty("programId", r.param("programId", ""));
        comment.addProperty("content", r.param("commentContent", ""));
        comment.addProperty("loginName", r.param("atLoginName", ""));
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 1);
        answer.add("comment", comment);
        return answer;
    }
}
