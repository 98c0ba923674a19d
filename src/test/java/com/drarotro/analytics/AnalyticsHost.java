package com.drarotro.analytics;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import analytics.sink.SinkPriority;
import analytics.sink.SinkUtils;
import app.analytics.report.ReportState;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import logserver.LogServer;

import org.apache.commons.io.FileUtils;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.util.ReflectionHelpers;

import static org.robolectric.Shadows.shadowOf;

/**
 * The analytics SDK's host in the tests: starts it on the test's Application as a new process
 * would, pointed at the stand-in log server, and reads back what its sinks stored.
 */
public final class AnalyticsHost {

    /**
     * Static helpers only.
     */
    private AnalyticsHost() {
    }

    /**
     * Starts the log server (this JVM trusts its certificate) and DZAnalytics with the config of
     * {@code builder}. The SDK keeps its state in statics, which outlive Robolectric's
     * Application of the previous test: they are cleared first (see reset).
     */
    public static void init(Application app, DZAnalyticsConfig.Builder builder) {
        // The log server is started before the SDK is pointed at its host.
        LogServer.start();
        // The javax.net.ssl trust store properties are read when the default SSL context is first
        // built, so they are set before the SDK's first upload.
        System.setProperty("javax.net.ssl.trustStore", LogServer.TRUST_STORE);
        System.setProperty("javax.net.ssl.trustStorePassword", LogServer.STORE_PASSWORD);
        // Without this, a nonzero sInited would make init only swap the config.
        reset(app);
        DZAnalytics.init(app, builder.logServer(LogServer.HOST).build());
    }

    /** The SDK as in a new process: not initialized, no sinks, no stored events. */
    public static void reset(Application app) {
        ReflectionHelpers.setStaticField(DZAnalytics.class, "sInited", 0);
        // The LocalBroadcastManager singleton keeps the previous test's Application; it is cleared
        // so it is built again for the current one.
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        SinkUtils.sinkProtocols = null;
        ReportState.instance = null;
        // Events stored by a previous test would otherwise be counted by stored.
        FileUtils.deleteQuietly(new File(app.getFilesDir(), "zyanalytics"));
    }

    /** The app id the uploads carry; the manifest has none (the app starts analytics only for some org ids). */
    public static void setAppId(Application app, String appId) {
        ApplicationInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
        // Assumes applicationInfo.metaData is not null; putString on a null bundle throws.
        info.metaData.putString("DZANALYTICS_APPID", appId);
    }

    /**
     * The events in the files of the {@code priority} sink whose names start with {@code prefix}
     * ("_tmp_" or "bullet_"), oldest file first.
     */
    public static List<JSONObject> stored(Application app, SinkPriority priority, String prefix) {
        // listFiles gives null while the directory does not exist yet. Arrays.sort then throws,
        // and waitFor treats that as "not yet".
        File[] files = new File(app.getFilesDir(), "zyanalytics/" + priority.priorityValue).listFiles();
        // Files compare by path, so the order is that of their names.
        Arrays.sort(files);
        List<JSONObject> events = new ArrayList<>();
        try {
            for (File file : files) {
                if (file.getName().startsWith(prefix)) {
                    // Records are separated by U+001F. A trailing separator or an empty file
                    // yields an empty piece, which is skipped.
                    for (String record : FileUtils.readFileToString(file, StandardCharsets.UTF_8).split("\u001f")) {
                        if (!record.isEmpty()) {
                            events.add(new JSONObject(record));
                        }
                    }
                }
            }
        } catch (IOException | JSONException e) {
            // Unchecked, so that waitFor catches a half-written file and reads it again.
            throw new IllegalStateException(e);
        }
        return events;
    }

    /** The "ekey" of each event. */
    public static List<String> keys(List<JSONObject> events) {
        List<String> keys = new ArrayList<>();
        for (JSONObject event : events) {
            // An event without "ekey" gives "".
            keys.add(event.optString("ekey"));
        }
        return keys;
    }

    /** Waits until {@code done} holds (the sinks and uploads work on their own threads); fails after 10 s. */
    public static void waitFor(BooleanSupplier done) {
        // Deadline 10 s from now, polled every 20 ms.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            try {
                if (done.getAsBoolean()) {
                    return;
                }
            } catch (RuntimeException e) {
                // a file being written, read again
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the analytics SDK");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
