package com.belbevik.core.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belbevik.component_live.live.shop.ShopViewFlipper;
import com.belbevik.component_tv.SDTVPlayer;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.CommonNewsAdapter;
import com.belbevik.core.common.adapter.widgets.news.NewsBean;
import com.belbevik.core.player.liveshop.ShoppingBean;
import com.belbevik.core.player.ui.sdplayer.RecycleNewsSDPlayer;
import com.belbevik.core.player.ui.sdplayer.SDBasePlayer;
import com.belbevik.sd.AppHost;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tencent.rtmp.TXBitrateItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;

import server.StandInServer;

/**
 * The player kit as the app's screens use it: an article video in the news list, the TV player's
 * heartbeat and the live shop over a live player.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerKitTest {

    @Test
    public void articleVideoStartsInItsListItemGoesFullScreenAndBack() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list);
        CommonNewsAdapter adapter = new CommonNewsAdapter();
        list.setAdapter(adapter);
        adapter.setList(Collections.singletonList(new Gson().fromJson("{\"id\":\"301\",\"type\":\"article-3\","
                + "\"title\":\"县城新貌\",\"opentype\":\"article\",\"param\":\"301\",\"thumbnail\":\""
                + StandInServer.BASE + "/static/a301.png\",\"media\":[{\"url\":\"" + StandInServer.BASE
                + "/static/v301.mp4\",\"duration\":\"01:30\"}]}", NewsBean.class)));
        // The adapter binds rows on a later layout pass, so the test waits for the one child
        // before looking up its views.
        AppHost.await(() -> list.getChildCount() == 1);
        View row = list.getChildAt(0);
        RecycleNewsSDPlayer player = row.findViewById(R.id.sd_player);
        // Kept so that the return from full screen can be checked against the exact frame the
        // player started in.
        ViewGroup itemFrame = (ViewGroup) player.getParent();

        // the play button starts the item's video; the cover goes once it plays
        row.findViewById(R.id.sd_player_play_bt).performClick();
        // Playback reaches PLAYING asynchronously, and only then is the cover expected to be gone.
        AppHost.await(() -> player.getPlayerState() == SuperPlayerDef.PlayerState.PLAYING);
        assertEquals(View.GONE, row.findViewById(R.id.sd_player_bg).getVisibility());

        // the window controls' full-screen button: the player covers the screen in landscape
        player.mWindowPlayer.findViewById(R.id.superplayer_iv_window_fullscreen).performClick();
        assertEquals(SuperPlayerDef.PlayerMode.FULLSCREEN, player.getPlayerMode());
        // Full screen moves the player out of its row into the window's decor view, so its parent
        // changes as well as its size.
        assertSame(activity.getWindow().getDecorView(), player.getParent());
        assertEquals(View.VISIBLE, player.mFullScreenPlayer.getVisibility());
        assertEquals(View.GONE, player.mWindowPlayer.getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());

        // a stream with two qualities: the quality button lists them
        TXBitrateItem low = new TXBitrateItem();
        // Two bitrate items, 480 and 720 high. The low one keeps the default index of 0 and the
        // high one takes index 1, so the list holds two distinct entries.
        low.height = 480;
        TXBitrateItem high = new TXBitrateItem();
        high.index = 1;
        high.height = 720;
        // Feeds the qualities straight to the full-screen controls, as a stream's bitrate report
        // would, so that the quality button has something to list.
        player.mFullScreenPlayer.setVideoQualityList(Arrays.asList(low, high));
        player.mFullScreenPlayer.findViewById(R.id.superplayer_tv_quality).performClick();
        assertEquals(View.VISIBLE, player.mFullScreenPlayer.findViewById(R.id.superplayer_vod_quality).getVisibility());

        // the back key (as MainAty handles it) leaves full screen: back in its item, still playing
        assertTrue(SDBasePlayer.isFullScreen(activity));
        assertEquals(SuperPlayerDef.PlayerMode.WINDOW, player.getPlayerMode());
        assertSame(itemFrame, player.getParent());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertEquals(SuperPlayerDef.PlayerState.PLAYING, player.getPlayerState());
        assertFalse(SDBasePlayer.isFullScreen(activity));
    }

    @Test
    public void tvPlayerSendsItsHeartbeatToThisMachine() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SDTVPlayer player = new SDTVPlayer(activity);
        activity.setContentView(player);
        DatagramSocket receiver = new DatagramSocket(60000, InetAddress.getByName("127.0.0.1"));
        try {
            // With a five-second timeout, receive throws instead of hanging when no beat arrives,
            // and the test fails.
            receiver.setSoTimeout(5000);
            player.startHeartRequest();
            // A 256-byte buffer. getLength below gives the number of bytes actually received.
            DatagramPacket packet = new DatagramPacket(new byte[256], 256);
            receiver.receive(packet);

            // key, time in seconds and a random number, one a line
            String[] lines = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8).split("\n");
            assertEquals(3, lines.length);
            // Only the form of the first line is checked: exactly 32 lowercase hex characters.
            assertTrue(lines[0].matches("[0-9a-f]{32}"));
            // The second line must be within 60 seconds of this machine's clock, counted in
            // seconds since the epoch.
            assertTrue(Math.abs(System.currentTimeMillis() / 1000 - Long.parseLong(lines[1])) < 60);
            // the same beat went to BASE_URL_KSD_LIVE's /hb on the stand-in server
            JsonObject data = StandInServer.start().data;
            // The first line of the packet is the key under which the server is expected to have
            // recorded the beat.
            AppHost.await(() -> {
                // The server's data object is locked while it is read, because the server writes
                // heartbeats into that same object.
                synchronized (data) {
                    return data.has("heartbeats") && data.getAsJsonObject("heartbeats").has(lines[0]);
                }
            });
        } finally {
            // Stops the beat and frees port 60000 even when an assertion fails, so that a later
            // run can bind the port again.
            player.stopHeartRequest();
            receiver.close();
        }
    }

    @Test
    public void liveShopShowsTheRecommendedGoodsAndTheGoodsItIsGiven() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SDBasePlayer player = new SDBasePlayer(activity);
        activity.setContentView(player);
        // The model is a live stream with the shop turned on for shop 12. playWithModel shows the
        // cart button and loads that shop's goods from the server.
        SuperPlayerModel model = new SuperPlayerModel();
        model.url = StandInServer.BASE + "/static/live12.flv";
        model.isLive = true;
        model.isShop = true;
        model.mShopID = 12;
        player.playWithModel(model);

        // the cart button, and the shop's newest goods from the server on a card
        View cart = player.mWindowPlayer.findViewById(R.id.sd_shopping);
        assertEquals(View.VISIBLE, cart.getVisibility());
        View card = player.mWindowPlayer.findViewById(R.id.sd_shopping_recommend_container);
        // The card becomes visible only once the server's goods have arrived, so the test waits
        // for it rather than checking at once.
        AppHost.await(() -> card.getVisibility() == View.VISIBLE);
        assertEquals("本地小米 2.5kg", ((TextView) card.findViewById(R.id.sd_shopping_recommend_name)).getText().toString());
        assertEquals("39.90", ((TextView) card.findViewById(R.id.sd_shopping_recommend_price)).getText().toString());

        // goods pushed to the room: the card and the flipper show them
        ShoppingBean pushed = new Gson().fromJson("{\"id\":\"2\",\"name\":\"手工粉条 礼盒装\",\"price\":\"59.00\","
                + "\"pic\":\"" + StandInServer.BASE + "/static/goods2.png\"}", ShoppingBean.class);
        // Pushed goods go straight to the player without the server. Both the card and the flipper
        // then show the new item's name.
        player.refreshShoppingRecommendShopGoods(pushed);
        ShopViewFlipper flipper = player.mWindowPlayer.findViewById(R.id.vf_sd_shopping_persons);
        assertEquals(View.VISIBLE, flipper.getVisibility());
        assertEquals("手工粉条 礼盒装", ((TextView) flipper.getCurrentView()).getText().toString());
        assertEquals("手工粉条 礼盒装", ((TextView) card.findViewById(R.id.sd_shopping_recommend_name)).getText().toString());
    }
}
