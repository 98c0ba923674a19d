/*
 * Checks that opentypes outside the bottom bar start the expected screens. Each test hands an
 * opentype to AtyIntent. opened() then builds whichever activity the application started, and the
 * test asserts its class and its first content. Unlike AppHost.next, opened() does not check the
 * type itself, so a wrong screen fails at the instanceof assertion instead of hanging in a wait.
 */
package com.belbevik.sd.component.column;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.belbevik.core.countyserver.CountyServerFgt;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.sd.AppHost;
import com.belbevik.sd.R;
import com.belbevik.sd.component.main.SpecialAty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * B5, B6, B8: the pages an opentype opens outside the bottom bar.
 */
@RunWith(RobolectricTestRunner.class)
public class ColumnAtyTest {

    private static FragmentActivity opened() {
        // A condition that is already true makes await run the main looper exactly once (a 50 ms
        // idle), enough for the start to be posted.
        AppHost.await(() -> true);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        try {
            // The class is taken from the intent's component by reflection, so any activity can be
            // built.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return (FragmentActivity) Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void anArticleCateOpensItsPagedList() {
        // to takes the opentype and its parameter JSON separately.
        AtyIntent.to("articlecate", "{\"param\":\"1\",\"title\":\"要闻\"}");
        FragmentActivity column = opened();
        assertTrue(column instanceof ColumnAty);
        RecyclerView list = column.findViewById(R.id.recyclerView);
        AppHost.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
    }

    @Test
    public void articleTabsShowTheCategoryChildren() {
        // jumpTo takes one JSON object that carries the opentype itself.
        AtyIntent.jumpTo("{\"opentype\":\"article_tabs\",\"param\":\"1\",\"title\":\"要闻\"}");
        FragmentActivity tabs = opened();
        assertTrue(tabs instanceof ArticleTabsAty);
        ViewPager2 pager = tabs.findViewById(R.id.viewPager);
        // The server gives category 1 two children, hence exactly two pages.
        AppHost.await(() -> pager.getAdapter() != null && pager.getAdapter().getItemCount() == 2);
    }

    @Test
    public void theServiceOpentypeShowsTheServicesPage() {
        AtyIntent.to("service", "");
        FragmentActivity special = opened();
        assertTrue(special instanceof SpecialAty);
        // The services page must be the first fragment the activity holds.
        assertEquals(CountyServerFgt.class, special.getSupportFragmentManager().getFragments().get(0).getClass());
    }
}
