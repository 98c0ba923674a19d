package com.belbevik.core.base;

import com.belbevik.sd.AppHost;

import org.robolectric.TestLifecycleApplication;

import java.lang.reflect.Method;

/**
 * Robolectric creates this in place of the manifest's BaseApp (its rule for a "Test" class
 * beside the application class): the host part runs first, then BaseApp.onCreate whole. After
 * each test the host closes the screens that it left open.
 */
public class TestBaseApp extends BaseApp implements TestLifecycleApplication {

    @Override
    public void onCreate() {
        AppHost.prepare(this);
        super.onCreate();
    }

    @Override
    public void beforeTest(Method method) {
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
        AppHost.closeScreens();
    }
}
