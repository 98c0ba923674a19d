package com.belbevik.core.base;

import com.belbevik.sd.AppHost;

/**
 * Robolectric creates this in place of the manifest's BaseApp (its rule for a "Test" class
 * beside the application class): the host part runs first, then BaseApp.onCreate whole.
 */
public class TestBaseApp extends BaseApp {

    @Override
    public void onCreate() {
        // This runs before super.onCreate, so BaseApp's start finds the host already prepared.
        AppHost.prepare(this);
        super.onCreate();
    }
}
