/*
 * Checks the question list that the govAsk opentype opens and the detail it leads to.
 * tapQuestion() serves both tests: it opens PoliticsAty through AtyIntent and waits for questions
 * in its CommonNewsAdapter. It then scrolls one question into view, climbs from its title to the
 * row parent, clicks it, and returns the Intent that click started. One test checks that Intent's
 * extras, and the other builds PoliticsNetDetailAty from it and checks the URL its WebView loaded.
 */
package com.belbevik.component_politics.askPolitics.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belbevik.component_politics.R;
import com.belbevik.core.common.adapter.CommonNewsAdapter;
import com.belbevik.core.common.adapter.widgets.politics.bean.PoliticsListBeanNew;
import com.belbevik.core.js.LoadingX5WebView;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.sd.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * H1 question lists: the govAsk opentype opens PoliticsAty, whose list shows the server's
 * questions; a question opens its detail. H4 the detail: its page.
 */
@RunWith(RobolectricTestRunner.class)
public class PoliticsListTest {

    /**
     * Depth-first search, the view itself included, for the first TextView whose text equals text,
     * returning null if there is none. Only views currently in the tree are searched, so a row
     * scrolled off screen is not found.
     */
    public static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Where the question titled {@code title} is in the list's data, or -1. */
    private static int position(CommonNewsAdapter adapter, String title) {
        // Only PoliticsListBeanNew items are matched, and the returned index is into the data, not
        // counting headers.
        for (int i = 0; i < adapter.getData().size(); i++) {
            Object item = adapter.getData().get(i);
            if (item instanceof PoliticsListBeanNew && title.equals(((PoliticsListBeanNew) item).getTitle())) {
                return i;
            }
        }
        return -1;
    }

    /** The list as the govAsk opentype opens it; a tap on the bus-stop question. */
    private static Intent tapQuestion() {
        AtyIntent.to("govAsk", "1");
        Activity list = AppHost.next(PoliticsAty.class);
        RecyclerView questions = list.findViewById(R.id.politics_net_recyclerview);
        CommonNewsAdapter adapter = (CommonNewsAdapter) questions.getAdapter();
        // The awaited title shows that the server's questions have reached the adapter.
        AppHost.await(() -> position(adapter, "老旧小区加装电梯怎么申请") >= 0);
        // category 1 only: the county question is not listed
        assertEquals(-1, position(adapter, "东岭县农贸市场周末能否延长营业"));

        // Adapter positions count headers first, so the data index is shifted by
        // getHeaderLayoutCount; with one header, data index 3 becomes position 4.
        questions.scrollToPosition(adapter.getHeaderLayoutCount() + position(adapter, "东环路公交站台能否加装雨棚"));
        AppHost.await(() -> find(questions, "东环路公交站台能否加装雨棚") != null);
        View row = find(questions, "东环路公交站台能否加装雨棚");
        // The click is performed on politics_net_item_parent, so the loop walks up from the title
        // TextView until it reaches that view.
        while (row.getId() != com.belbevik.core.R.id.politics_net_item_parent) {
            row = (View) row.getParent();
        }
        row.performClick();
        Application app = RuntimeEnvironment.getApplication();
        // A one-slot array lets the lambda store the Intent it finds, because lambdas can only
        // capture effectively final locals.
        Intent[] started = new Intent[1];
        // The launch may come after the click returns, so the queue is polled until an Intent
        // appears.
        AppHost.await(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        return started[0];
    }

    @Test
    public void h1ListShowsTheServersQuestionsAndOpensOne() {
        Intent detail = tapQuestion();
        assertEquals(PoliticsNetDetailAty.class.getName(), detail.getComponent().getClassName());
        assertEquals("5001", detail.getStringExtra("ID"));
        // Only the presence of safeID is checked, not its value.
        assertTrue(detail.getStringExtra("safeID").length() > 0);
    }

    @Test
    public void h4DetailShowsTheQuestionPage() {
        Activity detail = Robolectric.buildActivity(PoliticsNetDetailAty.class, tapQuestion()).setup().get();
        WebView web = (WebView) ((LoadingX5WebView) detail.findViewById(R.id.politics_net_detail_x5webview)).getWebView().getView();
        AppHost.await(() -> shadowOf(web).getLastLoadedUrl() != null);
        // Both ends of the URL are checked: the path with orgid and idStr at the start, and askId
        // 5001 at the end.
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("/govask/h5/detail?orgid=100&idStr="));
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("&askId=5001"));
    }
}
