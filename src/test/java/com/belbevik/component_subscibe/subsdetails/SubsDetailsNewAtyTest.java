/*
 * Drives the account detail screen through Robolectric as an in-app link opens it, then checks its
 * text, its follow button and its share sheet. Each test calls AtyIntent.to, takes the intent that
 * call asked to start from the shadow application, and builds the activity from it. open also
 * waits until the account name and one news headline appear. Tests sign in by setting a UserEntity
 * on BaseApp, and signOut clears that user and the stored users after every test, so each test
 * starts signed out. shows searches the view tree for text.
 */
package com.belbevik.component_subscibe.subsdetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.belbevik.component_subscibe.R;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.db.UserDatabase;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.share.ShareAdapter;
import com.belbevik.core.share.ShareDialog;
import com.belbevik.core.share.ShareItemType;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.sd.AppHost;
import com.tencent.mmkv.MMKV;


import java.time.Duration;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * I3 account page: opened as "ospsdetail" does, it shows the account and its news; a follow from
 * there is kept by the server and shows on the next open; "add to desktop" (A8) pins a shortcut
 * that opens the account.
 */
@RunWith(RobolectricTestRunner.class)
public class SubsDetailsNewAtyTest {

    @After
    public void signOut() {
        // Runs after every test: the follow test expects the button to read 订阅 on first open,
        // which only holds if no user is left over from an earlier test.
        UserDatabase.getInstance().getUserDao().deleteAll();
        BaseApp.getInstance().setUserEntity(null);
    }

    /**
     * Returns the controller rather than the activity so callers can drive the lifecycle, as the
     * follow test does with pause, resume and destroy.
     */
    private static ActivityController<SubsDetailsNewAty> open(String id) {
        AtyIntent.to("ospsdetail", id);
        // The shadow application only records the start request and nothing is launched, so the
        // recorded intent is popped here and the activity is built from it.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SubsDetailsNewAty.class.getName(), intent.getComponent().getClassName());
        // setup runs create, start, post-create, resume and makes the window visible, so the decor
        // view is ready to search.
        ActivityController<SubsDetailsNewAty> controller = Robolectric.buildActivity(SubsDetailsNewAty.class, intent).setup();
        View page = controller.get().getWindow().getDecorView();
        // Each check first idles the main looper for 300 ms of virtual time, so results posted
        // back to the main thread are applied before the view tree is searched.
        AppHost.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            return shows(page, "城区交警") && shows(page, "新增两处电子警察抓拍点");
        });
        return controller;
    }

    private static TextView subscribe(ActivityController<SubsDetailsNewAty> controller) {
        return controller.get().findViewById(R.id.subs_subscribe);
    }

    @Test
    public void i3_accountShowsItsNewsAndAFollowIsKept() {
        ActivityController<SubsDetailsNewAty> first = open("202");
        assertEquals("订阅", subscribe(first).getText().toString());
        assertTrue(shows(first.get().getWindow().getDecorView(), "周末部分路段临时交通管制"));

        // The user carries only an id and a token and is not written to the database; it lives
        // only on BaseApp, which signOut resets.
        UserEntity user = new UserEntity();
        user.setId(1001);
        user.setToken("tk-1001");
        BaseApp.getInstance().setUserEntity(user);
        // Running onPause and onResume lets any state the screen reads on resume be read again
        // with the user now set.
        first.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // a moment before the tap: the click guard
        subscribe(first).performClick();
        // The label changes only after the follow request is answered, so the test waits for it
        // instead of asserting at once.
        AppHost.await(() -> "已订阅".contentEquals(subscribe(first).getText()));
        // The first screen is destroyed before the second opens, so the second label must come
        // from a fresh load, which shows the follow was kept by the server and not only in the old
        // views.
        first.pause().stop().destroy();

        ActivityController<SubsDetailsNewAty> again = open("202");
        assertEquals("已订阅", subscribe(again).getText().toString());
    }

    @Test
    public void anUnknownAccountSaysItsDataIsWrong() {
        // No account loads for id 999; the check waits for a custom toast whose
        // android.R.id.message view shows 数据有误.
        AtyIntent.to("ospsdetail", "999");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Robolectric.buildActivity(SubsDetailsNewAty.class, intent).setup();
        AppHost.await(() -> ShadowToast.showedCustomToast("数据有误", android.R.id.message));
    }

    @Test
    public void addToDesktopAsksAndroidToPinTheAccount() {
        // the main screen stores the screen size at start; the share sheet takes its width
        MMKV.defaultMMKV().encode("width", ScreenUtils.getScreenWidth());
        // Both values are stored before open, so the share sheet created by the later tap finds
        // them.
        MMKV.defaultMMKV().encode("height", ScreenUtils.getScreenHeight());
        SubsDetailsNewAty aty = open("202").get();
        // The tap adds a ShareDialog under the tag share; idling the main looper runs that
        // fragment transaction so findFragmentByTag can see it.
        aty.findViewById(R.id.img_left).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShareDialog dialog = (ShareDialog) aty.getSupportFragmentManager().findFragmentByTag("share");
        RecyclerView operations = dialog.getDialog().findViewById(com.belbevik.core.R.id.operate_recyclerView);
        ShareAdapter adapter = (ShareAdapter) operations.getAdapter();
        // A one-element array, because the lambda below can only capture effectively final locals;
        // -1 means no shortcut item found yet.
        int[] shortcut = {-1};
        AppHost.await(() -> {
            for (int i = 0; i < adapter.getItemCount(); i++) {
                // Keeps the last SHORT_CUT position seen; for example, with the item at position
                // 4, shortcut[0] becomes 4 and the wait then holds until that row has a view
                // holder to click.
                shortcut[0] = adapter.getItem(i).getId() == ShareItemType.SHORT_CUT ? i : shortcut[0];
            }
            return shortcut[0] >= 0 && operations.findViewHolderForAdapterPosition(shortcut[0]) != null;
        });
        operations.findViewHolderForAdapterPosition(shortcut[0]).itemView.performClick();
        // Under Robolectric the pinned shortcut list reports what the click asked to pin, so the
        // wait ends once one entry exists.
        ShortcutManager shortcuts = aty.getSystemService(ShortcutManager.class);
        AppHost.await(() -> !shortcuts.getPinnedShortcuts().isEmpty());
        ShortcutInfo pinned = shortcuts.getPinnedShortcuts().get(0);
        assertEquals("城区交警", pinned.getShortLabel().toString());
        // The shortcut's data carries the open type and id as URI-encoded JSON, so the expected
        // JSON is encoded the same way with Uri.encode; key order and spacing must match exactly.
        assertTrue(pinned.getIntent().getDataString().contains(Uri.encode("{\"opentype\":\"ospsdetail\",\"param\":\"202\"}")));
    }

    /**
     * Depth-first search that matches a substring of any TextView, buttons included, and does not
     * check visibility.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
