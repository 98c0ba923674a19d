/*
 * Checks the radio service against Robolectric's media player. A program picked through the
 * app-wide RadioViewModel starts the service's MediaPlayer. The notification's buttons pause,
 * resume and close it, and changing tracks leaves the notification the same size. Each test
 * registers the stream with ShadowMediaPlayer before the service is built, and reads the service's
 * player by reflection from its field named player.
 */
package com.belbevik.core.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Parcel;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RemoteViews;

import com.belbevik.core.R;
import com.belbevik.core.base.BaseVMProvider;
import com.belbevik.core.entity.BroadcastListEntity;
import com.belbevik.core.entity.RadioState;
import com.belbevik.core.vm.RadioViewModel;
import com.belbevik.sd.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import server.StandInServer;

/**
 * The radio plays in a foreground service; the buttons of its notification go through
 * RadioReceiver back to the service: play/pause toggles, close stops.
 */
@RunWith(RobolectricTestRunner.class)
public class RadioServiceTest {

    private static final String STREAM = StandInServer.BASE + "/radio/live.mp3";
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void itPlaysAndStopsFromItsNotificationButtons() {
        // the device's player knows the stream: three minutes, prepared at once
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(STREAM), new ShadowMediaPlayer.MediaInfo(180_000, 0));
        // startCommand(0, 1) passes no flags and start id 1. The service goes to the foreground
        // here, and the test keeps that notification so it can press its buttons.
        RadioService service = Robolectric.buildService(RadioService.class).create().startCommand(0, 1).get();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        RadioViewModel radio = BaseVMProvider.getAppVM(RadioViewModel.class);

        BroadcastListEntity program = new BroadcastListEntity();
        program.setId("1");
        program.setTitle("早间新闻");
        program.setFileurl(STREAM);
        // Setting the shared view model's click data is how a screen picks a program, and the
        // service reacts to it by starting playback.
        radio.clickBroadcastListLiveData.setValue(program);
        AppHost.await(() -> RadioState.START.getState().equals(radio.radioLiveData.getValue()));
        // The same MediaPlayer object is then tracked through pause, resume and release.
        MediaPlayer player = ReflectionHelpers.getField(service, "player");
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
        // The duration is the 180_000 ms registered with the shadow player above.
        assertEquals(Integer.valueOf(180_000), radio.durationLiveData.getValue());

        click(notification, R.id.img_play);
        AppHost.await(() -> shadowOf(player).getState() == ShadowMediaPlayer.State.PAUSED);
        click(notification, R.id.img_play);
        AppHost.await(() -> shadowOf(player).getState() == ShadowMediaPlayer.State.STARTED);

        click(notification, R.id.img_close);
        // END is the shadow's state after release. After it, the field must be cleared and
        // notification 100 gone.
        AppHost.await(() -> shadowOf(player).getState() == ShadowMediaPlayer.State.END);
        assertNull(ReflectionHelpers.getField(service, "player"));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // 100 is the id under which the service posts its notification.
        assertNull(shadowOf(manager).getNotification(100));
    }

    @Test
    public void aLongSessionOfTracksKeepsTheNotificationFromGrowing() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(STREAM), new ShadowMediaPlayer.MediaInfo(180_000, 0));
        RadioService service = Robolectric.buildService(RadioService.class).create().startCommand(0, 1).get();
        RadioViewModel radio = BaseVMProvider.getAppVM(RadioViewModel.class);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        // The baseline is taken after the second track, when the notification has already been
        // updated once. It is compared with the size after the fifth track, so a view that kept
        // every earlier track's updates would have grown by then.
        int afterSecond = 0;
        for (int track = 1; track <= 5; track++) {
            MediaPlayer previous = ReflectionHelpers.getField(service, "player");
            BroadcastListEntity program = new BroadcastListEntity();
            program.setId(String.valueOf(track));
            program.setTitle("节目 " + track);
            program.setFileurl(STREAM);
            radio.clickBroadcastListLiveData.setValue(program);
            AppHost.await(() -> {
                MediaPlayer player = ReflectionHelpers.getField(service, "player");
                // The wait needs a player other than the previous track's, so a player still
                // STARTED from before cannot satisfy it.
                return player != previous && shadowOf(player).getState() == ShadowMediaPlayer.State.STARTED;
            });
            if (track == 2) {
                afterSecond = size(shadowOf(manager).getNotification(100).contentView);
            }
        }
        // each track's title and icon replace the last one's, so the status bar gets no more to carry
        assertEquals(afterSecond, size(shadowOf(manager).getNotification(100).contentView));
    }

    /** The bytes a notification's view takes on its way to the status bar. */
    private static int size(RemoteViews views) {
        Parcel parcel = Parcel.obtain();
        try {
            // RemoteViews records each change as an action and writeToParcel writes them all, so
            // dataSize grows with every update the view keeps.
            views.writeToParcel(parcel, 0);
            return parcel.dataSize();
        } finally {
            parcel.recycle();
        }
    }

    /** Taps a button of the notification as the status bar shows it. */
    private void click(Notification notification, int id) {
        // apply inflates the RemoteViews into real views with their click handlers attached.
        // performClick then fires the same pending intent that a tap in the status bar would.
        View shown = notification.contentView.apply(app, new FrameLayout(app));
        shown.findViewById(id).performClick();
    }
}
