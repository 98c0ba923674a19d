/*
 * Robolectric tests that open each politics page through the route its caller uses, AtyIntent,
 * ARouter or a JSON jump, and check the content loaded from StandInServer's data. Searching goes
 * through search(), which types a word and sends Enter; results arrive later, so every check
 * awaits them. Checks for absence run only after a matching item has appeared, so they test the
 * filter rather than a list that has not loaded.
 */
package com.belbevik.component_politics.askPolitics.activity;

import static com.belbevik.component_politics.askPolitics.activity.PoliticsListTest.find;
import static com.belbevik.sd.AppHost.next;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belbevik.component_politics.R;
import com.belbevik.core.js.LoadingX5WebView;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.sd.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * H3 a department's answered questions, H7 search from the list's search bar, H8 think tank and its theme page, H5 program Q&A, H6
 * ranking page: each opened the way its caller opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class PoliticsPagesTest {

    @Test
    public void h7KeywordSearchShowsOnlyMatchingQuestions() {
        AtyIntent.to("govAsk", "");
        Activity list = next(PoliticsAty.class);
        RecyclerView questions = list.findViewById(R.id.politics_net_recyclerview);
        // The search bar is a row of the list; clicking that row opens PoliticsSearchAty.
        AppHost.await(() -> find(questions, "搜索问政") != null);
        ((View) find(questions, "搜索问政").getParent()).performClick();

        Activity search = next(PoliticsSearchAty.class);
        EditText keyword = search.findViewById(R.id.politics_search_title);
        keyword.setText("电梯");
        // A single Enter key-down is what starts the search here.
        keyword.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        RecyclerView found = search.findViewById(R.id.politics_search_recyclerview);
        AppHost.await(() -> find(found, "老旧小区加装电梯怎么申请") != null);
        assertNull(find(found, "东环路公交站台能否加装雨棚"));
    }

    @Test
    public void h7SearchFromADepartmentShowsOnlyItsQuestions() {
        // as a department's PoliticsNetFragment (JID 201) opens it from its search bar
        ARouter.getInstance().build("/politics/PoliticsSearchAty").withString("JourId", "201").navigation();
        // "加装" is in both questions' titles, so the missing one is left out by the JourId filter,
        // not by the word.
        RecyclerView found = search(next(PoliticsSearchAty.class), "加装");
        AppHost.await(() -> find(found, "东环路公交站台能否加装雨棚") != null);
        assertNull(find(found, "老旧小区加装电梯怎么申请"));
    }

    @Test
    public void h7SearchFromRepliesWithoutDepartmentShowsAllQuestions() {
        AtyIntent.jumpTo("{\"opentype\":\"osps_list\",\"param\":\"201\",\"title\":\"市交通运输局\"}");
        RecyclerView list = next(PoliticsReplyAty.class).findViewById(R.id.politics_reply_recyclerview);
        AppHost.await(() -> find(list, "搜索问政") != null);
        ((View) find(list, "搜索问政").getParent()).performClick();
        RecyclerView found = search(next(PoliticsSearchAty.class), "加装");
        // Opened from the replies screen no JourId is passed, so the same word finds both
        // questions.
        AppHost.await(() -> find(found, "东环路公交站台能否加装雨棚") != null && find(found, "老旧小区加装电梯怎么申请") != null);
    }

    private static RecyclerView search(Activity search, String word) {
        EditText keyword = search.findViewById(R.id.politics_search_title);
        keyword.setText(word);
        keyword.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        return search.findViewById(R.id.politics_search_recyclerview);
    }

    @Test
    public void h3DepartmentRepliesListItsAnsweredQuestions() {
        AtyIntent.jumpTo("{\"opentype\":\"osps_list\",\"param\":\"201\",\"title\":\"市交通运输局\"}");
        RecyclerView list = next(PoliticsReplyAty.class).findViewById(R.id.politics_reply_recyclerview);
        AppHost.await(() -> find(list, "已列入本月站台改造计划，预计月底完成。") != null);
        // A question outside department 201 is not among its replies.
        assertNull(find(list, "老旧小区加装电梯怎么申请"));
    }

    @Test
    public void h8ThemesListAndOpenTheirPage() {
        AtyIntent.to("thinktank_politics", "");
        Activity themes = next(PoliticsZhikAty.class);
        RecyclerView list = themes.findViewById(R.id.politics_zhiku_recyclerview);
        AppHost.await(() -> find(list, "出行与交通") != null);
        View card = find(list, "出行与交通");
        // Climbs to the card whose id is politics_zhiku, the view that opens the theme page.
        while (card.getId() != R.id.politics_zhiku) {
            card = (View) card.getParent();
        }
        card.performClick();
        Activity page = next(PoliticsZhikuDetailAty.class);
        // LoadingX5WebView wraps the web view; the cast reaches the android WebView whose shadow
        // records loaded URLs.
        WebView web = (WebView) ((LoadingX5WebView) page.findViewById(R.id.politics_zhiku_detail_x5webview)).getWebView().getView();
        AppHost.await(() -> shadowOf(web).getLastLoadedUrl() != null);
        // The loaded URL must end with the theme page's path and query.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/thinktank/api/#/?themeId=92&circleId=92"));
    }

    @Test
    public void h5ProgramShowsItsDepartmentsAndQuestions() {
        AtyIntent.to("govask_view", "801");
        Activity program = next(PoliticsDetailAty.class);
        RecyclerView list = program.findViewById(R.id.politics_detail_recyclerview);
        // The program's title is outside the list, so it is looked for in the whole window.
        AppHost.await(() -> find(list, "市交通运输局") != null && find(list, "东环路公交站台能否加装雨棚") != null
                && find(program.getWindow().getDecorView(), "问政直播间：城市交通专场") != null);
    }

    @Test
    public void h6RankingLoadsTheRankPage() {
        AtyIntent.to("govask_rank", "");
        Activity rank = next(PoliticsRankAty.class);
        WebView web = (WebView) ((LoadingX5WebView) rank.findViewById(R.id.politics_rank_webview)).getWebView().getView();
        AppHost.await(() -> shadowOf(web).getLastLoadedUrl() != null);
        // Only the path and the presence of _orgid_ are checked, not its value.
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("/v1/osps/app/govask/rank/page?_orgid_="));
    }
}
