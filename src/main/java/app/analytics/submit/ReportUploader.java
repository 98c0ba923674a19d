/*
 * Uploads analytics data in two ways. sendPayload posts one emergency payload, while reportPending
 * walks the bullet files of the prioritized sink protocol and, when not in foreground mode, of the
 * normal one as well. Both read the AES token from KeyStore, fetch one through KeyFetchApi when it
 * is missing, and post through postRequest, which turns the HTTP reply into a JSON object or null.
 * reportPending is guarded by the ReportState flag so that an overlapping call skips. Files that
 * fail are reported by local broadcast to ReceiverRegistry, which counts them and in the end
 * deletes them.
 */
package app.analytics.submit;

import analytics.sink.SinkPriority;
import analytics.sink.SinkProtocol;
import analytics.sink.SinkUtils;

import app.analytics.report.ReportState;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

import okhttp3.Response;

import org.apache.commons.io.Charsets;
import org.apache.commons.io.FileUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 包含2个主要逻辑，批量上报和紧急上报
 */
public class ReportUploader {
    public final KeyStore keyStore;
    public final Context context;

    public ReportUploader(Context context) {
        this.context = context;
        context.getSharedPreferences("zyanalytics", Context.MODE_PRIVATE);
        keyStore = new KeyStore(context);
    }

    /**
     * 主要用于紧急上报。不抛异常，接口本身都不允许抛异常。
     *
     * @param payload 上报内容
     * @param autoFetchAes 当执行过程中发现AES变化了，是否加载新的AES并再次尝试
     */
    public final boolean sendPayload(String payload, boolean autoFetchAes) {
        // A missing token triggers one fetch; if it is still empty afterwards the call returns
        // false without posting.
        String aes = keyStore.getAesKey();
        if (aes == null || aes.length() <= 0) {
            fetchAesKey();
            aes = keyStore.getAesKey();
        }
        if (TextUtils.isEmpty(aes)) {
            return false;
        }

        try {
            JSONObject resp = postRequest(payload, aes);
            if (resp == null) {
                return false;
            }

            // This reply carries a numeric code: 1 is success, 202 or 101 mean the token was
            // rejected, and any other code falls through to return false. A missing code throws
            // JSONException, which is caught below.
            int status = resp.getInt("code");

            if (status == 1) {
                SinkUtils.logDebug("DZReport", "gcchannel reporting succeeded");
                return true;
            } else if (status == 202 || status == 101) { // wrong token
                // A retry happens only with a newly fetched token that differs from the one just
                // used, and the recursive call passes false, so each call makes at most two posts.
                if (autoFetchAes) {
                    Integer fetchResp = fetchAesKey();
                    String newAes = (fetchResp != null && fetchResp == 1) ? keyStore.getAesKey() : null;
                    if (!TextUtils.isEmpty(newAes)
                            && !aes.equals(newAes)) {
                        // retry once
                        return sendPayload(payload, false);
                    }
                }

                return false;
            }

        } catch (IOException e) {
            SinkUtils.logError("DZReport", "IOException in green channel reporting", e);
        } catch (JSONException e) {
            SinkUtils.logError("DZReport", "JSONException in parsing server response body in green channel", e);
        }
        // Reached after a caught exception or an unrecognised code; the method never throws.
        return false;
    }

    /**
     * Parses the body for HTTP 200 and 503 alike; any other HTTP code, a null response or an empty
     * body yields null, and malformed JSON throws. The response, when present, is closed in
     * finally even if reading or parsing throws.
     */
    public final JSONObject postRequest(String payload, String aesKey) throws IOException, JSONException {
        SubmitApi api = new SubmitApi(payload, aesKey);
        Response response = api.submit(context);
        JSONObject rspBody = null;
        try {
            if (response == null) {
                SinkUtils.logErrorMessage("DZReport", "Submission response: null response from server, timeout?");
            } else if (response.code() == HttpURLConnection.HTTP_OK || response.code() == HttpURLConnection.HTTP_UNAVAILABLE) {
                if (response.body() == null) {
                    SinkUtils.logErrorMessage("DZReport", "Submission response: empty body");
                } else {
                    String json = response.body().string();
                    rspBody = new JSONObject(json);
                    SinkUtils.logDebug("DZReport", "Submission response: " + rspBody.toString());
                }
            } else {
                SinkUtils.logWarning("DZReport", "Submission response: HTTP code is " + response.code());
            }
        } finally {
            if (response != null) {
                response.close();
            }
        }
        return rspBody;
    }

    /**
     * With isForground true only prioritized files are uploaded; with false, normal files follow
     * them.
     */
    public void reportPending(boolean isForground) {
        if (!SinkUtils.isNetworkAvailable(context)) {
            SinkUtils.logDebug("DZReport", "no network available, skip reporting this time");
            return;
        }
        // If a batch is already running in this process, this call returns at once; the flag is
        // cleared after both batches finish.
        if (ReportState.getInstance().state == ReportState.UploadState.UPLOADING) {
            SinkUtils.logWarning("DZReport", "now is uploading");
            return;
        }
        ReportState.getInstance().state = ReportState.UploadState.UPLOADING;

        SinkUtils.logDebug("SinkProtocols", "SinkProtocols.get() on pid " + android.os.Process.myPid());
        Map<SinkPriority, SinkProtocol> protocolMap = Collections.unmodifiableMap(SinkUtils.sinkProtocols);
        // Each round sends the prioritized batch before the normal one.
        uploadBatch(protocolMap.get(SinkPriority.PRIORITIZED));
        if (!isForground) {
            uploadBatch(protocolMap.get(SinkPriority.NORMAL));
            SinkUtils.logDebug("DZReport", "readyDoReportFiles " + "NORMAL");
        }
        ReportState.getInstance().state = ReportState.UploadState.UPLOAD_FINISHED;
        SinkUtils.logDebug("DZReport", "process " + "UPLOAD_FINISHED");
    }

    /**
     * Sends each listed file as one payload and deletes it on status 1. The loop stops after ten
     * failures, or on a retry reply, an unknown code or a token that cannot be renewed. For
     * example, ten files that each get a null body end the loop after the tenth. Entries that are
     * not regular files are skipped without counting.
     */
    public final void uploadBatch(final SinkProtocol protocol) {
        SinkUtils.logDebug("DZReport", "开始上报");
        Collection<File> files = protocol.listBulletFiles();
        if (files != null && files.size() > 0) {
            String aes;
            aes = keyStore.getAesKey();
            if (aes == null || aes.length() <= 0) {
                fetchAesKey();
                aes = keyStore.getAesKey();
            }
            if (!TextUtils.isEmpty(aes)) {
                int failuresAllowed = 10;
                // 只有失败才计数，成功上报的文件不计入
                int failures = 0;
                Iterator<File> iter = files.iterator();
                while (iter.hasNext() && failures < failuresAllowed) {
                    File file = iter.next();
                    if (!file.isFile()) {
                        continue;
                    }
                    String payload;
                    try {
                        payload = FileUtils.readFileToString(file, Charsets.UTF_8);
                        JSONObject body = postRequest(payload, aes);
                        if (body == null) {
                            failures++;
                            continue;
                        }
                        // Batch replies are read by a numeric status plus string msg and code
                        // fields; a missing field throws JSONException, which counts as a failure.
                        int status = body.getInt("status");
                        String msg  = body.getString("msg");
                        String code = body.getString("code");
                        SinkUtils.logDebug("DZReport", "returned submit msg = " + msg);
                        if (status == 1) {
                            FileUtils.deleteQuietly(file);
                            // iter.remove drops the file from the listed collection, so that
                            // collection must support removal.
                            iter.remove();
                        } else if ("wrong token".equals(code)) {
                            // A rejected token counts as a failure. A fresh token is fetched and
                            // used from the next file on, and the rejected file is not resent this
                            // round.
                            failures++;
                            Integer resp = fetchAesKey();
                            aes = (resp != null && resp == 1) ? keyStore.getAesKey() : null;
                            if (TextUtils.isEmpty(aes)) {
                                break;
                            }
                        } else if ("retry".equals(code)) {
                            // A retry reply ends this batch, and the file stays on disk for the
                            // next round.
                            break;
                        } else {
                            // Any other code reports the file to ReceiverRegistry as a JSON error
                            // and stops the batch; after ten such reports the file is deleted.
                            Intent intent = new Intent("com.zhiyun.analytics.report.NOTIF_JSON_ERR")
                                    .putExtra("file", file.getAbsolutePath());
                            LocalBroadcastManager.getInstance(context.getApplicationContext())
                                    .sendBroadcast(intent);
                            break;
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        SinkUtils.logError("DZReport", "IOException when reporting " + file.getPath(), e);
                        // Read or network errors report the file as an I/O error, count one
                        // failure and go on with the next file.
                        Intent intent = new Intent("com.zhiyun.analytics.report.NOTIF_IO_ERR")
                                .putExtra("file", file.getAbsolutePath());
                        LocalBroadcastManager.getInstance(context.getApplicationContext())
                                .sendBroadcast(intent);
                        failures++;
                    } catch (JSONException e) {
                        e.printStackTrace();
                        SinkUtils.logError("DZReport", "unable to parse CODE from response", e);
                        failures++;
                    }
                }
            }
        }
        SinkUtils.logDebug("DZReport", "doReportFiles finish");
    }

    /**
     * Returns the server status from the key reply, 301 for HTTP 503, or null when the response or
     * its body is missing or cannot be read or parsed. The token is stored only when the status is
     * 1 and the token is non-empty, so callers compare the result with 1 before reading KeyStore.
     */
    public final Integer fetchAesKey() {
        KeyFetchApi api = new KeyFetchApi();
        Response response = api.fetchKey(context);
        if (response == null) {
            SinkUtils.logErrorMessage("DZReport", "Key response: is null");
            return null;
        }
        if (response.code() == HttpURLConnection.HTTP_UNAVAILABLE) {
            return 301;
        }
        String json;
        if (response.body() == null) {
            SinkUtils.logErrorMessage("DZReport", "Key response: response doesn't have body");
            return null;
        }
        try {
            json = response.body().string();
            JSONObject body = new JSONObject(json);
            int status = body.getInt("status");
            String token = null;
            // A status of 1 without a data object or token makes the getter throw JSONException,
            // and the method then returns null.
            if (status == 1) {
                JSONObject data = body.getJSONObject("data");
                if (data != null) {
                    token = data.getString("token");
                }
            } else {
                String msg = body.getString("msg");
                SinkUtils.logErrorMessage("DZReport", "Key response:" + msg);
            }
            response.close();
            if (token != null && token.length() > 0) {
                // apply writes to disk asynchronously but updates the in-memory preferences at
                // once, so a getAesKey right after this call sees the new token.
                keyStore.prefs.edit().putString("aes_key", token).apply();
            }
            return status;
        } catch (IOException e) {
            SinkUtils.logError("DZReport", "Key response: read from response body failed", e);
        } catch (JSONException e) {
            SinkUtils.logError("DZReport", "Key response: read json failed", e);
        } finally {
            response.close();
        }
        return null;
    }
}
