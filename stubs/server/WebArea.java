package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/**
 * Part of the stand-in server: uploads (whole files and files in chunks, base BASE_URL_MATERIAL),
 * the app's version check and its download, the county services, the white list, the web pages
 * the web views load (made-up content, one of them talks to the app through the
 * ReactNativeWebView bridge) and the push into the WebSocket endpoint (SocketServer).
 * Data from data.json: "app_version", "county_servers", "white_list".
 */
public class WebArea implements StandInServer.Area {

    private static final String UPLOAD = "/material/cq-app-upload/";
    private static final String FILES = "/material/files/";

    /** Uploaded files by name, served under FILES. */
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** Chunks of uploads still coming in, by uploadId. */
    private final Map<String, byte[][]> chunks = new ConcurrentHashMap<>();

    private StandInServer server;

    @Override
    public void register(StandInServer server) {
        this.server = server;
        SocketServer.start();
        server.route("POST", UPLOAD + "upload/attach/file", this::upload);
        server.route("POST", UPLOAD + "trans/upload/attach/file", this::uploadChunk);
        server.routePrefix("GET", FILES, r -> {
            byte[] file = files.get(r.path.substring(FILES.length()));
            return file == null ? new StandInServer.Reply(404, "text/plain", "no such file") : file;
        });
        server.route("GET", "/v1/app/version", this::version);
        server.route("GET", "/download/app.apk", r -> new StandInServer.Reply(200,
                "application/vnd.android.package-archive", apk(server.data.getAsJsonObject("app_version"))));
        server.route("GET", "/v1/app/county/servers", r -> StandInServer.ok(server.data.get("county_servers")));
        server.route("GET", "/v1/app/config/whitelist", r -> StandInServer.ok(server.data.get("white_list")));
        server.route("POST", "/socket/push", this::push);
        server.route("GET", "/web/bridge.html", r -> BRIDGE_PAGE);
        page("/v1/app/about/agreement", "用户协议", "欢迎使用本客户端。使用前请阅读本协议：本协议为测试内容，用于本地运行。");
        page("/v1/app/about/privacy_policy", "隐私政策", "本客户端在本地运行时不收集个人信息。本页为测试内容。");
        page("/v1/app/about/rules", "积分规则", "阅读、点赞、评论与分享均可获得积分。本页为测试内容。");
        page("/coupons/wisdom_index/index", "积分商城", "积分商城与我的订单：本页为测试内容。");
    }

    private void page(String path, String title, String text) {
        server.route("GET", path, r -> "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                + "</title></head><body><h1>" + title + "</h1><p>" + text + "</p></body></html>");
    }

    /** A whole file: multipart file + token + platform + uploadParam {group, uploadId, orgid, pathConfig}. */
    private Object upload(StandInServer.Request r) {
        byte[] file = r.files.get("file");
        if (file == null) {
            return StandInServer.envelope(0, "没有文件", JsonNull.INSTANCE);
        }
        JsonObject param = JsonParser.parseString(r.param("uploadParam", "{}")).getAsJsonObject();
        String name = store(param, r.param("file", "file"), file);
        JsonObject data = new JsonObject();
        data.addProperty("mediaOnlineUrl", StandInServer.BASE + FILES + name);
        addSize(data, file);
        return StandInServer.ok(data);
    }

    /**
     * One chunk (size, chunkSize, chunks, chunk from 0, file) of the upload named by uploadParam's
     * uploadId. Until the last chunk arrives the answer is status 2 with code 2 (chunk kept; 3 when
     * that chunk was already held), which the app reads as "send the next chunk"; then the whole
     * file is stored and its url, width and height are answered.
     */
    private Object uploadChunk(StandInServer.Request r) {
        JsonObject param = JsonParser.parseString(r.param("uploadParam", "{}")).getAsJsonObject();
        String uploadId = param.has("uploadId") ? param.get("uploadId").getAsString() : "";
        int total = r.intParam("chunks", 1);
        int chunk = r.intParam("chunk", 0);
        byte[] bytes = r.files.get("file");
        if (bytes == null || chunk < 0 || chunk >= total) {
            return StandInServer.envelope(0, "分片有误", JsonNull.INSTANCE);
        }
        byte[][] parts = chunks.computeIfAbsent(uploadId, k -> new byte[total][]);
        int code = parts[chunk] == null ? 2 : 3;
        parts[chunk] = bytes;
        for (byte[] part : parts) {
            if (part == null) {
                JsonObject answer = StandInServer.envelope(code, "分片 " + (chunk + 1) + "/" + total + " 已收到", JsonNull.INSTANCE);
                answer.addProperty("code", code);
                return answer;
            }
        }
        chunks.remove(uploadId);
        ByteArrayOutputStream whole = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            whole.writeBytes(part);
        }
        byte[] file = whole.toByteArray();
        String name = store(param, r.param("file", "file"), file);
        JsonObject data = new JsonObject();
        data.addProperty("url", StandInServer.BASE + FILES + name);
        addSize(data, file);
        data.addProperty("size", file.length);
        return StandInServer.ok(data);
    }

    private String store(JsonObject param, String fileName, byte[] file) {
        String uploadId = param.has("uploadId") ? param.get("uploadId").getAsString() : String.valueOf(files.size());
        String name = uploadId + "_" + fileName.replaceAll("[^A-Za-z0-9._-]", "_");
        files.put(name, file);
        return name;
    }

    /** width and height of an image; 0 for other files. */
    private static void addSize(JsonObject data, byte[] file) {
        int width = 0;
        int height = 0;
        try {
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(file));
            if (image != null) {
                width = image.getWidth();
                height = image.getHeight();
            }
        } catch (IOException e) {
            // not an image
        }
        data.addProperty("width", width);
        data.addProperty("height", height);
    }

    /** The newest version when it is newer than the caller's ?version=, else no data. */
    private Object version(StandInServer.Request r) {
        JsonObject latest = server.data.getAsJsonObject("app_version");
        boolean newer = compare(latest.get("version").getAsString(), r.param("version", "0")) > 0;
        JsonObject data = latest.deepCopy();
        data.addProperty("url", StandInServer.BASE + "/download/app.apk");
        return StandInServer.ok(newer ? data : JsonNull.INSTANCE);
    }

    private static int compare(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int m = i < x.length ? Integer.parseInt(x[i].replaceAll("\\D", "0")) : 0;
            int n = i < y.length ? Integer.parseInt(y[i].replaceAll("\\D", "0")) : 0;
            if (m != n) {
                return Integer.compare(m, n);
            }
        }
        return 0;
    }

    /** The download: a made-up package named by its version (not an installable APK). */
    private static byte[] apk(JsonObject version) {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < 2000; i++) {
            body.append("stand-in update package ").append(version.get("version").getAsString()).append('\n');
        }
        return body.toString().getBytes(StandardCharsets.UTF_8);
    }

    /**
     * What the backend pushes into a room: channel, symbol, type and data (a JSON value; plain
     * text is sent as a string). Answers how many connections got it.
     */
    private Object push(StandInServer.Request r) {
        String data = r.param("data", "");
        JsonElement value;
        try {
            value = JsonParser.parseString(data);
        } catch (RuntimeException e) {
            value = null;
        }
        if (value == null || !value.isJsonObject() && !value.isJsonArray()) {
            value = new JsonPrimitive(data);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("sent", SocketServer.start().broadcast(r.param("channel", "live"), r.param("symbol", ""),
                r.param("type", ""), value));
        return StandInServer.ok(answer);
    }

    /**
     * A page that talks to the app: it posts c2s_* commands through window.ReactNativeWebView
     * (the app's @JavascriptInterface) as [{api, index, data}] and shows each answer the app
     * dispatches back as a "message" event on the document.
     */
    private static final String BRIDGE_PAGE = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
            + "<meta name=\"viewport\" content=\"width=device-width\"><title>App bridge</title></head><body>"
            + "<h1>App bridge</h1>"
            + "<button onclick=\"send('c2s_sysinfo', {})\">Device info</button>"
            + "<button onclick=\"send('c2s_getUserInfo', {})\">User</button>"
            + "<button onclick=\"send('c2s_showToast', {title: 'Hello from the page'})\">Toast</button>"
            + "<button onclick=\"send('c2s_fetch', {url: 'v1/app/config/whitelist', option: {method: 'GET'}})\">Fetch</button>"
            + "<pre id=\"answer\">waiting for the app</pre>"
            + "<script>"
            + "var index = 100;"
            + "function send(api, data) {"
            + " if (window.ReactNativeWebView) {"
            + "  window.ReactNativeWebView.postMessage(JSON.stringify([{api: api, index: ++index, data: data}]));"
            + " }"
            + "}"
            + "document.addEventListener('message', function (e) {"
            + " document.getElementById('answer').textContent = JSON.stringify(JSON.parse(e.data), null, 1);"
            + "});"
            + "window.addEventListener('load', function () { send('c2s_sysinfo', {}); });"
            + "</script></body></html>";
}
