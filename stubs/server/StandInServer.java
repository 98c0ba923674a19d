package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Stand-in for the app's backend, which is not part of this project: a small HTTP server on
 * 127.0.0.1, at the port the manifest's BASE_URL_* keys name. It keeps the app's data in memory,
 * seeded from stubs/server/data.json (made-up content), stores what the app posts and answers
 * each endpoint the app calls in the envelope the app reads: {status, msg, data}, success is
 * status 1. Each area of the app registers its endpoints in a class of this package (see AREAS).
 */
public class StandInServer {

    public static final int PORT = 18720;
    public static final String BASE = "http://127.0.0.1:" + PORT;

    /** Answers one request: a JsonElement (sent as JSON), a String (HTML), byte[] or a Reply. */
    public interface Handler {
        Object handle(Request request) throws IOException;
    }

    /** Registers the endpoints of one area of the app. */
    public interface Area {
        void register(StandInServer server);
    }

    /** The areas whose endpoints this server answers. */
    private static final List<Area> AREAS = new ArrayList<>();

    static {
        AREAS.add(new WebArea());
        AREAS.add(new CoreArea());
        AREAS.add(new WidgetsArea());
        AREAS.add(new OthersArea());
        AREAS.add(new TVArea());
        AREAS.add(new SubsArea());
        AREAS.add(new ArticleArea());
        AREAS.add(new JPaaSArea());
        AREAS.add(new AppArea());
        AREAS.add(new PoliticsArea());
        AREAS.add(new UsersArea());
        AREAS.add(new LiveArea());
        AREAS.add(new ShortVideosArea());
    }

    private static StandInServer running;

    public final JsonObject data;
    private final Map<String, Handler> routes = new HashMap<>();
    private final List<Object[]> prefixRoutes = new ArrayList<>();

    private StandInServer() throws IOException {
        try (Reader reader = Files.newBufferedReader(Paths.get("stubs/server/data.json"), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        for (Area area : AREAS) {
            area.register(this);
        }
    }

    /**
     * Starts the server once per JVM; later calls return the running one. Robolectric loads this
     * class again in each sandbox: the port is bound once, its listener kept in the JVM's
     * properties, and each start points it at its own sandbox's server.
     */
    public static synchronized StandInServer start() {
        try {
            if (running == null) {
                running = new StandInServer();
            }
            listener().set(running::serve);
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server could not start on port " + PORT, e);
        }
        return running;
    }

    /** Starts the server again with data.json's data only, as a backend freshly deployed. */
    public static synchronized StandInServer restart() {
        running = null;
        return start();
    }

    @SuppressWarnings("unchecked")
    private static AtomicReference<HttpHandler> listener() throws IOException {
        synchronized (System.getProperties()) {
            AtomicReference<HttpHandler> handler = (AtomicReference<HttpHandler>) System.getProperties().get(StandInServer.class.getName());
            if (handler == null) {
                AtomicReference<HttpHandler> current = handler = new AtomicReference<>();
                HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
                http.createContext("/", exchange -> current.get().handle(exchange));
                http.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "stand-in-server");
                    t.setDaemon(true);
                    return t;
                }));
                http.start();
                System.getProperties().put(StandInServer.class.getName(), handler);
            }
            return handler;
        }
    }

    /** Answers {@code method path} (path without the query, e.g. "/v1/app/config/mine"). */
    public void route(String method, String path, Handler handler) {
        routes.put(method + " " + path, handler);
    }

    /** The handler answering {@code method path} so far, or null: an area sharing a path passes on what it does not answer. */
    public Handler handler(String method, String path) {
        return routes.get(method + " " + path);
    }

    /** Answers every path that starts with {@code prefix}, e.g. "/v1/app/snapshot/" + id. */
    public void routePrefix(String method, String prefix, Handler handler) {
        prefixRoutes.add(new Object[]{method, prefix, handler});
    }

    /** The app's envelope around {@code data}. */
    public static JsonObject ok(Object data) {
        return envelope(1, "ok", data);
    }

    public static JsonObject envelope(int status, String msg, Object data) {
        JsonObject body = new JsonObject();
        body.addProperty("status", status);
        body.addProperty("msg", msg);
        body.add("data", data instanceof JsonElement ? (JsonElement) data : new Gson().toJsonTree(data));
        return body;
    }

    /** Page {@code page} (from 1) of {@code size} items of {@code list}. */
    public static JsonArray page(JsonArray list, int page, int size) {
        JsonArray out = new JsonArray();
        for (int i = (Math.max(page, 1) - 1) * size; i < list.size() && out.size() < size; i++) {
            out.add(list.get(i));
        }
        return out;
    }

    private void serve(HttpExchange exchange) throws IOException {
        Request request = new Request(exchange);
        Object answer;
        try {
            Handler handler = routes.get(request.method + " " + request.path);
            for (int i = 0; handler == null && i < prefixRoutes.size(); i++) {
                Object[] r = prefixRoutes.get(i);
                if (r[0].equals(request.method) && request.path.startsWith((String) r[1])) {
                    handler = (Handler) r[2];
                }
            }
            answer = handler == null ? new Reply(404, "text/plain", "no such endpoint") : handler.handle(request);
        } catch (RuntimeException e) {
            answer = new Reply(500, "text/plain", String.valueOf(e));
        }
        Reply reply = answer instanceof Reply ? (Reply) answer
                : answer instanceof JsonElement ? new Reply(200, "application/json; charset=utf-8", answer.toString())
                : answer instanceof byte[] ? new Reply(200, "application/octet-stream", (byte[]) answer)
                : new Reply(200, "text/html; charset=utf-8", String.valueOf(answer));
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.getResponseHeaders().putAll(reply.headers);
        exchange.sendResponseHeaders(reply.code, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    /** An answer with its own status code, type or headers. */
    public static class Reply {
        public final int code;
        public final String contentType;
        public final byte[] body;
        public final Map<String, List<String>> headers = new HashMap<>();

        public Reply(int code, String contentType, byte[] body) {
            this.code = code;
            this.contentType = contentType;
            this.body = body;
        }

        public Reply(int code, String contentType, String body) {
            this(code, contentType, body.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** One request: its query and form fields in one map, its body, headers and multipart parts. */
    public static class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        public final byte[] body;
        public final HttpExchange exchange;

        Request(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath();
            parse(exchange.getRequestURI().getRawQuery());
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                in.transferTo(buffer);
                body = buffer.toByteArray();
            }
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("application/x-www-form-urlencoded")) {
                parse(new String(body, StandardCharsets.UTF_8));
            } else if (type.startsWith("multipart/form-data")) {
                Multipart.parse(body, type, params, files);
            }
        }

        private void parse(String query) {
            if (query == null || query.isEmpty()) {
                return;
            }
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }

        public String param(String name, String fallback) {
            String value = params.get(name);
            return value == null || value.isEmpty() ? fallback : value;
        }

        public int intParam(String name, int fallback) {
            try {
                return Integer.parseInt(param(name, String.valueOf(fallback)));
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        public JsonObject json() {
            return JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }
}
