package com.belbevik.component_live.live;

import static com.belbevik.component_live.LiveTests.await;
import static com.belbevik.component_live.LiveTests.find;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.belbevik.component_live.R;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.sd.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * F7 live collection: opentype live_collection opens /live/LiveGroupAty, which lists the
 * collection's lives and takes its title from the collection's share data.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveGroupAtyTest {

    @Test
    public void aCollectionListsItsLives() {
        // Opens collection 901 the way an opentype live_collection link would.
        AtyIntent.to("live_collection", "901");
        LiveGroupAty group = AppHost.next(LiveGroupAty.class);
        View root = group.getWindow().getDecorView();

        await(() -> find(root, "马拉松赛事直播") != null);
        // The title is read without waiting, so it must already be set by the time the first live
        // shows.
        assertEquals("两会专题", ((TextView) group.findViewById(R.id.tv_title)).getText().toString());
        // The second live may be bound later than the first, hence its own wait.
        await(() -> find(root, "县人代会开幕") != null);
    }
}
