package com.belbevik.core.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import com.belbevik.core.R;
import com.belbevik.core.callback.EmptyCallback;
import com.belbevik.core.callback.ErrorCallback;
import com.belbevik.core.service.AlarmReceiver;
import com.belbevik.core.util.MobPushUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.mob.MobSDK;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * The app's start: BaseApp (as TestBaseApp) created from the manifest runs its onCreate whole.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseAppStartTest {

    @Test
    public void startReadsTheConfigAndRegistersTheStatePages() {
        // Robolectric built this Application before the test, and its onCreate has already run.
        BaseApp app = (BaseApp) RuntimeEnvironment.getApplication();
        assertTrue(app instanceof TestBaseApp);
        assertSame(app, BaseApp.getInstance());
        assertSame(app, BaseApp.getAppContext());

        // the manifest's EnvironmentBase64 is decoded into MMKV, and the org id read from it
        JsonObject config = JsonParser.parseString(MMKV.defaultMMKV().decodeString("EnvironmentBase64")).getAsJsonObject();
        assertEquals("100", config.get("ORG_ID").getAsString());
        assertEquals(5, config.getAsJsonArray("nav").size());
        // The static org id matches the config's ORG_ID, so it is read from the decoded config.
        assertEquals("100", BaseApp.orgid);
        assertFalse(BaseApp.isSd);

        // the state pages BaseApp registers: loading by default, the empty and error pages on request
        FrameLayout parent = new FrameLayout(app);
        View content = new View(app);
        parent.addView(content);
        // The view is registered while inside a parent, so the state pages replace it there and
        // can be found from that parent.
        LoadService loadService = LoadSir.getDefault().register(content);
        assertNotNull(parent.findViewById(R.id.txt_loading_notice));
        loadService.showCallback(EmptyCallback.class);
        assertNotNull(parent.findViewById(R.id.txt_empty_notice));
        loadService.showCallback(ErrorCallback.class);
        assertNotNull(parent.findViewById(R.id.txt_error_notice));
    }

    @Test
    public void pushStartsOnlyOnceTheUserAgreed() throws ReflectiveOperationException {
        BaseApp app = (BaseApp) RuntimeEnvironment.getApplication();
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        MobPushUtil.restartMobPush();
        // a start before the user agreed starts no push: the alarm's local notice is not posted
        MMKV.defaultMMKV().remove("user_agreement");
        Field mobContext = MobSDK.class.getDeclaredField("context");
        mobContext.setAccessible(true);
        // Without this reset, the onCreate below would find MobSDK already started and the
        // zero-notice check would not hold.
        mobContext.set(null, null); // a new process: an earlier test's agreement started MobSDK
        app.onCreate();
        new AlarmReceiver().onReceive(app, new Intent("alarm"));
        // No notification at all proves that the alarm found push not started.
        assertEquals(0, shadowOf(notifications).size());

        // the user agrees (StartAty): push starts at once, and the notice is posted
        MMKV.defaultMMKV().encode("user_agreement", "agree");
        // Only initMob runs here, as on agreement, without a second onCreate.
        app.initMob();
        new AlarmReceiver().onReceive(app, new Intent("alarm"));
        // The alarm's notice is posted under id 1.
        assertEquals("下班了，打卡", shadowOf(notifications).getNotification(1).extras.getString(Notification.EXTRA_TEXT));
    }
}
