package com.belbevik.component_live.live;

import static com.belbevik.component_live.LiveTests.await;
import static com.belbevik.component_live.LiveTests.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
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
 * live categories as tabs and each category's lives in a /live/LiveListFragment page.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveFragmentTest {

    @Test
    public void liveTabListsCategoriesAndLivesAndOpensOne() {
        BaseAty host = Robolectric.buildActivity(BaseAty.class).setup().get();
        Fragment fragment = (Fragment) ARouter.getInstance().build("/live/LiveFragment").navigation();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        await(() -> find(fragment.getView(), "县城春节庙会现场") != null);
        assertEquals(3, ((LiveFragment) fragment).mDataList.size());
        assertNotNull(find(fragment.getView(), "本地"));
        // the category's strip of portrait lives comes first
        assertNotNull(find(fragment.getView(), "助农带货竖屏直播"));

        View card = find(fragment.getView(), "县城春节庙会现场");
        while (!(card.getParent() instanceof RecyclerView)) {
            card = (View) card.getParent();
        }
        card.performClick();
        Application app = RuntimeEnvironment.getApplication();
        Intent[] opened = new Intent[1];
        await(() -> (opened[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(LiveAty.class.getName(), opened[0].getComponent().getClassName());
        assertEquals("101", opened[0].getStringExtra("param"));
    }
}
