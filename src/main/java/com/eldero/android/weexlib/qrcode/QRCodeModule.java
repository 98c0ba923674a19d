/*
 * Weex module that lets JavaScript start a QR scan. qrScan asks for the camera permission and
 * opens the scanner activity once it is granted. The scanned text comes back through
 * onActivityResult and goes to the JS callback that qrScan saved. Because the callback field links
 * the two steps, a later qrScan replaces the callback an earlier pending scan would have answered.
 * The permission subscription is kept so it can be disposed when the activity is destroyed.
 */
package com.eldero.android.weexlib.qrcode;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.complat.widget.qrcode.activity.CaptureActivity;
import com.eldero.android.utils.ElderoCallback;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;

/**
 * <p>
 * description：二维码组件
 */
public class QRCodeModule extends WXModule {
    /**
     * Set by qrScan and read by both the permission result and onActivityResult; it stays null
     * until qrScan runs.
     */
    private JSCallback mCallback;
    private Disposable mDisposable;
    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        if(mDisposable!=null){
            mDisposable.dispose();
        }
    }

    @JSMethod
    public void qrScan(JSCallback callback) {
        mCallback = callback;
        // Requires the Weex instance's context to be an Activity, since both RxPermissions and
        // startActivityForResult need one; any other context makes this cast throw.
        Activity context = (Activity) mWXSDKInstance.getContext();
        RxPermissions rxPermissions = new RxPermissions(context);
        mDisposable = rxPermissions.request(Manifest.permission.CAMERA).subscribe(granted -> {
            if (granted) { // 申请成功
               intentQRCode(context);
            } else {
                ToastUtils.showShort("您已拒绝权限，无法使用二维码组件");
                if (mCallback != null) {
                    mCallback.invoke(ElderoCallback.error("您已拒绝权限，无法使用二维码组件"));
                }
            }
        });
    }

    private void intentQRCode(Activity context) {
        Intent intent =new Intent(context, CaptureActivity.class);
        // The request code is 1, the only one onActivityResult below answers.
        context.startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty scan answers the callback with an error.
        if(requestCode == 1){
            // Example: a RESULT_CANCELED return, a null Intent, or an empty SCAN_RESULT extra all
            // lead to the cancelled branch.
            String content = resultCode == Activity.RESULT_OK && data != null ? data.getStringExtra("SCAN_RESULT") : null;
            if(TextUtils.isEmpty(content)){
                ToastUtils.showShort("已取消");
                if(mCallback!=null){
                    mCallback.invoke(ElderoCallback.error("已取消"));
                }
            }else if(mCallback!=null){
                mCallback.invoke(ElderoCallback.success(content,"扫描成功！"));
            }
        }
    }
}
