package com.belbevik.core.ws;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belbevik.core.base.BaseVMProvider;
import com.belbevik.core.player.DanMarkBean;
import com.belbevik.sd.AppHost;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

/**
 * The live room's WebSocket (BASE_URL_SOCKET): connecting, joining a room, a viewer's barrage
 * broadcast back to the room and what the backend pushes, each arriving typed by its "type".
 */
@RunWith(RobolectricTestRunner.class)
public class WSViewModelTest {

    private final List<WSBean<WSBroadBean>> received = new ArrayList<>();

    @Test
    public void theRoomReceivesBroadcastsTypedByKind() throws IOException {
        WSViewModel ws = BaseVMProvider.getAppVM(WSViewModel.class);
        ws.wsMutableLiveData.observeForever(received::add);
        ws.wsConnect();
        assertEquals("connected", await("connect_status").getData().getData());
        assertTrue(ws.isConnect());

        ws.subs("live", "7");
        WSBean<WSBroadBean> count = await("count");
        assertEquals("7", count.getSymbol());
        assertEquals(1, Integer.parseInt((String) count.getData().getData()));

        DanMarkBean danMark = new DanMarkBean();
        danMark.setName("张三");
        danMark.setMessage("主播好");
        WSBroadBean<DanMarkBean> barrage = new WSBroadBean<>("barrage");
        barrage.setData(danMark);
        ws.sendMsg("live", "7", barrage);
        assertEquals("主播好", ((DanMarkBean) await("barrage").getData().getData()).getMessage());

        // the shopping line is relayed as text
        DanMarkBean buying = new DanMarkBean();
        buying.setName("李*");
        buying.setMessage("正在去购买");
        WSBroadBean<DanMarkBean> car = new WSBroadBean<>("car");
        car.setData(buying);
        ws.sendMsg("live", "7", car);
        assertEquals("李* 正在去购买", await("car").getData().getData());

        // a red packet the backend sends into the room
        push("7", "redpacket", "{\"redpacketID\":\"r1\",\"redpacketBody\":\"新年快乐\","
                + "\"redpacketLiveName\":\"县融媒\",\"redpacketLiveIcon\":\"\"}");
        WSMoneyBean money = (WSMoneyBean) await("redpacket").getData().getData();
        assertEquals("r1", money.getRedpacketID());
        assertEquals("新年快乐", money.getRedpacketBody());

        // after moving to another room only that room's broadcasts arrive
        ws.unSubs("live", "7");
        ws.subs("live", "8");
        AppHost.await(() -> received.stream().anyMatch(b -> "8".equals(b.getSymbol())));
        push("7", "likeCount", "12");
        push("8", "likeCount", "3");
        WSBean<WSBroadBean> likes = await("likeCount");
        assertEquals("8", likes.getSymbol());
        assertEquals("3", likes.getData().getData());
    }

    private WSBean<WSBroadBean> await(String type) {
        AppHost.await(() -> received.stream().anyMatch(b -> type.equals(b.getData().getType())));
        return received.stream().filter(b -> type.equals(b.getData().getType())).findFirst().get();
    }

    private static void push(String symbol, String type, String data) throws IOException {
        FormBody form = new FormBody.Builder().add("channel", "live").add("symbol", symbol)
                .add("type", type).add("data", data).build();
        try (Response response = new OkHttpClient().newCall(new Request.Builder()
                .url(StandInServer.BASE + "/socket/push").post(form).build()).execute()) {
            assertEquals(200, response.code());
        }
    }
}
