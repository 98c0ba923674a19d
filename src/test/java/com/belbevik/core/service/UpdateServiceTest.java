/*
 * Starts MainAty, waits for the update dialog it adds under the tag "update", and clicks its
 * update button. The click is checked through the shadow application's queue of started services.
 * The service is then run by hand with Robolectric, because started services do not run by
 * themselves there. The result is read from the started-activity queue and from the file in the
 * APK cache dir, which is compared byte for byte with a fresh download.
 */
package com.belbevik.core.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.belbevik.core.R;
import com.belbevik.core.util.CacheUtils;
import com.belbevik.core.view.UpdateDialog;
import com.belbevik.sd.AppHost;
import com.belbevik.sd.component.main.MainAty;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

/**
 * A6, the version check as the main screen starts: the server has 2.0.0, the app is 1.0, so the update dialog shows;
 * its button starts UpdateService, which downloads the package and hands it to the installer.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateServiceTest {

    /**
     * Its shadow records the services and activities the code starts.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aNewerVersionShowsTheDialogAndItsButtonDownloadsThePackage() throws IOException {
        MainAty main = Robolectric.buildActivity(MainAty.class).setup().get();
        // The version check finishes after setup returns, so the test waits for the fragment
        // instead of looking it up once.
        AppHost.await(() -> main.getSupportFragmentManager().findFragmentByTag("update") != null);
        UpdateDialog dialog = (UpdateDialog) main.getSupportFragmentManager().findFragmentByTag("update");
        // Idling runs pending main-thread work so the dialog's views are bound before the version
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2.0.0", ((TextView) dialog.getDialog().findViewById(R.id.txt_version)).getText().toString());
        dialog.getDialog().findViewById(R.id.bt_update).performClick();

        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(UpdateService.class.getName(), started.getComponent().getClassName());
        // startCommand(0, 1) means no flags and start id 1; the service then downloads in the
        // background, which the await below covers.
        Robolectric.buildService(UpdateService.class, started).create().startCommand(0, 1);
        // peek leaves the intent queued so that getNextStartedActivity can take it next.
        AppHost.await(() -> shadowOf(app).peekNextStartedActivity() != null);

        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The path is the cache dir joined directly to packageName.apk, so this only matches if
        // getAPKCacheDir's result ends with a separator.
        File apk = new File(CacheUtils.getAPKCacheDir(app) + app.getPackageName() + ".apk");
        assertArrayEquals(download(StandInServer.BASE + "/download/app.apk"), Files.readAllBytes(apk.toPath()));
    }

    private static byte[] download(String url) throws IOException {
        // A separate plain OkHttpClient fetches the reference bytes; try-with-resources closes the
        // response after the body is read.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            return response.body().bytes();
        }
    }
}
