/*
 * Drives the Paike screens under Robolectric with a signed-in user set before each test. Screens
 * open through ARouter routes, and start() takes the Intent that navigation queued on the shadow
 * application, checks its target, then builds that screen from it. Lists are read through their
 * adapters once AppHost.await conditions hold, and taps go straight to adapter listeners or views.
 * Screens opened for a result, the theme list and the picture picker, are built from the Intent
 * the form started, and their answer is fed back with receiveResult. The upload test then reopens
 * the mine list to read the new post.
 */
package com.belbevik.component_others.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.belbevik.component_others.R;
import com.belbevik.component_others.adapter.PaikHeadAdapter;
import com.belbevik.component_others.adapter.PaikeAdapter;
import com.belbevik.component_others.adapter.PaikeIWillAdapter;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.js.LoadingX5WebView;
import com.belbevik.sd.AppHost;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;

import javax.imageio.ImageIO;

/**
 * Paike (snapshots) against the stand-in server: the feed tab, a post's page, the upload form and
 * the map place picker, opened by their routes as the app opens them.
 */
@RunWith(RobolectricTestRunner.class)
public class PaikeJobsTest {

    /**
     * Before each test this puts user 1001 with token tk-1001 on the BaseApp instance, replacing
     * whatever an earlier test left there.
     */
    @Before
    public void signIn() {
        UserEntity user = new UserEntity();
        user.setId(1001);
        user.setToken("tk-1001");
        BaseApp.getInstance().setUserEntity(user);
    }

    /** Navigates as the app does and starts the screen the route opened. */
    static <T extends Activity> T start(Postcard card, Class<T> screen) {
        // The route launches its screen, and the Intent is then read from the shadow application's
        // queue of started activities.
        card.navigation();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // getNextStartedActivity removes the Intent it returns, so each call consumes one launch.
        // If nothing was started the Intent is null and getComponent throws.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // setup() runs create, start, postCreate, resume and visible in turn, so views exist and
        // first loads have begun before the screen is returned.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * The feed tab and the mine screen both keep their list under paike_recyclerview, so this one
     * lookup serves L1 and L3.
     */
    private static RecyclerView feed(Activity host) {
        return host.findViewById(R.id.paike_recyclerview);
    }

    @Test
    public void L1_feedTabListsThemesAndSnapshotsAndOpensADetail() {
        // A bare BaseAty gives the fragment a FragmentManager and a content container to attach
        // to.
        BaseAty host = Robolectric.buildActivity(BaseAty.class).setup().get();
        // For a fragment route, navigation() returns a new instance rather than starting anything.
        PaikeFragment tab = (PaikeFragment) ARouter.getInstance().build("/other/ac/PaikeFragment").navigation();
        // commitNow attaches the fragment synchronously, so its view and adapter already exist on
        // the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        PaikeAdapter adapter = (PaikeAdapter) feed(host).getAdapter();
        // ten of the eleven snapshots, under the strip of three themes and "更多"
        AppHost.await(() -> adapter.getData().size() == 10);
        // Child 0 of the feed adapter's header layout is taken as the theme strip's RecyclerView,
        // whose count is awaited on its own.
        RecyclerView strip = (RecyclerView) adapter.getHeaderLayout().getChildAt(0);
        AppHost.await(() -> strip.getAdapter().getItemCount() == 4);
        // The id is read before the tap so it can be compared with what the detail screen takes
        // from its Intent.
        String third = adapter.getData().get(2).getId();

        // Calling the listener directly at data position 2 acts as a row tap without the row being
        // laid out.
        adapter.getOnItemClickListener().onItemClick(adapter, feed(host), 2);
        // The tap launched the detail from the fragment, so its Intent is taken from the
        // application queue rather than through start().
        PaikeDetailAty detail = (PaikeDetailAty) Robolectric.buildActivity(PaikeDetailAty.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        assertEquals(third, detail.paikeId);
    }

    @Test
    public void L2_detailShowsThePostsPageWithItsCommentBar() {
        // Route /otherslive/PaikeLiveAty with param 10 must resolve to PaikeDetailAty, which
        // start() asserts.
        PaikeDetailAty detail = start(ARouter.getInstance().build("/otherslive/PaikeLiveAty").withString("param", "10"), PaikeDetailAty.class);
        LoadingX5WebView web = detail.findViewById(R.id.paike_detail_webview);
        // The X5 wrapper's view is cast to the platform WebView so Robolectric's ShadowWebView can
        // report what it loaded.
        ShadowWebView page = shadowOf((android.webkit.WebView) web.getWebView().getView());
        // The post body is loaded with loadDataWithBaseURL rather than by URL, so both the wait
        // and the check read that record's data.
        AppHost.await(() -> page.getLastLoadDataWithBaseURL() != null);
        assertTrue(page.getLastLoadDataWithBaseURL().data.contains("老街新开的面馆"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.paike_detail_bottom).getVisibility());
    }

    @Test
    public void L3_uploadWithTextAndAPictureShowsInMine() throws Exception {
        // No param here, so the theme starts unset and is picked below; the refusal test passes
        // one in instead.
        PaiKeIWillAty form = start(ARouter.getInstance().build("/othersiwill/PaiKeIWillAty"), PaiKeIWillAty.class);
        // the theme comes from the theme list opened for a result
        form.findViewById(R.id.paike_iwill_theme).performClick();
        // The theme list is started for a result by the form, so its Intent comes from the form's
        // shadow, not from the application.
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        PaikeThemeAty themes = Robolectric.buildActivity(PaikeThemeAty.class, pick).setup().get();
        PaikHeadAdapter adapter = (PaikHeadAdapter) ((RecyclerView) themes.findViewById(R.id.recyclerView)).getAdapter();
        // Three themes load, and index 1 is the one the form must then show as 家乡美食.
        AppHost.await(() -> adapter.getData().size() == 3);
        adapter.getOnItemClickListener().onItemClick(adapter, themes.findViewById(R.id.recyclerView), 1);
        // receiveResult hands the theme list's result Intent to the form under the original
        // request, as if the list had finished.
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, shadowOf(themes).getResultIntent());
        assertEquals("家乡美食", ((TextView) form.findViewById(R.id.paike_iwill_theme_name)).getText().toString());
        ((EditText) form.findViewById(R.id.paike_iwill_title)).setText("菜场新摊位");
        ((EditText) form.findViewById(R.id.paike_iwill_content)).setText("早上的豆浆很香");
        // Title, content and theme are now all set, and pickPicture adds the one image.
        pickPicture(form);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // a moment before the tap: the click guard
        form.findViewById(R.id.paike_iwill_release).performClick();
        // After a successful upload the form finishes, so isFinishing serves as the await
        // condition.
        AppHost.await(form::isFinishing);
        // every open upload form hears the upload's result: forms left open by other tests toast too
        assertTrue(ShadowToast.showedToast("发布成功！"));

        // With isMine true, PaiKeAty opens as the user's own list, titled 我的拍客.
        PaiKeAty mine = start(ARouter.getInstance().build("/others/PaiKeAty").withBoolean("isMine", true), PaiKeAty.class);
        assertEquals("我的拍客", ((TextView) mine.findViewById(R.id.tv_title)).getText().toString());
        PaikeAdapter posts = (PaikeAdapter) feed(mine).getAdapter();
        AppHost.await(() -> !posts.getData().isEmpty());
        // The post just uploaded is expected first in the mine list.
        assertEquals("菜场新摊位", posts.getData().get(0).getTitle());
    }

    @Test
    public void uploadWithoutTextIsRefusedByTheForm() throws Exception {
        // The param presets a theme, so missing content is the only gap left for the form to
        // refuse.
        PaiKeIWillAty form = start(ARouter.getInstance().build("/othersiwill/PaiKeIWillAty").withString("param", "2,家乡美食"), PaiKeIWillAty.class);
        ((EditText) form.findViewById(R.id.paike_iwill_title)).setText("只有标题");
        pickPicture(form);
        // No wait is needed, because the refusal toast must appear straight after the click.
        form.findViewById(R.id.paike_iwill_release).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertTrue(!form.isFinishing());
    }

    /** What the picture picker hands back: one PNG from the cache. */
    private static void pickPicture(PaiKeIWillAty form) throws Exception {
        // A real 40x30 RGB PNG is written into the form's cache, so code that opens the path finds
        // a readable image.
        File png = new File(form.getCacheDir(), "stall.png");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
        LocalMedia media = new LocalMedia();
        media.setRealPath(png.getPath());
        media.setMimeType("image/png");
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        // The result carries the picked list under PictureConfig.EXTRA_RESULT_SELECTION, the key
        // the picture library uses for its selection.
        Intent result = new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked);
        // a tap on the "add" tile opens the picker
        RecyclerView grid = form.findViewById(R.id.paike_iwill_pic_recyclerview);
        PaikeIWillAdapter tiles = (PaikeIWillAdapter) grid.getAdapter();
        // While no picture is attached yet, position 0 of the grid is the add tile.
        tiles.getOnItemClickListener().onItemClick(tiles, grid, 0);
        // The picker request is read from the form's shadow and answered with the one-picture
        // list.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_OK, result);
    }

    @Test
    public void L4_placeChosenOnTheMapPageGoesBackToTheForm() throws Exception {
        // This page is loaded by URL, unlike the detail pages, which load data.
        PaikeLocationAty picker = start(ARouter.getInstance().build("/otherslocation/PaikeLocationAty"), PaikeLocationAty.class);
        LoadingX5WebView web = picker.findViewById(R.id.location_webview);
        ShadowWebView page = shadowOf((android.webkit.WebView) web.getWebView().getView());
        assertTrue(page.getLastLoadedUrl().endsWith("/service/map/index.html"));
        // what the page sends when a place of its list is tapped
        Object bridge = page.getJavascriptInterface("ReactNativeWebView");
        Method postMessage = bridge.getClass().getMethod("postMessage", String.class);
        // setAccessible lets reflection invoke the method even when the bridge class itself is not
        // public.
        postMessage.setAccessible(true);
        // The message is a JSON array holding one c2s_getLoactionInfo call with index 1 and a
        // place whose lat and lng are strings.
        postMessage.invoke(bridge, "[{\"api\":\"c2s_getLoactionInfo\",\"index\":1,"
                + "\"data\":{\"name\":\"中心广场\",\"address\":\"建设路88号\",\"location\":{\"lat\":\"36.0702\",\"lng\":\"120.3881\"}}}]");
        AppHost.await(() -> true);
        // tv_right confirms the chosen place and sets the screen's result.
        picker.findViewById(R.id.tv_right).performClick();

        // The place comes back as a Bundle under LOCATION, with NAME, LAT and LNG kept as the
        // strings the page sent.
        Bundle place = shadowOf(picker).getResultIntent().getBundleExtra("LOCATION");
        assertEquals("中心广场", place.getString("NAME"));
        assertEquals("36.0702", place.getString("LAT"));
        assertEquals("120.3881", place.getString("LNG"));
    }
}
