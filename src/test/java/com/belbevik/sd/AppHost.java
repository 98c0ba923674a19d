package com.belbevik.sd;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.alibaba.android.arouter.utils.Consts;

import java.io.File;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

import server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's host under Robolectric, shared by the tests and the start: the stand-in server,
 * ARouter's route tables and the main looper.
 */
public final class AppHost {

    private AppHost() {
    }

    /**
     * Runs before BaseApp.onCreate: starts the stand-in server and hands ARouter the route tables
     * that the build made, as an installed APK does (ARouter reads its cache of them while the
     * app's version is unchanged; on a phone it finds them by scanning the APK's dex files).
     */
    public static void prepare(Application app) {
        StandInServer.start();
        Set<String> tables = new HashSet<>();
        String routes = Consts.ROUTE_ROOT_PAKCAGE.replace('.', '/');
        File[] files = new File("target/classes/" + routes).listFiles();
        for (File f : files == null ? new File[0] : files) {
            if (f.getName().endsWith(".class")) {
                tables.add(Consts.ROUTE_ROOT_PAKCAGE + "." + f.getName().replace(".class", ""));
            }
        }
        try {
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
            app.getSharedPreferences(Consts.AROUTER_SP_CACHE_KEY, Context.MODE_PRIVATE).edit()
                    .putStringSet(Consts.AROUTER_SP_KEY_MAP, tables)
                    .putString(Consts.LAST_VERSION_NAME, info.versionName)
                    .putInt(Consts.LAST_VERSION_CODE, info.versionCode)
                    .commit();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        handARouterTheApp(app);
    }

    /**
     * A phone starts a new process, and so a new ARouter, with each app start; here one JVM runs
     * many tests, each with its own Application, while ARouter initialises once and would keep
     * starting screens from the first test's Application. It gets the current one.
     */
    private static void handARouterTheApp(Application app) {
        try {
            for (String holder : new String[]{"com.alibaba.android.arouter.launcher._ARouter",
                    "com.alibaba.android.arouter.core.LogisticsCenter"}) {
                java.lang.reflect.Field context = Class.forName(holder).getDeclaredField("mContext");
                context.setAccessible(true);
                if (context.get(null) != null) {
                    context.set(null, app);
                }
            }
            java.lang.reflect.Field handler = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mHandler");
            handler.setAccessible(true);
            if (handler.get(null) != null) {
                handler.set(null, new android.os.Handler(Looper.getMainLooper()));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the main looper until {@code done} holds: answers from the stand-in server arrive on
     * other threads and are posted to the main thread. Fails after 10 seconds.
     */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}
