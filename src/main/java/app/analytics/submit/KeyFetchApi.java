/*
 * Asks the analytics server for a fresh AES token. It reads the app id from manifest metadata and
 * builds the common device and app data. That data is wrapped with the action name in a JSON
 * object, encrypted with a built-in request key and posted as plain text on the shared client. The
 * raw Response is returned for ReportUploader.fetchAesKey to parse and close, and any failure
 * before the call returns null instead.
 */
package app.analytics.submit;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import analytics.sink.ServerUrls;
import analytics.sink.SinkUtils;
import app.analytics.CryptoException;
import app.analytics.ManifestUtils;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Get the AES key from server side, if the old AES key is expired or the key
 * has never been got before.
 */
public final class KeyFetchApi {

    public static final MediaType TEXT_PLAIN = MediaType.parse("text/plain");

    /**
     * Blocks on the network. Returns null when the app id or unique id is empty, or when
     * encryption, JSON building or the call itself throws.
     */
    public Response fetchKey(Context context) {
        String appId = ManifestUtils.getMetaData(context, "DZANALYTICS_APPID");
        if (appId == null || appId.length() <= 0) {
            return null;
        }
        String packageName = context.getPackageName();
        try {
            String uniqueId = ManifestUtils.getUniqueId(context);
            PackageInfo packageInfo = null;
            try {
                packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            } catch (PackageManager.NameNotFoundException ignored) { }
            String commonData = SinkUtils.buildCommonData(packageName, appId, uniqueId, packageInfo.versionName);

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("common", commonData);
            jsonObject.put("act", "token");

            // A built-in key encrypts this request, because the call exists to obtain the token
            // that later submissions use.
            String requestKey = "kf7Qm2xLp9Rt4Wz8";
            String payloadData = SinkUtils.aesEncrypt(requestKey, jsonObject.toString());
            // An empty unique id aborts with a logged error before any network call is made.
            if (uniqueId == null || uniqueId.length() <= 0) {
                SinkUtils.logErrorMessage("ServerApis", "KeyFetchApi: unable to obtain uniqueId for this device");
                return null;
            }
            // Any HTTP status comes back as a Response; only transport failures become the
            // IOException handled below.
            Request request = new Request.Builder()
                    .post(RequestBody.create(TEXT_PLAIN, payloadData))
                    .url(ServerUrls.SERVER_URL)
                    .build();
            // this call is blocking, don't use it from within UI thread
            return ApiClient.ClientHolder.instance.client.newCall(request).execute();
        } catch (CryptoException e) {
            SinkUtils.logError("ServerApis", "KeyFetchApi: failed to AES", e);
            return null;
        } catch (IOException e) {
            SinkUtils.logError("ServerApis", "KeyFetchApi: query key failed", e);
            return null;
        } catch (JSONException e) {
            SinkUtils.logError("ServerApis", "KeyFetchApi: failed to JSONException", e);
            return null;
        }
    }
}
