package com.belbevik.sd.component.main;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieTask;
import com.amap.api.location.AMapLocation;
import com.belbevik.component_users.UsersTestHost;
import com.belbevik.core.base.BaseVMProvider;
import com.belbevik.core.channeldao.AppDatabase;
import com.belbevik.core.channeldao.ChannelData;
import com.belbevik.core.common.Constant;
import com.belbevik.core.js.LoadingX5WebView;
import com.belbevik.core.service.MyMobReceiver;
import com.belbevik.core.view.CommentDialog;
import com.belbevik.news.compent.newsdetails.NewsDetailsAty;
import com.belbevik.sd.AppHost;
import com.belbevik.sd.R;
import com.belbevik.sd.component.city.CityModel;
import com.belbevik.sd.component.main.news.NewsFragment;
import com.belbevik.sd.component.main.news.UrlFragment;
import com.belbevik.sd.component.main.top.TopFragment;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.JsonParser;
import com.mob.pushsdk.MobPushNotifyMessage;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A3, A5, B1-B4, B7: the main screen, its bottom tabs, a push message and the news tab.
 */
@RunWith(RobolectricTestRunner.class)
public class MainAtyTest {

    /** A first start: no channels kept from an earlier one (the table outlives a test here). */
    @Before
    public void noChannelsYet() {
        // Deletes each kept row, so the five channels counted later come only from this run's
        // server load.
        for (ChannelData channel : AppDatabase.getInstance().ChannelDao().getAll()) {
            AppDatabase.getInstance().ChannelDao().delete(channel);
        }
        // Drops the value stored under NewsFragment.NAV_VER, so no value from a previous test is
        // read back.
        MMKV.defaultMMKV().remove(NewsFragment.NAV_VER);
    }

    /**
     * Returns the first fragment in R.id.container that isn't hidden, or null when none is;
     * callers dereference the result, so a null fails the test.
     */
    private static Fragment shown(MainAty main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.container && !f.isHidden()) {
                return f;
            }
        }
        return null;
    }

    /** The news tab once it shows the server's channels. */
    private static NewsFragment newsShown(MainAty main) {
        // the user goes to the news tab (the bar's first pick is made once its icons load)
        ViewGroup tabs = main.findViewById(R.id.bottomView);
        // Switching to the second tab first makes the click on the first one a real change of tab,
        // whatever the bar had already picked.
        tabs.getChildAt(1).performClick();
        tabs.getChildAt(0).performClick();
        // Waits for two things together: the news fragment is visible, and the table holds exactly
        // five liked channels, the count the news-tab test lists by name.
        AppHost.await(() -> shown(main) instanceof NewsFragment
                && AppDatabase.getInstance().ChannelDao().loadAllIsLike(true).size() == 5);
        return (NewsFragment) shown(main);
    }

    /**
     * Keeps the table's order, so the assertions below check channel order as well as membership.
     */
    private static List<String> names(List<ChannelData> channels) {
        List<String> names = new ArrayList<>();
        for (ChannelData c : channels) {
            names.add(c.getCatename());
        }
        return names;
    }

    @Test
    public void eachBottomTabShowsItsPage() {
        MainAty main = Robolectric.buildActivity(MainAty.class).setup().get();
        ViewGroup tabs = main.findViewById(R.id.bottomView);
        String[] pages = {"NewsFragment", "ShortVideoFrag", "LiveFragment", "PoliticsFragment", "MeFragment"};
        // Walks the tabs from last to first, so index 0 (NewsFragment) is clicked last; pages[i]
        // must stay in the bar's order.
        for (int i = tabs.getChildCount() - 1; i >= 0; i--) {
            tabs.getChildAt(i).performClick();
            // The condition is always true, so this call is used only for what AppHost.await does
            // before it checks the condition.
            AppHost.await(() -> true);
            assertEquals(pages[i], shown(main).getClass().getSimpleName());
        }
    }

    @Test
    public void aServerNavWhoseIconFailsToLoadShowsTheLocalAnimation() {
        // Replaces the app config's navs with two entries: the second names an icon asset that
        // does not exist.
        StandInServer.start().data.getAsJsonObject("app").add("navs", JsonParser.parseString(
                "[{\"title\":\"首页\",\"icon\":\"icons/bottomAmin/anim_1.json\",\"opentype\":\"home\"},"
                        + "{\"title\":\"县域服务\",\"icon\":\"icons/bottomAmin/bars_missing.json\",\"opentype\":\"service\"}]"));
        // Lottie's loads end at once, so the missing icon has failed before the bar listens
        Executor loads = LottieTask.EXECUTOR;
        // The old executor is saved above and restored in finally, because LottieTask.EXECUTOR is
        // static and would otherwise affect every later test.
        LottieTask.EXECUTOR = Runnable::run;
        try {
            MainAty main = Robolectric.buildActivity(MainAty.class).setup().get();
            ViewGroup tabs = main.findViewById(R.id.bottomView);
            AppHost.await(() -> tabs.getChildCount() == 2);
            assertEquals("县域服务", tabs.getChildAt(1).getContentDescription());
            // A non-null composition on the failed tab shows that an animation was still loaded
            // for it.
            assertNotNull(((LottieAnimationView) tabs.getChildAt(1)).getComposition());
        } finally {
            LottieTask.EXECUTOR = loads;
        }
    }

    @Test
    public void newsTabShowsTheServerChannelsAndAFeed() {
        NewsFragment news = newsShown(Robolectric.buildActivity(MainAty.class).setup().get());
        assertEquals(List.of("要闻", "本地", "城市", "圈子", "服务"), names(AppDatabase.getInstance().ChannelDao().loadAllIsLike(true)));
        // Only the first TopFragment that has a view is checked; the wait ends when its list is on
        // screen with at least one item.
        AppHost.await(() -> {
            for (Fragment f : news.getChildFragmentManager().getFragments()) {
                if (f instanceof TopFragment && f.getView() != null) {
                    RecyclerView list = f.getView().findViewById(R.id.recyclerView);
                    return list.isShown() && list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
                }
            }
            return false;
        });
    }

    @Test
    public void aWebChannelShowsItsPage() {
        NewsFragment news = newsShown(Robolectric.buildActivity(MainAty.class).setup().get());
        // Selects the channel titled 服务 in the indicator, which the news fragment shows as a
        // UrlFragment.
        click(news.getView().findViewById(R.id.news_indicator), "服务");
        AppHost.await(() -> {
            for (Fragment f : news.getChildFragmentManager().getFragments()) {
                if (f instanceof UrlFragment && f.getView() != null) {
                    LoadingX5WebView web = f.getView().findViewById(R.id.webView);
                    return "http://127.0.0.1:18720/web/bridge.html".equals(web.getWebView().getUrl());
                }
            }
            return false;
        });
    }

    /** The web channel "服务" once its page (on the server's white list, 127.0.0.1) and the list are in. */
    private static LoadingX5WebView webChannelShown() {
        NewsFragment news = newsShown(Robolectric.buildActivity(MainAty.class).setup().get());
        click(news.getView().findViewById(R.id.news_indicator), "服务");
        // A one-slot array, because the lambda can only write to an effectively final local.
        LoadingX5WebView[] web = new LoadingX5WebView[1];
        AppHost.await(() -> {
            for (Fragment f : news.getChildFragmentManager().getFragments()) {
                if (f instanceof UrlFragment && f.getView() != null) {
                    web[0] = f.getView().findViewById(R.id.webView);
                }
            }
            // The empty-string default makes an absent whitelist key count as not loaded yet.
            return web[0] != null && "http://127.0.0.1:18720/web/bridge.html".equals(web[0].getWebView().getUrl())
                    && !MMKV.defaultMMKV().decodeString(Constant.WHITELIST_CODE, "").isEmpty();
        });
        return web[0];
    }

    /** What the page sends through window.ReactNativeWebView.postMessage. */
    private static void post(ShadowWebView page, String message) throws Exception {
        // Reflection, because the bridge object's type isn't known here; setAccessible lets the
        // call work even when that type isn't public.
        Object bridge = page.getJavascriptInterface("ReactNativeWebView");
        Method postMessage = bridge.getClass().getMethod("postMessage", String.class);
        postMessage.setAccessible(true);
        postMessage.invoke(bridge, message);
    }

    @Test
    public void aWebChannelHandsTheUserOnlyToPagesOnTheWhiteList() throws Exception {
        UsersTestHost.signIn();
        LoadingX5WebView web = webChannelShown();
        ShadowWebView page = shadowOf((android.webkit.WebView) web.getWebView().getView());
        // Bridge messages are JSON arrays of {api, index, data}; the page's reply carries the same
        // index, which is how the waits below match a reply to its request.
        post(page, "[{\"api\":\"c2s_getUserInfo\",\"index\":1,\"data\":{}}]");
        // String.valueOf turns a null (nothing evaluated yet) into "null", so the wait keeps
        // polling instead of throwing.
        AppHost.await(() -> String.valueOf(page.getLastEvaluatedJavascript()).contains("\"index\":1,"));
        assertTrue(page.getLastEvaluatedJavascript().contains("tk-1001"));

        // a link on the page leads to a host that is not on the list
        web.getWebView().loadUrl("http://localhost:18720/web/bridge.html");
        post(page, "[{\"api\":\"c2s_getUserInfo\",\"index\":2,\"data\":{}}]");
        AppHost.await(() -> String.valueOf(page.getLastEvaluatedJavascript()).contains("\"index\":2,"));
        // Here the reply for index 2 must not carry tk-1001.
        assertFalse(page.getLastEvaluatedJavascript().contains("tk-1001"));
    }

    @Test
    public void eachReplyFromAWebChannelIsSentOnce() throws Exception {
        ShadowWebView page = shadowOf((android.webkit.WebView) webChannelShown().getWebView().getView());
        for (String content : new String[]{"第一条回复", "第二条回复"}) {
            // Each pass asks the page's router for the reply route on item 7; that opens a
            // CommentDialog, which is filled and sent.
            post(page, "[{\"api\":\"c2s_router\",\"index\":3,\"data\":{\"route\":\"reply\",\"params\":{\"id\":\"7\"}}}]");
            CommentDialog dialog = (CommentDialog) ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(com.belbevik.core.R.id.comment_content)).setText(content);
            dialog.findViewById(com.belbevik.core.R.id.comment_send).performClick();
            // Waits for the dialog to close before the next pass, so each pass fills its own
            // dialog.
            AppHost.await(() -> !dialog.isShowing());
        }
        // time for a second copy of the reply to reach the server
        long end = System.currentTimeMillis() + 1000;
        // Waits one second of wall-clock time; any duplicate request would reach the server within
        // it.
        AppHost.await(() -> System.currentTimeMillis() > end);
        // Two sends must leave exactly two entries; a third would mean a reply was sent twice.
        assertEquals(2, StandInServer.start().data.getAsJsonArray("journalist_replies").size());
    }

    @Test
    public void channelEditingKeepsTheNewOrderInTheTable() {
        MainAty main = Robolectric.buildActivity(MainAty.class).setup().get();
        newsShown(main);
        main.findViewById(R.id.news_channel_edit).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Enters edit mode, then taps 圈子 to move it out of the liked channels.
        click(dialog, "编辑");
        click(dialog, "圈子");
        ShadowDialog.getLatestDialog().dismiss();
        AppHost.await(() -> true);
        // The other four liked channels keep their earlier order, and 圈子 is the only unliked one.
        assertEquals(List.of("要闻", "本地", "城市", "服务"), names(AppDatabase.getInstance().ChannelDao().loadAllIsLike(true)));
        assertEquals(List.of("圈子"), names(AppDatabase.getInstance().ChannelDao().loadAllIsLike(false)));
    }

    /**
     * findViewsWithText matches views whose text contains the given text, ignoring case. The first
     * match is used; if it has no click listener, its parent is clicked instead, which covers a
     * label inside a clickable row.
     */
    private static void click(View root, String text) {
        List<View> found = new ArrayList<>();
        root.findViewsWithText((ArrayList<View>) (List<?>) found, text, View.FIND_VIEWS_WITH_TEXT);
        assertTrue("no view shows " + text, !found.isEmpty());
        View view = found.get(0).hasOnClickListeners() ? found.get(0) : (View) found.get(0).getParent();
        view.performClick();
    }

    @Test
    public void aPushMessageOpensTheArticleItNames() {
        Intent push = new Intent(RuntimeEnvironment.getApplication(), MainAty.class)
                .putExtra("message", "{\"notificationExtras\":\"{\\\"opentype\\\":\\\"article\\\",\\\"param\\\":\\\"101\\\"}\"}");
        Robolectric.buildActivity(MainAty.class, push).setup();
        AppHost.await(() -> true);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals("com.belbevik.news.compent.newsdetails.NewsDetailsAty", opened.getComponent().getClassName());
        assertEquals("101", opened.getStringExtra("param"));
    }

    @Test
    public void anOpenedMobPushNotificationOpensTheArticleItNames() {
        // Builds the message with Gson from JSON whose extrasMap.pushData is again a JSON string
        // with opentype article and param 101.
        MobPushNotifyMessage message = GsonUtils.fromJson("{\"extrasMap\":{\"pushData\":\"{\\\"opentype\\\":\\\"article\\\",\\\"param\\\":\\\"101\\\"}\"}}", MobPushNotifyMessage.class);
        // what MobPush calls when the user opens the notification
        new MyMobReceiver().onNotifyMessageOpenedReceive(RuntimeEnvironment.getApplication(), message);
        // The receiver's effect is checked through the started activities: MainAty first, then
        // NewsDetailsAty carrying param 101.
        AppHost.next(MainAty.class);
        assertEquals("101", AppHost.started(NewsDetailsAty.class).getStringExtra("param"));
    }

    @Test
    public void aNewCityIsAskedBeforeTheLocalChannelChanges() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // A kept city (青岛市) that differs from the coming fix (济南市) is what makes the app ask
        // before switching.
        MMKV.defaultMMKV().putString("PROVINCE_CODE", "山东省").putString("CITY_CODE", "青岛市");
        NewsFragment news = newsShown(Robolectric.buildActivity(MainAty.class).setup().get());
        // Waits until CityModel's city list has loaded, because the location fix is only checked
        // against that list.
        AppHost.await(() -> BaseVMProvider.getAppVM(CityModel.class).mutableLiveData.getValue() != null);
        AMapLocation location = new AMapLocation("test");
        location.setProvince("山东省");
        location.setCity("济南市");
        news.locationChange(location);

        TextView title = ShadowDialog.getLatestDialog().findViewById(com.belbevik.core.R.id.dialog_title);
        assertEquals("当前定位城市济南市,是否切换到当前城市", title.getText().toString());
        // Until the user answers, the city channel keeps its default name 城市.
        assertEquals("城市", AppDatabase.getInstance().ChannelDao().findChannelByType("city").getCatename());
        ShadowDialog.getLatestDialog().findViewById(com.belbevik.core.R.id.dialog_positive).performClick();
        // After the positive button, the channel takes the fix's city without its suffix: 济南市
        // becomes 济南.
        assertEquals("济南", AppDatabase.getInstance().ChannelDao().findChannelByType("city").getCatename());
    }

    /** The news tab, then a location fix with no city kept from an earlier one. */
    private static void newsShownAndLocated(String province, String city) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // With no kept province or city, there is no earlier city to compare against.
        MMKV.defaultMMKV().remove("PROVINCE_CODE").remove("CITY_CODE");
        NewsFragment news = newsShown(Robolectric.buildActivity(MainAty.class).setup().get());
        AppHost.await(() -> BaseVMProvider.getAppVM(CityModel.class).mutableLiveData.getValue() != null);
        AMapLocation location = new AMapLocation("test");
        location.setProvince(province);
        location.setCity(city);
        news.locationChange(location);
    }

    @Test
    public void aLocatedCityWithoutTheSuffixBecomesTheCityChannel() {
        newsShownAndLocated("山东省", "济南");
        // No dialog is answered here, yet the channel already reads 济南: a first fix with no kept
        // city is applied directly, and a name that lacks 市 is used as is.
        assertEquals("济南", AppDatabase.getInstance().ChannelDao().findChannelByType("city").getCatename());
    }

    @Test
    public void aLocatedRegionNotInTheCityListKeepsTheCityChannel() {
        newsShownAndLocated("内蒙古自治区", "呼和浩特市");
        // 内蒙古自治区 isn't found in the loaded city list, so the channel keeps its default name.
        assertEquals("城市", AppDatabase.getInstance().ChannelDao().findChannelByType("city").getCatename());
    }
}
