package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

/**
 * Part of the stand-in server: the endpoints of the app's core interface (core.net.NetServer):
 * article lists, likes, favourites, follows, reports, share cards and counts, base config, adverts
 * (base BASE_URL_AD), comments of the comment server (BASE_URL_COMMENT + /api), politics collect
 * and praise (BASE_URL_GOVASK), the slide captcha (BASE_URL_CAPTCHA) and SMS code (BASE_URL_AUTH),
 * the TV heartbeat (BASE_URL_KSD_LIVE), the share statistics (BASE_URL_NOTIFY_STAT) and the
 * images under /static/.
 * Data from data.json: "users", "articles", "base_config", "theme", "adverts", "adverts_diagram",
 * "daylive", "weather", "float_window", "comments". What the app posts is kept in data too:
 * "likes", "favorites", "follows", "account_subs", "reports", "share_counts", "advert_counts",
 * "politics_collects", "politics_praises", "sms_codes", "notify_stats", "heartbeats".
 * A request that needs a user sends its token in header cq-token; an unknown token is answered
 * with status 50005 (login expired).
 */
public class CoreArea implements StandInServer.Area {

    private static final int PAGE_SIZE = 10;
    /** Key of the share statistics body, the same made-up key as eventreport.Utils. */
    private static final String STAT_KEY = "YOUR_STAT_AESKEY";

    private StandInServer server;
    private JsonObject data;
    /** Slide puzzles handed out (encryptData -> x of the gap) and captcha tokens not yet used. */
    private final Map<String, Integer> puzzles = new ConcurrentHashMap<>();
    private final Map<String, Boolean> captchaTokens = new ConcurrentHashMap<>();
    private final Random random = new Random();

    @Override
    public void register(StandInServer server) {
        this.server = server;
        this.data = server.data;
        server.route("GET", "/v1/app/article/list", this::articles);
        server.route("GET", "/v1/app/article/subscribe", this::subscribedArticles);
        server.routePrefix("GET", "/v1/app/share/", this::shareCard);
        server.route("POST", "/v1/app/share/count", this::countShare);
        server.route("GET", "/v1/app/config/base", r -> StandInServer.ok(data.get("base_config")));
        server.route("GET", "/v1/app/theme", r -> StandInServer.ok(data.get("theme")));
        server.route("POST", "/v1/app/like", r -> like(r, r.param("type", ""), r.param("id", ""), true));
        server.route("POST", "/v1/app/like/cancel", r -> like(r, r.param("type", ""), r.param("id", ""), false));
        server.route("POST", "/v1/app/article/like", r -> like(r, "article", r.param("contentid", ""), true));
        server.route("POST", "/v1/app/article/like/cancel", r -> like(r, "article", r.param("contentid", ""), false));
        server.route("POST", "/v1/app/report", this::report);
        server.route("POST", "/v2/app/favorites", r -> favorite(r, true));
        server.route("POST", "/v2/app/favorites/cancel", r -> favorite(r, false));
        server.route("POST", "/v2/osps/app/official_account/follow", this::follow);
        server.route("POST", "/v1/app/account/subscribe", this::subscribeAccount);
        server.route("GET", "/v1/app/float/window", r -> StandInServer.ok(data.get("float_window")));
        server.route("GET", "/v1/app/live/daylive", this::daylive);
        server.route("GET", "/v1/app/weather", this::weather);
        server.route("POST", "/v1/osps/app/journalist/reply", this::journalistReply);
        server.route("POST", "/govask/api_answer/collect", this::politicsCollect);
        server.route("POST", "/govask/api_answer/praise", this::politicsPraise);
        server.route("POST", "/comment/api/comment/save", this::saveComment);
        server.route("GET", "/comment/api/comment_page/get_comment_count",
                r -> StandInServer.ok(String.valueOf(comments(r.param("programId", "")).size())));
        server.route("GET", "/comment/api/comment_page/get_comment_all", this::commentAll);
        server.route("GET", "/ad/v1/app/advert/module", this::advertsByModule);
        server.route("POST", "/ad/v1/app/advert/click", r -> countAdvert(r.param("id", ""), "click"));
        server.route("POST", "/ad/v1/app/advert/show", r -> countAdvert(r.param("id", ""), "show"));
        server.route("GET", "/ad/v1/app/advert/diagram", this::diagramAdvert);
        server.route("GET", "/captcha/slide/get", this::slideCode);
        server.route("POST", "/captcha/slide/check", this::checkSlideCode);
        server.route("POST", "/auth/v1/sms/code", this::smsCode);
        server.route("GET", "/ksdlive/hb", this::heartbeat);
        server.route("POST", "/notifystat/report/atc/p", this::notifyStat);
        server.routePrefix("GET", "/static/", r -> png(r.path, 320, 180));
    }

    // ---------- helpers ----------

    /** The array under {@code key} in data, made when missing. */
    private JsonArray list(String key) {
        if (!data.has(key)) {
            data.add(key, new JsonArray());
        }
        return data.getAsJsonArray(key);
    }

    /** The object under {@code key} in data, made when missing. */
    private JsonObject map(String key) {
        if (!data.has(key)) {
            data.add(key, new JsonObject());
        }
        return data.getAsJsonObject(key);
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    /** Thrown by {@link #user} for a request without a valid user; answered as is. */
    private static class NoUser extends RuntimeException {
        final JsonObject answer;

        NoUser(int status, String msg) {
            answer = StandInServer.envelope(status, msg, JsonNull.INSTANCE);
        }
    }

    /** The user of the request's cq-token: no token is status 0, an unknown one 50005. */
    private JsonObject user(StandInServer.Request r) {
        String token = r.header("cq-token");
        if (token == null || token.isEmpty()) {
            throw new NoUser(0, "请先登录");
        }
        for (JsonElement u : list("users")) {
            if (token.equals(str(u.getAsJsonObject(), "token"))) {
                return u.getAsJsonObject();
            }
        }
        throw new NoUser(50005, "登录已失效，请重新登录");
    }

    /** Runs {@code body} under the data lock, answering a missing user as {@link NoUser} says. */
    private Object locked(StandInServer.Handler body, StandInServer.Request r) throws IOException {
        synchronized (data) {
            try {
                return body.handle(r);
            } catch (NoUser e) {
                return e.answer;
            }
        }
    }

    private static JsonObject answer(int code, String key, Object value) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.add(key, new Gson().toJsonTree(value));
        return o;
    }

    /** Flips {@code key} in the set under {@code setKey}; true when it is in the set afterwards. */
    private boolean toggle(String setKey, String key, Boolean on) {
        JsonObject set = map(setKey);
        boolean now = on == null ? !set.has(key) : on;
        if (now) {
            set.addProperty(key, System.currentTimeMillis() / 1000);
        } else {
            set.remove(key);
        }
        return now;
    }

    private static int count(JsonObject set, String prefix) {
        int n = 0;
        for (String k : set.keySet()) {
            if (k.startsWith(prefix)) {
                n++;
            }
        }
        return n;
    }

    // ---------- articles ----------

    /** Page of articles of a channel (cateid) or of a fixed source (fixed_id), in data.json's order. */
    private Object articles(StandInServer.Request r) {
        String fixedId = r.param("fixed_id", "");
        String cateid = r.param("cateid", "");
        JsonArray matched = new JsonArray();
        for (JsonElement a : list("articles")) {
            JsonObject article = a.getAsJsonObject();
            if (!fixedId.isEmpty() ? fixedId.equals(str(article, "source"))
                    : cateid.isEmpty() || cateid.equals(str(article, "cateid"))) {
                matched.add(article);
            }
        }
        return infos(matched, r.intParam("page", 1));
    }

    /** Page of the articles of the official accounts the user follows. */
    private Object subscribedArticles(StandInServer.Request r) throws IOException {
        return locked(req -> {
            String uid = str(user(req), "id");
            JsonObject follows = map("follows");
            JsonArray matched = new JsonArray();
            for (JsonElement a : list("articles")) {
                if (follows.has(uid + ":" + str(a.getAsJsonObject(), "depid"))) {
                    matched.add(a);
                }
            }
            return infos(matched, req.intParam("page", 1));
        }, r);
    }

    private static JsonObject infos(JsonArray items, int page) {
        JsonObject body = new JsonObject();
        body.add("infos", StandInServer.page(items, page, PAGE_SIZE));
        body.addProperty("page", page);
        body.addProperty("total", items.size());
        return StandInServer.ok(body);
    }

    // ---------- share ----------

    /** The share card of /v1/app/share/{article|live|tv|politics}?id: a PNG naming the content. */
    private Object shareCard(StandInServer.Request r) throws IOException {
        String kind = r.path.substring("/v1/app/share/".length());
        return new StandInServer.Reply(200, "image/png", png(kind + " " + r.param("id", ""), 300, 400));
    }

    /** Counts a share; the first share of a content by a signed-in user earns 2 points. */
    private Object countShare(StandInServer.Request r) throws IOException {
        return locked(req -> {
            String key = req.param("type", "") + ":" + req.param("id", "");
            JsonObject counts = map("share_counts");
            int n = counts.has(key) ? counts.get(key).getAsInt() + 1 : 1;
            counts.addProperty(key, n);
            String token = req.header("cq-token");
            boolean first = token != null && !token.isEmpty()
                    && !map("share_scored").has(str(user(req), "id") + ":" + key);
            if (first) {
                map("share_scored").addProperty(str(user(req), "id") + ":" + key, 2);
            }
            JsonObject body = new JsonObject();
            body.addProperty("count", n);
            JsonObject answer = StandInServer.ok(body);
            JsonObject score = new JsonObject();
            score.addProperty("score", first ? 2 : 0);
            answer.add("score", score);
            return answer;
        }, r);
    }

    // ---------- likes, favourites, follows, reports ----------

    /** Likes or unlikes a content for the user; answers the content's like count. */
    private Object like(StandInServer.Request r, String type, String id, boolean on) throws IOException {
        return locked(req -> {
            String uid = str(user(req), "id");
            toggle("likes", type + ":" + id + ":" + uid, on);
            return StandInServer.ok(String.valueOf(count(map("likes"), type + ":" + id + ":")));
        }, r);
    }

    private Object favorite(StandInServer.Request r, boolean on) throws IOException {
        return locked(req -> {
            String uid = str(user(req), "id");
            JsonArray favorites = list("favorites");
            String id = req.param("id", "");
            String module = req.param("module", "");
            for (int i = favorites.size() - 1; i >= 0; i--) {
                JsonObject f = favorites.get(i).getAsJsonObject();
                if (uid.equals(str(f, "uid")) && id.equals(str(f, "id")) && module.equals(str(f, "module"))) {
                    favorites.remove(i);
                }
            }
            if (on) {
                JsonObject f = new JsonObject();
                f.addProperty("uid", uid);
                f.addProperty("id", id);
                f.addProperty("module", module);
                f.addProperty("desc", req.param("desc", ""));
                f.addProperty("opentype", req.param("opentype", ""));
                f.addProperty("time", System.currentTimeMillis() / 1000);
                favorites.add(f);
            }
            return StandInServer.ok(on ? "收藏成功" : "已取消收藏");
        }, r);
    }

    /** Follows or unfollows an official account: every caller sends state 0 and shows the state answered, so it toggles. */
    private Object follow(StandInServer.Request r) throws IOException {
        return locked(req -> {
            String uid = str(user(req), "id");
            boolean on = toggle("follows", uid + ":" + req.param("subscribe_id", ""), null);
            JsonObject state = new JsonObject();
            state.addProperty("state", on ? 1 : 0);
            JsonObject answer = StandInServer.ok(state);
            answer.addProperty("code", 1);
            return answer;
        }, r);
    }

    /**
     * Subscribes or unsubscribes a TV (type 1) or radio (type 2) column; type 0 (我的订阅's official
     * accounts) follows or unfollows the account, as the follow endpoint does.
     */
    private Object subscribeAccount(StandInServer.Request r) throws IOException {
        return locked(req -> {
            String uid = str(user(req), "id");
            String type = req.param("type", "");
            boolean on = "0".equals(type) ? toggle("follows", uid + ":" + req.param("orderid", ""), null)
                    : toggle("account_subs", uid + ":" + type + ":" + req.param("orderid", ""), null);
            JsonObject state = new JsonObject();
            state.addProperty("state", on ? 1 : 0);
            return StandInServer.ok(state);
        }, r);
    }

    /** Stores a report; answers how many reports the content has. */
    private Object report(StandInServer.Request r) throws IOException {
        return locked(req -> {
            JsonObject report = new JsonObject();
            for (String k : new String[]{"content_id", "content_type", "kind_id", "type"}) {
                report.addProperty(k, req.param(k, ""));
            }
            list("reports").add(report);
            int n = 0;
            for (JsonElement e : list("reports")) {
                if (req.param("content_id", "").equals(str(e.getAsJsonObject(), "content_id"))) {
                    n++;
                }
            }
            return StandInServer.ok(n);
        }, r);
    }

    // ---------- widgets ----------

    /** The day's live of the widget with this id (the first one when none has it). */
    private Object daylive(StandInServer.Request r) {
        JsonArray lives = list("daylive");
        for (JsonElement e : lives) {
            if (r.param("tabid", "").equals(str(e.getAsJsonObject(), "widgetid"))) {
                return StandInServer.ok(e);
            }
        }
        return StandInServer.ok(lives.size() > 0 ? lives.get(0) : JsonNull.INSTANCE);
    }

    private Object weather(StandInServer.Request r) {
        JsonObject weather = map("weather");
        JsonElement city = weather.get(r.param("cityid", ""));
        return StandInServer.ok(city != null ? city : weather.get("default"));
    }

    /** A reporter's reply in a live interview room, kept with the room. */
    private Object journalistReply(StandInServer.Request r) throws IOException {
        synchronized (data) {
            String content = r.param("content", "").trim();
            if (content.isEmpty()) {
                return answer(0, "errmsg", "回复内容不能为空");
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("room_id", r.param("room_id", ""));
            reply.addProperty("content", content);
            reply.addProperty("time", System.currentTimeMillis() / 1000);
            list("journalist_replies").add(reply);
            return answer(1, "errmsg", "");
        }
    }

    // ---------- politics ----------

    private static String answerId(StandInServer.Request r) {
        JsonObject body = r.json();
        return body.has("answerIdStr") ? body.get("answerIdStr").getAsString() : "";
    }

    private Object politicsCollect(StandInServer.Request r) throws IOException {
        return locked(req -> {
            boolean on = toggle("politics_collects", str(user(req), "id") + ":" + answerId(req), null);
            JsonObject bean = new JsonObject();
            bean.addProperty("msg", on ? "收藏成功" : "已取消收藏");
            return StandInServer.ok(bean);
        }, r);
    }

    private Object politicsPraise(StandInServer.Request r) throws IOException {
        return locked(req -> {
            String id = answerId(req);
            toggle("politics_praises", id + ":" + str(user(req), "id"), null);
            JsonObject bean = new JsonObject();
            bean.addProperty("praiseNum", String.valueOf(count(map("politics_praises"), id + ":")));
            return StandInServer.ok(bean);
        }, r);
    }

    // ---------- comments ----------

    private JsonArray comments(String programId) {
        JsonArray out = new JsonArray();
        synchronized (data) {
            for (JsonElement c : list("comments")) {
                if (programId.equals(str(c.getAsJsonObject(), "programId"))) {
                    out.add(c);
                }
            }
        }
        return out;
    }

    /** A comment from the bottom bar; the first comment of a user earns 1 point. */
    private Object saveComment(StandInServer.Request r) throws IOException {
        return locked(req -> {
            JsonObject user = user(req);
            String content = req.param("commentContent", "").trim();
            JsonObject score = new JsonObject();
            score.addProperty("score", 0);
            if (content.isEmpty()) {
                JsonObject answer = answer(0, "comment", "评论内容不能为空");
                answer.add("score", score);
                return answer;
            }
            String programId = req.param("programId", "");
            JsonObject comment = new JsonObject();
            comment.addProperty("commentKey", UUID.randomUUID().toString());
            comment.addProperty("programId", programId);
            comment.addProperty("classifyKey", req.param("classifyKey", ""));
            comment.addProperty("loginId", str(user, "id"));
            comment.addProperty("loginName", str(user, "nickname"));
            comment.addProperty("headImg", str(user, "avatar"));
            comment.addProperty("commentContent", content);
            comment.addProperty("createTimeStamp", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
            comment.addProperty("attribution", "");
            comment.addProperty("isPraise", 0);
            comment.addProperty("praiseNum", "0");
            comment.addProperty("floorNum", comments(programId).size() + 1);
            comment.addProperty("atLoginName", req.param("atLoginName", ""));
            comment.add("children", new JsonArray());
            boolean first = true;
            for (JsonElement c : list("comments")) {
                first &= !str(user, "id").equals(str(c.getAsJsonObject(), "loginId"));
            }
            list("comments").add(comment);
            score.addProperty("score", first ? 1 : 0);
            JsonObject answer = answer(1, "comment", "评论成功");
            answer.add("score", score);
            return answer;
        }, r);
    }

    /** Count and the first three comments of a content. */
    private Object commentAll(StandInServer.Request r) {
        JsonArray all = comments(r.param("programId", ""));
        JsonObject answer = answer(1, "data", StandInServer.page(all, 1, 3));
        answer.addProperty("totalCount", all.size());
        return answer;
    }

    // ---------- adverts ----------

    /**
     * The advert slots asked for: pageSize carries the slot types ("3,5" pre-roll and pause, "6"
     * picture); each slot with the adverts that are on.
     */
    private Object advertsByModule(StandInServer.Request r) {
        String types = "," + r.param("pageSize", "") + ",";
        JsonArray slots = new JsonArray();
        for (JsonElement e : list("adverts")) {
            if (types.contains("," + str(e.getAsJsonObject(), "adsenseType") + ",")) {
                slots.add(e);
            }
        }
        return StandInServer.ok(slots);
    }

    private Object countAdvert(String id, String kind) {
        synchronized (data) {
            JsonObject counts = map("advert_counts");
            String key = id + ":" + kind;
            int n = counts.has(key) ? counts.get(key).getAsInt() + 1 : 1;
            counts.addProperty(key, n);
            return StandInServer.ok(String.valueOf(n));
        }
    }

    /** The start screen advert: the next one by weight after the last shown (adsenseId), in turn. */
    private Object diagramAdvert(StandInServer.Request r) {
        JsonArray ads = list("adverts_diagram");
        int last = r.intParam("adsenseId", 0);
        JsonElement next = null;
        JsonElement first = null;
        for (JsonElement e : ads) {
            int w = e.getAsJsonObject().get("weight").getAsInt();
            if (first == null || w < first.getAsJsonObject().get("weight").getAsInt()) {
                first = e;
            }
            if (w > last && (next == null || w < next.getAsJsonObject().get("weight").getAsInt())) {
                next = e;
            }
        }
        JsonArray answer = new JsonArray();
        if (next != null || first != null) {
            answer.add(next != null ? next : first);
        }
        return StandInServer.ok(answer);
    }

    // ---------- captcha and SMS ----------

    /** A slide puzzle: background with a gap at x, the piece, the piece's y and the puzzle id. */
    private Object slideCode(StandInServer.Request r) throws IOException {
        int x = 80 + random.nextInt(160);
        int y = 20 + random.nextInt(60);
        String id = UUID.randomUUID().toString();
        puzzles.put(id, x);
        BufferedImage background = new BufferedImage(300, 150, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = background.createGraphics();
        g.setColor(new Color(0x4A90D9));
        g.fillRect(0, 0, 300, 150);
        g.setColor(new Color(0xDDDDDD));
        g.fillRect(x, y, 50, 50);
        g.dispose();
        BufferedImage piece = new BufferedImage(50, 50, BufferedImage.TYPE_INT_ARGB);
        g = piece.createGraphics();
        g.setColor(new Color(0xF5A623));
        g.fillRect(0, 0, 50, 50);
        g.dispose();
        JsonObject bean = new JsonObject();
        bean.addProperty("image", zipped(background));
        bean.addProperty("addon", zipped(piece));
        JsonObject pos = new JsonObject();
        pos.addProperty("y", y);
        bean.add("data", pos);
        bean.addProperty("encryptData", id);
        return answer(1, "data", bean);
    }

    /** base64 of a zip holding the image as PNG, as the app's SlideCodeBean reads it. */
    private static String zipped(BufferedImage image) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("image.png"));
            ImageIO.write(image, "png", zip);
            zip.closeEntry();
        }
        return Base64.getEncoder().encodeToString(bytes.toByteArray());
    }

    /**
     * verifyData = {"data":{"x","y"},"encryptData"}: the piece within 5 px of the gap passes and
     * gets a captcha token (for one SMS code); each puzzle is checked once.
     */
    private Object checkSlideCode(StandInServer.Request r) {
        JsonObject verify = JsonParser.parseString(r.param("verifyData", "{}")).getAsJsonObject();
        Integer x = puzzles.remove(str(verify, "encryptData"));
        JsonObject pos = verify.has("data") ? verify.getAsJsonObject("data") : new JsonObject();
        if (x == null || !pos.has("x") || Math.abs(pos.get("x").getAsInt() - x) > 5) {
            return answer(0, "data", "");
        }
        String token = UUID.randomUUID().toString();
        captchaTokens.put(token, true);
        return answer(1, "data", token);
    }

    /** Sends (stores) a 6-digit code for the phone when codeKey is an unused captcha token. */
    private Object smsCode(StandInServer.Request r) {
        String phone = r.param("phone", "");
        if (captchaTokens.remove(r.param("codeKey", "")) == null) {
            return answer(0, "data", "请先完成滑动验证");
        }
        if (!phone.matches("1\\d{10}")) {
            return answer(0, "data", "手机号格式不正确");
        }
        synchronized (data) {
            map("sms_codes").addProperty(phone, String.format("%06d", random.nextInt(1_000_000)));
        }
        return answer(1, "data", "验证码已发送");
    }

    // ---------- TV heartbeat, share statistics, images ----------

    private Object heartbeat(StandInServer.Request r) {
        synchronized (data) {
            JsonObject beats = map("heartbeats");
            String key = r.param("e", "");
            int n = beats.has(key) ? beats.get(key).getAsInt() + 1 : 1;
            beats.addProperty(key, n);
            return answer(1, "count", n);
        }
    }

    /** A share statistic: body {"data": base64(AES(json))}, kept decrypted. */
    private Object notifyStat(StandInServer.Request r) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(STAT_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            byte[] plain = cipher.doFinal(Base64.getDecoder().decode(r.json().get("data").getAsString()));
            JsonObject stat = JsonParser.parseString(new String(plain, StandardCharsets.UTF_8)).getAsJsonObject();
            synchronized (data) {
                list("notify_stats").add(stat);
            }
            return answer(1, "msg", "ok");
        } catch (Exception e) {
            return new StandInServer.Reply(400, "application/json", answer(0, "msg", "bad data").toString());
        }
    }

    /** A plain picture: one colour taken from the name, with the name written on it. */
    private static byte[] png(String name, int width, int height) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(Color.HSBtoRGB((name.hashCode() & 0xFF) / 255f, 0.45f, 0.85f)));
        g.fillRect(0, 0, width, height);
        g.setColor(Color.WHITE);
        g.drawString(name.replaceAll("[^\\x20-\\x7E]", ""), 12, height / 2);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
