/*
 * Saves an earlier my-services list in MMKV, hosts CountyServerFgt in a plain activity and waits
 * for its server data. It then checks the merged my-services list, the group tabs and the
 * selection marks in the all-services list. Next it enters edit mode, checks which rows carry a
 * delete button and deletes the user-added entry. Finally it checks that the adapter, the
 * selection mark and the saved MMKV value all change. The main looper is idled by hand after each
 * step that posts work.
 */
package com.belbevik.core.countyserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belbevik.core.R;
import com.belbevik.sd.AppHost;
import com.tencent.mmkv.MMKV;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The county services page: the server's fixed services and the ones the user added make "my
 * services" (the same service once), the other groups become tabs, and editing removes a service
 * the user added but never a fixed one.
 */
@RunWith(RobolectricTestRunner.class)
public class CountyServerFgtTest {

    @Test
    public void myServicesJoinTheFixedOnesWithTheUsersAndEditingRemovesOnlyTheUsers() {
        // saved on an earlier visit: 违章查询, and 社保查询, which the server now fixes anyway
        MMKV.defaultMMKV().putString(CountyServerFgt.IS_COUNTY_SERVER_MINE,
                "[{\"id\":\"13\",\"title\":\"违章查询\"},{\"id\":\"1\",\"title\":\"社保查询\"}]");
        // A bare AppCompatActivity is enough to host the fragment; commitNow attaches it
        // synchronously, so getView is ready right after.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CountyServerFgt fragment = new CountyServerFgt();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Advances the main looper clock by 300 ms, running anything the fragment posted with a
        // delay up to then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        View page = fragment.getView();
        RecyclerView mine = page.findViewById(R.id.rc_server_mine);
        CountyServersMineAdapter mineAdapter = (CountyServersMineAdapter) mine.getAdapter();
        // The adapter fills after the server answers, so the test waits until it has rows.
        AppHost.await(() -> mineAdapter.getItemCount() > 0);

        // Fixed entries come first, and 社保查询, which is both saved and fixed, appears only once.
        assertEquals(List.of("社保查询", "公积金", "违章查询"), titles(mineAdapter.getData()));
        RadioGroup tabs = page.findViewById(R.id.server_tab);
        // Two groups besides my services become tabs.
        assertEquals(2, tabs.getChildCount());
        assertEquals("便民服务", ((RadioButton) tabs.getChildAt(0)).getText().toString());
        CountyServerAllListChildAdapter groups = (CountyServerAllListChildAdapter)
                ((RecyclerView) page.findViewById(R.id.server_list)).getAdapter();
        List<CountyServerBean.ItemsBean> convenience = groups.getData().get(0).getItems();
        assertTrue(convenience.get(2).isSelected());   // 违章查询 is already mine
        assertFalse(convenience.get(0).isSelected());

        TextView edit = page.findViewById(R.id.county_server_edit);
        edit.performClick();
        assertEquals("完成", edit.getText().toString());
        // Idling lets the list rebind in edit mode, so the delete buttons' visibility is current
        // when read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, deleteButton(mine, 0).getVisibility());   // fixed
        // Position 2 is 违章查询, the only user-added entry in the list checked above.
        View delete = deleteButton(mine, 2);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("社保查询", "公积金"), titles(mineAdapter.getData()));
        assertFalse(convenience.get(2).isSelected());
        // The saved list becomes empty rather than keeping 社保查询: the fixed entry that was saved
        // earlier is dropped from storage as well.
        assertEquals("[]", MMKV.defaultMMKV().getString(CountyServerFgt.IS_COUNTY_SERVER_MINE, ""));
    }

    /**
     * Returns the delete view of the row bound at that position; findViewHolderForAdapterPosition
     * gives null for a row that is not laid out.
     */
    private static View deleteButton(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.county_server_del);
    }

    /**
     * Maps items to their titles in order, so lists compare by List.equals.
     */
    private static List<String> titles(List<CountyServerBean.ItemsBean> items) {
        List<String> titles = new ArrayList<>();
        for (CountyServerBean.ItemsBean item : items) {
            titles.add(item.getTitle());
        }
        return titles;
    }
}
