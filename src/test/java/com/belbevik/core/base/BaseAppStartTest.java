package com.belbevik.core.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;

import com.belbevik.core.R;
import com.belbevik.core.callback.EmptyCallback;
import com.belbevik.core.callback.ErrorCallback;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.mob.MobSDK;
import com.tencent.mmkv.MMKV;
import com.umeng.commonsdk.UMConfigure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * The app's start: BaseApp (as TestBaseApp) created from the manifest runs its onCreate whole.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseAppStartTest {

    @Test
    public void startReadsTheConfigAndRegistersTheStatePages() {
        BaseApp app = (BaseApp) RuntimeEnvironment.getApplication();
        assertTrue(app instanceof TestBaseApp);
        assertSame(app, BaseApp.getInstance());
        assertSame(app, BaseApp.getAppContext());

        // the manifest's EnvironmentBase64 is decoded into MMKV, and the org id read from it
        JsonObject config = JsonParser.parseString(MMKV.defaultMMKV().decodeString("EnvironmentBase64")).getAsJsonObject();
        assertEquals("100", config.get("ORG_ID").getAsString());
        assertEquals(4, config.getAsJsonArray("nav").size());
        assertEquals("100", BaseApp.orgid);
        assertFalse(BaseApp.isSd);

        // the state pages BaseApp registers: loading by default, the empty and error pages on request
        FrameLayout parent = new FrameLayout(app);
        View content = new View(app);
        parent.addView(content);
        LoadService loadService = LoadSir.getDefault().register(content);
        assertNotNull(parent.findViewById(R.id.txt_loading_notice));
        loadService.showCallback(EmptyCallback.class);
        assertNotNull(parent.findViewById(R.id.txt_empty_notice));
        loadService.showCallback(ErrorCallback.class);
        assertNotNull(parent.findViewById(R.id.txt_error_notice));
    }

    @Test
    public void pushAndAnalyticsStartOnlyOnceTheUserAgreed() {
        BaseApp app = (BaseApp) RuntimeEnvironment.getApplication();
        // the stand-ins' flags live as long as the JVM: reset them; a start before the user agreed starts neither
        ReflectionHelpers.setStaticField(UMConfigure.class, "initialized", false);
        ReflectionHelpers.setStaticField(MobSDK.class, "context", null);
        MobSDK.submitPolicyGrantResult(false);
        MMKV.defaultMMKV().remove("user_agreement");
        app.onCreate();
        assertNull(MobSDK.getContext());
        assertFalse(UMConfigure.isInit());

        // the user agrees (StartAty); push starts at once, analytics from the next start
        MMKV.defaultMMKV().encode("user_agreement", "agree");
        app.initMob();
        assertSame(app, MobSDK.getContext());
        assertTrue(MobSDK.isPolicyGranted());
        assertFalse(UMConfigure.isInit());

        app.onCreate();
        assertTrue(UMConfigure.isInit());
        assertEquals("100", BaseApp.orgid);
    }
}
