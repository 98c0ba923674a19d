/*
 * Sends one batch of event data to the submit endpoint. It builds a JSON body from common fields
 * (package name, DZANALYTICS_APPID metadata, device id and version name), the converted list data
 * and the token, then encrypts the whole body and posts it as text/plain through a shared OkHttp
 * client. A missing device id, an empty ciphertext, or an I/O, crypto or JSON error yields null
 * instead of a response.
 */
package app.analytics.submit;

import static analytics.sink.SinkUtils.aesEncrypt;
import static analytics.sink.SinkUtils.buildCommonData;
import static analytics.sink.SinkUtils.exchangeData;
import static analytics.sink.SinkUtils.logDebug;
import static analytics.sink.SinkUtils.logError;
import static analytics.sink.SinkUtils.logErrorMessage;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import analytics.sink.ServerUrls;
import app.analytics.CryptoException;
import app.analytics.ManifestUtils;
import network.http.HttpClients;

public final class SubmitApi {
    public static final MediaType mediaType = MediaType.parse("text/plain");

    public final String data;
    public final String token;

    public SubmitApi(final String data, final String token) {
        this.data = data;
        this.token = token;
    }

    /**
     * Blocks on the network call through execute, so it must not run on Android's main thread. A
     * non-null Response is open, and the caller must close it.
     */
    public Response submit(final Context context) {
        final String uuid = ManifestUtils.getUniqueId(context);
        // Without a device id, nothing is built or sent.
        if (uuid == null || uuid.length() <= 0) {
            logErrorMessage("ServerApis", "SubmitApi: unable to obtain uniqueId for this device");
            return null;
        }

        try {
            logDebug("ServerApis", "data:" + data);
            final String appName = context.getPackageName();
            final String bundleId = ManifestUtils.getMetaData(context, "DZANALYTICS_APPID");
            PackageInfo packageInfo = null;
            try {
                packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            } catch (PackageManager.NameNotFoundException ignored) {
            }
            final String commonData = buildCommonData(appName, bundleId, uuid, packageInfo.versionName);

            // The list field holds the result of exchangeData, not the raw data.
            final String listData = exchangeData(data);

            final JSONObject json = new JSONObject();
            json.put("common", commonData);
            json.put("list", listData);
            json.put("token", token);

            // the whole payload is encrypted before it is posted
            final String paramString = aesEncrypt("sb3Nv6Hj1Yc5Ud0E", json.toString());
            // A null or empty ciphertext is treated as a failure, and nothing is sent.
            if (paramString == null || paramString.length() <= 0) {
                logErrorMessage("ServerApis", "SubmitApi: encryption result is empty string");
                return null;
            }

            try {
                final OkHttpClient client = HttpClients.client;
                final Request.Builder builder = new Request.Builder();
                final Request request = builder.post(RequestBody.create(mediaType, paramString)).url(ServerUrls.SUBMIT_URL).build();
                // Any HTTP status comes back as a Response; only transport failures reach the
                // catch below.
                return client.newCall(request).execute();
            } catch (IOException e) {
                logError("ServerApis", "SubmitApi: submit content failed", e);
                return null;
            }
        } catch (CryptoException e) {
            logError("ServerApis", "SubmitApi: failed to encrypt data", e);
            return null;
        } catch (JSONException e) {
            logError("ServerApis", "SubmitApi: JSONException failed", e);
            return null;
        }
    }
}
