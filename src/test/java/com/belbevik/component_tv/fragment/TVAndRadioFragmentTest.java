/*
 * Hosts route-built pages in a plain BaseAty and checks the channel list, today's guide, TV
 * playback, the tab pager's page choice and radio playback in RadioService. open and shows are
 * package-private statics, shared with the other tests of this package. The radio test registers
 * media info for the stream with ShadowMediaPlayer, builds the service itself from the intent the
 * tap asked to start, reads the service's player by reflection, and inflates the foreground
 * notification's remote views to tap its button.
 */
package com.belbevik.component_tv.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belbevik.component_tv.R;
import com.belbevik.component_tv.RadioView;
import com.belbevik.component_tv.SDTVPlayer;
import com.belbevik.component_tv.adapter.ProgramAdapter;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.common.TVColumnType;
import com.belbevik.core.entity.RadioState;
import com.belbevik.core.fgm.FragmentPagerAdapter;
import com.belbevik.core.fgm.FrgBean;
import com.belbevik.core.player.SuperPlayerDef;
import com.belbevik.core.service.RadioService;
import com.belbevik.sd.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import server.StandInServer;

/**
 * G2 live TV and radio: the page MainAty's tv and radio tabs open (/tv_radio/list) lists the
 * server's channels with today's guide of the chosen one.
 */
@RunWith(RobolectricTestRunner.class)
public class TVAndRadioFragmentTest {

    static View open(String path, TVColumnType type) {
        // The host must be a FragmentActivity for getSupportFragmentManager; a plain BaseAty
        // carries no page of its own.
        BaseAty host = Robolectric.buildActivity(BaseAty.class).setup().get();
        // ARouter builds the fragment registered at path, and the column type travels in its
        // arguments under the key type.
        Fragment page = (Fragment) ARouter.getInstance().build(path).withSerializable("type", type).navigation();
        // commitNow runs the transaction at once, so getView is set when open returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // the pages load their data a moment after they show
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return page.getView();
    }

    @Test
    public void g2ChannelsWithTodaysGuideAnotherChannelAndPlay() {
        View page = open("/tv_radio/list", TVColumnType.TV);
        AppHost.await(() -> page.findViewById(R.id.channel_view) != null);
        RecyclerView channels = page.findViewById(R.id.channel_view);
        ProgramAdapter guide = (ProgramAdapter) ((RecyclerView) page.findViewById(R.id.program_view)).getAdapter();
        // The first channel's guide is expected to hold 7 entries, and both channels must be laid
        // out as children.
        AppHost.await(() -> channels.getChildCount() == 2 && guide.getItemCount() == 7);
        assertTrue(shows(channels, "综合频道") && shows(channels, "公共频道"));
        // Exactly one guide entry of the day has isplay 1.
        assertEquals(1, guide.getData().stream().filter(p -> p.getIsplay() == 1).count());

        // The second laid-out child is the second channel; tapping it reloads the same adapter
        // with that channel's 5 entries.
        channels.getChildAt(1).performClick();
        AppHost.await(() -> guide.getItemCount() == 5);
        assertTrue(guide.getData().stream().anyMatch(p -> "民生直通车".equals(p.getName())));

        SDTVPlayer player = page.findViewById(R.id.video_player);
        page.findViewById(R.id.img_play).performClick();
        // the channel's live stream plays after the server's 5 s pre-roll advert
        AppHost.await(() -> {
            // Each check advances the main looper by one second, so the 5 s pre-roll passes after
            // about five checks.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            return player.getPlayerState() == SuperPlayerDef.PlayerState.PLAYING;
        });
        // The channel logo is hidden once the player is playing.
        assertEquals(View.GONE, page.findViewById(R.id.img_tv_logo).getVisibility());
    }

    /** G1: the TV tab's pager opens each config item's page by its cate_type. */
    @Test
    public void g1TabPagerOpensTheTVRadioPages() {
        BaseAty host = Robolectric.buildActivity(BaseAty.class).setup().get();
        // The core module's FragmentPagerAdapter, which picks each page from its item's cate_type.
        FragmentPagerAdapter pager = new FragmentPagerAdapter(host);
        List<FrgBean> items = new ArrayList<>();
        for (String type : new String[]{"tv", "radio_2.0", "choose"}) {
            FrgBean item = new FrgBean();
            item.setCate_type(type);
            items.add(item);
        }
        pager.setItems(items);
        // createFragment is called again for each check, so each check gets a new fragment; tv
        // maps to TVColumnType.TV and radio_2.0 to TVColumnType.RADIO.
        assertEquals(TVColumnType.TV, pager.createFragment(0).getArguments().getSerializable("type"));
        assertTrue(pager.createFragment(0) instanceof TVAndRadioFragment);
        assertEquals(TVColumnType.RADIO, pager.createFragment(1).getArguments().getSerializable("type"));
        assertTrue(pager.createFragment(1) instanceof TVAndRadioTwoFragment);
        assertTrue(pager.createFragment(2) instanceof CarefulChosenFragment);
    }

    /** G7: the radio page plays its first station in RadioService; the notification's pause stops it. */
    @Test
    public void g7RadioPlaysInTheServiceAndTheNotificationPausesIt() {
        Application app = RuntimeEnvironment.getApplication();
        String stream = StandInServer.BASE + "/media/fm1_live.mp3";
        // Registers a 180000 ms duration and a 0 ms preparation delay for the stream URL, so the
        // shadow player can prepare it at once; the URL must match exactly what the service sets
        // as its data source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(stream), new ShadowMediaPlayer.MediaInfo(180_000, 0));
        View page = open("/tv_radio/list", TVColumnType.RADIO);
        RadioView radio = page.findViewById(R.id.radioView);
        // Waits until the radio view has its 2 stations and a current station.
        AppHost.await(() -> radio.getPlayingRadio() != null && radio.getList().size() == 2);
        assertEquals(View.VISIBLE, radio.getVisibility());

        radio.findViewById(R.id.img_play).performClick();
        // Robolectric only records startService, so the service is built below from that intent;
        // startCommand passes flags 0 and start id 1.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(RadioService.class.getName(), started.getComponent().getClassName());
        RadioService service = Robolectric.buildService(RadioService.class, started).create().startCommand(0, 1).get();
        AppHost.await(() -> radio.getRadioState() == RadioState.START);
        // Reads the service's private field named player, so renaming that field breaks this test.
        MediaPlayer player = ReflectionHelpers.getField(service, "player");
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());

        Notification notification = shadowOf(service).getLastForegroundNotification();
        // The notification's RemoteViews are inflated into a throwaway FrameLayout to get real
        // views, and the core module's img_play view in them is tapped.
        notification.contentView.apply(app, new FrameLayout(app)).findViewById(com.belbevik.core.R.id.img_play).performClick();
        // Both sides must change: the shadow player reaches PAUSED and the radio view leaves the
        // START state.
        AppHost.await(() -> shadowOf(player).getState() == ShadowMediaPlayer.State.PAUSED && radio.getRadioState() != RadioState.START);
    }

    /**
     * Depth-first search that matches a substring of any TextView and does not check visibility.
     */
    static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
