/*
 * These tests run the Weex library under Robolectric the way an embedding app and the engine would
 * use it. Each test gets a module by the name it is registered under, binds it to a WXSDKInstance
 * wrapped around a plain activity, then calls its methods with JSON strings and a callback. Every
 * callback payload is added to the shared answers list. Tests read the newest payload with last(),
 * and when a reply arrives later they first wait on the list's size with AppHost.await.
 */
package com.eldero.android.weexlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.belbevik.sd.AppHost;
import com.eldero.android.complat.widget.qrcode.activity.CaptureActivity;
import com.eldero.android.weexlib.captcha.CaptchaModule;
import com.eldero.android.weexlib.certify.SweepFaceModule;
import com.eldero.android.weexlib.crypto.CryptoModule;
import com.eldero.android.weexlib.device.DeviceModule;
import com.eldero.android.weexlib.intent.WXPageActivity;
import com.eldero.android.weexlib.navigator.WXNavigatorModule;
import com.eldero.android.weexlib.notification.NotificationModule;
import com.eldero.android.weexlib.privacypolicy.PrivacyPolicyDialog;
import com.eldero.android.weexlib.qrcode.QRCodeModule;
import com.eldero.android.weexlib.request.RequestModule;
import com.eldero.android.weexlib.storage.StorageModule;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXModule;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Q1-Q7: the Weex library as an embedding app starts it (ElderoWeex.initJSSDK), its modules made
 * from the engine's registrations and called as the engine calls them: the page's instance set,
 * arguments and a callback.
 */
@RunWith(RobolectricTestRunner.class)
public class ElderoWeexTest {

    /**
     * This is the activity every module instance wraps. Activity starts and dialogs are read back
     * from its shadow.
     */
    private AppCompatActivity page;
    /**
     * Callback payloads are kept in the order they arrive. JUnit builds a new test object for each
     * test, so this list starts empty every time.
     */
    private final List<Map<String, Object>> answers = new ArrayList<>();

    @Before
    public void initWeex() {
        // This runs before each test, ahead of any module lookup. It passes the bundle script and
        // the agreement and privacy-policy addresses.
        ElderoWeex.initJSSDK(RuntimeEnvironment.getApplication(), "http://127.0.0.1:18720/jpaas/weex/index.js",
                "http://127.0.0.1:18720/v1/app/about/agreement", "http://127.0.0.1:18720/v1/app/about/privacy_policy");
        // setup() takes the activity through create, start and resume, so it can start other
        // activities and show dialogs.
        page = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @SuppressWarnings("unchecked")
    private <T extends WXModule> T module(String name) throws Exception {
        // This takes the class registered under the name and builds it with its no-argument
        // constructor. The unchecked cast is only checked where the caller assigns the result to
        // its variable.
        T module = (T) WXSDKEngine.getModule(name).getDeclaredConstructor().newInstance();
        // Binding the instance to page makes the module's activity starts and dialogs happen on
        // page.
        module.mWXSDKInstance = new WXSDKInstance(page);
        return module;
    }

    @SuppressWarnings("unchecked")
    private void answer(Object data) {
        // Each payload is stored as it is. Because the cast is erased, a payload that is not a map
        // only fails later, when last() is read.
        answers.add((Map<String, Object>) data);
    }

    private Map<String, Object> last() {
        // This throws IndexOutOfBoundsException while the list is empty, which is why tests with
        // late replies await a count first.
        return answers.get(answers.size() - 1);
    }

    @Test
    public void q1_navigatorPushOpensABundleInAWeexPageWithItsTitleThatBackCloses() throws Exception {
        WXNavigatorModule navigator = module("navigator");
        // last() is read straight after the call, so push must answer before it returns.
        navigator.push("{\"url\":\"http://127.0.0.1:18720/jpaas/weex/news.js\",\"title\":\"资讯\"}", this::answer);
        assertEquals("true", last().get("result"));
        // This pops the intent that push started from page.
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(WXPageActivity.class.getName(), opened.getComponent().getClassName());
        // The intent's data is a JSON object, and its WeexBundle key holds the pushed script
        // address.
        assertEquals("http://127.0.0.1:18720/jpaas/weex/news.js", new JSONObject(opened.getData().toString()).getString("WeexBundle"));

        // Building the page from the pushed intent shows that the title travels with it and that
        // the toolbar is visible.
        WXPageActivity weexPage = Robolectric.buildActivity(WXPageActivity.class, opened).setup().get();
        assertEquals("资讯", ((android.widget.TextView) weexPage.findViewById(R.id.weex_title)).getText().toString());
        assertEquals(View.VISIBLE, weexPage.findViewById(R.id.toolbar).getVisibility());
        weexPage.findViewById(R.id.top_back_iv).performClick();
        assertTrue(weexPage.isFinishing());
    }

    @Test
    public void q3_storageRequestAndCryptoModulesAnswerTheirCallbacks() throws Exception {
        StorageModule storage = module("DHStorage");
        storage.setItem("city", "临江", this::answer);
        // setItem gives the first answer and getItem the second, whose data is the stored value.
        storage.getItem("city", this::answer);
        assertEquals("临江", last().get("data"));

        RequestModule request = module("DHRequest");
        request.request("{\"url\":\"http://127.0.0.1:18720/v1/app/config/whitelist\",\"type\":\"get\"}", this::answer);
        // Request replies arrive later. Two storage answers plus this one make three.
        AppHost.await(() -> answers.size() == 3);
        // The JSON status is compared as a double because the parsed number type can vary.
        assertEquals(1.0, ((Number) ((Map<?, ?>) last().get("data")).get("status")).doubleValue(), 0);
        request.request("{\"url\":\"http://127.0.0.1:18720/v1/app/about/agreement\",\"type\":\"get\"}", this::answer);
        AppHost.await(() -> answers.size() == 4);
        // This address answers with text, so data is a String, not a map.
        assertTrue(((String) last().get("data")).contains("用户协议"));
        // bizcontent is an empty object. This is the fifth answer in the list.
        request.requestJPaaS("{\"appid\":\"jmportalnzjk\",\"interfaceid\":\"findSecretParameter\",\"bizcontent\":{}}", this::answer);
        AppHost.await(() -> answers.size() == 5);
        assertEquals("true", last().get("result"));

        CryptoModule crypto = module("crypto");
        // The cipher text comes back as a String and is put straight into the decrypt JSON.
        crypto.encrypt("{\"data\":\"县融媒体中心\",\"key\":\"0123456789abcdef\"}", this::answer);
        String cipher = (String) last().get("data");
        crypto.decrypt("{\"data\":\"" + cipher + "\",\"key\":\"0123456789abcdef\"}", this::answer);
        assertEquals("县融媒体中心", last().get("data"));
        // Decrypting with a different key answers with null data instead of throwing.
        crypto.decrypt("{\"data\":\"" + cipher + "\",\"key\":\"fedcba9876543210\"}", this::answer);
        assertNull(last().get("data"));
    }

    @Test
    public void q4_deviceModuleAnswersAStableUuid() throws Exception {
        DeviceModule device = module("DHDevice");
        // Two calls on the same module must give the same value.
        device.deviceUUID(this::answer);
        Object first = last().get("data");
        device.deviceUUID(this::answer);
        assertEquals(first, last().get("data"));
        device.deviceType(this::answer);
        assertEquals("android", last().get("data"));
    }

    @Test
    public void q2_pickerAnswersTheChosenRow() throws Exception {
        NotificationModule notification = module("DHNotification");
        // index 2 preselects the third row. Confirming it should answer buttonIndex 2.
        notification.showPicker("{\"title\":\"选择乡镇\",\"index\":2,\"data\":[\"城关\",\"河西\",\"东山\"]}", this::answer);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The click's answer arrives later, so the test waits until at least one payload exists.
        AppHost.await(() -> !answers.isEmpty());
        assertEquals(2, ((Map<?, ?>) last().get("data")).get("buttonIndex"));
    }

    @Test
    public void q2_confirmAnswersThePositionOfTheLabelTapped() throws Exception {
        NotificationModule notification = module("DHNotification");
        // buttonLabels are listed in order, and the second label ends up on the positive button.
        notification.confirm("{\"title\":\"退出\",\"message\":\"确定退出吗？\",\"buttonLabels\":[\"取消\",\"确定\"]}", this::answer);
        android.widget.Button ok = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("确定", ok.getText().toString());
        ok.performClick();
        AppHost.await(() -> !answers.isEmpty());
        // buttonIndex is the tapped label's position in buttonLabels: 1 for its second label.
        assertEquals(1, ((Map<?, ?>) last().get("data")).get("buttonIndex"));
    }

    @Test
    public void q5_captchaDrawsAPictureAndFaceVerificationDoesNotPass() throws Exception {
        CaptchaModule captcha = module("captcha");
        // data is a Base64 PNG. It is decoded here to check that the width requested, 120, is
        // kept.
        captcha.generateCaptchaWithSize("{\"width\":120,\"height\":40}", this::answer);
        byte[] png = Base64.decode((String) last().get("data"), Base64.DEFAULT);
        assertEquals(120, BitmapFactory.decodeByteArray(png, 0, png.length).getWidth());

        SweepFaceModule face = module("auth");
        // The face check answers later, as the second payload, and should report failure with a
        // message.
        face.authWithFace("{\"name\":\"张三\",\"idcard\":\"11010519491231002X\"}", this::answer);
        AppHost.await(() -> answers.size() == 2);
        assertEquals("false", last().get("result"));
        assertEquals("系统异常", last().get("msg"));
    }

    @Test
    public void q7_aCancelledScanAnswersThePageWithAnError() throws Exception {
        // With camera permission already granted, qrScan goes straight to starting the scanner for
        // a result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        QRCodeModule qrScan = module("DHQRScan");
        qrScan.qrScan(this::answer);
        // This carries both the scanner intent and the request code that the result must be
        // matched against.
        ShadowActivity.IntentForResult opened = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), opened.intent.getComponent().getClassName());

        // the user backs out of the scanner without scanning
        CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class, opened.intent).setup().get();
        // Backing out should finish the scanner without a scan result.
        scanner.onBackPressed();
        assertTrue(scanner.isFinishing());
        // the stand-in engine passes no activity results on, so the page's module gets it as the engine would
        qrScan.onActivityResult(opened.requestCode, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        // Exactly one answer shows that opening the scanner answered nothing, and that the cancel
        // answered once.
        assertEquals(1, answers.size());
        assertEquals("false", last().get("result"));
        assertEquals("已取消", last().get("msg"));
    }

    @Test
    public void q6_privacyDialogAgreeAndRefuseReachTheirCallbacks() {
        List<String> clicks = new ArrayList<>();
        // Each pass builds and shows a fresh dialog and clicks one button: the positive one first,
        // then the negative one.
        for (int button : new int[]{R.id.dialog_positive_btn, R.id.dialog_negative_btn}) {
            // Each listener records which and text joined together. The expected list shows which
            // is 1 for the positive button and 0 for the negative one.
            PrivacyPolicyDialog dialog = new PrivacyPolicyDialog.Builder(page)
                    .setPositiveButton("同意", (which, text) -> clicks.add(which + text))
                    .setNegativeButton("不同意", (which, text) -> clicks.add(which + text))
                    .create();
            dialog.show();
            dialog.findViewById(button).performClick();
            // The dialog built in this pass is still the latest one after the click.
            assertNotNull(ShadowDialog.getLatestDialog());
        }
        // The order follows the loop: agree first, then refuse.
        assertEquals(List.of("1同意", "0不同意"), clicks);
    }
}
