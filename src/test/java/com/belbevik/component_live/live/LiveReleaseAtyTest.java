/*
 * Checks publishing to live 101's feed. openWithAPicture signs in, writes a real PNG and lets
 * LiveUT start the release screen, which the test then builds from the recorded intent.
 * sendsToTheFeed types a text, sends it, tears the finished screen down and opens the room again
 * to find the post at the top. The three tests cover a picture post, a post whose picture was
 * removed, and a text post started from the room's release menu.
 */
package com.belbevik.component_live.live;

import static com.belbevik.component_live.LiveTests.await;
import static com.belbevik.component_live.LiveTests.find;
import static com.belbevik.component_live.LiveTests.signIn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import androidx.recyclerview.widget.RecyclerView;

import com.belbevik.component_live.R;
import com.belbevik.component_live.live.components.LiveReleaseAdapter;
import com.belbevik.component_live.live.components.LiveReleaseBean;
import com.belbevik.component_live.live.components.LiveReleaseMediaBean;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * F6 reporter live publishing: a reporter of the live picks a picture (LiveUT opens
 * /live/LiveReleaseAty with it), writes a text and sends; the picture goes up through core's
 * upload and the post appears in the live's feed with its picture. The release button's menu
 * posts a text the same way.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveReleaseAtyTest {

    /** A reporter of live 101 picks a picture, which opens the release screen with it. */
    private static ActivityController<LiveReleaseAty> openWithAPicture() throws IOException {
        signIn();
        Application app = RuntimeEnvironment.getApplication();
        File picture = new File(app.getCacheDir(), "stage.png");
        // A 64 by 48 all-black image is written to the cache dir, so the path handed on points at
        // an existing, decodable file.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", picture);
        LiveReleaseMediaBean media = new LiveReleaseMediaBean(picture.getPath());
        media.setMediaType(1);
        ArrayList<LiveReleaseMediaBean> medias = new ArrayList<>();
        medias.add(media);

        // LiveUT only starts an activity; the shadow application records the intent, and the
        // screen is built from that same intent so it sees the extras LiveUT set.
        LiveUT.to(medias, "101");
        Intent[] opened = new Intent[1];
        // The one-element array carries the intent out of the lambda, which may only capture
        // effectively final locals.
        await(() -> (opened[0] = shadowOf(app).getNextStartedActivity()) != null);
        return Robolectric.buildActivity(LiveReleaseAty.class, opened[0]).setup();
    }

    /** Sends the text from the release screen, which closes, and sees it at the top of live 101's feed. */
    private static void sendsToTheFeed(ActivityController<LiveReleaseAty> screen, String text) {
        LiveReleaseAty release = screen.get();
        ((EditText) release.findViewById(R.id.live_release_content_edit)).setText(text);
        release.findViewById(R.id.live_release_send).performClick();
        await(release::isFinishing);
        // Same teardown as in the first test, done before live 101 is opened afresh.
        screen.pause().stop().destroy();

        LiveReleaseAdapter feed = (LiveReleaseAdapter) LiveAtyTest.feed(LiveAtyTest.open("101")).getAdapter();
        // The feed can hold rows that are not LiveReleaseBean, so the check guards against an
        // empty list and checks the type before the cast; the newest post is expected at index 0.
        await(() -> !feed.getData().isEmpty() && feed.getData().get(0) instanceof LiveReleaseBean
                && text.equals(((LiveReleaseBean) feed.getData().get(0)).getBody()));
    }

    @Test
    public void aReportersPostWithTextAndAPictureAppearsInTheFeed() throws IOException {
        ActivityController<LiveReleaseAty> screen = openWithAPicture();
        LiveReleaseAty release = screen.get();
        ((EditText) release.findViewById(R.id.live_release_content_edit)).setText("舞狮表演开始");
        release.findViewById(R.id.live_release_send).performClick();
        await(release::isFinishing);
        screen.pause().stop().destroy(); // as Android does once it finished: its upload observer goes

        LiveAty room = LiveAtyTest.open("101");
        await(() -> find(room.getWindow().getDecorView(), "舞狮表演开始") != null);
        LiveReleaseBean post = (LiveReleaseBean) ((LiveReleaseAdapter) ((RecyclerView) room.findViewById(R.id.live_release_recyclerView)).getAdapter()).getData().get(0);
        // Exactly one gallery entry, the single picture picked, typed Photo.
        assertEquals(1, post.getGallery().size());
        assertEquals("Photo", post.getGallery().get(0).getType());
        // The post carries the signed-in user's member info, whose nickname is checked.
        assertEquals("本地读者", post.getMemberInfo().getNickname());
    }

    @Test
    public void aPostWhosePictureWasRemovedGoesOutAsText() throws IOException {
        ActivityController<LiveReleaseAty> screen = openWithAPicture();
        // Removes the picked picture before sending, so the post goes out with text only and must
        // still reach the feed.
        screen.get().findViewById(R.id.live_release_media_del).performClick();
        sendsToTheFeed(screen, "舞狮表演结束");
    }

    @Test
    public void theReleaseMenuPostsAText() {
        signIn();
        LiveAty room = LiveAtyTest.open("101");
        // The release button shows only for the live's reporters, so the test waits for it to be
        // visible before tapping.
        await(() -> room.findViewById(R.id.live_info_release) != null
                && room.findViewById(R.id.live_info_release).getVisibility() == View.VISIBLE);
        room.findViewById(R.id.live_info_release).performClick();
        DialogFragment[] menu = new DialogFragment[1];
        // The menu is found by its tag; its view and its text option must both exist before the
        // option can be tapped.
        await(() -> (menu[0] = (DialogFragment) room.getSupportFragmentManager().findFragmentByTag("sd_live_release")) != null
                && menu[0].getView() != null && find(menu[0].getView(), "文字") != null);
        View text = find(menu[0].getView(), "文字");
        // Climbs to the menu RecyclerView's row, which takes the click.
        while (!(text.getParent() instanceof RecyclerView)) {
            text = (View) text.getParent();
        }
        text.performClick();

        Application app = RuntimeEnvironment.getApplication();
        Intent[] opened = new Intent[1];
        await(() -> (opened[0] = shadowOf(app).getNextStartedActivity()) != null);
        ActivityController<LiveReleaseAty> screen = Robolectric.buildActivity(LiveReleaseAty.class, opened[0]).setup();
        LiveReleaseAty release = screen.get();
        // The title confirms that the screen opened in text mode.
        assertEquals("发文字", ((TextView) release.findViewById(R.id.live_release_title)).getText().toString());
        sendsToTheFeed(screen, "散场请有序离开");
    }
}
