/*
 * Hosts the routed live tab fragment in a bare BaseAty and checks it against the server's data.
 * The first test reads the categories and lives, then taps a card to start LiveAty. The second
 * opens a category's page, waits for its first ten lives and pulls up to load the eleventh.
 */
package com.belbevik.component_live.live;

import static com.belbevik.component_live.LiveTests.await;
import static com.belbevik.component_live.LiveTests.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belbevik.core.base.BaseAty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * F1 live tab and lists: MainAty's tab "live" opens /live/LiveFragment, which shows the server's
 * live categories as tabs and each category's lives in a /live/LiveListFragment page, paged.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveFragmentTest {

    /** The tab "live" of MainAty. */
    private static Fragment liveTab() {
        BaseAty host = Robolectric.buildActivity(BaseAty.class).setup().get();
        Fragment fragment = (Fragment) ARouter.getInstance().build("/live/LiveFragment").navigation();
        // commitNow, not commit, so the fragment's view exists on return and callers can use
        // getView() at once.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @Test
    public void liveTabListsCategoriesAndLivesAndOpensOne() {
        Fragment fragment = liveTab();

        await(() -> find(fragment.getView(), "县城春节庙会现场") != null);
        assertEquals(3, ((LiveFragment) fragment).mDataList.size());
        assertNotNull(find(fragment.getView(), "本地"));
        // the category's strip of portrait lives comes first
        assertNotNull(find(fragment.getView(), "助农带货竖屏直播"));

        View card = find(fragment.getView(), "县城春节庙会现场");
        // Climbs from the title text to the RecyclerView's direct child, so the click goes to the
        // whole card; the title must sit inside a RecyclerView.
        while (!(card.getParent() instanceof RecyclerView)) {
            card = (View) card.getParent();
        }
        card.performClick();
        Application app = RuntimeEnvironment.getApplication();
        Intent[] opened = new Intent[1];
        // getNextStartedActivity stays null until a start is recorded; the one-element array
        // carries the intent out of the lambda, which may only capture effectively final locals.
        await(() -> (opened[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(LiveAty.class.getName(), opened[0].getComponent().getClassName());
        // The card passes its live's id, 101, as the string extra named param.
        assertEquals("101", opened[0].getStringExtra("param"));
    }

    @Test
    public void aCategoryOfMoreThanAPageLoadsItsSecondPage() {
        Fragment fragment = liveTab();
        await(() -> find(fragment.getView(), "本地") != null);
        find(fragment.getView(), "本地").performClick();

        // the category holds a collection and ten lives: a page of 10, then one more
        LiveListDetailFragment[] page = new LiveListDetailFragment[1];
        await(() -> {
            // The category's page exists only after the tab click, so the child fragments are
            // scanned again on every check, and the page whose ID is "2" is taken.
            for (Fragment f : fragment.getChildFragmentManager().getFragments()) {
                if (f instanceof LiveListDetailFragment && "2".equals(((LiveListDetailFragment) f).ID)) {
                    page[0] = (LiveListDetailFragment) f;
                }
            }
            return page[0] != null && page[0].mRecycle.getAdapter().getItemCount() == 10;
        });
        // the user scrolls to the end and pulls up
        RecyclerView list = page[0].mRecycle;
        list.scrollToPosition(9);
        // Waits until the list cannot scroll further down, so the drag below pulls the refresh
        // layout instead of scrolling the list.
        await(() -> !list.canScrollVertically(1));
        View smart = page[0].mSmart;
        long t = SystemClock.uptimeMillis();
        // Ten moves of 20 px every 16 ms pull 200 px up from 80% of the height: with a height of
        // 1000 the finger goes from y 800 to 600, then lifts at 200 ms.
        float x = smart.getWidth() / 2f;
        float y = smart.getHeight() * 0.8f;
        smart.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            smart.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, y - i * 20, 0));
        }
        smart.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y - 200, 0));
        // The second page adds one live, so 10 becomes 11 and the new one is at index 10.
        await(() -> page[0].mRecycle.getAdapter().getItemCount() == 11);
        assertEquals("乡镇巡礼：白马镇", ((LiveListDetailAdapter) page[0].mRecycle.getAdapter()).getData().get(10).getTitle());
    }
}
