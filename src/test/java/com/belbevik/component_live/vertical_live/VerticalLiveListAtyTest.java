/*
 * Robolectric tests of the portrait live list: opening it through AtyIntent, following a live to
 * the portrait room, and asking for a load-more page again after it fails. AtyIntent only records
 * a start in the shadow application, so next() takes each started Intent and the test builds the
 * activity from it by hand. The failing-page test wraps StandInServer's list handler and puts the
 * original back in finally.
 */
package com.belbevik.component_live.vertical_live;

import static com.belbevik.component_live.LiveTests.await;
import static com.belbevik.component_live.LiveTests.find;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belbevik.component_live.R;
import com.belbevik.core.util.AtyIntent;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import server.StandInServer;

/**
 * F8 portrait live: opentype live_vertical_list_detail opens the portrait live list on its
 * category; a live in it opens the portrait room (/live/verticle/LiveAty) with that live.
 */
@RunWith(RobolectricTestRunner.class)
public class VerticalLiveListAtyTest {

    private static Intent next() {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] opened = new Intent[1];
        // getNextStartedActivity removes the Intent it returns, so each call yields the next
        // start; the one-element array lets the lambda keep what it found.
        await(() -> (opened[0] = shadowOf(app).getNextStartedActivity()) != null);
        return opened[0];
    }

    @Test
    public void thePortraitListOpensAPortraitRoom() {
        AtyIntent.to("live_vertical_list_detail", "3");
        VerticalLiveListAty list = Robolectric.buildActivity(VerticalLiveListAty.class, next()).setup().get();
        View root = list.getWindow().getDecorView();
        await(() -> find(root, "乡村夜市竖屏直播") != null);

        View card = find(root, "乡村夜市竖屏直播");
        // Climbs from the title text to the RecyclerView's direct child, so the click lands on the
        // whole item view rather than on its text.
        while (!(card.getParent() instanceof RecyclerView)) {
            card = (View) card.getParent();
        }
        card.performClick();
        Intent room = next();
        assertEquals(VerticalLiveAty.class.getName(), room.getComponent().getClassName());

        ActivityController<VerticalLiveAty> controller = Robolectric.buildActivity(VerticalLiveAty.class, room).setup();
        VerticalLiveAty portrait = controller.get();
        await(() -> {
            TextView title = portrait.findViewById(R.id.live_vertical_title);
            return title != null && "乡村夜市竖屏直播".contentEquals(title.getText());
        });
        // leaving the room stops its floating hearts: their timer runs on the clock of the machine
        // and each heart's 3.5 s animation would move the looper's clock of the tests after this one
        controller.pause().stop().destroy();
    }

    @Test
    public void aFailedPageFinishesTheLoadMoreAndIsAskedForAgain() {
        StandInServer server = StandInServer.start();
        StandInServer.Handler lists = server.handler("GET", "/v2/app/widget/entry/index");
        List<Integer> pages = new CopyOnWriteArrayList<>();
        boolean[] failed = {false};
        // Records the page of every format 2 request and fails page 2 once with a 500; every other
        // request gets the normal reply.
        server.route("GET", "/v2/app/widget/entry/index", r -> {
            if (r.intParam("format", 0) == 2) {
                pages.add(r.intParam("page", 1));
                if (r.intParam("page", 1) == 2 && !failed[0]) {
                    failed[0] = true;
                    return new StandInServer.Reply(500, "text/plain", "down");
                }
            }
            return lists.handle(r);
        });
        try {
            AtyIntent.to("live_vertical_list_detail", "3");
            VerticalLiveListAty list = Robolectric.buildActivity(VerticalLiveListAty.class, next()).setup().get();
            View root = list.getWindow().getDecorView();
            await(() -> find(root, "乡村夜市竖屏直播") != null);
            View view = find(root, "乡村夜市竖屏直播");
            // Climbs from the title to the SmartRefreshLayout that holds the list.
            while (!(view instanceof SmartRefreshLayout)) {
                view = (View) view.getParent();
            }
            SmartRefreshLayout refresh = (SmartRefreshLayout) view;

            // the layout declares load-more but no footer; the app's classic footer lets it pull up
            refresh.setRefreshFooter(new ClassicsFooter(list));
            refresh.autoLoadMore();
            // The failed page must bring the layout back to RefreshState.None rather than leave it
            // stuck loading.
            await(() -> failed[0] && refresh.getState() == RefreshState.None);
            // Clearing drops the first attempt, so the next check sees only what the second pull
            // asks for.
            pages.clear();
            refresh.autoLoadMore();
            // Page 2 is asked for again, so the failure did not move the page count past it.
            await(() -> pages.contains(2));
        } finally {
            // Restores the original handler even when an await fails, so later tests get normal
            // lists.
            server.route("GET", "/v2/app/widget/entry/index", lists);
        }
    }
}
