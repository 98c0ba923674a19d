/*
 * Robolectric tests of the live room. open routes to /live/LiveAty with the live's id and returns
 * the started activity; feed waits until the release list exists. The tests check that live 101
 * shows its posts, a red packet, the viewer count and the host name, and that a barrage sent over
 * the socket comes back through WSViewModel. They check that live 103, given a stream and a past
 * start time in the server's data, plays instead of waiting, and that an unknown id shows the
 * error page.
 */
package com.belbevik.component_live.live;

import static com.belbevik.component_live.LiveTests.await;
import static com.belbevik.component_live.LiveTests.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belbevik.component_live.R;
import com.belbevik.component_live.live.components.LiveReleaseAdapter;
import com.belbevik.component_live.live.components.LiveReleaseBean;
import com.belbevik.component_live.live.money.LiveMoneyBean;
import com.belbevik.core.base.BaseVMProvider;
import com.belbevik.core.player.DanMarkBean;
import com.belbevik.core.ws.WSBean;
import com.belbevik.core.ws.WSBroadBean;
import com.belbevik.core.ws.WSViewModel;
import com.belbevik.sd.AppHost;
import com.google.gson.JsonElement;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

/**
 * F2 live room: opentype live_detail opens /live/LiveAty with the live's id; the room shows the
 * live's release feed and its viewer count from the socket, and a barrage line sent over the
 * socket comes back to the room.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveAtyTest {

    public static LiveAty open(String id) {
        // The live's id is passed as the "param" string extra.
        ARouter.getInstance().build("/live/LiveAty").withString("param", id).navigation();
        return AppHost.next(LiveAty.class);
    }

    /** The room's release feed, once its page is shown. */
    public static RecyclerView feed(LiveAty room) {
        // The release list belongs to a page shown only after loading, so findViewById returns
        // null until then.
        await(() -> room.findViewById(R.id.live_release_recyclerView) != null);
        return room.findViewById(R.id.live_release_recyclerView);
    }

    @Test
    public void roomShowsItsFeedAndViewersAndEchoesABarrage() {
        LiveAty room = open("101");
        // the reporters' posts with the red packet among them
        LiveReleaseAdapter adapter = (LiveReleaseAdapter) feed(room).getAdapter();
        // Items load asynchronously; posts and red packets sit in the same adapter as different
        // types.
        await(() -> !adapter.getData().isEmpty());
        List<?> feed = adapter.getData();
        assertTrue(feed.stream().anyMatch(item -> item instanceof LiveReleaseBean && "各村非遗展台陆续开放。".equals(((LiveReleaseBean) item).getBody())));
        assertTrue(feed.stream().anyMatch(item -> item instanceof LiveMoneyBean));
        TextView viewers = room.findViewById(R.id.live_auth_viewers_count);
        // The count comes from the socket, so only the ending of its text is checked, not the
        // number.
        await(() -> viewers.getText().toString().endsWith("人在线"));
        assertEquals("县融媒体中心", ((TextView) room.findViewById(R.id.live_auth_name)).getText().toString());

        // The barrage line goes out over the socket; the check below waits for its broadcast to
        // reach the app-wide WSViewModel.
        room.sendDanMarkMsg("主持人好");
        WSViewModel ws = BaseVMProvider.getAppVM(WSViewModel.class);
        await(() -> {
            // getValue holds only the newest message, so the barrage must be the latest one
            // received while the wait polls.
            WSBean<WSBroadBean> last = ws.wsMutableLiveData.getValue();
            return last != null && "barrage".equals(last.getData().getType())
                    && "主持人好".equals(((DanMarkBean) last.getData().getData()).getMessage());
        });
    }

    /** A live still in state 1 whose start time has passed plays its stream, not the waiting page. */
    @Test
    public void aLivePastItsStartTimePlaysItsStream() {
        // The server's live list is edited in place before opening, giving live 103 a stream
        // address and a start time long past.
        for (JsonElement e : StandInServer.start().data.getAsJsonObject("live").getAsJsonArray("lives")) {
            if ("103".equals(e.getAsJsonObject().get("id").getAsString())) {
                e.getAsJsonObject().addProperty("addr", StandInServer.BASE + "/static/live_101.m3u8");
                e.getAsJsonObject().addProperty("start_time", "2020-01-01 09:00:00");
            }
        }
        LiveAty room = open("103");
        TextView name = room.findViewById(R.id.live_auth_name);
        await(() -> "县融媒体中心".contentEquals(name.getText()));
        // The player is visible and the waiting page's title view is absent.
        assertEquals(View.VISIBLE, room.findViewById(R.id.sd_plauer).getVisibility());
        assertNull(room.findViewById(R.id.live_pre_tv_title));
    }

    @Test
    public void unknownLiveShowsTheErrorPage() {
        LiveAty room = open("999");
        // The error notice view exists only once the page has failed to load live 999.
        await(() -> room.findViewById(com.belbevik.core.R.id.txt_error_notice) != null);
        // find walks the whole window for a post text of live 101; none may appear.
        assertNull(find(room.getWindow().getDecorView(), "各村非遗展台陆续开放。"));
    }
}
