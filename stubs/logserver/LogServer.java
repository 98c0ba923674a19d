package logserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.GZIPInputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the DZ analytics log server (DZAnalyticsConfig.logServer, reached as
 * https://&lt;logServer&gt;/app/), which is not part of this project: an HTTPS server on 127.0.0.1:18722
 * with a self-signed certificate made at start by the JDK's keytool. It answers the key request
 * ("act":"token") with a token and keeps each batch of events it is sent, decrypted, for a test to
 * read back. The certificate is also written to a trust store (TRUST_STORE, password
 * STORE_PASSWORD) that a test names as javax.net.ssl.trustStore so the SDK's client trusts it.
 */
public class LogServer {

    public static final int PORT = 18722;
    public static final String HOST = "127.0.0.1:" + PORT;
    public static final String STORE_PASSWORD = "logserver";
    /** The SDK's two AES keys: the key request's (KeyFetchApi) and the batches' (SubmitApi). */
    static final String KEY_FETCH_KEY = "kf7Qm2xLp9Rt4Wz8";
    static final String SUBMIT_KEY = "sb3Nv6Hj1Yc5Ud0E";

    public static String TRUST_STORE;
    private static LogServer running;

    /** The tokens handed out; a batch naming another token is answered "wrong token". */
    public final Set<String> tokens = ConcurrentHashMap.newKeySet();
    /** Each accepted batch, decrypted: {common, list, token}. */
    public final List<JsonObject> batches = new CopyOnWriteArrayList<>();

    /**
     * Starts the server once per JVM; later calls return the running one. Robolectric loads this
     * class again in each sandbox: the port is bound once, its listener kept in the JVM's
     * properties, and each start points it at its own sandbox's server.
     */
    public static synchronized LogServer start() {
        if (running == null) {
            running = new LogServer();
        }
        try {
            listener().set(running::serve);
        } catch (Exception e) {
            throw new IllegalStateException("log server could not start on port " + PORT, e);
        }
        TRUST_STORE = System.getProperty(LogServer.class.getName() + ".trustStore");
        return running;
    }

    @SuppressWarnings("unchecked")
    private static AtomicReference<HttpHandler> listener() throws Exception {
        synchronized (System.getProperties()) {
            AtomicReference<HttpHandler> handler = (AtomicReference<HttpHandler>) System.getProperties().get(LogServer.class.getName());
            if (handler == null) {
                handler = listen();
                System.getProperties().put(LogServer.class.getName(), handler);
            }
            return handler;
        }
    }

    private static AtomicReference<HttpHandler> listen() throws Exception {
        Path dir = Files.createTempDirectory("logserver");
        Path keys = dir.resolve("logserver.p12");
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool",
                "-genkeypair", "-alias", "logserver", "-keyalg", "RSA", "-keysize", "2048",
                "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1", "-validity", "3650",
                "-storetype", "PKCS12", "-keystore", keys.toString(),
                "-storepass", STORE_PASSWORD, "-keypass", STORE_PASSWORD)
                .redirectErrorStream(true).start();
        keytool.getInputStream().readAllBytes();
        if (keytool.waitFor() != 0) {
            throw new IOException("keytool could not make the log server's certificate");
        }
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keys.toFile())) {
            keyStore.load(in, STORE_PASSWORD.toCharArray());
        }
        KeyStore trustStore = KeyStore.getInstance("PKCS12");
        trustStore.load(null, null);
        trustStore.setCertificateEntry("logserver", keyStore.getCertificate("logserver"));
        Path trust = dir.resolve("trust.p12");
        try (OutputStream out = new FileOutputStream(trust.toFile())) {
            trustStore.store(out, STORE_PASSWORD.toCharArray());
        }
        System.setProperty(LogServer.class.getName() + ".trustStore", trust.toString());

        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, STORE_PASSWORD.toCharArray());
        // the first provider's TLS: under Robolectric that is Conscrypt, beside which the JDK's
        // own TLS cannot start
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        AtomicReference<HttpHandler> handler = new AtomicReference<>();
        https.createContext("/app/", exchange -> handler.get().handle(exchange));
        https.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "log-server");
            t.setDaemon(true);
            return t;
        }));
        https.start();
        return handler;
    }

    /** The events of all batches received, each {event, eventid, dateline, stageid, ext}. */
    public List<JsonObject> events() {
        List<JsonObject> events = new ArrayList<>();
        for (JsonObject batch : batches) {
            for (String event : batch.get("list").getAsString().split("\u001F")) {
                if (!event.isEmpty()) {
                    events.add(JsonParser.parseString(event).getAsJsonObject());
                }
            }
        }
        return events;
    }

    private void serve(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        if ("gzip".equals(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
            in = new GZIPInputStream(in);
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        in.transferTo(body);
        String payload = body.toString(StandardCharsets.UTF_8);

        JsonObject answer = new JsonObject();
        JsonObject request = decrypt(KEY_FETCH_KEY, payload);
        if (request != null && request.has("act") && "token".equals(request.get("act").getAsString())) {
            String token = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            tokens.add(token);
            JsonObject data = new JsonObject();
            data.addProperty("token", token);
            answer.addProperty("status", 1);
            answer.addProperty("msg", "ok");
            answer.add("data", data);
        } else if ((request = decrypt(SUBMIT_KEY, payload)) == null) {
            answer.addProperty("status", 0);
            answer.addProperty("msg", "undecryptable");
            answer.addProperty("code", "bad payload");
        } else if (!request.has("token") || !tokens.contains(request.get("token").getAsString())) {
            answer.addProperty("status", 0);
            answer.addProperty("msg", "wrong token");
            answer.addProperty("code", "wrong token");
        } else if (!request.has("list") || request.get("list").getAsString().isEmpty()) {
            answer.addProperty("status", 0);
            answer.addProperty("msg", "no events");
            answer.addProperty("code", "bad list");
        } else {
            batches.add(request);
            // "code" 1 also answers the emergency path, which reads the result from "code"
            answer.addProperty("status", 1);
            answer.addProperty("msg", "ok");
            answer.addProperty("code", 1);
        }
        byte[] reply = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    /** The JSON object {@code payload} (base64 of AES/ECB/PKCS5) holds under {@code key}, or null. */
    private static JsonObject decrypt(String key, String payload) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            byte[] plain = cipher.doFinal(Base64.getDecoder().decode(payload.trim()));
            return JsonParser.parseString(new String(plain, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            return null;
        }
    }
}
