/*
 * Runs the scanner activity under Robolectric and feeds it results directly through
 * onScanQRCodeSuccess instead of a camera. One test checks that a plain text is shown in a dialog,
 * is copied to the clipboard on confirm, and that the page then finishes. The other test observes
 * the app-wide QrcodeViewModel and starts the scanner with a param extra. It then checks that the
 * scanned address is posted there after the page is torn down.
 */
package com.belbevik.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belbevik.core.base.BaseVMProvider;
import com.belbevik.core.view.CommonDialog;
import com.belbevik.core.vm.QrcodeViewModel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * J14 QR scanner: the scanner page on BaseAty with its title bar; a scanned text that is neither
 * the app's code nor a trusted address is shown for copying; a page that asked for a scan gets the result.
 */
@RunWith(RobolectricTestRunner.class)
public class ZxingAtyTest {

    /**
     * The Robolectric application, used to grant permissions and to reach the clipboard service.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void scannedTextIsOfferedForCopying() {
        // Granted before setup, so the page starts with camera access already held.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ZxingAty aty = Robolectric.buildActivity(ZxingAty.class).setup().get();
        assertEquals("扫一扫", ((TextView) aty.findViewById(R.id.txt_middle_title)).getText().toString());
        assertEquals(View.VISIBLE, aty.findViewById(R.id.qrcode_view).getVisibility());

        // A Wi-Fi configuration text is neither the app's code nor a web address, so it takes the
        // copy-dialog path.
        aty.onScanQRCodeSuccess("WIFI:S:lobby;;");
        CommonDialog dialog = (CommonDialog) ShadowDialog.getLatestDialog();
        assertEquals("将要访问", ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        assertEquals("WIFI:S:lobby;;", ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString());

        dialog.findViewById(R.id.dialog_positive).performClick();
        // Idling runs any work the click posted before the clipboard and the finishing state are
        // read.
        ShadowLooper.idleMainLooper();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("WIFI:S:lobby;;", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(aty.isFinishing());
    }

    @Test
    public void aPageThatAskedForAScanGetsTheResult() {
        List<String> results = new ArrayList<>();
        // observeForever needs no lifecycle owner. Every posted value is appended, so the last one
        // can still be read after the page is gone.
        BaseVMProvider.getAppVM(QrcodeViewModel.class).qrcodeResultData.observeForever(results::add);
        Intent intent = new Intent(app, ZxingAty.class).putExtra("param", "web");
        ActivityController<ZxingAty> controller = Robolectric.buildActivity(ZxingAty.class, intent).setup();

        controller.get().onScanQRCodeSuccess("http://127.0.0.1:18720/page?id=7");
        assertTrue(controller.get().isFinishing());
        // The last value is read only after the page is destroyed and the looper idled, so a
        // result posted during teardown is still seen.
        controller.pause().stop().destroy();
        ShadowLooper.idleMainLooper();
        assertEquals("http://127.0.0.1:18720/page?id=7", results.get(results.size() - 1));
    }
}
