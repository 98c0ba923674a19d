/*
 * Opens the video slider through AtyIntent and waits for a known video's title. It then climbs to
 * that video's page, taps its like button and waits for the like count to rise by one.
 */
package com.belbevik.component_live.live.home_video;

import static com.belbevik.component_live.LiveTests.await;
import static com.belbevik.component_live.LiveTests.find;
import static com.belbevik.component_live.LiveTests.signIn;

import android.view.View;
import android.widget.TextView;

import com.belbevik.component_live.R;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.sd.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        HomeVideoListAty slider = AppHost.next(HomeVideoListAty.class);
        View root = slider.getWindow().getDecorView();
        await(() -> find(root, "航拍县城新貌") != null);

        View page = find(root, "航拍县城新貌");
        // Climbs from the title until an ancestor holds the like button, which is this video's
        // page.
        while (page.findViewById(R.id.home_video_list_like) == null) {
            page = (View) page.getParent();
        }
        TextView count = page.findViewById(R.id.home_video_list_like_count);
        String before = count.getText().toString();
        page.findViewById(R.id.home_video_list_like).performClick();
        // The count must parse as an integer, so "12" before the tap must read "13" after;
        // contentEquals compares with the CharSequence that getText returns.
        await(() -> String.valueOf(Integer.parseInt(before) + 1).contentEquals(count.getText()));
    }
}
