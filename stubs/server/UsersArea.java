package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * Part of the stand-in server: the user centre (component_users.NetServer) and the login module.
 * Bases: BASE_URL_USER (/user), the main API (/), the coupons store (/coupons/v1/app/store), the
 * comment server (/comment/api), BASE_URL_RED_PACKET (/redpacket), BASE_URL_GOVASK (/govask) and
 * BASE_URL_AUTH (/auth).
 * Users and their tokens are CoreArea's ("users"), as are favourites, follows, column
 * subscriptions, comments and the SMS codes it issued ("sms_codes"). Seed data under "users_area":
 * "menu_config", "messages", "lives", "accounts", "coupons", "pay_rule", "red_packets",
 * "wallets" (per user id: money in fen, alipay_account, alipay_realname), "score_page". What the
 * app posts is kept there too: "read", "feedback", "cash_outs", "write_offs".
 * A request that needs a user is answered 0 without a token and 50005 with an unknown one.
 */
public class UsersArea implements StandInServer.Area {

    private JsonObject data;
    private JsonObject area;

    @Override
    public void register(StandInServer server) {
        data = server.data;
        area = data.getAsJsonObject("users_area");
        server.route("GET", "/v1/app/config/mine", r -> StandInServer.ok(area.get("menu_config")));
        server.route("GET", "/user/member/logout", r -> locked(r, (q, u) -> {
            u.remove("token");
            return StandInServer.ok("已退出登录");
        }));
        server.route("POST", "/user/member/edit", this::editUser);
        StandInServer.Handler upload = server.handler("POST", "/material/cq-app-upload/upload/attach/file");
        server.route("POST", "/user/member/avatar", r -> uploadAvatar(r, upload));
        server.route("POST", "/user/member/pushkey", r -> locked(r, (q, u) -> StandInServer.ok("ok")));
        server.route("GET", "/user/message/json", this::messages);
        server.route("GET", "/user/message/unread", this::unread);
        server.route("POST", "/message/read", this::readMessage);
        server.route("POST", "/v1/app/config/feedback", this::feedback);
        server.route("GET", "/comment/api/comment_page/get_mine_comment", this::myComments);
        server.route("POST", "/v2/app/info/index", this::titles);
        server.route("GET", "/v2/app/favorites/my", this::collects);
        server.route("GET", "/v2/app/live/my", this::lives);
        server.route("GET", "/v2/app/live/delete", r -> editLive(r, true));
        server.route("POST", "/v2/app/live/create", r -> editLive(r, false));
        StandInServer.Handler accountFollows = server.handler("GET", "/v2/osps/app/official_account/myfollow");
        server.route("GET", "/v2/osps/app/official_account/myfollow", r -> r.param("pagesize", "").isEmpty()
                || accountFollows == null ? mySubscribe(r) : accountFollows.handle(r));
        server.route("GET", "/v2/osps/app/official_account/follownum", this::followNum);
        server.route("POST", "/v2/osps/app/official_account/batch/cancel/follow", this::cancelAllFollow);
        server.route("GET", "/coupons/v1/app/store/coupon/my", this::coupons);
        server.routePrefix("GET", "/coupon/qrcode/", this::couponQrcode);
        server.route("POST", "/coupons/v1/app/store/seller/useof", this::verifyCoupon);
        server.route("GET", "/coupons/v1/app/store/seller/record", this::writeOffs);
        server.route("GET", "/user/invite/json", this::invited);
        server.route("POST", "/user/invite/set", this::invite);
        server.route("GET", "/v1/app/member/myscore/page", r -> locked(r, (q, u) -> StandInServer.ok(area.get("score_page").getAsString()
                .replace("{score}", str(u, "totalScore")))));
        server.route("GET", "/pay/rule", r -> StandInServer.ok(area.get("pay_rule")));
        server.route("GET", "/redpacket/pay/account", r -> locked(r, (q, u) -> StandInServer.ok(wallet(u))));
        server.route("GET", "/pay/redpacketlists", this::redPackets);
        server.route("GET", "/pay/applylists", this::cashOuts);
        server.route("POST", "/pay/applymoney", this::cashOut);
        server.route("POST", "/pay/bindaccount", this::bindAccount);
        server.route("GET", "/pay/unbindaccount", r -> locked(r, (q, u) -> {
            wallet(u).addProperty("alipay_account", "");
            wallet(u).addProperty("alipay_realname", "");
            return StandInServer.ok("已解除绑定");
        }));
        server.route("POST", "/auth/v1/member/login", this::login);
        server.route("POST", "/auth/v1/member/cancel", r -> locked(r, (q, u) -> {
            data.getAsJsonArray("users").remove(u);
            return StandInServer.ok("账号已注销");
        }));
    }

    // ---------- helpers ----------

    private interface UserHandler {
        Object handle(StandInServer.Request r, JsonObject user) throws IOException;
    }

    /** Runs {@code body} for the user of the request's cq-token, under the data lock. */
    private Object locked(StandInServer.Request r, UserHandler body) throws IOException {
        String token = r.header("cq-token");
        synchronized (data) {
            if (token == null || token.isEmpty()) {
                return StandInServer.envelope(0, "请先登录", JsonNull.INSTANCE);
            }
            for (JsonElement u : data.getAsJsonArray("users")) {
                if (token.equals(str(u.getAsJsonObject(), "token"))) {
                    return body.handle(r, u.getAsJsonObject());
                }
            }
            return StandInServer.envelope(50005, "登录已失效，请重新登录", JsonNull.INSTANCE);
        }
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private JsonArray list(JsonObject in, String key) {
        if (!in.has(key)) {
            in.add(key, new JsonArray());
        }
        return in.getAsJsonArray(key);
    }

    private JsonObject map(JsonObject in, String key) {
        if (!in.has(key)) {
            in.add(key, new JsonObject());
        }
        return in.getAsJsonObject(key);
    }

    /** The items of {@code key} in users_area whose {@code field} is {@code value}. */
    private JsonArray where(String key, String field, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list(area, key)) {
            if (value.equals(str(e.getAsJsonObject(), field))) {
                out.add(e);
            }
        }
        return out;
    }

    private static JsonObject with(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    private JsonObject wallet(JsonObject user) {
        JsonObject wallet = map(map(area, "wallets"), str(user, "id"));
        for (String k : new String[]{"alipay_account", "alipay_realname"}) {
            if (!wallet.has(k)) {
                wallet.addProperty(k, "");
            }
        }
        if (!wallet.has("money")) {
            wallet.addProperty("money", 0);
        }
        return wallet;
    }

    // ---------- profile ----------

    private Object editUser(StandInServer.Request r) throws IOException {
        return locked(r, (q, u) -> {
            JsonObject edit = q.json();
            for (String k : new String[]{"nickname", "sex", "birthday", "signature"}) {
                if (edit.has(k)) {
                    u.add(k, edit.get(k));
                }
            }
            return StandInServer.ok(u);
        });
    }

    /** Keeps the picture (part "file") as WebArea keeps uploads, which serves it back. */
    private Object uploadAvatar(StandInServer.Request r, StandInServer.Handler upload) throws IOException {
        return locked(r, (q, u) -> {
            if (q.files.isEmpty()) {
                return StandInServer.envelope(0, "请选择图片", JsonNull.INSTANCE);
            }
            u.add("avatar", ((JsonObject) upload.handle(q)).getAsJsonObject("data").get("mediaOnlineUrl"));
            return StandInServer.ok(u);
        });
    }

    // ---------- messages ----------

    /** Page of the notices of a type (3 messages, 4 system), each with this user's read state. */
    private Object messages(StandInServer.Request r) throws IOException {
        return locked(r, (q, u) -> {
            JsonArray page = StandInServer.page(where("messages", "type", q.param("type", "")), q.intParam("page", 1), q.intParam("pageSize", 10));
            JsonObject read = map(area, "read");
            for (JsonElement e : page) {
                JsonObject m = e.getAsJsonObject();
                m.addProperty("read", read.has(str(u, "id") + ":" + str(m, "id")) ? 1 : 0);
            }
            return StandInServer.ok(page);
        });
    }

    private Object unread(StandInServer.Request r) throws IOException {
        return locked(r, (q, u) -> {
            int n = 0;
            for (JsonElement e : list(area, "messages")) {
                n += map(area, "read").has(str(u, "id") + ":" + str(e.getAsJsonObject(), "id")) ? 0 : 1;
            }
            return StandInServer.ok(n);
        });
    }

    private Object readMessage(StandInServer.Request r) throws IOException {
        return locked(r, (q, u) -> {
            map(area, "read").addProperty(str(u, "id") + ":" + str(q.json(), "id"), System.currentTimeMillis() / 1000);
            JsonObject answer = StandInServer.ok("ok");
            answer.addProperty("code", 1);
            return answer;
        });
    }

    private Object feedback(StandInServer.Request r) throws IOException {
        return locked(r, (q, u) -> {
            if (q.param("body", "").trim().isEmpty()) {
                return StandInServer.envelope(0, "反馈内容不能为空", JsonNull.INSTANCE);
            }
            JsonObject f = new JsonObject();
            f.addProperty("uid", str(u, "id"));
            f.addProperty("body", q.param("body", ""));
            f.addProperty("contact", q.param("gallery", ""));
            list(area, "feedback").add(f);
            return StandInServer.ok("感谢您的反馈");
        });
    }

    // ---------- comments, favourites ----------

    /** The user's comments on the comment server, from item {@code offset}. */
    private Object myComments(StandInServer.Request r) throws IOException {
        return locked(r, (q, u) -> {
            JsonArray mine = new JsonArray();
            for (JsonElement e : list(data, "comments")) {
                if (str(u, "id").equals(str(e.getAsJsonObject(), "loginId"))) {
                    mine.add(e);
                }
            }
            JsonArray out = new JsonArray();
            for (int i = q.intParam("offset", 0); i < mine.size() && out.size() < q.intParam("pageSize", 10); i++) {
                out.add(mine.get(i));
            }
            return StandInServer.ok(out);
        });
    }

    /** data = [{type, id}]: the titles of those contents, in order. */
    private Object titles(StandInServer.Request r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : JsonParser.parseString(r.param("data", "[]")).getAsJsonArray()) {
            String title = "";
            for (JsonElement a : list(data, "articles")) {
                if (str(e.getAsJsonObject(), "id").equals(str(a.getAsJsonObject(), "id"))) {
                    title = str(a.getAsJsonObject(), "title");
                }
            }
            out.add(with("title", new JsonPrimitive(title)));
        }
        return StandInServer.ok(out);
    }

    /** Page of the user's favourites (CoreArea's "favorites"), newest first. */
    private Object collects(StandInServer.Request r) throws IOException {
        return locked(r, (q, u) -> {
            JsonArray mine = new JsonArray();
            JsonArray all = list(data, "favorites");
            for (int i = all.size() - 1; i >= 0; i--) {
                JsonObject f = all.get(i).getAsJsonObject();
                if (str(u, "id").equals(str(f, "uid"))) {
                    JsonObject c = new JsonObject();
                    c.addProperty("articleid", str(f, "id"));
                    c.addProperty("type", str(f, "module"));
                    c.addProperty("opentype", str(f, "opentype"));
                    c.addProperty("title", str(f, "desc"));
                    c.add("create_at", f.get("time"));
                    mine.add(c);
                }
            }
            return StandInServer.ok(with("lists", StandInServer.page(mine, q.intParam("page", 1), q.intParam("pageSize", 10))));
        });
    }

    // ---------- lives ----------

    private Object lives(StandInServer.Request r) throws IOException {
        return locked(r, (q, u) -> {
            JsonArray mine = new JsonArray();
            for (JsonElement e : where("lives", "uid", str(u, "id"))) {
                if (q.param("format", "").equals(str(e.getAsJsonObject(), "format"))) {
                    mine.add(e);
                }
            }
            return StandInServer.ok(with("infos", StandInServer.page(mine, q.intParam("page", 1), q.intParam("pageSize", 10))));
        });
    }

    /** Deletes or retitles one of the user's own lives. */
    private Object editLive(StandInServer.Request r, boolean delete) throws IOException {
        return locked(r, (q, u) -> {
            JsonArray lives = list(area, "lives");
            for (int i = 0; i < lives.size(); i++) {
                JsonObject live = lives.get(i).getAsJsonObject();
                if (str(live, "id").equals(q.param("id", "")) && str(live, "uid").equals(str(u, "id"))) {
                    if (delete) {
                        lives.remove(i);
                        return StandInServer.ok("删除成功");
                    }
                    live.addProperty("title", q.param("title", str(live, "title")));
                    live.addProperty("poster", q.param("poster", str(live, "poster")));
                    return StandInServer.ok("修改成功");
                }
            }
            return StandInServer.envelope(0, "直播不存在", JsonNull.INSTANCE);
        });
    }

    // ---------- subscriptions, follows ----------

    /** Type 0: the official accounts the user follows; type 1: the TV and radio columns subscribed. */
    private Object mySubscribe(StandInServer.Request r) throws IOException {
        return locked(r, (q, u) -> {
            boolean columns = q.intParam("type", 0) == 1;
            JsonObject set = map(data, columns ? "account_subs" : "follows");
            JsonArray out = new JsonArray();
            for (JsonElement e : list(area, "accounts")) {
                JsonObject a = e.getAsJsonObject();
                String key = str(u, "id") + ":" + (columns ? str(a, "type") + ":" : "") + str(a, "dep_id");
                if (columns == a.has("type") && set.has(key)) {
                    JsonObject s = a.deepCopy();
                    s.addProperty("is_follow", 1);
                    out.add(s);
                }
            }
            return StandInServer.ok(with("infos", StandInServer.page(out, q.intParam("page", 1), 10)));
        });
    }

    private int follows(JsonObject user) {
        int n = 0;
        for (String k : map(data, "follows").keySet()) {
            n += k.startsWith(str(user, "id") + ":") ? 1 : 0;
        }
        return n;
    }

    private Object followNum(StandInServer.Request r) throws IOException {
        return locked(r, (q, u) -> StandInServer.ok(with("followNum", new JsonPrimitive(follows(u)))));
    }

    private Object cancelAllFollow(StandInServer.Request r) throws IOException {
        return locked(r, (q, u) -> {
            map(data, "follows").keySet().removeIf(k -> k.startsWith(str(u, "id") + ":"));
            return StandInServer.ok("已取消全部关注");
        });
    }

    // ---------- coupons ----------

    private Object coupons(StandInServer.Request r) throws IOException {
        return locked(r, (q, u) -> {
            JsonArray mine = new JsonArray();
            for (JsonElement e : where("coupons", "uid", str(u, "id"))) {
                if (q.param("state", "").equals(str(e.getAsJsonObject(), "state"))) {
                    mine.add(e);
                }
            }
            return StandInServer.ok(StandInServer.page(mine, q.intParam("page", 1), q.intParam("pageSize", 10)));
        });
    }

    /** The QR code a merchant scans: coupon://{id of the user's coupon}. */
    private Object couponQrcode(StandInServer.Request r) throws IOException {
        try {
            BitMatrix matrix = new QRCodeWriter().encode("coupon://" + r.path.substring("/coupon/qrcode/".length()), BarcodeFormat.QR_CODE, 240, 240);
            BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < matrix.getWidth(); x++) {
                for (int y = 0; y < matrix.getHeight(); y++) {
                    image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return new StandInServer.Reply(200, "image/png", out.toByteArray());
        } catch (WriterException e) {
            throw new IOException(e);
        }
    }

    /** A merchant writes off a coupon still to use: it becomes used and joins the merchant's records. */
    private Object verifyCoupon(StandInServer.Request r) throws IOException {
        return locked(r, (q, u) -> {
            for (JsonElement e : list(area, "coupons")) {
                JsonObject c = e.getAsJsonObject();
                if (str(c, "id").equals(q.param("mycouponid", "")) && str(c, "state").equals("1")) {
                    c.addProperty("state", 2);
                    JsonObject record = new JsonObject();
                    record.addProperty("seller", str(u, "id"));
                    record.addProperty("usemembername", str(u, "nickname"));
                    record.addProperty("createAt", System.currentTimeMillis() / 1000);
                    record.add("coupon", c.get("coupon"));
                    for (JsonElement owner : data.getAsJsonArray("users")) {
                        if (str(owner.getAsJsonObject(), "id").equals(str(c, "uid"))) {
                            JsonObject member = new JsonObject();
                            member.addProperty("nickname", str(owner.getAsJsonObject(), "nickname"));
                            member.addProperty("phone", str(owner.getAsJsonObject(), "phone"));
                            record.add("memberInfo", member);
                        }
                    }
                    list(area, "write_offs").add(record);
                    return StandInServer.ok("核销成功");
                }
            }
            return StandInServer.envelope(0, "券码无效或已使用", JsonNull.INSTANCE);
        });
    }

    private Object writeOffs(StandInServer.Request r) throws IOException {
        return locked(r, (q, u) -> {
            JsonArray mine = where("write_offs", "seller", str(u, "id"));
            JsonObject body = with("lists", StandInServer.page(mine, q.intParam("page", 1), q.intParam("pageSize", 10)));
            body.addProperty("total", mine.size());
            return StandInServer.ok(body);
        });
    }

    // ---------- invites ----------

    private Object invited(StandInServer.Request r) throws IOException {
        return locked(r, (q, u) -> {
            JsonArray mine = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("users")) {
                JsonObject f = e.getAsJsonObject();
                if (str(u, "id").equals(str(f, "invited_by"))) {
                    JsonObject friend = new JsonObject();
                    friend.addProperty("nickname", str(f, "nickname"));
                    friend.addProperty("avatar", str(f, "avatar"));
                    friend.add("create_at", f.get("invited_at"));
                    mine.add(friend);
                }
            }
            JsonObject body = with("infos", StandInServer.page(mine, q.intParam("page", 1), q.intParam("pageSize", 10)));
            body.addProperty("total", mine.size());
            return StandInServer.ok(body);
        });
    }

    /** Sets who invited the user: once, with another user's invite code. */
    private Object invite(StandInServer.Request r) throws IOException {
        return locked(r, (q, u) -> {
            String code = str(q.json(), "invitecode");
            if (u.get("has_set_invite").getAsInt() == 1) {
                return StandInServer.envelope(0, "您已填写过邀请码", JsonNull.INSTANCE);
            }
            for (JsonElement e : data.getAsJsonArray("users")) {
                JsonObject inviter = e.getAsJsonObject();
                if (code.equals(str(inviter, "invite_code")) && inviter != u) {
                    u.addProperty("invited_by", str(inviter, "id"));
                    u.addProperty("invited_at", System.currentTimeMillis() / 1000);
                    u.addProperty("has_set_invite", 1);
                    return StandInServer.ok("邀请码填写成功");
                }
            }
            return StandInServer.envelope(0, "邀请码不存在", JsonNull.INSTANCE);
        });
    }

    // ---------- red packets ----------

    private Object redPackets(StandInServer.Request r) throws IOException {
        return locked(r, (q, u) -> StandInServer.ok(with("lists",
                StandInServer.page(where("red_packets", "userid", str(u, "id")), q.intParam("page", 1), q.intParam("num", 10)))));
    }

    private Object cashOuts(StandInServer.Request r) throws IOException {
        return locked(r, (q, u) -> StandInServer.ok(with("lists",
                StandInServer.page(where("cash_outs", "uid", str(u, "id")), q.intParam("page", 1), q.intParam("num", 10)))));
    }

    /** amount in fen (a float's text): refused without an account, outside the rule's window or amounts, or above the balance. */
    private Object cashOut(StandInServer.Request r) throws IOException {
        return locked(r, (q, u) -> {
            JsonObject wallet = wallet(u);
            JsonObject rule = area.getAsJsonObject("pay_rule");
            int fen = Math.round(Float.parseFloat(q.param("amount", "0")));
            long now = System.currentTimeMillis() / 1000;
            String refused = str(wallet, "alipay_account").isEmpty() ? "请先绑定提现账户"
                    : now < rule.get("start_time").getAsLong() || now > rule.get("end_time").getAsLong() ? "当前不在提现时间内"
                    : fen < rule.get("least").getAsInt() ? "低于最低提现金额"
                    : fen > rule.get("max").getAsInt() ? "超过单次最高提现金额"
                    : fen > wallet.get("money").getAsInt() ? "余额不足" : null;
            if (refused != null) {
                return StandInServer.envelope(0, refused, JsonNull.INSTANCE);
            }
            wallet.addProperty("money", wallet.get("money").getAsInt() - fen);
            JsonObject record = new JsonObject();
            record.addProperty("uid", str(u, "id"));
            record.addProperty("amount", fen);
            record.addProperty("status", 0);
            record.addProperty("create_at", now);
            list(area, "cash_outs").add(record);
            return StandInServer.ok("提现申请已提交");
        });
    }

    private Object bindAccount(StandInServer.Request r) throws IOException {
        return locked(r, (q, u) -> {
            if (q.param("alipay_account", "").isEmpty() || q.param("alipay_realname", "").isEmpty()) {
                return StandInServer.envelope(0, "请填写账号和姓名", JsonNull.INSTANCE);
            }
            wallet(u).addProperty("alipay_account", q.param("alipay_account", ""));
            wallet(u).addProperty("alipay_realname", q.param("alipay_realname", ""));
            return StandInServer.ok("绑定成功");
        });
    }

    // ---------- login ----------

    /**
     * Signs in with a code CoreArea issued for the phone (each code once): finds or creates the user
     * and answers it with a fresh cq-token.
     */
    private Object login(StandInServer.Request r) {
        String phone = r.param("phone", "");
        synchronized (data) {
            JsonObject codes = map(data, "sms_codes");
            if (!codes.has(phone) || !str(codes, phone).equals(r.param("code", ""))) {
                return StandInServer.envelope(0, "验证码错误", JsonNull.INSTANCE);
            }
            codes.remove(phone);
            JsonArray users = data.getAsJsonArray("users");
            JsonObject user = null;
            int id = 1000;
            for (JsonElement e : users) {
                id = Math.max(id, e.getAsJsonObject().get("id").getAsInt());
                if (phone.equals(str(e.getAsJsonObject(), "phone"))) {
                    user = e.getAsJsonObject();
                }
            }
            if (user == null) {
                user = users.get(0).getAsJsonObject().deepCopy();
                user.addProperty("id", id + 1);
                user.addProperty("phone", phone);
                user.addProperty("nickname", "用户" + phone.substring(phone.length() - 4));
                user.addProperty("has_set_invite", 0);
                user.addProperty("invite_code", "A" + (id + 1));
                user.addProperty("totalScore", "0");
                user.addProperty("score", "0");
                user.remove("invited_by");
                users.add(user);
            }
            user.addProperty("token", UUID.randomUUID().toString());
            return StandInServer.ok(user);
        }
    }
}
