/*
 * Tests the Cordova plugins that WebviewActivity's plugin manager loads from config.xml, one
 * plugin action at a time. The @Before step starts the container from a plain activity, then reads
 * its private CordovaWebView by reflection. Plugins are looked up by service name and executed
 * directly with a JSON argument string and an Answer, which records every PluginResult instead of
 * sending it to the page. Tests that open a dialog or a picker tap it or feed back an activity
 * result, then wait for the recorded answer. Server responses come from the local test server, and
 * one test reroutes its gateway for a single interface.
 */
package com.eldero.android.jssdklib.intent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;

import com.amap.api.location.AMapLocationClient;
import com.belbevik.sd.AppHost;
import com.eldero.android.jscomplat.jpaas.ConstantNew;
import com.eldero.android.jscomplat.widget.choose_image.MultiImageSelectorActivity;
import com.eldero.android.jssdklib.ElderoJSSDK;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginResult;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import server.StandInServer;

/**
 * P2-P6: the JS-SDK's plugins behind the container's licence refusal: each plugin that Cordova's
 * plugin manager made from config.xml for the container's web view, its execute called as the
 * manager calls it, with the page's arguments and a callback.
 */
@RunWith(RobolectricTestRunner.class)
public class CordovaPluginsTest {

    private Application app;
    private WebviewActivity container;
    private CordovaWebView appView;

    /** What a plugin answered the page. */
    private static class Answer extends CallbackContext {
        /**
         * Keeps every result in the order sent; a plugin may answer more than once.
         */
        final List<PluginResult> results = new ArrayList<>();

        Answer(CordovaWebView webView) {
            // The callback id is fixed, since results never reach a real page.
            super("cb1", webView);
        }

        @Override
        public void sendPluginResult(PluginResult pluginResult) {
            results.add(pluginResult);
        }

        String last() {
            // Throws when nothing was sent; callers wait for a result before calling it.
            PluginResult result = results.get(results.size() - 1);
            // String results use getStrMessage, the raw text; getMessage would give Cordova's
            // encoded form, which adds JSON quoting for strings.
            return result.getMessageType() == PluginResult.MESSAGE_TYPE_STRING ? result.getStrMessage() : result.getMessage();
        }
    }

    @Before
    public void openContainer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The SDK is initialised before any container is built.
        ElderoJSSDK.init(app);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WebviewActivity.intentActivity(host, "http://127.0.0.1:18720/web/bridge.html", "页面", "0", "0");
        // intentActivity only starts the container from host; that started intent is then used to
        // build the real WebviewActivity.
        container = Robolectric.buildActivity(WebviewActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // appView is declared in CordovaActivity and can't be reached from this package, so it is
        // read by reflection.
        java.lang.reflect.Field field = CordovaActivity.class.getDeclaredField("appView");
        field.setAccessible(true);
        appView = (CordovaWebView) field.get(container);
    }

    private Answer call(String service, String action, String args) throws Exception {
        Answer answer = new Answer(appView);
        CordovaPlugin plugin = appView.getPluginManager().getPlugin(service);
        // execute returns true only for an action the plugin handles; the wait then covers plugins
        // that answer later, off the calling thread.
        assertTrue(plugin.execute(action, args, answer));
        AppHost.await(() -> !answer.results.isEmpty());
        return answer;
    }

    @Test
    public void p4_deviceAndLocationPluginsAnswerWithTheDevicesValues() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
        // UUIDPlugin answers with the device id set on the shadow TelephonyManager just above.
        assertEquals("860000000000001", call("UUIDPlugin", "getUUID", "[]").last());

        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals("wifi", call("NetworkTypePlugin", "getNetworkType", "[]").last());

        assertEquals("true", call("CookiePlugin", "setCookie", "[\"http://127.0.0.1:18720/\",\"sid=42\"]").last());
        assertEquals("sid=42", call("CookiePlugin", "getCookie", "[\"http://127.0.0.1:18720/\"]").last());

        // The AMap SDK needs these privacy consent calls before a location client can be made.
        AMapLocationClient.updatePrivacyShow(app, true, true);
        AMapLocationClient.updatePrivacyAgree(app, true);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(31.2304);
        here.setLongitude(121.4737);
        here.setTime(System.currentTimeMillis());
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // Feeds a network-provider fix at 31.2304, 121.4737 for getLocation to report.
        shadowOf(locations).simulateLocation(here);
        JSONObject place = new JSONObject(call("GetLocationPlugin", "getLocation", "[]").last());
        assertEquals(31.2304, place.getDouble("latitude"), 1e-6);
        assertEquals(121.4737, place.getDouble("longitude"), 1e-6);
        // The target lies 0.01° of latitude north, about 1.11 km away, so the answer is expected
        // in km.
        assertTrue(call("GetLocationPlugin", "getDistance", "[\"31.2404,121.4737\"]").last().endsWith("km"));
    }

    @Test
    public void p5_communicationPluginStartsDialSmsAndMail() throws Exception {
        // Called directly, not through call, because these actions start activities and the test
        // doesn't wait for an answer.
        CordovaPlugin plugin = appView.getPluginManager().getPlugin("CommunicationPlugin");
        Answer answer = new Answer(appView);
        plugin.execute("callPhone", "[\"12345678\"]", answer);
        assertEquals(Uri.parse("tel:12345678"), shadowOf(container).getNextStartedActivity().getData());
        plugin.execute("sendMessage", "[\"12345678\"]", answer);
        assertEquals(Uri.parse("smsto:12345678"), shadowOf(container).getNextStartedActivity().getData());
        plugin.execute("sendEmail", "[\"desk@example.org\"]", answer);
        assertEquals(Uri.parse("mailto:desk@example.org"), shadowOf(container).getNextStartedActivity().getData());
        // An unknown action returns false.
        assertFalse(plugin.execute("fax", "[]", answer));
    }

    @Test
    public void p3_chooseImageReturnsTheChosenPicture() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File picture = new File(app.getCacheDir(), "chosen.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // Writes a real 40×30 JPEG so the plugin has a readable picture to process.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Answer answer = new Answer(appView);
        // Argument "1" selects the Base64 path, so no upload to the platform is involved.
        appView.getPluginManager().getPlugin("ChooseImagePlugin").execute("chooseImage", "[500,\"1\"]", answer);
        AppHost.await(() -> ShadowDialog.getLatestDialog() != null);
        // The dialog's album row opens MultiImageSelectorActivity for a result.
        clickRow("从相册中获取");
        Intent pick = shadowOf(container).getNextStartedActivityForResult().intent;
        assertEquals(MultiImageSelectorActivity.class.getName(), pick.getComponent().getClassName());
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(picture.getPath());
        // The result hands back one path under select_result, as the selector does.
        shadowOf(container).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", chosen));
        JSONObject result = new JSONObject(answer.last());
        assertEquals("true", result.getString("result"));
        assertEquals(1, result.getJSONArray("picPath").length());
    }

    @Test
    public void p3_chooseImageAnswersFalseWhenThePlatformRefusesTheUpload() throws Exception {
        StandInServer server = StandInServer.start();
        StandInServer.Handler gateway = server.handler("POST", "/jpaas/gateway");
        // Only requests whose interface_id is mtwjsc get a reply with outer code 200 and inner
        // code 500; every other gateway call goes to the saved handler.
        server.route("POST", "/jpaas/gateway", r -> "mtwjsc".equals(r.param("interface_id", ""))
                ? JsonParser.parseString("{\"code\":\"200\",\"msg\":\"成功\",\"data\":{\"code\":\"500\",\"msg\":\"存储服务不可用\"}}")
                : gateway.handle(r));
        try {
            shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            File picture = new File(app.getCacheDir(), "chosen.jpg");
            try (FileOutputStream out = new FileOutputStream(picture)) {
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
            shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
            Answer answer = new Answer(appView);
            // no type "1": the pictures go up to the platform rather than back as Base64
            appView.getPluginManager().getPlugin("ChooseImagePlugin").execute("chooseImage", "[500]", answer);
            AppHost.await(() -> ShadowDialog.getLatestDialog() != null);
            clickRow("从相册中获取");
            Intent pick = shadowOf(container).getNextStartedActivityForResult().intent;
            ArrayList<String> chosen = new ArrayList<>();
            chosen.add(picture.getPath());
            shadowOf(container).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", chosen));
            AppHost.await(() -> !answer.results.isEmpty());
            JSONObject result = new JSONObject(answer.last());
            assertEquals("false", result.getString("result"));
            assertEquals("图片保存到云端失败！", result.getString("msg"));
        } finally {
            // Puts the original handler back so later tests see the normal gateway.
            server.route("POST", "/jpaas/gateway", gateway);
        }
    }

    /**
     * Taps the first view in the latest dialog whose text contains text; throws when no view has
     * it.
     */
    private static void clickRow(String text) {
        android.view.View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ArrayList<android.view.View> rows = new ArrayList<>();
        root.findViewsWithText(rows, text, android.view.View.FIND_VIEWS_WITH_TEXT);
        rows.get(0).performClick();
    }

    @Test
    public void p3_uploadPluginUploadsTheChosenFileToThePlatform() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File doc = new File(app.getCacheDir(), "report.pdf");
        try (FileOutputStream out = new FileOutputStream(doc)) {
            // The contents only need to exist; the plugin uploads the file as it is.
            out.write("%PDF-1.4 made-up".getBytes());
        }
        Answer answer = new Answer(appView);
        appView.getPluginManager().getPlugin("UploadPlugin").execute("onSubmit", "[]", answer);
        // Runs pending main-looper work, so the file picker has been started for a result before
        // it is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent pick = shadowOf(container).getNextStartedActivityForResult().intent;
        shadowOf(container).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(doc)));
        AppHost.await(() -> !answer.results.isEmpty());
        JSONObject saved = new JSONObject(answer.last());
        assertEquals("true", saved.getString("result"));
        // The saved file's URL must sit under the platform's files/ path.
        assertTrue(saved.getString("url").startsWith(ConstantNew.JPAAS_URL + "files/"));
    }

    @Test
    public void p2_alertAnswersTheButtonTapped() throws Exception {
        Answer answer = new Answer(appView);
        // Arguments are title, message and button label.
        appView.getPluginManager().getPlugin("NotificationPlugin").execute("alert", "[\"提示\",\"已保存\",\"好的\"]", answer);
        AppHost.await(() -> ShadowDialog.getLatestDialog() != null);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.await(() -> !answer.results.isEmpty());
        // The positive button reports index 0.
        assertEquals(0, new JSONObject(answer.last()).getInt("buttonIndex"));
    }

    @Test
    public void p6_faceVerificationByNameAndIdDoesNotPass() throws Exception {
        // Two calls whose ID numbers differ only in the last character get different refusal
        // messages; in both cases the check doesn't pass.
        JSONObject result = new JSONObject(call("CDVHumanFace", "humanfaceByNameId", "[\"张三\",\"11010519491231002X\"]").last());
        assertEquals("false", result.getString("result"));
        assertEquals("系统异常", result.getString("msg"));
        JSONObject badId = new JSONObject(call("CDVHumanFace", "humanfaceByNameId", "[\"张三\",\"110105194912310021\"]").last());
        assertEquals("非大陆公民身份证认证用户无法进行扫脸认证", badId.getString("msg"));
    }
}
