package com.belbevik.component_tv.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belbevik.component_tv.R;
import com.belbevik.component_tv.adapter.ProgramAdapterTwo;
import com.belbevik.core.common.TVColumnType;
import com.belbevik.sd.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * G3 the 2.0 page (/tv_radio/new): the channel strip, and the programme list of the day picked
 * on the date strip.
 */
@RunWith(RobolectricTestRunner.class)
public class TVAndRadioTwoFragmentTest {

    @Test
    public void g3PickingTomorrowShowsTomorrowsProgrammes() {
        View page = TVAndRadioFragmentTest.open("/tv_radio/new", TVColumnType.TV);
        RecyclerView channels = page.findViewById(R.id.channel_list);
        ProgramAdapterTwo programmes = (ProgramAdapterTwo) ((RecyclerView) page.findViewById(R.id.program_recyclerView)).getAdapter();
        // Waits for both channels and today's seven programmes of the first channel.
        AppHost.await(() -> channels.getChildCount() == 2 && programmes.getItemCount() == 7);
        assertTrue(TVAndRadioFragmentTest.shows(channels, "综合频道"));

        // opening the list asks for today's programmes again: its answer comes before the next pick
        Object firstAnswer = programmes.getData();
        page.findViewById(R.id.tv_menu).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.program_ll).getVisibility());
        RecyclerView dates = page.findViewById(R.id.date_recyclerView);
        // firstAnswer is compared by reference, so this waits for the list to be replaced by the
        // second answer, not just filled. More than three dates must be shown for the fourth to be
        // clicked.
        AppHost.await(() -> dates.getChildCount() > 3 && programmes.getData() != firstAnswer && programmes.getData().stream().anyMatch(p -> p.getIsplay() == 1));
        String todayFirst = programmes.getData().get(0).getName();

        // the strip starts two days back: the fourth day is tomorrow, nothing of it has aired
        dates.getChildAt(3).performClick();
        // isplay 2 on every entry means none of the day's programmes has aired.
        AppHost.await(() -> programmes.getData().stream().allMatch(p -> p.getIsplay() == 2));
        assertNotEquals(todayFirst, programmes.getData().get(0).getName());
    }
}
