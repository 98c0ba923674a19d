/*
 * Attaches MediaRankFragment to a bare BaseAty and checks its two lists by visible text, using
 * PoliticsListTest.find. The left list holds the categories and the right list holds the selected
 * category's accounts. Clicking a category on the left replaces what the right list shows.
 */
package com.belbevik.component_politics.askPolitics.fragment;

import static com.belbevik.component_politics.askPolitics.activity.PoliticsListTest.find;
import static org.junit.Assert.assertNull;


import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belbevik.component_politics.R;
import com.belbevik.core.base.BaseAty;
import com.belbevik.sd.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * H11 media matrix: the tab MainAty builds through /politics/fragment/MediaRankFragment shows the
 * categories and the first category's accounts; another category swaps the accounts.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaRankFragmentTest {

    @Test
    public void h11BothColumnsShowAndACategorySwapsTheAccounts() {
        BaseAty host = Robolectric.buildActivity(BaseAty.class).setup().get();
        MediaRankFragment fragment = (MediaRankFragment) ARouter.getInstance().build("/politics/fragment/MediaRankFragment")
                .withString("/politics/fragment/mediarankId", "").navigation();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView left = fragment.getView().findViewById(R.id.media_rank_leftrecycler);
        RecyclerView right = fragment.getView().findViewById(R.id.media_rank_rightrecycler);
        // The absence of 临河晚报 shows that the right column starts out with a different category's
        // accounts.
        AppHost.await(() -> find(left, "媒体号") != null && find(right, "临河交通") != null);
        assertNull(find(right, "临河晚报"));

        find(left, "媒体号").performClick();
        AppHost.await(() -> find(right, "临河晚报") != null);
        // After the swap the first category's account is gone, so the list was replaced rather
        // than extended.
        assertNull(find(right, "临河发布"));
    }
}
