/*
 * Opens the curated page by its route through TVAndRadioFragmentTest.open with no column type,
 * waits for two categories and checks the first one's name and item count, then waits for two
 * strip entries and searches them for a programme name.
 */
package com.belbevik.component_tv.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belbevik.component_tv.R;
import com.belbevik.component_tv.adapter.ClassifyContentAdapter;
import com.belbevik.sd.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * G4 the curated page (/tv_radio/choose): the 闪电号 strip over the server's categories with their
 * programmes.
 */
@RunWith(RobolectricTestRunner.class)
public class CarefulChosenFragmentTest {

    @Test
    public void g4CuratedCategoriesUnderTheStrip() {
        View page = TVAndRadioFragmentTest.open("/tv_radio/choose", null);
        RecyclerView list = page.findViewById(R.id.classify_recyclerView);
        // The adapter is null-checked before the cast because the page sets it only after its data
        // loads.
        AppHost.await(() -> list.getAdapter() != null && ((ClassifyContentAdapter) list.getAdapter()).getData().size() == 2);
        ClassifyContentAdapter categories = (ClassifyContentAdapter) list.getAdapter();
        assertEquals("电视栏目", categories.getData().get(0).getCatename());
        assertEquals(3, categories.getData().get(0).getItems().size());

        RecyclerView strip = page.findViewById(R.id.sdh_recyclerView);
        // getChildCount counts laid-out child views, not adapter items, so this expects both strip
        // entries to be on screen.
        AppHost.await(() -> strip.getChildCount() == 2);
        assertTrue(TVAndRadioFragmentTest.shows(strip, "新闻早班车"));
    }
}
