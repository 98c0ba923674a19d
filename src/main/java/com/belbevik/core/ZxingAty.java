/*
 * Runs a full-screen QR scanner screen. onStart asks the permission dispatcher to start the
 * camera, and every decoded code, whether from the camera or a picked image, arrives in
 * onScanQRCodeSuccess. When fromWeb is set, the raw text is stored and handed back through the
 * view model's qrcodeResultData in onDestroy. Otherwise the text is classified: a param link on
 * the listed domains is decoded and routed, other links on those domains open as web pages, coupon
 * codes go to a verify provider, and anything else gets a confirm dialog. Messages posted to
 * qrcodeLiveData pause scanning behind an alert.
 */
package com.belbevik.core;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.net.Uri;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.URLUtil;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.util.AppUtils;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.GlideEngine;
import com.belbevik.core.util.ListUtil;
import com.belbevik.core.util.QRCodeVerifyProvider;
import com.belbevik.core.util.WhiteListUtils;
import com.belbevik.core.view.CommonDialog;
import com.belbevik.core.view.TitleBar;
import com.belbevik.core.vm.QrcodeViewModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/qrcode/scan")
public class ZxingAty extends BaseAty implements QRCodeView.Delegate {

    /**
     * Filled by injection from the "param" extra. A non-empty value switches scanning into
     * return-the-text mode instead of routing.
     */
    String fromWeb;

    @BindView(R2.id.titleBar)
    TitleBar titleBar;
    @BindView(R2.id.qrcode_view)
    ZXingView qrcodeView;

    /**
     * Tracks the torch state as toggled by imgFlash. It starts false, so the first tap opens the
     * light.
     */
    private boolean flashFlag;

    private ClipboardManager manager;

    /**
     * Set only when the user copies a link, so that onDialogDismiss does not restart scanning
     * while the activity is finishing.
     */
    private boolean isExit;

    private QrcodeViewModel qrcodeViewModel;

    /**
     * Holds the last raw scan, and only in fromWeb mode. onDestroy reads it.
     */
    String result;

    List<String> whiteList;

    @Override
    protected int getContentViewId() {
        return R.layout.aty_zxing;
    }

    @Override
    protected void init() {
        super.init();
        initStatusBar();
        titleBar.setMiddleTitle("扫一扫");
        // Fills fromWeb from the intent extras, which onScanQRCodeSuccess and onDestroy both
        // check.
        ARouter.getInstance().inject(this);

        manager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);

        whiteList = WhiteListUtils.getWhiteList(this);

        qrcodeView.setDelegate(this);
        // Widens the scan box to the full screen width.
        qrcodeView.getScanBoxView().setRectWidth(ScreenUtils.getScreenWidth());

        // onDestroy posts to this model's qrcodeResultData, and this screen observes its
        // qrcodeLiveData.
        qrcodeViewModel = getAppScopeVM(QrcodeViewModel.class);
        qrcodeViewModel.qrcodeLiveData.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String title) {
                // Scanning stays stopped until the positive button restarts it. onDialogDismiss is
                // empty, so closing the dialog any other way leaves the camera idle.
                qrcodeView.stopSpotAndHiddenRect();
                CommonDialog dialog = new CommonDialog(ZxingAty.this);
                dialog.setTitle(title)
                        .setSingle(true)
                        .setPositive("确定")
                        .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                            @Override
                            public void onPositiveClick() {
                                qrcodeView.startSpotAndShowRect();
                                dialog.dismiss();
                            }

                            @Override
                            public void onNegativeClick() {

                            }

                            @Override
                            public void onDialogDismiss() {

                            }
                        })
                        .show();
            }
        });

    }

    /*
     * 扫描结果以及解析
     * */
    @Override
    public void onScanQRCodeSuccess(String result) {
        Log.i("TAG", "onScanQRCodeSuccess: " + result);
        vibrate();
        // Empty results are ignored, and nothing is routed or closed.
        if (!TextUtils.isEmpty(result)) {
            // In fromWeb mode, any non-empty text is kept and the screen closes without
            // interpreting the code.
            if (!TextUtils.isEmpty(fromWeb)) {
                this.result = result;
                finish();
                return;
            }
            //截取qrcode参数
            if (URLUtil.isNetworkUrl(result) && result.contains("qrcode?param=")
                    && (isHostInDomain(result, "belbevik.com")
                    || isHostInDomain(result, "litenews.cn")
                    || isHostInDomain(result, "litevote.com")
                    || isHostInDomain(result, "qiludev.com"))) {
                String parawm = result.substring(result.indexOf("param=") + 6);
                // The decoded bytes must form a JSON object. Otherwise the JSONException is only
                // logged and the screen stays open.
                byte[] decode = EncodeUtils.base64Decode(parawm);
                try {
                    final JSONObject jsonObject = new JSONObject(new String(decode));
                    //解析result并跳转到相应的activity
                    String opentype = jsonObject.has("opentype") ? jsonObject.get("opentype").toString() : null;
                    String param = jsonObject.has("param") ? jsonObject.get("param").toString() : null;
                    AtyIntent.to(opentype, param);
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (URLUtil.isNetworkUrl(result)
                    && (isHostInDomain(result, "belbevik.com")
                    || isHostInDomain(result, "litenews.cn")
                    || isHostInDomain(result, "litevote.com")
                    || isHostInDomain(result, "qiludev.com"))

            ) {
                // A link on the same four domains without the qrcode marker opens as a web page.
                AtyIntent.to("web", result);
                finish();
            } else if (result.startsWith("coupon://")) {
                // The provider is looked up by route and verifies the coupon text. The activity is
                // not finished here.
                QRCodeVerifyProvider provider = (QRCodeVerifyProvider) ARouter.getInstance()
                        .build("/ticket/qrcode_verify")
                        .navigation();
                provider.verify(result);
            } else {
                // Everything else, including links on other hosts, needs the user's confirmation.
                showDialog(result);
            }
        }

    }

    /**
     * Matches the domain itself or any subdomain. "news.litenews.cn" matches "litenews.cn" through
     * endsWith(".litenews.cn"), but "xlitenews.cn" does not, because the dot is required. The host
     * is lowercased with Locale.ROOT, so domain must be passed in lowercase. A URL without a host
     * returns false.
     */
    private boolean isHostInDomain(String url, String domain) {
        String host = Uri.parse(url).getHost();
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        return host.equals(domain) || host.endsWith("." + domain);
    }

    /**
     * Stops scanning and asks the user what to do. Copying puts the text on the clipboard and
     * closes the screen. Continuing opens the text as a web page and closes the screen. Any
     * dismissal other than after a copy restarts scanning.
     */
    private void showDialog(String result) {
        qrcodeView.stopSpotAndHiddenRect();
        CommonDialog dialog = new CommonDialog(ZxingAty.this);
        dialog.setTitle("将要访问")
                .setMessage(result)
                .setNegtive("继续访问")
                .setPositive("复制链接")
                .setPositiveColor(R.color.red_hint)
                .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        ClipData clipData = ClipData.newPlainText("qrcode", result);
                        manager.setPrimaryClip(clipData);
                        ToastUtils.showShort("已复制剪贴板");
                        // This must be set before dismiss, because dismiss triggers
                        // onDialogDismiss, which reads it.
                        isExit = true;
                        dialog.dismiss();
                        if (!dialog.isShowing()) {
                            finish();
                        }
                    }

                    @Override
                    public void onNegativeClick() {
                        AtyIntent.to("web", result);
                        finish();
                    }

                    @Override
                    public void onDialogDismiss() {
                        if (!isExit) {
                            qrcodeView.startSpotAndShowRect();
                        }
                    }
                })
                .show();
    }

    /**
     * Each entry is trimmed to the text after its first 'x', or failing that after its first '*',
     * and then matched as a substring of content. For example, "*.belbevik.com" becomes
     * ".belbevik.com". An empty list returns false.
     */
    public boolean checkWhiteList(String content) {
        for (String str : whiteList) {
            if (str.contains("x")) {
                str = str.substring(str.indexOf("x") + 1);
            } else if (str.contains("*")) {
                str = str.substring(str.indexOf("*") + 1);
            }
            if (content.contains(str)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Rechecks the permission on every start, so returning from the settings screen can start
        // the camera. This pairs with stopCamera in onStop.
        ZxingAtyPermissionsDispatcher.scanWithPermissionCheck(this);
    }

    @Override
    protected void onStop() {
        qrcodeView.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Posts only in fromWeb mode, and the posted value is null when nothing was scanned.
        // postValue delivers on the main thread, even though the activity is being destroyed.
        if (fromWeb != null) {
            if (result != null) {
                qrcodeViewModel.qrcodeResultData.postValue(result);
            } else {
                qrcodeViewModel.qrcodeResultData.postValue(null);
            }
        }
        qrcodeView.onDestroy();
        super.onDestroy();
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // Gives a 200 ms buzz to confirm each decoded scan.
        vibrator.vibrate(200);
    }

    @OnClick(R2.id.img_flash)
    void imgFlash() {
        if (flashFlag) {
            qrcodeView.closeFlashlight();
        } else {
            qrcodeView.openFlashlight();
        }
        // The flag flips after the call without checking whether the torch actually changed state.
        flashFlag = !flashFlag;
    }

    @OnClick(R2.id.img_album)
    void imgAlbum() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.select_picture_style)
                .maxSelectNum(1)
                .imageEngine(GlideEngine.createGlideEngine())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // Only the first picked image is used. Its real path is preferred over
                        // getPath, and the decoded text is delivered to onScanQRCodeSuccess.
                        if (!ListUtil.isNullOrEmpty(result)) {
                            String path = result.get(0).getRealPath();
                            if (TextUtils.isEmpty(path)) {
                                path = result.get(0).getPath();
                            }
                            qrcodeView.decodeQRCode(path);
                        }

                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    @Override
    public void onScanQRCodeOpenCameraError() {

    }

    /**
     * The dispatcher calls this once the camera permission is held.
     */
    public void scan() {
        qrcodeView.setVisibility(View.VISIBLE);
        qrcodeView.startCamera();
        qrcodeView.startSpotAndShowRect();
    }

    /**
     * Called when the permission is denied but may still be asked again.
     */
    public void refuseCamera() {
        finish();
    }

    /**
     * Called when the permission is denied permanently. The positive button opens the app settings
     * without finishing, so onStart rechecks the permission on return.
     */
    public void askAgain() {
        CommonDialog dialog = new CommonDialog(this);
        dialog.setTitle("您已拒绝相机权限，并不再询问,是否从手机设置里面开启")
                .setNegtive("取消")
                .setPositive("确定")
                .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        dialog.dismiss();
                        AppUtils.gotoAppSettings(ZxingAty.this);
                    }

                    @Override
                    public void onNegativeClick() {
                        finish();
                    }

                    @Override
                    public void onDialogDismiss() {

                    }
                }).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the request code and grant results to the dispatcher, which decides between scan,
        // askAgain and refuseCamera.
        ZxingAtyPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {

    }
}
