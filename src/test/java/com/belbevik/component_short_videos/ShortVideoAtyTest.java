/*
 * Opens the category screen from an opentype JSON through AtyIntent.jumpTo, taps the first video,
 * and checks which screen the resulting Intent names. Before returning the grid, openCategory
 * checks the route, the title taken from the JSON, and that three videos are both in the adapter
 * and laid out.
 */
package com.belbevik.component_short_videos;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belbevik.core.util.AtyIntent;
import com.belbevik.sd.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * E2 category screen: an item of opentype "video" opens one category's videos under its title; a
 * tap on a video opens it as its own opentype says (an article).
 */
@RunWith(RobolectricTestRunner.class)
public class ShortVideoAtyTest {

    /**
     * The article screen is compared by class name string, so the test needs no reference to that
     * class.
     */
    private static final String ARTICLE_PAGE = "com.belbevik.news.compent.newsdetails.NewsDetailsAty";

    private static RecyclerView openCategory() {
        AtyIntent.jumpTo("{\"opentype\":\"video\",\"param\":\"32\",\"title\":\"城区风光\"}");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ShortVideoAty.class.getName(), intent.getComponent().getClassName());
        ShortVideoAty aty = Robolectric.buildActivity(ShortVideoAty.class, intent).setup().get();
        assertEquals("城区风光", ((TextView) aty.findViewById(com.belbevik.core.R.id.txt_middle_title)).getText().toString());
        RecyclerView grid = aty.findViewById(R.id.recyclerView);
        // A child count of 3 means every row is laid out, which findViewHolderForAdapterPosition
        // needs in order to return a holder.
        AppHost.await(() -> grid.getAdapter().getItemCount() == 3 && grid.getChildCount() == 3);
        return grid;
    }

    @Test
    public void e2_categoryScreenShowsThatCategorysVideosAndATapOpensItsArticle() {
        RecyclerView grid = openCategory();
        assertEquals("周末亲子农场采摘", ((ShortVideoAdapter) grid.getAdapter()).getData().get(0).getTitle());
        // The click goes to the laid-out item view of data position 0.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ARTICLE_PAGE, opened.getComponent().getClassName());
        // The video's param 809 is passed on to the article screen.
        assertEquals("809", opened.getStringExtra("param"));
    }
}
