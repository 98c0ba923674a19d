/*
 * Robolectric tests that sign in and then open each user-centre screen the way the Me tab does,
 * through AtyIntent routes or ARouter. Each test acts on the screen's views and then checks either
 * the text the screen shows or the shared server data returned by data(). Replies arrive
 * asynchronously, so every check runs inside AppHost.await. Tests that need extra server rows add
 * them to data() while holding its lock, so the change cannot interleave with other code that
 * locks the same object. user1001 and area read the server's current state again on every call, so
 * they can be polled.
 */
package com.belbevik.component_users.ui;

import static com.belbevik.component_politics.askPolitics.activity.PoliticsListTest.find;
import static com.belbevik.component_users.UsersTestHost.data;
import static com.belbevik.component_users.UsersTestHost.open;
import static com.belbevik.component_users.UsersTestHost.shows;
import static com.belbevik.component_users.UsersTestHost.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belbevik.component_politics.askPolitics.activity.PoliticsAskTest;
import com.belbevik.component_politics.askPolitics.activity.PoliticsIWillAty;
import com.belbevik.component_users.MessageFragment;
import com.belbevik.component_users.R;
import com.belbevik.component_users.UsersViewModel;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.db.UserDatabase;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.QRCodeVerifyProvider;
import com.belbevik.news.compent.newsdetails.NewsDetailsAty;
import com.belbevik.sd.AppHost;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/**
 * The user centre's screens, opened as the Me tab opens them, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class UserCentreTest {

    /**
     * Scans the server's "users" array for id 1001 and returns that live object. A missing user
     * fails the test with AssertionError instead of returning null.
     */
    private static JsonObject user1001() {
        for (JsonElement u : data().getAsJsonArray("users")) {
            if (u.getAsJsonObject().get("id").getAsInt() == 1001) {
                return u.getAsJsonObject();
            }
        }
        throw new AssertionError("no user 1001");
    }

    private static JsonObject area() {
        // "users_area" is where the tests below find read marks, lives and feedback.
        return data().getAsJsonObject("users_area");
    }

    @Test
    public void j3_editedProfileIsSaved() {
        signIn();
        UserInfoAty screen = open(UserInfoAty.class, () -> AtyIntent.toAty("/my/info"));
        ((TextView) screen.findViewById(R.id.txt_nickname)).setText("新昵称");
        // txt_right submits the edited profile; the save is asynchronous, hence the wait that
        // follows.
        screen.findViewById(R.id.txt_right).performClick();
        AppHost.await(() -> "新昵称".equals(user1001().get("nickname").getAsString()));
        // the signed-in user has no birthday: the field's placeholder is not sent as one
        assertEquals("", user1001().get("birthday").getAsString());
    }

    @Test
    public void j4_messagesShowAndOpeningOneMarksItRead() {
        signIn();
        MyCommonAty screen = open(MyCommonAty.class, () -> AtyIntent.to("/my/message", "/my/message"));
        // The list is filled by a request, so the test waits for the first message's text.
        AppHost.await(() -> shows(screen, "收到了 3 个赞"));
        // findViewById on the decor view returns the first txt_detail in depth-first order, which
        // is the first message row.
        screen.getWindow().getDecorView().findViewById(R.id.txt_detail).performClick();
        // The click has already started the detail screen, so the launch lambda given to open does
        // nothing.
        open(MessageDetailAty.class, () -> { });
        // has("read") is checked first because getAsJsonObject on a missing key returns null and
        // the has call after it would throw.
        AppHost.await(() -> area().has("read") && area().getAsJsonObject("read").has("1001:1"));
    }

    @Test
    public void j4_aFailedPageOfMessagesComesWithTheNextLoadMore() {
        signIn();
        StandInServer server = StandInServer.start();
        // The original handler is kept so the wrapper can delegate to it and the finally block can
        // put it back.
        StandInServer.Handler messages = server.handler("GET", "/user/message/json");
        // A one-element array lets the lambda flip a flag, because captured locals must be
        // effectively final.
        boolean[] failed = {false};
        server.route("GET", "/user/message/json", r -> {
            // pageSize is forced to 1 so each page holds one message and the first load-more asks
            // for page 2.
            r.params.put("pageSize", "1");
            // Only the first request for page 2 fails with status 500. Later requests, and page 1,
            // reach the original handler.
            if (r.intParam("page", 1) == 2 && !failed[0]) {
                failed[0] = true;
                return new StandInServer.Reply(500, "text/plain", "down");
            }
            return messages.handle(r);
        });
        try {
            MyCommonAty screen = open(MyCommonAty.class, () -> AtyIntent.to("/my/message", "/my/message"));
            AppHost.await(() -> shows(screen, "收到了 3 个赞"));
            // pulling up at the end of the list calls the page's load-more listener
            MessageFragment page = (MessageFragment) screen.getSupportFragmentManager().findFragmentByTag("f0");
            SmartRefreshLayout refresh = page.getView().findViewById(R.id.refreshLayout);
            // The listener is called directly instead of simulating the pull gesture.
            page.onLoadMore(refresh);
            // The 500 reply surfaces as a toast with that status's reason phrase.
            AppHost.await(() -> ShadowToast.showedCustomToast("Internal Server Error", android.R.id.message));
            // The retry asks for page 2 again, so the failed page is not skipped. The wait
            // succeeds only when its message appears.
            page.onLoadMore(refresh);
            AppHost.await(() -> shows(screen, "更新了文章"));
        } finally {
            // Restores the route even when an await above fails.
            server.route("GET", "/user/message/json", messages);
        }
    }

    @Test
    public void j4_recreatedMessagesKeepTheirType() {
        signIn();
        // The screen is started through the route, and its intent is then taken from the
        // application. This gives a controller that can recreate the activity, which open does not
        // return.
        AtyIntent.to("/my/message", "/my/message");
        ActivityController<MyCommonAty> screen = Robolectric.buildActivity(MyCommonAty.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        AppHost.await(() -> shows(screen.get(), "收到了 3 个赞"));
        // the page keeps its view model, and the list in it, until its own request is answered
        UsersViewModel model = new ViewModelProvider(screen.get().getSupportFragmentManager().findFragmentByTag("f0")).get(UsersViewModel.class);
        // The current list object is kept so its identity can be compared after recreation.
        Object kept = model.noticeLiveData.getValue();
        screen.recreate();
        // The wait ends only if the recreated page posts into this same model instance, so the
        // model must survive recreation and its request must be answered again.
        AppHost.await(() -> model.noticeLiveData.getValue() != kept);
        assertTrue(shows(screen.get(), "收到了 3 个赞"));
    }

    @Test
    public void j5_favouriteFromTheArticleIsListedOpensItAndIsCancelled() {
        signIn();
        // Opens article 102 through the same helper the app uses.
        AtyIntent.to("article", "102");
        NewsDetailsAty article = AppHost.next(NewsDetailsAty.class);
        AppHost.await(() -> shows(article, "春季运动会开幕"));
        // Tapping iv_collection adds the favourite. The success toast confirms the server accepted
        // it.
        article.findViewById(R.id.iv_collection).performClick();
        AppHost.await(() -> ShadowToast.showedCustomToast("收藏成功", android.R.id.message));

        MyCollectAty screen = open(MyCollectAty.class, () -> AtyIntent.toAty("/my/collect"));
        AppHost.await(() -> shows(screen, "春季运动会开幕"));
        // R.id.content is the first favourite row; tapping it must start the article screen with
        // id "102" as its parameter.
        screen.findViewById(R.id.content).performClick();
        assertEquals("102", AppHost.started(NewsDetailsAty.class).getStringExtra(AtyIntent.INTENT_PARAM));
        screen.findViewById(R.id.txt_cancel).performClick();
        // Cancelling removes the only favourite, so the server's list becomes empty.
        AppHost.await(() -> data().getAsJsonArray("favorites").size() == 0);
    }

    @Test
    public void j6_myCommentsShowWithTheirTitles() {
        signIn();
        synchronized (data()) {
            // The comment belongs to user 1001 and points at article 101. The screen must show
            // both the comment text and that article's title, which is looked up from the server.
            data().add("comments", JsonParser.parseString("[{\"commentKey\":\"c1\",\"programId\":\"101\",\"classifyKey\":\"article\",\"loginId\":\"1001\",\"commentContent\":\"公园很漂亮\",\"createTimeStamp\":\"2026-12-01 10:00\"}]"));
        }
        MyCommentAty screen = open(MyCommentAty.class, () -> AtyIntent.toAty("/my/comment"));
        AppHost.await(() -> shows(screen, "公园很漂亮") && shows(screen, "城区新增三处口袋公园"));
    }

    @Test
    public void j8_subscribedColumnsShow() {
        signIn();
        synchronized (data()) {
            JsonObject subs = new JsonObject();
            subs.addProperty("1001:1:11", 1765500000);
            data().add("account_subs", subs);
        }
        // The subscription added above must appear under its column name.
        MyCommonAty screen = open(MyCommonAty.class, () -> AtyIntent.to("/my/subscribe", "/my/subscribe"));
        AppHost.await(() -> shows(screen, "综合频道"));
    }

    @Test
    public void j8_recreatedSubscriptionsKeepTheirType() {
        signIn();
        synchronized (data()) {
            JsonObject subs = new JsonObject();
            subs.addProperty("1001:1:11", 1765500000);
            data().add("account_subs", subs);
        }
        AtyIntent.to("/my/subscribe", "/my/subscribe");
        // As in the messages test, the screen is built from the started intent so that it can be
        // recreated.
        ActivityController<MyCommonAty> screen = Robolectric.buildActivity(MyCommonAty.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        AppHost.await(() -> shows(screen.get(), "综合频道"));
        UsersViewModel model = new ViewModelProvider(screen.get().getSupportFragmentManager().findFragmentByTag("f0")).get(UsersViewModel.class);
        // The same identity check as for messages, applied to the subscription list.
        Object kept = model.subscribeLiveData.getValue();
        screen.recreate();
        AppHost.await(() -> model.subscribeLiveData.getValue() != kept);
        assertTrue(shows(screen.get(), "综合频道"));
    }

    @Test
    public void j8_unfollowedAccountIsNoLongerFollowed() {
        signIn();
        synchronized (data()) {
            JsonObject follows = new JsonObject();
            // The follow entry lets the account tab list one followed account.
            follows.addProperty("1001:201", 1765500000);
            data().add("follows", follows);
        }
        MyCommonAty screen = open(MyCommonAty.class, () -> AtyIntent.to("/my/subscribe", "/my/subscribe"));
        // find (from PoliticsListTest) returns null until the tab's text is on screen, so it is
        // polled before clicking.
        AppHost.await(() -> find(screen.getWindow().getDecorView(), "订阅号") != null);
        find(screen.getWindow().getDecorView(), "订阅号").performClick();
        AppHost.await(() -> shows(screen, "城区发布"));
        // Tapping the subscribed-state label unfollows. The server must then drop the follow key.
        find(screen.getWindow().getDecorView(), "已订阅").performClick();
        AppHost.await(() -> !data().getAsJsonObject("follows").has("1001:201"));
    }

    @Test
    public void j9_myLivesShow() {
        signIn();
        MyCommonAty screen = open(MyCommonAty.class, () -> AtyIntent.to("/my/live", "/my/live"));
        AppHost.await(() -> shows(screen, "春季运动会现场"));
    }

    @Test
    public void j9_editedLiveKeepsItsNewTitle() {
        signIn();
        MyCommonAty screen = open(MyCommonAty.class, () -> AtyIntent.to("/my/live", "/my/live"));
        AppHost.await(() -> shows(screen, "春季运动会现场"));
        ((View) find(screen.getWindow().getDecorView(), "春季运动会现场").getParent()).findViewById(R.id.img_edit).performClick();
        // AppHost.next waits for the EditLiveAty that the list screen started.
        EditLiveAty edit = AppHost.next(screen, EditLiveAty.class);
        ((EditText) edit.findViewById(R.id.txt_title)).setText("春季运动会闭幕式");
        edit.findViewById(R.id.bt_submit).performClick();
        // The form finishes only after the submit is answered, so the server's data can be read
        // afterwards.
        AppHost.await(edit::isFinishing);
        assertEquals("春季运动会闭幕式", area().getAsJsonArray("lives").get(0).getAsJsonObject().get("title").getAsString());
    }

    @Test
    public void j10_couponIsVerifiedAndJoinsTheWriteOffRecords() {
        signIn();
        MyCommonAty coupons = open(MyCommonAty.class, () -> AtyIntent.to("/my/card", "/my/card"));
        AppHost.await(() -> shows(coupons, "咖啡买一送一"));
        // as ZxingAty hands on a scanned coupon:// code
        ((QRCodeVerifyProvider) ARouter.getInstance().build("/ticket/qrcode_verify").navigation()).verify("coupon://702");
        WriteOffRecordAty records = open(WriteOffRecordAty.class, () -> AtyIntent.toAty("/my/writeorder"));
        AppHost.await(() -> shows(records, "咖啡买一送一"));
    }

    @Test
    public void j12_invitedFriendsShow() {
        signIn();
        synchronized (data()) {
            // Friend 1002 records 1001 as inviter, so it belongs on the signed-in user's invite
            // list.
            JsonObject friend = JsonParser.parseString("{\"id\":1002,\"nickname\":\"新朋友\",\"token\":\"tk-1002\",\"invited_by\":\"1001\",\"invited_at\":1765500000}").getAsJsonObject();
            data().getAsJsonArray("users").add(friend);
        }
        InviteFriendAty screen = open(InviteFriendAty.class, () -> AtyIntent.toAty("/my/friend"));
        AppHost.await(() -> shows(screen, "新朋友"));
    }

    @Test
    public void j13_feedbackIsSentOnlyWithText() {
        signIn();
        FeedbackAty screen = open(FeedbackAty.class, () -> AtyIntent.toAty("/my/feedback"));
        // An empty submit must only show the prompt toast and keep the form open.
        screen.findViewById(R.id.bt_submit).performClick();
        AppHost.await(() -> ShadowToast.showedCustomToast("请输入反馈内容", android.R.id.message));
        assertFalse(screen.isFinishing());

        ((EditText) screen.findViewById(R.id.txt_content)).setText("希望增加夜间模式");
        screen.findViewById(R.id.bt_submit).performClick();
        // With text the form finishes, and the server stores the body as the first feedback entry.
        AppHost.await(screen::isFinishing);
        assertEquals("希望增加夜间模式", area().getAsJsonArray("feedback").get(0).getAsJsonObject().get("body").getAsString());
    }

    @Test
    public void j13_askedQuestionIsAmongMyQuestions() {
        signIn();
        // the politics settings MainAty caches, and the ask form as the politics list opens it
        PoliticsAskTest.startTheApp();
        // TYPE and cateId are the extras the ask form reads to choose its kind and category.
        ARouter.getInstance().build("/askpoliticsiwill/PoliticsIWillAty").withString("TYPE", "govAsk").withString("cateId", "1").navigation();
        Activity form = AppHost.next(PoliticsIWillAty.class);
        ((EditText) form.findViewById(R.id.politics_iwill_title)).setText("南湖公园长椅损坏");
        ((EditText) form.findViewById(R.id.politics_iwill_content)).setText("湖边三张长椅断裂，请尽快修理。");
        form.findViewById(R.id.politics_iwill_release).performClick();
        AppHost.await(form::isFinishing);
        MyAskGovAty screen = open(MyAskGovAty.class, () -> AtyIntent.to("/my/askgov", "我的问政"));
        AppHost.await(() -> shows(screen, "南湖公园长椅损坏"));
    }

    @Test
    public void j13_settingsSignOut() {
        signIn();
        // The settings screen is built directly because it needs no route parameters.
        SystemSettingAty screen = Robolectric.buildActivity(SystemSettingAty.class).setup().get();
        screen.findViewById(R.id.txt_logout).performClick();
        // The logout click opens a confirmation dialog; its positive button comes from the core
        // module's resources.
        ShadowDialog.getLatestDialog().findViewById(com.belbevik.core.R.id.dialog_positive).performClick();
        AppHost.await(screen::isFinishing);
        // Signing out must clear both the in-memory user and the stored user row.
        assertNull(BaseApp.getInstance().getUserEntity());
        assertNull(UserDatabase.getInstance().getUserDao().queryUser());
    }
}
