/*
 * Plays models on an SDBasePlayer placed in a Robolectric activity and follows its state through
 * getPlayerState. The first test walks the advert path: an image advert counts down while the
 * player stays at END until the advert is closed, then play/pause toggles the pause advert. The
 * second registers the player as a lifecycle observer, so the activity's pause, resume and destroy
 * drive its state. Timers advance by idling the main looper; playback starting is awaited with
 * AppHost.await.
 */
package com.belbevik.core.player.ui.sdplayer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.belbevik.core.R;
import com.belbevik.core.player.SuperPlayerDef;
import com.belbevik.core.player.SuperPlayerModel;
import com.belbevik.sd.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import server.StandInServer;

/**
 * The rules the players of the detail screens rest on: the adverts before and during a video,
 * and the player following its screen's lifecycle.
 */
@RunWith(RobolectricTestRunner.class)
public class SDBasePlayerTest {

    @Test
    public void imageAdComesFirstClosesAfterItsTimeAndAPauseAdShowsWhilePaused() {
        SDBasePlayer player = player();
        SuperPlayerModel model = new SuperPlayerModel();
        // StandInServer serves the video and both advert images under /static.
        model.url = StandInServer.BASE + "/static/v302.mp4";
        model.adModel = new SuperPlayerModel.PlayerADModel();
        model.adModel.url = StandInServer.BASE + "/static/ad1.png";
        model.adModel.type = "img";
        // duration 5 is where the countdown starts, and closableDuration 2 is the number of
        // seconds before the close text changes.
        model.adModel.duration = 5;
        model.adModel.closableDuration = 2;
        model.adModel.adPauseUrl = StandInServer.BASE + "/static/ad2.png";
        player.playWithModel(model);

        // the advert counts down and the video waits
        View ad = player.mWindowPlayer.findViewById(R.id.superplayer_ad_video_container);
        TextView closable = ad.findViewById(R.id.ad_player_view_closable_countdown);
        assertEquals(View.VISIBLE, ad.getVisibility());
        assertEquals("5", ((TextView) ad.findViewById(R.id.ad_player_view_countdown)).getText().toString());
        assertEquals("2 秒后可关闭广告", closable.getText().toString());
        // END while the advert shows means the video has not started yet.
        assertEquals(SuperPlayerDef.PlayerState.END, player.getPlayerState());

        // after two seconds it may be closed, and closing it starts the video
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        // 2500 ms passes the 2-second closable time but not the 5-second duration, so the advert
        // is still up and now only closable.
        assertEquals("可关闭广告", closable.getText().toString());
        // Clicking the countdown hides the advert. Playback then starts asynchronously, so PLAYING
        // is awaited, not asserted at once.
        closable.performClick();
        assertEquals(View.GONE, ad.getVisibility());
        AppHost.await(() -> player.getPlayerState() == SuperPlayerDef.PlayerState.PLAYING);

        // pausing shows the pause advert, playing again takes it away
        View pauseAd = player.mWindowPlayer.findViewById(R.id.rv_ad_pause);
        View playPause = player.mWindowPlayer.findViewById(R.id.superplayer_iv_pause);
        // The same button toggles. Because adPauseUrl is set, the pause shows rv_ad_pause, and the
        // next click hides it again.
        playPause.performClick();
        assertEquals(SuperPlayerDef.PlayerState.PAUSE, player.getPlayerState());
        assertEquals(View.VISIBLE, pauseAd.getVisibility());
        playPause.performClick();
        assertEquals(SuperPlayerDef.PlayerState.PLAYING, player.getPlayerState());
        assertEquals(View.GONE, pauseAd.getVisibility());
    }

    @Test
    public void followsItsScreenPausingResumingAndStoppingWithIt() {
        ActivityController<AppCompatActivity> screen = Robolectric.buildActivity(AppCompatActivity.class).setup();
        // Built from a controller, not a plain activity, so the test can drive lifecycle
        // transitions afterwards.
        SDBasePlayer player = new SDBasePlayer(screen.get());
        screen.get().setContentView(player);
        // This registration is the only link between the screen's lifecycle and the player in this
        // test.
        screen.get().getLifecycle().addObserver(player);
        SuperPlayerModel model = new SuperPlayerModel();
        model.url = StandInServer.BASE + "/static/v303.mp4";
        // No adModel is set, so the test simply waits for PLAYING.
        player.playWithModel(model);
        AppHost.await(() -> player.getPlayerState() == SuperPlayerDef.PlayerState.PLAYING);

        screen.pause();
        assertEquals(SuperPlayerDef.PlayerState.PAUSE, player.getPlayerState());
        screen.resume();
        assertEquals(SuperPlayerDef.PlayerState.PLAYING, player.getPlayerState());
        // Android requires the pause-then-stop order; after destroy the player must be at END.
        screen.pause().stop().destroy();
        assertEquals(SuperPlayerDef.PlayerState.END, player.getPlayerState());
    }

    private static SDBasePlayer player() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SDBasePlayer player = new SDBasePlayer(activity);
        activity.setContentView(player);
        return player;
    }
}
