package com.belbevik.component_live.live.home_video;

import static com.belbevik.component_live.LiveTests.await;
import static com.belbevik.component_live.LiveTests.find;
import static com.belbevik.component_live.LiveTests.signIn;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belbevik.component_live.R;
import com.belbevik.core.util.AtyIntent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * E3 vertical video slider: opentype video_slider opens /live/home/video/LiveAty with the
 * server's videos, one a page; liking one counts it on the server and on the page.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeVideoListAtyTest {

    @Test
    public void theSliderShowsVideosAndLikesOne() {
        signIn();
        AtyIntent.to("video_slider", "0");
        Application app = RuntimeEnvironment.getApplication();
        Intent[] opened = new Intent[1];
        await(() -> (opened[0] = shadowOf(app).getNextStartedActivity()) != null);
        HomeVideoListAty slider = Robolectric.buildActivity(HomeVideoListAty.class, opened[0]).setup().get();
        View root = slider.getWindow().getDecorView();
        await(() -> find(root, "航拍县城新貌") != null);

        View page = find(root, "航拍县城新貌");
        while (page.findViewById(R.id.home_video_list_like) == null) {
            page = (View) page.getParent();
        }
        TextView count = page.findViewById(R.id.home_video_list_like_count);
        String before = count.getText().toString();
        page.findViewById(R.id.home_video_list_like).performClick();
        await(() -> String.valueOf(Integer.parseInt(before) + 1).contentEquals(count.getText()));
    }
}
