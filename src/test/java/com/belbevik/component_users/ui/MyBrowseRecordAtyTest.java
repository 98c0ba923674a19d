/*
 * Seeds the local browse-record table with one article record, opens the history screen and checks
 * that it lists the title. It then clears the history through the title bar's right action and the
 * confirm dialog, and checks that both the table and the screen are empty.
 */
package com.belbevik.component_users.ui;

import static com.belbevik.component_users.UsersTestHost.shows;
import static org.junit.Assert.assertTrue;

import com.belbevik.component_users.R;
import com.belbevik.core.db.UserDatabase;
import com.belbevik.core.entity.BrowseRecordEntity;
import com.belbevik.sd.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * J7 browse history: the records the app keeps locally, listed and cleared.
 */
@RunWith(RobolectricTestRunner.class)
public class MyBrowseRecordAtyTest {

    @Test
    public void j7_browseRecordsAreListed() {
        // Deleting whatever query returns leaves the table holding only the record inserted next,
        // whatever earlier tests stored.
        UserDatabase.getInstance().getRecordDao().delete(UserDatabase.getInstance().getRecordDao().query());
        BrowseRecordEntity record = new BrowseRecordEntity();
        record.setArticleId("101");
        record.setType("article");
        record.setOpentype("article");
        record.setTitle("城区新增三处口袋公园");
        record.setBrowse_time(System.currentTimeMillis());
        UserDatabase.getInstance().getRecordDao().insert(record);

        MyBrowseRecordAty screen = Robolectric.buildActivity(MyBrowseRecordAty.class).setup().get();
        assertTrue(shows(screen, "城区新增三处口袋公园"));

        screen.findViewById(R.id.txt_right).performClick();
        // The clear action asks for confirmation, and the table is checked right after the
        // dialog's positive button is clicked.
        ShadowDialog.getLatestDialog().findViewById(com.belbevik.core.R.id.dialog_positive).performClick();
        assertTrue(UserDatabase.getInstance().getRecordDao().query().isEmpty());
        // The table is checked at once, but the list's change is awaited.
        AppHost.await(() -> !shows(screen, "城区新增三处口袋公园"));
    }
}
