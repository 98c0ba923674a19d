package com.belbevik.sd;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.test.platform.app.InstrumentationRegistry;

import com.alibaba.android.arouter.utils.Consts;
import com.belbevik.component_live.live.money.UserMoneyDB;
import com.belbevik.core.channeldao.AppDatabase;
import com.belbevik.core.channeldao.TopDatabase;
import com.belbevik.core.db.UserDatabase;
import com.belbevik.core.sync.FileBurstUtils;
import com.belbevik.core.sync.UpLoadMediaBody;
import com.belbevik.core.util.NoDoubleClickUtils;
import com.belbevik.search.histroydao.HistoryDatabase;
import com.blankj.utilcode.util.ActivityUtils;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;
import com.luck.picture.lib.tools.DoubleUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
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
        StandInServer.restart();
        onAndroidForRetrofit();
        clearClickGuards();
        forgetDatabases();
        // A new process's upload results reach none of the last test's screens, which stay open
        FileBurstUtils.upLoadFileResultData = new UnPeekLiveData.Builder<List<UpLoadMediaBody>>().setAllowNullValue(true).create();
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
     * A process ends with its screens; here the screens a test left open would still take the
     * late answers of their requests in the next test, on an Android that has gone (a plain
     * Activity observes no LiveData, so it can stay).
     */
    public static void closeScreens() {
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        for (Activity activity : ActivityUtils.getActivityList()) {
            if (!(activity instanceof LifecycleOwner)) {
                continue;
            }
            Lifecycle.State state = ((LifecycleOwner) activity).getLifecycle().getCurrentState();
            if (state.isAtLeast(Lifecycle.State.RESUMED)) {
                instrumentation.callActivityOnPause(activity);
            }
            if (state.isAtLeast(Lifecycle.State.STARTED)) {
                instrumentation.callActivityOnStop(activity);
            }
            instrumentation.callActivityOnDestroy(activity);
        }
    }

    /**
     * A new process starts with the click guards clear; here the last test's taps would still
     * hold them (ButterKnife's debounce; NoDoubleClickUtils and the picture picker's DoubleUtils on
     * the clock each test starts over).
     */
    private static void clearClickGuards() {
        try {
            Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
            for (Class<?> guard : new Class<?>[]{NoDoubleClickUtils.class, DoubleUtils.class}) {
                Field lastClick = guard.getDeclaredField("lastClickTime");
                lastClick.setAccessible(true);
                lastClick.setLong(null, 0);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A new process opens its databases afresh, in the new app's files; here each Room singleton
     * would still hold the last test's.
     */
    private static void forgetDatabases() {
        try {
            for (Class<?> database : new Class<?>[]{UserDatabase.class, AppDatabase.class, TopDatabase.class,
                    HistoryDatabase.class, UserMoneyDB.class}) {
                Field instance = database.getDeclaredField("instance");
                instance.setAccessible(true);
                instance.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Retrofit answers on the main thread on a phone (the app's view models set their LiveData
     * there); it tells a phone by the VM's name, which here is the JVM's while it looks.
     */
    private static void onAndroidForRetrofit() {
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, AppHost.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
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
     * Runs the main looper, its clock going on as on a phone, until {@code done} holds: answers
     * from the stand-in server arrive on other threads and are posted to the main thread. Fails
     * after 30 seconds.
     */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 30_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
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

    /**
     * Launches the manifest's launcher activity as a phone does and lets its splash (3 seconds)
     * run out.
     */
    public static Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        try {
            Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Answers the runtime permission request the activity made, granting all, as a user does. */
    public static void grantRequestedPermissions(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        int[] granted = new int[request.requestedPermissions.length];
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
    }

    /** Waits until {@code from} starts an activity of {@code type}, and brings that one up. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent[] started = new Intent[1];
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Intent intent = shadowOf(from).getNextStartedActivity();
            if (intent != null && intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
                started[0] = intent;
            }
            return started[0] != null;
        });
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }

    /**
     * The next screen the app starts from anywhere (ARouter starts them from the application),
     * created as Android would.
     */
    public static <T extends Activity> T next(Class<T> type) {
        return Robolectric.buildActivity(type, started(type)).setup().get();
    }

    /** Waits until the app starts a screen from anywhere, which must be of {@code type}; its intent. */
    public static Intent started(Class<? extends Activity> type) {
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        return started[0];
    }
}
