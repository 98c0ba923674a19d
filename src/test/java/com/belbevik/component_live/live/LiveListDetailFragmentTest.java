package com.belbevik.component_live.live;

import static com.belbevik.component_live.LiveTests.await;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belbevik.core.R;
import com.belbevik.core.base.BaseAty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * F1: a live list page (/live/LiveListFragment, as a news channel of type live opens it) of a
 * category without lives shows the empty page.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveListDetailFragmentTest {

    @Test
    public void aCategoryWithoutLivesShowsTheEmptyPage() {
        BaseAty host = Robolectric.buildActivity(BaseAty.class).setup().get();
        // Category 9 has no lives in the seed.
        Fragment page = (Fragment) ARouter.getInstance().build("/live/LiveListFragment").withString("live_id", "9").navigation();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // The empty notice is added only after the list request returns, so it is awaited rather
        // than asserted. commitNow guarantees getView() is not null here.
        await(() -> page.getView().findViewById(R.id.txt_empty_notice) != null);
    }
}
