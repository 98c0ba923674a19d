/*
 * Keeps one OkHttp WebSocket and turns its text frames into WSBean objects for observers.
 * wsConnect opens the socket, and subs, unSubs and sendMsg write JSON commands through the shared
 * send. Each incoming frame goes through parse and is then passed to the main thread for
 * wsMutableLiveData. The webSocket field is the shared state: wsConnect sets it, send checks it,
 * and closed clears it when that same socket ends, which lets the next wsConnect open a new
 * socket.
 */
package com.belbevik.core.ws;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;

import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.net.ApiConstance;
import com.belbevik.core.player.DanMarkBean;
import com.belbevik.core.player.liveshop.ShoppingBean;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * 直播间、问政的长连接（ApiConstance.API_WS），全应用共用一个（getAppScopeVM）。
 * 消息均为 JSON 文本：
 * 发出 {"action":"subs"|"unsubs"|"send","channel":"live","symbol":房间id[,"data":{"type","data"}]}；
 * 收到 {"channel","symbol","data":{"type","data"}}，连上时先收到 type 为 connect_status 的消息。
 */
public class WSViewModel extends BaseViewModel {

    private static final String TAG = "WSViewModel";

    /**
     * 每条消息都在主线程 setValue，不像 postValue 那样把连着到达的几条合成最后一条
     */
    public final UnPeekLiveData<WSBean<WSBroadBean>> wsMutableLiveData = new UnPeekLiveData<>();

    /**
     * OkHttp calls the listener on its own thread, and LiveData.setValue must run on the main
     * thread, so each parsed message is posted here first.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();
    /**
     * Non-null from wsConnect until that socket closes or fails. connect only turns true at
     * onOpen, so it lags behind this field.
     */
    private WebSocket webSocket;
    private boolean connect;

    /**
     * 未连接时建立连接，已连接或正在连接时不做什么
     */
    public void wsConnect() {
        if (webSocket != null) {
            return;
        }
        // A new client is built for each connection. The 30-second ping makes a silently dead link
        // end in onFailure, which clears the socket.
        OkHttpClient client = new OkHttpClient.Builder()
                .pingInterval(30, TimeUnit.SECONDS)
                .build();
        webSocket = client.newWebSocket(new Request.Builder().url(ApiConstance.API_WS).build(), new WebSocketListener() {
            @Override
            public void onOpen(@NonNull WebSocket ws, @NonNull Response response) {
                connect = true;
            }

            @Override
            public void onMessage(@NonNull WebSocket ws, @NonNull String text) {
                Log.i(TAG, "onMessage: " + text);
                // A frame that fails to parse comes back as null and is dropped after being
                // logged.
                WSBean<WSBroadBean> bean = parse(text);
                if (bean != null) {
                    mainHandler.post(() -> wsMutableLiveData.setValue(bean));
                }
            }

            @Override
            public void onClosed(@NonNull WebSocket ws, int code, @NonNull String reason) {
                // Normal close and failure both go through closed, so a later wsConnect can
                // reconnect.
                closed(ws);
            }

            @Override
            public void onFailure(@NonNull WebSocket ws, @NonNull Throwable t, Response response) {
                Log.i(TAG, "onFailure: " + t);
                closed(ws);
            }
        });
    }

    public boolean isConnect() {
        return connect;
    }

    /**
     * 订阅房间 channel/symbol 的广播
     */
    public void subs(String channel, String symbol) {
        send("subs", channel, symbol, null);
    }

    public void unSubs(String channel, String symbol) {
        send("unsubs", channel, symbol, null);
    }

    /**
     * 向房间广播一条内容（弹幕 barrage、购物 car 等）
     */
    public void sendMsg(String channel, String symbol, WSBroadBean bean) {
        send("send", channel, symbol, bean);
    }

    private void send(String action, String channel, String symbol, WSBroadBean bean) {
        // Without a socket the command is dropped. Once a socket exists, OkHttp queues anything
        // sent before the handshake finishes.
        if (webSocket == null) {
            return;
        }
        JsonObject msg = new JsonObject();
        msg.addProperty("action", action);
        msg.addProperty("channel", channel);
        msg.addProperty("symbol", symbol);
        // For example, sendMsg("live", "12", bean) with type barrage sends
        // {"action":"send","channel":"live","symbol":"12","data":{"type":"barrage","data":...}};
        // subs and unSubs pass null, so they send no data key.
        if (bean != null) {
            msg.add("data", gson.toJsonTree(bean));
        }
        webSocket.send(msg.toString());
    }

    private synchronized void closed(WebSocket ws) {
        // Compares by identity, so a late close from an older socket cannot clear a newer one. The
        // method is synchronized, so close and failure callbacks check and clear the fields one at
        // a time.
        if (webSocket == ws) {
            webSocket = null;
            connect = false;
        }
    }

    /**
     * data.data 按 type 解析：userInfo、redpacket、shop、gift/barrage 为对应的类，
     * 其余（count、likeCount、car、connect_status、govAsk …）为文本，对象给出其 JSON 文本
     */
    private WSBean<WSBroadBean> parse(String text) {
        try {
            JsonObject json = JsonParser.parseString(text).getAsJsonObject();
            // A missing data object or a missing type throws inside the try, and the frame is
            // dropped as null.
            JsonObject data = json.getAsJsonObject("data");
            String type = data.get("type").getAsString();
            JsonElement content = data.get("data");
            WSBroadBean<Object> broadBean = new WSBroadBean<>(type);
            // Missing or JSON-null inner data leaves the bean's data null.
            if (content != null && !content.isJsonNull()) {
                switch (type) {
                    case "userInfo":
                        broadBean.setData(gson.fromJson(content, WSUserInfoBean.class));
                        break;
                    case "redpacket":
                        broadBean.setData(gson.fromJson(content, WSMoneyBean.class));
                        break;
                    case "shop":
                        broadBean.setData(gson.fromJson(content, ShoppingBean.class));
                        break;
                    case "gift":
                    case "barrage":
                        broadBean.setData(gson.fromJson(content, DanMarkBean.class));
                        break;
                    default:
                        // For example, {"symbol":"12","data":{"type":"count","data":35}} gives
                        // data "35"; an object such as {"n":1} is kept as the text {"n":1}.
                        broadBean.setData(content.isJsonPrimitive() ? content.getAsString() : content.toString());
                        break;
                }
            }
            JsonElement symbol = json.get("symbol");
            // A missing or null symbol becomes the empty string.
            return new WSBean<>(symbol == null || symbol.isJsonNull() ? "" : symbol.getAsString(), broadBean);
        } catch (RuntimeException e) {
            Log.e(TAG, "parse: " + text, e);
            return null;
        }
    }
}
