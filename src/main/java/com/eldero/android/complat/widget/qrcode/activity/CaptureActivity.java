/*
 * Runs a full-screen ZXing scanner view. The camera opens in onStart and closes in onStop, and
 * scan results come back through the Delegate methods. The activity finishes either with the
 * scanned text or as cancelled.
 */
package com.eldero.android.complat.widget.qrcode.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

// Scans a QR code with the camera; answers its text in SCAN_RESULT
public class CaptureActivity extends AppCompatActivity implements QRCodeView.Delegate {

    public static final String SCAN_RESULT = "SCAN_RESULT";
    private ZXingView zXingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        zXingView = new ZXingView(this, null);
        zXingView.setDelegate(this);
        setContentView(zXingView);
        setTitle("扫一扫");
    }

    @Override
    protected void onStart() {
        super.onStart();
        zXingView.startCamera();
        // Scanning begins once the camera is open, and an empty result restarts it in
        // onScanQRCodeSuccess.
        zXingView.startSpotAndShowRect();
    }

    @Override
    protected void onStop() {
        zXingView.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        zXingView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        if (TextUtils.isEmpty(result)) {
            zXingView.startSpotAndShowRect();
            return;
        }
        // The caller reads the text from the SCAN_RESULT extra when the result is RESULT_OK.
        setResult(RESULT_OK, new Intent().putExtra(SCAN_RESULT, result));
        finish();
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        // A camera that fails to open ends the screen as cancelled, with no extra.
        setResult(RESULT_CANCELED);
        finish();
    }
}
