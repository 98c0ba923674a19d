/*
 * Robolectric tests of the account ranking screen opened through AtyIntent: its tabs, a single
 * ranking by id, recreation, and asking again for a failed page. Each screen is built from the
 * Intent the shadow application recorded. names() and list() reach into ViewPager2's inner
 * RecyclerView to find the current page's grid, and names() waits until that grid has laid out
 * every item before reading the adapter's data. Page fragments are found by the tag "f0", which
 * FragmentStateAdapter builds from item id 0.
 */
package com.belbevik.component_subscibe.rank;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.belbevik.component_subscibe.R;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.sd.AppHost;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.StandInServer;

/**
 * I2 rank screen: opened as the "ga_index" entry does, one tab per column of the server, each a
 * grid of the column's accounts, most articles first.
 */
@RunWith(RobolectricTestRunner.class)
public class RankSubscribeAtyTest {

    @Test
    public void i2_eachColumnRanksItsAccountsByArticles() {
        Application app = RuntimeEnvironment.getApplication();
        AtyIntent.to("ga_index");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(RankSubscribeAty.class.getName(), intent.getComponent().getClassName());
        RankSubscribeAty aty = Robolectric.buildActivity(RankSubscribeAty.class, intent).setup().get();
        ViewPager2 pager = aty.findViewById(R.id.subs_vp);

        assertEquals(List.of("城区发布", "城区交警", "城区教育"), names(pager));
        // The first row states its account's article count.
        assertEquals("已发表文章4条", ((TextView) list(pager).getChildAt(0).findViewById(R.id.rank_des)).getText().toString());
        // Jumps without smooth scrolling; names() then waits for the second column's grid.
        pager.setCurrentItem(1, false);
        assertEquals(List.of("城区融媒", "城区广播"), names(pager));
    }

    @Test
    public void oneRankingByIdHidesTheTabStrip() {
        AtyIntent.jumpTo("{\"opentype\":\"subs_rank\",\"param\":\"2\",\"title\":\"媒体榜\"}");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        RankSubscribeAty aty = Robolectric.buildActivity(RankSubscribeAty.class, intent).setup().get();
        assertEquals("媒体榜", ((TextView) aty.findViewById(com.belbevik.core.R.id.txt_middle_title)).getText().toString());
        // With a single ranking the tab strip is GONE.
        assertEquals(View.GONE, aty.findViewById(R.id.subs_indicator).getVisibility());
        assertEquals(List.of("城区融媒", "城区广播"), names(aty.findViewById(R.id.subs_vp)));
    }

    /** A ranking entry without an id opens the ranking of every column, as "ga_index" does. */
    @Test
    public void aRankingEntryWithoutAnIdOpensEveryColumn() {
        AtyIntent.jumpTo("{\"opentype\":\"ga_cate\",\"title\":\"排行\"}");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        RankSubscribeAty aty = Robolectric.buildActivity(RankSubscribeAty.class, intent).setup().get();
        assertEquals(List.of("城区发布", "城区交警", "城区教育"), names(aty.findViewById(R.id.subs_vp)));
    }

    /** A ranking by id that the system recreates, as on rotation, keeps its accounts. */
    @Test
    public void aRecreatedRankingByIdKeepsItsAccounts() {
        AtyIntent.jumpTo("{\"opentype\":\"subs_rank\",\"param\":\"2\",\"title\":\"媒体榜\"}");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<RankSubscribeAty> screen = Robolectric.buildActivity(RankSubscribeAty.class, intent).setup();
        assertEquals(List.of("城区融媒", "城区广播"), names(screen.get().findViewById(R.id.subs_vp)));
        screen.recreate();
        // the page shows the list it kept until its own request is answered
        Fragment page = screen.get().getSupportFragmentManager().findFragmentByTag("f0");
        // Recreation keeps the page's ViewModel, so ViewModelProvider on the new fragment returns
        // the model still holding the old list.
        RankSubsFragmentModel model = new ViewModelProvider(page).get(RankSubsFragmentModel.class);
        List<RankTitle> kept = model.rankListLiveData.getValue();
        // Compared by reference: the await ends when the page's own request replaces the kept
        // list.
        AppHost.await(() -> model.rankListLiveData.getValue() != kept);
        // After the fresh answer the grid still shows the same accounts, so the recreated page
        // kept its id.
        assertEquals(List.of("城区融媒", "城区广播"), names(screen.get().findViewById(R.id.subs_vp)));
    }

    /** A later page that fails to load is asked for again by the next load-more. */
    @Test
    public void aFailedPageComesWithTheNextLoadMore() {
        StandInServer server = StandInServer.start();
        String path = "/v2/osps/app/official_account/rank/byarticle";
        StandInServer.Handler ranking = server.handler("GET", path);
        boolean[] failed = {false};
        server.route("GET", path, r -> {
            // Forcing pagesize 1 makes each page hold one account, so the first column's three
            // accounts take three pages.
            r.params.put("pagesize", "1");
            // Page 2 fails once with a 500; every other request goes to the original handler.
            if (r.intParam("page", 1) == 2 && !failed[0]) {
                failed[0] = true;
                return new StandInServer.Reply(500, "text/plain", "down");
            }
            return ranking.handle(r);
        });
        try {
            AtyIntent.to("ga_index");
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            RankSubscribeAty aty = Robolectric.buildActivity(RankSubscribeAty.class, intent).setup().get();
            ViewPager2 pager = aty.findViewById(R.id.subs_vp);
            // With one account per page, the first page shows only the first name.
            assertEquals(List.of("城区发布"), names(pager));
            // pulling up at the end of the grid calls the page's load-more listener
            RankSubsNewsFragment page = (RankSubsNewsFragment) aty.getSupportFragmentManager().findFragmentByTag("f0");
            SmartRefreshLayout refresh = (SmartRefreshLayout) list(pager).getParent();
            // Called directly rather than through a pull gesture; this asks for page 2, which
            // fails.
            page.onLoadMore(refresh);
            RankSubsFragmentModel model = new ViewModelProvider(page).get(RankSubsFragmentModel.class);
            // The failure shows as a null list in the page's model.
            AppHost.await(() -> failed[0] && model.rankListLiveData.getValue() == null);
            // The second call must ask for page 2 again, adding the second account after the
            // first.
            page.onLoadMore(refresh);
            AppHost.await(() -> list(pager).getAdapter().getItemCount() == 2);
            assertEquals(List.of("城区发布", "城区交警"), names(pager));
        } finally {
            // Restores the original handler even when a check fails.
            server.route("GET", path, ranking);
        }
    }

    /** The names shown in the grid of the pager's current page, once its first page has come. */
    private static List<String> names(ViewPager2 pager) {
        List<String> names = new ArrayList<>();
        AppHost.await(() -> {
            // a page asks for its list 280 ms after it resumes
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            RecyclerView list = list(pager);
            // Ready when the grid exists, has items and has a child view for each, so every row is
            // bound.
            return list != null && list.getAdapter().getItemCount() > 0 && list.getChildCount() == list.getAdapter().getItemCount();
        });
        // Names come from the adapter's data, not from the views.
        for (RankTitle item : ((RankSubsAdapter) list(pager).getAdapter()).getData()) {
            names.add(item.getName());
        }
        return names;
    }

    private static RecyclerView list(ViewPager2 pager) {
        // ViewPager2's first child is its internal RecyclerView of pages.
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        RecyclerView.ViewHolder page = pages.findViewHolderForAdapterPosition(pager.getCurrentItem());
        // Null until the current page has a ViewHolder, which names() keeps waiting through.
        return page == null ? null : page.itemView.findViewById(R.id.recyclerView);
    }
}
