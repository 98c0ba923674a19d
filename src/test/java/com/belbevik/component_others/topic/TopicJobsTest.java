/*
 * Drives the expose and topic screens under Robolectric with user 1001 signed in before each test.
 * Screens are reached by ARouter routes or by AtyIntent opentypes. start() either navigates a card
 * or, given null, takes the Intent already queued by an AtyIntent call or a click, then builds
 * that screen. The report test picks a topic in TopicListAty opened for a result, answers the
 * anonymous sheet, posts, and reads the report back from the my-reports list.
 */
package com.belbevik.component_others.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.belbevik.component_others.R;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.js.LoadingX5WebView;
import com.belbevik.sd.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/**
 * News clues (exposes) and their topics against the stand-in server: the tab, the topic list and a
 * topic's page, a clue's page, the report form and my reports, opened as the app opens them.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicJobsTest {

    /**
     * The nickname is set so the report test can show that an anonymous report lists 匿名用户 instead
     * of it.
     */
    @Before
    public void signIn() {
        UserEntity user = new UserEntity();
        user.setId(1001);
        user.setToken("tk-1001");
        user.setNickname("本地读者");
        BaseApp.getInstance().setUserEntity(user);
    }

    /** Navigates as the app does and starts the screen the route opened. */
    private static <T extends Activity> T start(Postcard card, Class<T> screen) {
        // A null card means the screen was already launched by AtyIntent or by a click, and only
        // its queued Intent is needed.
        if (card != null) {
            card.navigation();
        }
        // getNextStartedActivity removes the Intent it returns, so each start consumes one launch.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void L5_newsCluePageListsTopicsAndCluesAndOpensAClue() {
        // the page of konck_out_index holds the tab
        AtyIntent.to("konck_out_index");
        // start(null, ...) picks up the Intent that AtyIntent.to just queued.
        ExposeListAty host = start(null, ExposeListAty.class);
        RecyclerView list = host.findViewById(R.id.topic_recyclerview);
        TopicListAdapter clues = (TopicListAdapter) list.getAdapter();
        // The topic strip is found by id inside the clue adapter's header layout.
        RecyclerView strip = clues.getHeaderLayout().findViewById(R.id.topic_head_recyclerview);
        // The clue count is only a floor, while the topic strip must hold exactly three.
        AppHost.await(() -> clues.getData().size() >= 3 && strip.getAdapter().getItemCount() == 3);
        assertEquals("道路交通", ((TopicHeaderAdapter) strip.getAdapter()).getData().get(0).getCatename());

        TopicListBean first = clues.getData().get(0);
        // Layout position 1 holds data index 0, because the header occupies position 0.
        AppHost.await(() -> list.getLayoutManager().findViewByPosition(1) != null);
        // The tap goes to baoliao_layout inside the row rather than to the row itself.
        list.getLayoutManager().findViewByPosition(1).findViewById(R.id.baoliao_layout).performClick();
        ExposeDetailAty detail = start(null, ExposeDetailAty.class);
        // The detail's exposeId must equal the id of the clue read before the tap.
        assertEquals(first.getId(), detail.exposeId);
    }

    @Test
    public void L6_topicListOpensATopicsPageWithItsClues() {
        TopicListAty topics = start(ARouter.getInstance().build("/otherstopic/TopicListAty"), TopicListAty.class);
        TopicAdapter adapter = (TopicAdapter) ((RecyclerView) topics.findViewById(R.id.recyclerView)).getAdapter();
        AppHost.await(() -> adapter.getData().size() == 3);
        // Tapping data index 2 opens that topic's page, whose Intent is then taken from the
        // application queue.
        adapter.getOnItemClickListener().onItemClick(adapter, topics.findViewById(R.id.recyclerView), 2);

        TopicThemeDetailAty page = start(null, TopicThemeDetailAty.class);
        RecyclerView list = page.findViewById(R.id.theme_detail_recyclerView);
        TopicListAdapter clues = (TopicListAdapter) list.getAdapter();
        AppHost.await(() -> !clues.getData().isEmpty());
        assertEquals("#好人好事#", ((TextView) page.findViewById(R.id.theme_detail_title)).getText().toString());
        // The first clue's cateid ties the listed clues to the topic that was opened.
        assertEquals("13", clues.getData().get(0).getCateid());
    }

    @Test
    public void L7_cluePageOpenedByItsOpentypeShowsItsBody() {
        // as the comment bar, my favourites and my history open it
        AtyIntent.to("konck_detail", "1");
        // AtyIntent.to with konck_detail and id 1 starts ExposeDetailAty straight away, with no
        // route card.
        ExposeDetailAty detail = start(null, ExposeDetailAty.class);
        LoadingX5WebView web = detail.findViewById(R.id.expose_detail_webview);
        // As on the Paike detail, the body arrives through loadDataWithBaseURL, so the wait reads
        // that record.
        ShadowWebView page = shadowOf((android.webkit.WebView) web.getWebView().getView());
        AppHost.await(() -> page.getLastLoadDataWithBaseURL() != null);
        assertTrue(page.getLastLoadDataWithBaseURL().data.contains("公交司机送迷路老人回家"));
    }

    @Test
    public void L8_L9_anonymousReportUnderAPickedTopicIsListedInMyReports() {
        ExposeIWillAty form = start(ARouter.getInstance().build("/otherstopic/ExposeIWillAty"), ExposeIWillAty.class);
        ((EditText) form.findViewById(R.id.baoliao_iwill_title)).setText("路灯坏了");
        ((EditText) form.findViewById(R.id.baoliao_iwill_content)).setText("站前街的路灯一到晚上就闪");
        // the topic comes from the topic list opened for a result
        form.findViewById(R.id.baoliao_iwill_theme).performClick();
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        // The form opens the topic list with param IWILL, and in that mode the list answers with a
        // result Intent, read below.
        assertEquals("IWILL", pick.getStringExtra("param"));
        TopicListAty topics = Robolectric.buildActivity(TopicListAty.class, pick).setup().get();
        TopicAdapter adapter = (TopicAdapter) ((RecyclerView) topics.findViewById(R.id.recyclerView)).getAdapter();
        AppHost.await(() -> adapter.getData().size() == 3);
        // Index 0 is the topic the form must show as 道路交通 and that the report later carries as
        // cateid 11.
        adapter.getOnItemClickListener().onItemClick(adapter, topics.findViewById(R.id.recyclerView), 0);
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, shadowOf(topics).getResultIntent());
        assertEquals("道路交通", ((TextView) form.findViewById(R.id.baoliao_iwill_theme_name)).getText().toString());
        // anonymous: the first choice of the sheet
        form.findViewById(R.id.baoliao_iwill_anonymous).performClick();
        // The sheet is the latest dialog shown, and its choices are taken as child 1 of the first
        // view under its content.
        Dialog sheet = ShadowDialog.getLatestDialog();
        ViewGroup root = (ViewGroup) ((ViewGroup) sheet.findViewById(android.R.id.content)).getChildAt(0);
        ListView choices = (ListView) root.getChildAt(1);
        // Position 0 chooses the sheet's first entry, which the form shows as 是.
        choices.performItemClick(null, 0, 0);
        assertEquals("是", ((TextView) form.findViewById(R.id.baoliao_iwill_anonymous_name)).getText().toString());

        form.findViewById(R.id.baoliao_iwill_release).performClick();
        // The form finishes after posting, and startsWith lets the toast carry text after 发布成功.
        AppHost.await(form::isFinishing);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("发布成功"));

        // konck_my opens the signed-in user's own reports.
        AtyIntent.to("konck_my");
        ExposeMyAty mine = start(null, ExposeMyAty.class);
        TopicListAdapter reports = (TopicListAdapter) ((RecyclerView) mine.findViewById(R.id.recyclerView)).getAdapter();
        AppHost.await(() -> !reports.getData().isEmpty());
        // The new report is expected at index 0, and its body, cateid and anonymous nickname are
        // checked.
        TopicListBean report = reports.getData().get(0);
        assertEquals("站前街的路灯一到晚上就闪", report.getBody());
        assertEquals("11", report.getCateid());
        assertEquals("匿名用户", report.getMemberInfo().getNickname());
    }

    @Test
    public void reportUnderATopicThatNeedsPicturesIsRefusedWithoutOne() {
        // The topic is passed as JSON, and config.require_gallery set to 1 makes a picture or
        // video mandatory for it.
        ExposeIWillAty form = start(ARouter.getInstance().build("/otherstopic/ExposeIWillAty")
                .withString("param", "{\"id\":\"12\",\"catename\":\"环境卫生\",\"config\":{\"require_gallery\":1}}"), ExposeIWillAty.class);
        ((EditText) form.findViewById(R.id.baoliao_iwill_title)).setText("垃圾");
        ((EditText) form.findViewById(R.id.baoliao_iwill_content)).setText("没人清运");
        // No media was added, so the click must only toast and leave the form open.
        form.findViewById(R.id.baoliao_iwill_release).performClick();
        assertEquals("请上传图片或视频!", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
    }
}
