/*
 * Tests the column page and the station page by opening them through their AtyIntent open types,
 * letting the server's answers fill their lists, and checking adapters and labels. The shared open
 * helper asserts that the open type routes to the expected activity before building it. The
 * calendar test finds a day cell by text with cell, and the subscribe test sets a BaseApp user and
 * clears it in a finally block so later tests start signed out.
 */
package com.belbevik.component_tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.belbevik.component_login.LoginAty;
import com.belbevik.component_tv.adapter.BroadcastListAdapter;
import com.belbevik.component_tv.adapter.TVShowAdapter;
import com.belbevik.component_tv.fragment.TVShowFragment;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.sd.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;

/**
 * G5 a column's page (/tv_radio/detail, opentype tv_detail) lists its programmes; the calendar
 * dialog picks the day whose programmes it shows. G6 the station page (/common/tvradio, opentype
 * tv) shows the programme it was opened on and lists its channel's columns.
 */
@RunWith(RobolectricTestRunner.class)
public class TVDetailAtyTest {

    /** Opens an opentype as the app's links do, and starts the activity it asked for. */
    static <T extends Activity> T open(Class<T> screen, String opentype, String param) {
        // AtyIntent.to only records a start request under Robolectric; the intent is popped from
        // the shadow application below.
        AtyIntent.to(opentype, param);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Fails at once if the open type routes to a different activity than the caller expects.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void g5ColumnListsItsProgrammesAndTheCalendarPicksADay() {
        TVDetailAty page = open(TVDetailAty.class, "tv_detail", "c1");
        RecyclerView list = page.findViewById(R.id.recyclerView);
        // The adapter may not be set yet, so it is null-checked before the cast; c1 is expected to
        // list 3 programmes.
        AppHost.await(() -> list.getAdapter() != null && ((BroadcastListAdapter) list.getAdapter()).getData().size() == 3);
        BroadcastListAdapter programmes = (BroadcastListAdapter) list.getAdapter();
        assertEquals("本地新闻联播", ((TextView) page.findViewById(R.id.txt_cate_name)).getText().toString());

        // The tap adds a DialogFragment tagged calendar, which is awaited before its view is read.
        page.findViewById(R.id.txt_past_date).performClick();
        AppHost.await(() -> page.getSupportFragmentManager().findFragmentByTag("calendar") != null);
        View dialog = ((DialogFragment) page.getSupportFragmentManager().findFragmentByTag("calendar")).requireView();
        LocalDate yesterday = LocalDate.now().minusDays(1);
        // Assumes the calendar opens on the current month: when yesterday is in the month before
        // (today 1 March, yesterday the last day of February), the ‹ cell is tapped first to go
        // back a month.
        if (yesterday.getMonthValue() != LocalDate.now().getMonthValue()) {
            cell(dialog.findViewById(R.id.calendar_view), "‹").performClick();
        }
        // cell matches the whole text, so day 5 never picks the cell for 15.
        cell(dialog.findViewById(R.id.calendar_view), String.valueOf(yesterday.getDayOfMonth())).performClick();
        dialog.findViewById(R.id.img_ensure).performClick();
        // programmes is the adapter captured before the pick, so this wait relies on the list
        // keeping the same adapter instance and replacing only its data.
        AppHost.await(() -> programmes.getData().size() == 1);
        assertEquals("本地新闻联播 昨日", programmes.getData().get(0).getTitle());
    }

    @Test
    public void g6StationPageShowsItsProgramme() {
        TVAndRadioDetailAty page = open(TVAndRadioDetailAty.class, "tv", "e5");
        TextView name = page.findViewById(R.id.tv_name);
        AppHost.await(() -> "民生直通车：老旧小区加装电梯".contentEquals(name.getText()));
        // LocalDate.toString gives the ISO form, for example 2024-03-01, so the label must show
        // today in exactly that form.
        assertEquals(LocalDate.now().toString(), ((TextView) page.findViewById(R.id.tv_time)).getText().toString());
    }

    /** The station's 栏目点播 tab lists the columns of the station's channel. */
    @Test
    public void g6StationColumnsTabListsItsChannelsColumns() {
        TVAndRadioDetailAty page = open(TVAndRadioDetailAty.class, "tv", "e1");
        // the pager tags its page "f" + the page's item id
        ViewPager2 pager = page.findViewById(R.id.detail_vp);
        // Both the adapter and the first page's fragment must exist: ViewPager2 adds its page
        // fragments after the adapter is set, so the fragment lookup would fail if done any
        // earlier.
        AppHost.await(() -> pager.getAdapter() != null && pager.getAdapter().getItemCount() > 0
                && page.getSupportFragmentManager().findFragmentByTag("f" + pager.getAdapter().getItemId(0)) instanceof TVShowFragment);
        // The first page's own RecyclerView, found inside that fragment's view and not the
        // activity's.
        RecyclerView list = page.getSupportFragmentManager().findFragmentByTag("f" + pager.getAdapter().getItemId(0)).requireView().findViewById(R.id.recyclerView);
        AppHost.await(() -> ((TVShowAdapter) list.getAdapter()).getData().size() == 2);
        assertEquals("乡村故事", ((TVShowAdapter) list.getAdapter()).getData().get(1).getCatename());
    }

    @Test
    public void unknownColumnShowsTheErrorPage() {
        // No column loads for nope; the core module's error notice view appears, while the page's
        // own recyclerView stays in the layout.
        TVDetailAty page = open(TVDetailAty.class, "tv_detail", "nope");
        AppHost.await(() -> page.findViewById(com.belbevik.core.R.id.txt_error_notice) != null);
        assertNotNull(page.findViewById(R.id.recyclerView));
    }

    /** The subscribe button needs a signed-in user; the subscription is the user's, kept by the server. */
    @Test
    public void subscribingAColumnNeedsSignInAndStaysWithTheUser() throws InterruptedException {
        TVDetailAty page = open(TVDetailAty.class, "tv_detail", "c2");
        TextView subscribe = page.findViewById(R.id.txt_subscribe);
        AppHost.await(() -> "乡村故事".contentEquals(((TextView) page.findViewById(R.id.txt_cate_name)).getText()));
        // Signed out, the tap must start LoginAty and leave the label unchanged.
        subscribe.performClick();
        AppHost.started(LoginAty.class);
        assertEquals("订阅", subscribe.getText().toString());

        UserEntity user = new UserEntity();
        user.setId(1001);
        user.setToken("tk-1001");
        BaseApp.getInstance().setUserEntity(user);
        // finally clears the user even when a wait fails, so later tests in the same process start
        // signed out.
        try {
            // The pause keeps this tap apart from the earlier tap on the same button.
            Thread.sleep(600);
            subscribe.performClick();
            AppHost.await(() -> "已订阅".contentEquals(subscribe.getText()));
            // A second page for the same column reads its state afresh, so 已订阅 there shows the
            // subscription is held by the server for this user.
            TVDetailAty again = open(TVDetailAty.class, "tv_detail", "c2");
            AppHost.await(() -> "已订阅".contentEquals(((TextView) again.findViewById(R.id.txt_subscribe)).getText()));
            Thread.sleep(600);
            // Tapping the first page again unsubscribes, and its label returns to 订阅.
            subscribe.performClick();
            AppHost.await(() -> "订阅".contentEquals(subscribe.getText()));
        } finally {
            BaseApp.getInstance().setUserEntity(null);
        }
    }

    /**
     * Requires a click listener so that plain labels with the same text are skipped; returns the
     * first match in depth-first order, or null when none matches.
     */
    private static View cell(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = cell(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
