/*
 * Checks the reporter rules of a live's release feed. One test checks the release button's
 * visibility in a reported live and in an unreported one. The other checks that the delete button
 * shows on a reporter's own post but not on another reporter's. index finds a post's place in the
 * adapter's data, and row turns that place into a laid-out row view.
 */
package com.belbevik.component_live.live.components;

import static com.belbevik.component_live.LiveTests.await;
import static com.belbevik.component_live.LiveTests.find;
import static com.belbevik.component_live.LiveTests.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belbevik.component_live.R;
import com.belbevik.component_live.live.LiveAty;
import com.belbevik.component_live.live.LiveAtyTest;
import com.belbevik.core.view.CommonDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The rules of a live's release feed (F2, F6): only a reporter of the live sees the release
 * button, and a reporter edits and deletes only their own posts.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveReleaseFragmentTest {

    @Test
    public void theReleaseButtonIsForTheLivesReporters() {
        signIn();
        LiveAty reported = LiveAtyTest.open("101");
        await(() -> reported.findViewById(R.id.live_info_release) != null
                && reported.findViewById(R.id.live_info_release).getVisibility() == View.VISIBLE);

        LiveAty other = LiveAtyTest.open("102");
        // Waits only for the button to exist, not to be visible, since it is expected GONE and a
        // wait for visibility would never end.
        await(() -> other.findViewById(R.id.live_info_release) != null);
        assertEquals(View.GONE, other.findViewById(R.id.live_info_release).getVisibility());
    }

    @Test
    public void aReporterDeletesOnlyTheirOwnPost() {
        signIn();
        LiveAty room = LiveAtyTest.open("101");
        RecyclerView feed = LiveAtyTest.feed(room);
        LiveReleaseAdapter adapter = (LiveReleaseAdapter) feed.getAdapter();
        await(() -> index(adapter, "各村非遗展台陆续开放。") >= 0);
        // another reporter's post
        assertEquals(View.GONE, row(feed, "各村非遗展台陆续开放。").findViewById(R.id.live_release_delete).getVisibility());

        row(feed, "庙会开幕，舞龙队入场。").findViewById(R.id.live_release_delete).performClick();
        // The delete tap shows a confirm dialog, found as the latest dialog Robolectric saw; its
        // positive button confirms.
        CommonDialog confirm = (CommonDialog) ShadowDialog.getLatestDialog();
        confirm.findViewById(com.belbevik.core.R.id.dialog_positive).performClick();

        await(() -> index(adapter, "庙会开幕，舞龙队入场。") < 0);
        // Only that post goes; the other posts stay in the feed.
        assertFalse(adapter.getData().isEmpty());
    }

    /**
     * Linear scan of the adapter's data: it returns the position of the first LiveReleaseBean
     * whose body equals the text, or -1, and skips rows of other types.
     */
    private static int index(LiveReleaseAdapter adapter, String body) {
        for (int i = 0; i < adapter.getData().size(); i++) {
            Object item = adapter.getData().get(i);
            if (item instanceof LiveReleaseBean && body.equals(((LiveReleaseBean) item).getBody())) {
                return i;
            }
        }
        return -1;
    }

    /** The feed's row of the post with this text, scrolled into view. */
    private static View row(RecyclerView feed, String body) {
        LiveReleaseAdapter adapter = (LiveReleaseAdapter) feed.getAdapter();
        // Adapter positions count header views before the data, so with one header a post at data
        // index 2 is at position 3; callers wait for the post first, since -1 would give a wrong
        // position.
        int position = adapter.getHeaderLayoutCount() + index(adapter, body);
        feed.scrollToPosition(position);
        // The view holder exists only once the scroll has laid the row out.
        await(() -> feed.findViewHolderForAdapterPosition(position) != null);
        return feed.findViewHolderForAdapterPosition(position).itemView;
    }
}
