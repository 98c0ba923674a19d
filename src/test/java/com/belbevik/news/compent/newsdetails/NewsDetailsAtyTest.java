package com.belbevik.news.compent.newsdetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.belbevik.component_common.discuss.activity.DiscussAty;
import com.belbevik.core.R;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseVMProvider;
import com.belbevik.core.common.adapter.widgets.CommentDetailBean;
import com.belbevik.core.db.UserDatabase;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.player.SuperPlayerDef;
import com.belbevik.core.share.ShareAdapter;
import com.belbevik.core.share.ShareDialog;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.view.NumImageView;
import com.belbevik.core.vm.NightModelViewModel;
import com.belbevik.sd.AppHost;
import com.blankj.utilcode.util.ScreenUtils;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/**
 * C1 the article page (/news/NewsAty, opentype article), C5 its bottom bar and C4 the bar's share
 * sheet, against the stand-in server's articles.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailsAtyTest {

    /** The screen a list tap on the article opens, as the feed opens it. */
    private static NewsDetailsAty open(String id) {
        // AppHost.next waits for the application's next started intent, asserts it targets
        // NewsDetailsAty and builds the activity through setup, so the screen is already resumed
        // when returned.
        AtyIntent.to("article", id);
        return AppHost.next(NewsDetailsAty.class);
    }

    private static void signIn() {
        UserEntity user = new UserEntity();
        user.setId(1001);
        user.setToken("tk-1001");
        // The same user goes both into the Room user table and onto BaseApp's current user.
        UserDatabase.getInstance().getUserDao().insertUsers(user);
        BaseApp.getInstance().setUserEntity(user);
    }

    /** The text of the latest toast (the app's ToastUtils draws its own view). */
    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        // A missing toast and a toast without its own view both give null, so a poll comparing
        // with equals keeps waiting instead of throwing.
        TextView message = toast == null || toast.getView() == null ? null : toast.getView().findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    @Test
    public void c1ArticleOpensWithItsTitleAndBody() {
        NewsDetailsAty aty = open("101");
        // The shadow of the underlying WebView records the last loadDataWithBaseURL call, so the
        // body HTML is checked from that record rather than rendered.
        ShadowWebView page = shadowOf((android.webkit.WebView) aty.webView.getWebView().getView());
        // Both conditions are polled together, since a filled title alone does not show that the
        // body has been handed to the web view.
        AppHost.await(() -> "城区新增三处口袋公园".contentEquals(aty.title.getText()) && page.getLastLoadDataWithBaseURL() != null);
        assertTrue(page.getLastLoadDataWithBaseURL().data.contains("三处口袋公园已全部开放"));
        // For a plain article the player container stays hidden; article 202 below is the case
        // where it shows.
        assertEquals(View.GONE, aty.layPlayer.getVisibility());
    }

    @Test
    public void c1VideoArticlePlaysInThePlayer() {
        NewsDetailsAty aty = open("202");
        // The test waits until the player itself reports PLAYING, not merely until the screen
        // opens.
        AppHost.await(() -> aty.vedioPlayer.getPlayerState() == SuperPlayerDef.PlayerState.PLAYING);
        assertEquals(View.VISIBLE, aty.layPlayer.getVisibility());
    }

    @Test
    public void c5BottomBarLikesFavouritesAndOpensTheComments() {
        signIn();
        // The flag is written before the screen opens, so it is already in place when the screen
        // starts.
        MMKV.defaultMMKV().encode("allowLike", 1);
        NewsDetailsAty aty = open("104");
        NumImageView praise = aty.bottomLayout.findViewById(R.id.iv_praise);
        // Taps are made only once the article's detail has arrived.
        AppHost.await(() -> aty.detail != null);

        // Each tap is awaited on its own toast before the next one, because toast() reads only the
        // latest toast.
        praise.performClick();
        AppHost.await(() -> "点赞成功".equals(toast()));
        aty.bottomLayout.findViewById(R.id.iv_collection).performClick();
        AppHost.await(() -> "收藏成功".equals(toast()));

        // opened again, the article keeps the user's like and favourite
        NewsDetailsAty again = open("104");
        // A fresh screen for the same id fetches again, so the like (islike 1, likenum "1") and
        // the favourite (isfavorite 1) must come back from the server.
        AppHost.await(() -> again.detail != null);
        assertEquals(1, again.detail.getIslike());
        assertEquals("1", again.detail.getLikenum());
        assertEquals(1, again.detail.getIsfavorite());
        // A second favourite tap on an already favourited article removes it, and the third open
        // then reads isfavorite 0.
        again.bottomLayout.findViewById(R.id.iv_collection).performClick();
        AppHost.await(() -> "取消收藏".equals(toast()));
        NewsDetailsAty third = open("104");
        AppHost.await(() -> third.detail != null);
        assertEquals(0, third.detail.getIsfavorite());

        again.bottomLayout.findViewById(R.id.iv_comment).performClick();
        // A one-element array lets the lambda keep the intent it found, since a captured local
        // must be effectively final.
        Intent[] next = new Intent[1];
        AppHost.await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        // The intent is only inspected here, not built, and its extra must carry the article id.
        assertEquals("com.belbevik.component_common.discuss.activity.DiscussAty", next[0].getComponent().getClassName());
        assertEquals("104", next[0].getStringExtra("id"));
    }

    @Test
    public void c5CommentFromTheBarIsListedAsTyped() {
        signIn();
        NewsDetailsAty aty = open("105");
        AppHost.await(() -> aty.detail != null);
        // The message field opens a dialog, fetched as Robolectric's latest dialog.
        aty.bottomLayout.findViewById(R.id.tv_message).performClick();
        Dialog box = ShadowDialog.getLatestDialog();
        ((EditText) box.findViewById(R.id.comment_content)).setText("晚上也能去看书了");
        box.findViewById(R.id.comment_send).performClick();
        // The points toast is the signal that posting the comment finished.
        AppHost.await(() -> "获得1积分".equals(toast()));

        aty.bottomLayout.findViewById(R.id.iv_comment).performClick();
        // This time DiscussAty is actually built, so its comment list loads from the server.
        DiscussAty comments = AppHost.next(DiscussAty.class);
        ExpandableListView[] list = new ExpandableListView[1];
        AppHost.await(() -> (list[0] = comments.findViewById(com.belbevik.component_common.R.id.discuss_commentexpandalelistview)) != null
                && list[0].getExpandableListAdapter() != null);
        // The first group holds the comment typed above.
        assertEquals("晚上也能去看书了", ((CommentDetailBean) list[0].getExpandableListAdapter().getGroup(0)).getCommentContent());
    }

    @Test
    public void c4NightModeFromTheBarsShareSheet() {
        // the main screen stores the screen width at start; the share sheet takes its width
        MMKV.defaultMMKV().encode("width", ScreenUtils.getScreenWidth());
        NewsDetailsAty aty = open("101");
        AppHost.await(() -> aty.detail != null);
        aty.bottomLayout.findViewById(R.id.iv_share).performClick();
        AppHost.await(() -> aty.getSupportFragmentManager().findFragmentByTag("share") != null);
        ShareDialog sheet = (ShareDialog) aty.getSupportFragmentManager().findFragmentByTag("share");
        RecyclerView operations = sheet.getDialog().findViewById(R.id.operate_recyclerView);
        ShareAdapter adapter = (ShareAdapter) operations.getAdapter();
        // Night mode is the last operation in the sheet; its label is checked before and after the
        // tap.
        int night = adapter.getData().size() - 1;
        assertEquals("夜间模式", adapter.getItem(night).getName());

        // findViewHolderForAdapterPosition gives null for a position that is not laid out, so the
        // list is scrolled there and polled first.
        operations.scrollToPosition(night);
        AppHost.await(() -> operations.findViewHolderForAdapterPosition(night) != null);
        operations.findViewHolderForAdapterPosition(night).itemView.performClick();
        NightModelViewModel mode = BaseVMProvider.getAppVM(NightModelViewModel.class);
        // The app-wide view model must hold 1, and the same value is stored in MMKV under
        // night-model.
        AppHost.await(() -> Integer.valueOf(1).equals(mode.nightModelData.getValue()));
        assertEquals(1, MMKV.defaultMMKV().decodeInt("night-model"));
        // After the switch the same item offers day mode.
        assertEquals("日间模式", adapter.getItem(night).getName());
    }

    @Test
    public void unknownArticleSaysSoAndShowsNothing() {
        NewsDetailsAty aty = open("999");
        AppHost.await(() -> "文章不存在或已下线".equals(toast()));
        // The title is still empty.
        assertEquals(0, aty.title.getText().length());
    }
}
