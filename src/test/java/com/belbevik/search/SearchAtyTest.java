/*
 * Drives the search screens inside Robolectric through AppHost and checks three things: the
 * keywords saved by the history DAO, the page the web view loads, and the ready/keyword exchange
 * over the bridge. noHistory empties the history before each test, so the exact counts asserted
 * below start from zero. openSearch starts the screen by its route name and returns the activity
 * that AppHost hands back. pageReady plays the page's side of the bridge and returns the script
 * the app answers with. toast reads the text of the latest toast, so a test can wait on a message.
 */
package com.belbevik.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import com.belbevik.core.util.AtyIntent;
import com.belbevik.sd.AppHost;
import com.belbevik.search.histroydao.HistoryData;
import com.belbevik.search.histroydao.HistoryDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;

import server.StandInServer;

/**
 * K1 the search screen (/search/SearchAty, opentype search) and K2 the results page
 * (/search/SearchResultAty). Results are the server's web page: it reports ready through the
 * bridge and gets the keyword as s2c_search; Robolectric's WebView runs no script, so the test
 * calls the bridge as the page does.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchAtyTest {

    @Before
    public void noHistory() {
        // Deletes the rows one at a time from the list that loadAllByPosition returns; without
        // this, keywords saved by another test could break the size checks of 0 and 1 below.
        for (HistoryData data : HistoryDatabase.getInstance().getHistoryDao().loadAllByPosition()) {
            HistoryDatabase.getInstance().getHistoryDao().delete(data);
        }
    }

    private static SearchAty openSearch() {
        AtyIntent.to("search");
        return AppHost.next(SearchAty.class);
    }

    /** The page says it is ready; the answer is the keyword sent as s2c_search. */
    private static String pageReady(ShadowWebView page) throws Exception {
        // The bridge is looked up by the name it was registered under and called by reflection, so
        // the test needs no compile-time type for it.
        Object bridge = page.getJavascriptInterface("ReactNativeWebView");
        Method postMessage = bridge.getClass().getMethod("postMessage", String.class);
        postMessage.setAccessible(true);
        // A one-element JSON array holding the c2s_defineReady call, as the page would post it.
        postMessage.invoke(bridge, "[{\"api\":\"c2s_defineReady\",\"index\":1,\"data\":{}}]");
        // The answer arrives asynchronously, so this polls until the last evaluated script
        // mentions s2c_search; String.valueOf turns "nothing evaluated yet" (null) into the text
        // "null" instead of throwing.
        AppHost.await(() -> String.valueOf(page.getLastEvaluatedJavascript()).contains("s2c_search"));
        return page.getLastEvaluatedJavascript();
    }

    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        // Null when no toast was shown or it has no view; otherwise the text of the standard
        // message view inside it.
        TextView message = toast == null || toast.getView() == null ? null : toast.getView().findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    @Test
    public void k1SearchingAWordSendsItToTheResultsPageAndKeepsIt() throws Exception {
        SearchAty aty = openSearch();
        aty.searchEt.setText("本地");
        aty.searchTv.performClick();
        // The wrapper's underlying view is cast to the platform WebView so that its Robolectric
        // shadow can report the loaded URL.
        ShadowWebView page = shadowOf((android.webkit.WebView) aty.webView.getWebView().getView());
        assertTrue(page.getLastLoadedUrl().startsWith(StandInServer.BASE + "/search/index.html?orgid=100"));
        assertEquals(View.VISIBLE, aty.webView.getVisibility());
        assertNotNull(HistoryDatabase.getInstance().getHistoryDao().findHistoryByKeyWord("本地"));
        assertEquals(View.VISIBLE, aty.searchHistory.getVisibility());

        // The keyword is only sent after the ready message, so it is checked here rather than on
        // load.
        assertTrue(pageReady(page).contains("\"keyword\":\"本地\""));
    }

    @Test
    public void k1EmptyKeywordIsNotSearched() {
        SearchAty aty = openSearch();
        // Fires the keyboard's search action on an empty field; the test expects the empty-keyword
        // toast, no URL, and no stored row.
        aty.searchEt.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppHost.await(() -> "关键词不能为空".equals(toast()));
        assertNull(aty.webView.getWebView().getUrl());
        assertEquals(0, HistoryDatabase.getInstance().getHistoryDao().loadAllByPosition().size());
    }

    @Test
    public void k2HotWordOpensTheResultsForIt() throws Exception {
        SearchAty aty = openSearch();
        // The hot words come from the server, so this waits for the adapter and for exactly three
        // rows; row 0 is expected to be 公园.
        AppHost.await(() -> aty.searchHotSpotRv.getAdapter() != null && aty.searchHotSpotRv.getChildCount() == 3);
        aty.searchHotSpotRv.getChildAt(0).performClick();

        // A hot word opens the separate results activity, with the word already in its field,
        // instead of searching in place.
        SearchResultAty results = AppHost.next(SearchResultAty.class);
        assertEquals("公园", results.searchEt.getText().toString());
        ShadowWebView page = shadowOf((android.webkit.WebView) results.webView.getWebView().getView());
        assertTrue(pageReady(page).contains("\"keyword\":\"公园\""));
    }

    @Test
    public void clearingTheHistoryEmptiesIt() {
        SearchAty aty = openSearch();
        aty.searchEt.setText("公交");
        aty.searchTv.performClick();
        // Exactly one row, because noHistory emptied the history first.
        assertEquals(1, HistoryDatabase.getInstance().getHistoryDao().loadAllByPosition().size());

        // the delete button's handler (ButterKnife's click debounce is shared by all tests)
        aty.goDel();
        // Confirms the clear dialog with its positive button.
        ShadowDialog.getLatestDialog().findViewById(com.belbevik.core.R.id.dialog_positive).performClick();
        assertEquals(View.GONE, aty.searchHistory.getVisibility());
        assertEquals(0, HistoryDatabase.getInstance().getHistoryDao().loadAllByPosition().size());
    }
}
