package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

/**
 * Part of the stand-in server: the WebSocket endpoint of the manifest's BASE_URL_SOCKET
 * (ws://127.0.0.1:18721/socket) that live rooms and ask-the-government pages listen to
 * (core.ws.WSViewModel). A minimal RFC 6455 server on a plain socket: unfragmented text frames,
 * ping and close. Messages are JSON text:
 * the app sends {"action":"subs"|"unsubs"|"send","channel","symbol"[,"data":{"type","data"}]};
 * the server sends {"channel","symbol","data":{"type","data"}}, first a connect_status on connect.
 * Subscribing or leaving sends the room's "count"; a "send" is relayed to the room ("car" as the
 * line "name message"); other types (userInfo, likeCount, redpacket, shop, gift, govAsk) come from
 * broadcast(), e.g. through WebArea's POST /socket/push.
 */
public final class SocketServer {

    public static final int PORT = 18721;
    private static final String GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";

    private static SocketServer running;

    private final List<Client> clients = new CopyOnWriteArrayList<>();

    /**
     * Starts the endpoint once per JVM. Robolectric loads this class again in each sandbox: the
     * port is bound once, its listener kept in the JVM's properties, and each start points it at
     * its own sandbox's endpoint.
     */
    public static synchronized SocketServer start() {
        if (running == null) {
            running = new SocketServer();
        }
        try {
            listener().set(running::serve);
        } catch (IOException e) {
            throw new IllegalStateException("stand-in socket could not start on port " + PORT, e);
        }
        return running;
    }

    @SuppressWarnings("unchecked")
    private static AtomicReference<Consumer<Socket>> listener() throws IOException {
        synchronized (System.getProperties()) {
            AtomicReference<Consumer<Socket>> handler = (AtomicReference<Consumer<Socket>>) System.getProperties().get(SocketServer.class.getName());
            if (handler == null) {
                AtomicReference<Consumer<Socket>> current = handler = new AtomicReference<>();
                ServerSocket serverSocket = new ServerSocket(PORT, 50, InetAddress.getByName("127.0.0.1"));
                Thread accept = new Thread(() -> acceptLoop(serverSocket, current), "stand-in-socket");
                accept.setDaemon(true);
                accept.start();
                System.getProperties().put(SocketServer.class.getName(), handler);
            }
            return handler;
        }
    }

    /** Sends {type, data} to every client subscribed to channel/symbol; returns how many got it. */
    public int broadcast(String channel, String symbol, String type, JsonElement data) {
        String text = message(channel, symbol, type, data);
        int sent = 0;
        for (Client client : clients) {
            if (client.rooms.contains(channel + "/" + symbol)) {
                client.send(text);
                sent++;
            }
        }
        return sent;
    }

    private static String message(String channel, String symbol, String type, JsonElement data) {
        JsonObject content = new JsonObject();
        content.addProperty("type", type);
        content.add("data", data);
        JsonObject msg = new JsonObject();
        msg.addProperty("channel", channel);
        msg.addProperty("symbol", symbol);
        msg.add("data", content);
        return msg.toString();
    }

    private static void acceptLoop(ServerSocket serverSocket, AtomicReference<Consumer<Socket>> handler) {
        while (!serverSocket.isClosed()) {
            try {
                Socket socket = serverSocket.accept();
                Thread t = new Thread(() -> handler.get().accept(socket), "stand-in-socket-client");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        Client client = null;
        try (Socket s = socket) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            String request = readHead(in);
            String key = header(request, "Sec-WebSocket-Key");
            OutputStream out = s.getOutputStream();
            // A server that follows RFC 6455 also checks the handshake's Upgrade, Connection and
            // Sec-WebSocket-Version headers and answers 400 when they are wrong or missing; this
            // stub only requires a Sec-WebSocket-Key header and a request line starting with GET
            // /socket.
            if (key == null || !request.startsWith("GET /socket")) {
                out.write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                return;
            }
            String accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                    .digest((key + GUID).getBytes(StandardCharsets.ISO_8859_1)));
            out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                    + "Sec-WebSocket-Accept: " + accept + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            out.flush();
            client = new Client(out);
            clients.add(client);
            client.send(message("", "", "connect_status", new JsonPrimitive("connected")));
            while (true) {
                int b0 = in.readUnsignedByte();
                int b1 = in.readUnsignedByte();
                long length = b1 & 0x7F;
                if (length == 126) {
                    length = in.readUnsignedShort();
                } else if (length == 127) {
                    length = in.readLong();
                }
                byte[] mask = new byte[4];
                // RFC 6455 requires a server to close the connection when a client frame arrives
                // without a mask; this stub accepts such a frame and reads its payload as it was
                // sent.
                if ((b1 & 0x80) != 0) {
                    in.readFully(mask);
                }
                byte[] payload = new byte[(int) length];
                in.readFully(payload);
                for (int i = 0; i < payload.length; i++) {
                    payload[i] ^= mask[i % 4];
                }
                int opcode = b0 & 0x0F;
                if (opcode == 1) {
                    handle(client, new String(payload, StandardCharsets.UTF_8));
                } else if (opcode == 8) {
                    client.frame(0x88, payload);
                    return;
                } else if (opcode == 9) {
                    client.frame(0x8A, payload);
                }
            }
        } catch (IOException | NoSuchAlgorithmException e) {
            // the client went away
        } finally {
            if (client != null) {
                clients.remove(client);
                for (String room : client.rooms) {
                    int slash = room.indexOf('/');
                    sendCount(room.substring(0, slash), room.substring(slash + 1));
                }
            }
        }
    }

    private void handle(Client client, String text) {
        JsonObject msg = JsonParser.parseString(text).getAsJsonObject();
        String action = msg.get("action").getAsString();
        String channel = msg.get("channel").getAsString();
        String symbol = msg.get("symbol").getAsString();
        switch (action) {
            case "subs":
                client.rooms.add(channel + "/" + symbol);
                sendCount(channel, symbol);
                break;
            case "unsubs":
                client.rooms.remove(channel + "/" + symbol);
                sendCount(channel, symbol);
                break;
            case "send":
                JsonObject data = msg.getAsJsonObject("data");
                String type = data.get("type").getAsString();
                JsonElement content = data.get("data");
                if ("car".equals(type) && content != null && content.isJsonObject()) {
                    JsonObject car = content.getAsJsonObject();
                    String name = car.has("name") && !car.get("name").isJsonNull() ? car.get("name").getAsString() : "网友";
                    content = new JsonPrimitive(name + " " + car.get("message").getAsString());
                }
                broadcast(channel, symbol, type, content);
                break;
            default:
                break;
        }
    }

    private void sendCount(String channel, String symbol) {
        int count = 0;
        for (Client c : clients) {
            if (c.rooms.contains(channel + "/" + symbol)) {
                count++;
            }
        }
        broadcast(channel, symbol, "count", new JsonPrimitive(String.valueOf(count)));
    }

    private static String readHead(InputStream in) throws IOException {
        StringBuilder head = new StringBuilder();
        while (!head.toString().endsWith("\r\n\r\n")) {
            int c = in.read();
            if (c < 0) {
                throw new IOException("closed during handshake");
            }
            head.append((char) c);
        }
        return head.toString();
    }

    private static String header(String head, String name) {
        for (String line : head.split("\r\n")) {
            int colon = line.indexOf(':');
            if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase(name)) {
                return line.substring(colon + 1).trim();
            }
        }
        return null;
    }

    /** One connected app: its socket's output and the rooms (channel/symbol) it listens to. */
    private static final class Client {
        final OutputStream out;
        final Set<String> rooms = ConcurrentHashMap.newKeySet();

        Client(OutputStream out) {
            this.out = out;
        }

        void send(String text) {
            try {
                frame(0x81, text.getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                // the client went away; its reader ends the connection
            }
        }

        synchronized void frame(int first, byte[] payload) throws IOException {
            out.write(first);
            if (payload.length < 126) {
                out.write(payload.length);
            } else if (payload.length < 65536) {
                out.write(126);
                out.write(payload.length >> 8);
                out.write(payload.length & 0xFF);
            } else {
                out.write(127);
                for (int i = 7; i >= 0; i--) {
                    out.write((int) ((long) payload.length >> (8 * i)) & 0xFF);
                }
            }
            out.write(payload);
            out.flush();
        }
    }
}
