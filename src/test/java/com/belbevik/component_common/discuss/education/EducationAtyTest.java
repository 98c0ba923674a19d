/*
 * Checks the education page: on start it shows three categories and the first category's two
 * courses, and tapping the second category's row leaves its single course on the right and sets
 * cateid to e2.
 */
package com.belbevik.component_common.discuss.education;

import static org.junit.Assert.assertEquals;

import com.belbevik.core.common.adapter.widgets.news.NewsBean;
import com.belbevik.sd.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** B9 the education channel: categories on the left, the chosen category's courses on the right. */
@RunWith(RobolectricTestRunner.class)
public class EducationAtyTest {

    private static String title(Object bean) {
        // The course adapter's items are read as NewsBean to reach their titles.
        return ((NewsBean) bean).getTitle();
    }

    @Test
    public void b9FirstCategoryShowsItsCoursesAndATapSwitches() {
        EducationAty aty = Robolectric.buildActivity(EducationAty.class).setup().get();
        AppHost.await(() -> aty.educationTitleAdapter.getItemCount() == 3 && aty.educationItemAdapter.getItemCount() == 2);
        assertEquals("学前教育", aty.educationTitleAdapter.getItem(0).getName());
        assertEquals("幼儿园秋季招生报名指南", title(aty.educationItemAdapter.getItem(0)));

        // The row must be laid out before it can be clicked, so the test waits for its view
        // holder.
        AppHost.await(() -> aty.titleRv.findViewHolderForAdapterPosition(1) != null);
        aty.titleRv.findViewHolderForAdapterPosition(1).itemView.performClick();
        AppHost.await(() -> aty.educationItemAdapter.getItemCount() == 1);
        assertEquals("中小学课后服务安排公布", title(aty.educationItemAdapter.getItem(0)));
        assertEquals("e2", aty.cateid);
    }
}
