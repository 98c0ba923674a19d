package com.belbevik.component_short_videos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belbevik.core.base.BaseAty;
import com.belbevik.sd.AppHost;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * E1 video page (/short/video), as the video tab makes its pages: a two-column grid of the
 * server's videos without its adverts; pulling up at the end loads the next page.
 */
@RunWith(RobolectricTestRunner.class)
public class SingleShortVideoFragTest {

    @Test
    public void e1_gridOfVideosLoadsTheNextPageOnPullUp() {
        BaseAty host = Robolectric.buildActivity(BaseAty.class).setup().get();
        // The page is made through its route, as the video tab makes its pages.
        Fragment page = (Fragment) ARouter.getInstance().build("/short/video").navigation();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        RecyclerView grid = page.getView().findViewById(R.id.recyclerView);
        // The grid must have two columns.
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());

        // page 1 holds six items, one of them an advert
        AppHost.await(() -> grid.getAdapter().getItemCount() == 5);
        // The first item comes after the server's order with the advert taken out.
        assertEquals("老街清晨的第一笼包子", titles(grid).get(0));
        assertFalse(titles(grid).contains("广告：城区房车节"));

        // pulling up at the end of the grid calls the page's load-more listener
        SmartRefreshLayout refreshLayout = page.getView().findViewById(R.id.refreshLayout);
        ((SingleShortVideoFrag) page).onLoadMore(refreshLayout);
        // Page 1 leaves 5 items (6 minus 1 advert), so 11 means page 2 appended 6 items with no
        // advert removed.
        AppHost.await(() -> grid.getAdapter().getItemCount() == 11);
        // Index 8 is the fourth item of page 2 (8 − 5 = 3).
        assertEquals("周末亲子农场采摘", titles(grid).get(8));
    }

    /**
     * Reads the adapter's data, so items outside the laid-out rows count too.
     */
    private static List<String> titles(RecyclerView grid) {
        List<String> titles = new ArrayList<>();
        for (ShortVideoBean video : ((ShortVideoAdapter) grid.getAdapter()).getData()) {
            titles.add(video.getTitle());
        }
        return titles;
    }
}
