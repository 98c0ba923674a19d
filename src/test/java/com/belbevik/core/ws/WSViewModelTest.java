package com.belbevik.core.ws;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belbevik.core.base.BaseVMProvider;
import com.belbevik.core.player.DanMarkBean;
import com.belbevik.sd.AppHost;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import server.StandInServer;

/**
 * The live room's WebSocket (BASE_URL_SOCKET): connecting, joining a room, a viewer's barrage
 * broadcast back to the room and what the backend pushes, each arriving typed by its "type";
 * leaving a room for another.
 */
@RunWith(RobolectricTestRunner.class)
public class WSViewModelTest {

    /**
     * Every message the view model posts, in arrival order; the await helper searches it.
     */
    private final List<WSBean<WSBroadBean>> received = new ArrayList<>();

    @Test
    public void theRoomReceivesBroadcastsTypedByKind() throws IOException {
        WSViewModel ws = BaseVMProvider.getAppVM(WSViewModel.class);
        ws.wsMutableLiveData.observeForever(received::add);
        // Connecting is asynchronous; the server's first message has the type connect_status.
        ws.wsConnect();
        try {
            assertEquals("connected", await("connect_status").getData().getData());
            assertTrue(ws.isConnect());

            // a viewer's barrage, broadcast back to the room
            ws.subs("live", "7");
            DanMarkBean danMark = new DanMarkBean();
            danMark.setName("张三");
            danMark.setMessage("主播好");
            WSBroadBean<DanMarkBean> barrage = new WSBroadBean<>("barrage");
            barrage.setData(danMark);
            ws.sendMsg("live", "7", barrage);
            WSBean<WSBroadBean> got = await("barrage");
            // The symbol of a received message is the room it was sent to.
            assertEquals("7", got.getSymbol());
            assertEquals("主播好", ((DanMarkBean) got.getData().getData()).getMessage());

            // a red packet the backend sends into the room
            push("7", "redpacket", "{\"redpacketID\":\"r1\",\"redpacketBody\":\"新年快乐\","
                    + "\"redpacketLiveName\":\"县融媒\",\"redpacketLiveIcon\":\"\"}");
            // The data comes back as a WSMoneyBean because its type is redpacket.
            WSMoneyBean money = (WSMoneyBean) await("redpacket").getData().getData();
            assertEquals("r1", money.getRedpacketID());
            assertEquals("新年快乐", money.getRedpacketBody());

            // moving to another room: the old one is left, the new one's likes arrive as text
            ws.unSubs("live", "7");
            ws.subs("live", "8");
            // A message from room 8 shows the join has taken effect, so the pushes below do not
            // race it.
            AppHost.await(() -> received.stream().anyMatch(b -> "8".equals(b.getSymbol())));
            // No listener for room 7 shows the server has processed the leave.
            assertEquals(0, push("7", "likeCount", "12"));
            push("8", "likeCount", "3");
            // The likeCount data stays plain text, "3", not a number.
            assertEquals("3", await("likeCount").getData().getData());
        } finally {
            // Closed in finally so a failed assertion leaves no open connection for later tests;
            // 1000 is the normal closure code.
            WebSocket socket = ReflectionHelpers.getField(ws, "webSocket");
            if (socket != null) {
                socket.close(1000, null);
            }
        }
    }

    private WSBean<WSBroadBean> await(String type) {
        AppHost.await(() -> received.stream().anyMatch(b -> type.equals(b.getData().getType())));
        // Only the first message of that type is returned; later ones of the same type are not
        // looked at.
        return received.stream().filter(b -> type.equals(b.getData().getType())).findFirst().get();
    }

    /** The backend broadcasts into the room; returns how many listeners the server sent it to. */
    private static int push(String symbol, String type, String data) throws IOException {
        // The backend's push names the channel, the room symbol, the type and its data.
        FormBody form = new FormBody.Builder().add("channel", "live").add("symbol", symbol)
                .add("type", type).add("data", data).build();
        try (Response response = new OkHttpClient().newCall(new Request.Builder()
                .url(StandInServer.BASE + "/socket/push").post(form).build()).execute()) {
            assertEquals(200, response.code());
            return JsonParser.parseString(response.body().string()).getAsJsonObject()
                    .getAsJsonObject("data").get("sent").getAsInt();
        }
    }
}
