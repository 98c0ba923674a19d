package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Part of the stand-in server: the JPaaS platform of the bundled JS-SDK and Weex libraries
 * (meta-data ELDERO_JPAAS_URL). The gateway takes multipart forms {app_id, interface_id, version,
 * biz_content (JSON), charset, timestamp, origin, sign} and answers {code, msg, data} with code "200"
 * for success. A biz_content with a tokenuuid must carry md5(uniquecode + "318qwe" + udid). The
 * licence check always answers that the app is not licensed. Also: the count keys and visit
 * statistics, media and file uploads (served back under files/), the face-verification request,
 * the privacy data, and the JIS user service (tickets, token refresh by refresh token). Data from
 * data.json "jpaas".
 */
public class JPaaSArea implements StandInServer.Area {

    private static final String BASE = "/jpaas/";

    /** Uploaded files by name, served under BASE + "files/". */
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** Visit and error statistics the containers sent. */
    private final List<JsonObject> statistics = new CopyOnWriteArrayList<>();

    /** Refresh tokens handed out, with the login they belong to. */
    private final Map<String, String> refreshTokens = new ConcurrentHashMap<>();

    private StandInServer server;

    @Override
    public void register(StandInServer server) {
        this.server = server;
        server.route("POST", BASE + "gateway", this::gateway);
        server.route("POST", BASE + "upload", this::upload);
        server.routePrefix("GET", BASE + "files/", r -> {
            byte[] file = files.get(r.path.substring((BASE + "files/").length()));
            return file == null ? new StandInServer.Reply(404, "text/plain", "no such file") : file;
        });
        server.data.getAsJsonObject("jpaas").getAsJsonObject("refresh_tokens").entrySet()
                .forEach(e -> refreshTokens.put(e.getKey(), e.getValue().getAsString()));
        server.route("POST", BASE + "jis/getTokenbyRefreshtoken", this::refreshToken);
        server.route("POST", BASE + "jis/generateTicket", r -> {
            JsonObject user = JsonParser.parseString(r.param("params", "{}")).getAsJsonObject();
            JsonObject ticket = new JsonObject();
            ticket.addProperty("ticket", "ST-" + md5(user.toString()).substring(0, 16));
            JsonObject answer = new JsonObject();
            answer.addProperty("retcode", "000000");
            answer.addProperty("msg", "成功");
            answer.addProperty("data", ticket.toString());
            return answer;
        });
    }

    /** A user's refresh token for new ones; an unknown token gets 100003 (signed out). */
    private Object refreshToken(StandInServer.Request r) {
        JsonObject user = JsonParser.parseString(r.param("params", "{}")).getAsJsonObject();
        String login = refreshTokens.remove(str(user, "refreshtoken"));
        JsonObject answer = new JsonObject();
        if (login == null) {
            answer.addProperty("retcode", "100003");
            answer.addProperty("msg", "登录已失效，请重新登录");
            return answer;
        }
        JsonObject tokens = new JsonObject();
        tokens.addProperty("token", "T-" + md5(login + System.nanoTime()).substring(0, 20));
        tokens.addProperty("refreshtoken", "RT-" + md5(login + "r" + System.nanoTime()).substring(0, 20));
        refreshTokens.put(tokens.get("refreshtoken").getAsString(), login);
        answer.addProperty("retcode", "000000");
        answer.addProperty("msg", "成功");
        answer.addProperty("data", tokens.toString());
        return answer;
    }

    private Object gateway(StandInServer.Request r) {
        JsonObject biz = JsonParser.parseString(r.param("biz_content", "{}")).getAsJsonObject();
        if (r.param("sign", "").isEmpty()) {
            return answer("401", "签名缺失", null);
        }
        if (biz.has("tokenuuid") && !md5(str(biz, "uniquecode") + "318qwe" + str(biz, "udid")).equals(str(biz, "tokenuuid"))) {
            return answer("401", "token校验失败", null);
        }
        JsonObject seed = server.data.getAsJsonObject("jpaas");
        String api = r.param("app_id", "") + "/" + r.param("interface_id", "");
        switch (api) {
            case "jmopennzjk/qdhfxyz": {
                JsonObject licence = new JsonObject();
                licence.addProperty("isvalid", "false");
                return answer("200", "应用未授权", licence);
            }
            case "jmopennzjk/hqyymy": {
                JsonObject keys = new JsonObject();
                keys.add("data", seed.getAsJsonObject("count_keys"));
                return answer("200", "成功", keys);
            }
            case "jmopennzjk/yyyhsjtj":
                statistics.add(biz);
                return answer("200", "成功", result("true"));
            case "jmopennzjk/mtwjsc":
                return mediaUpload(r);
            case "jmportalnzjk/findSecretParameter": {
                JsonObject privacy = new JsonObject();
                privacy.addProperty("success", true);
                privacy.addProperty("data", seed.getAsJsonObject("privacy").toString());
                return answer("200", "成功", privacy);
            }
            case "jmopennzjk/zfbrlrz": {
                JsonObject face = result("true");
                face.addProperty("data", seed.get("face_verify_url").getAsString());
                face.addProperty("certifyId", md5(str(biz, "cardid") + r.param("timestamp", "")).substring(0, 24));
                return answer("200", "成功", face);
            }
            default:
                return answer("404", "接口不存在: " + api, null);
        }
    }

    /** Pictures (picfile, picfile1 ...) and a video (videofile) of the media plugin. */
    private Object mediaUpload(StandInServer.Request r) {
        JsonArray pics = new JsonArray();
        String video = "";
        for (Map.Entry<String, byte[]> file : r.files.entrySet()) {
            String url = store(r.params.get(file.getKey()), file.getValue());
            if (file.getKey().startsWith("picfile")) {
                pics.add(url);
            } else {
                video = url;
            }
        }
        if (r.files.isEmpty()) {
            return answer("200", "成功", envelope(result("false")));
        }
        JsonObject saved = result("true");
        saved.addProperty("picjsonArray", pics.toString());
        saved.addProperty("videojson", video);
        return answer("200", "成功", envelope(saved));
    }

    /** The upload plugin: one file plus udid, uniquecode and tokenuuid, answered {code, data (JSON text)}. */
    private Object upload(StandInServer.Request r) {
        byte[] file = r.files.get("file");
        if (!md5(r.param("uniquecode", "") + "YOUR_TOKEN_SALT" + r.param("udid", "")).equals(r.param("tokenuuid", ""))) {
            return answer("401", "token校验失败", null);
        }
        if (file == null) {
            return answer("400", "缺少文件", null);
        }
        JsonObject saved = result("true");
        saved.addProperty("url", store(r.params.get("file"), file));
        saved.addProperty("size", file.length);
        JsonObject answer = answer("200", "成功", null);
        answer.addProperty("data", saved.toString());
        return answer;
    }

    private String store(String name, byte[] content) {
        String stored = System.nanoTime() + "_" + name;
        files.put(stored, content);
        return "http://127.0.0.1:" + StandInServer.PORT + BASE + "files/" + stored;
    }

    /** Gateway data that is itself an envelope of the platform's storage service. */
    private static JsonObject envelope(JsonObject data) {
        JsonObject inner = new JsonObject();
        inner.addProperty("code", "200");
        inner.addProperty("data", data.toString());
        return inner;
    }

    private static JsonObject result(String result) {
        JsonObject o = new JsonObject();
        o.addProperty("result", result);
        return o;
    }

    private static JsonObject answer(String code, String msg, JsonObject data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        if (data != null) {
            o.add("data", data);
        }
        return o;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032X", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
