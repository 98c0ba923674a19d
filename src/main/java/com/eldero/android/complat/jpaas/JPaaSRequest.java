/*
 * Sends requests to the gateway at ConstantNew.GATEWAY_URL. Each entry point first builds a shared
 * signMap with app_id, interface_id, version, biz_content, charset, timestamp and origin. post and
 * upload then call a createSigh variant, whose callback runs synchronously with the sign and
 * passes the map on to gateway, uploadFile or uploadFiles. Those senders write the sign into the
 * same map, send each entry as a form or multipart field, and unwrap a JSON envelope. A code of
 * "200" sends the data field to onSuccess; any other code sends msg and code to onFail. The
 * instance gateway skips the unwrapping and hands the raw body to a requestCallBackData listener.
 */
package com.eldero.android.complat.jpaas;

import com.eldero.android.complat.http.HttpUtils;
import com.eldero.android.complat.http.callback.RequestCallBack;
import com.eldero.android.complat.http.request.UploadRequest;
import com.eldero.android.complat.utils.EncryptUtils;
import com.eldero.android.complat.utils.JLog;
import com.eldero.android.complat.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class JPaaSRequest {

    /**
     * 请求JPaaS服务
     *
     * @param appId        平台应用id
     * @param interfaceId  接口ID
     * @param contentMap   业务参数 键值对
     * @param isEncryptRSA 是否需要解密请求结果
     * @param callback     回调
     */
    public static void post(String appId, String interfaceId, Map<String, String> contentMap, Boolean isEncryptRSA, RequestCallBack<String> callback) {
        // Writes into the caller's map, so the map must be mutable. Any mobileId the caller set is
        // replaced, and it ends up inside biz_content because serialization happens on the next
        // line.
        contentMap.put("mobileId", ConstantNew.MOBILEID);
        // The whole map, including uniquecode when present, is serialized as one JSON object
        // string.
        String bizContent = new JSONObject(contentMap).toString();
        // Example: a contentMap with uniquecode "A1" sends timestamp "A1". Without it, or with an
        // empty value, the timestamp becomes the current epoch millisecond count as decimal text.
        String timestamp = contentMap.get("uniquecode");
        if (StringUtils.isEmpty(timestamp)) {
            //未传唯一标识码时使用当前时间戳
            timestamp = new Date().getTime() + "";
        }
        // These seven keys, plus the sign added by the sender, are exactly the fields that reach
        // the gateway.
        Map<String, Object> signMap = new HashMap<>();
        signMap.put("app_id", appId);
        signMap.put("interface_id", interfaceId);
        signMap.put("version", "1.0");
        signMap.put("biz_content", bizContent);
        signMap.put("charset", "UTF-8");
        signMap.put("timestamp", timestamp);
        signMap.put("origin", "1");
        // The static createSigh calls onSuccess before returning and never calls onFail, so the
        // request is dispatched within this call.
        createSigh(signMap, new RequestCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                String sign = data;
                JPaaSRequest.gateway(sign, signMap, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(String data) {
                        // When isEncryptRSA is true, the unwrapped data field is decrypted with
                        // ConstantNew.DECRYPT_SECRET before delivery; otherwise it is passed
                        // through as received.
                        if (isEncryptRSA) {
                            callback.onSuccess(EncryptUtils.decryptRSA(data, ConstantNew.DECRYPT_SECRET));
                        } else {
                            callback.onSuccess(data);
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        if (callback != null) {
                          callback.onFail(code, msg);
                        }
                    }
                });
            }

            @Override
            public void onFail(int code, String msg) {
                if (callback != null) {
                    callback.onFail(code, msg);
                }
            }
        });
    }

    /**
     * 请求JPaaS服务
     *
     * @param appId       平台应用id
     * @param interfaceId 接口ID
     * @param contentMap  业务参数 键值对
     * @param callback    回调
     */
    public static void post(String appId, String interfaceId, Map<String, String> contentMap, RequestCallBack<String> callback) {
        // Convenience overload that always delivers the data field without RSA decryption.
        post(appId, interfaceId, contentMap,false,callback);
    }

    /**
     * 生成签名
     */
    public static void createSigh(Map<String, Object> signMap, RequestCallBack<String> callback) {
        //签名为固定前缀加当前时间戳
        if (callback != null) {
            // The sign is a fixed prefix followed by System.currentTimeMillis(). signMap is not
            // read, so the value does not depend on the request parameters.
            callback.onSuccess("ASD" + System.currentTimeMillis());
        }
    }

    /**
     * Sends every signMap entry as its own request body part and reduces the gateway's JSON
     * envelope to either a data string or an error code and message for the callback.
     */
    public static void gateway(String sign, Map<String, Object> signMap, RequestCallBack<String> callback) {
        // Mutates signMap, so the map built by the caller now carries sign as well.
        signMap.put("sign", sign);
        Map<String, RequestBody> requestBodyMap = new HashMap<>();
        Set<String> keySet = signMap.keySet();
        MediaType textType = MediaType.parse("multipart/form-data");
        for (String key : keySet) {
            // A null value becomes an empty part instead of failing on toString. Every part is
            // tagged multipart/form-data.
            RequestBody body = RequestBody.create(textType,signMap.get(key)==null?"":signMap.get(key).toString());
            requestBodyMap.put(key,body);
        }
        HttpUtils.post(ConstantNew.GATEWAY_URL).upFormData(requestBodyMap).execute(new RequestCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                String result = "";
                String errMsg = "";
                // errCode starts at -1, so failures that never reach optInt still report -1.
                int errCode = -1;
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // optString also turns a numeric code 200 into "200", so both string and
                    // number envelopes match.
                    if (!"200".equals(jsonObject.optString("code"))) {
                        errMsg = jsonObject.optString("msg", "");
                        // Example: {"code":500,"msg":"busy"} gives errCode 500 and errMsg "busy".
                        // A non-numeric code falls back to -1.
                        errCode = jsonObject.optInt("code", -1);
                    } else {
                        result = jsonObject.optString("data", "");
                    }
                } catch (JSONException e) {
                    // For an unparsable body, result and errMsg stay empty, so the fallback branch
                    // below reports the failure.
                    e.printStackTrace();
                }
                if (callback != null) {
                    // Precedence: non-blank data wins, then a non-blank msg. A 200 envelope with
                    // blank data, such as {"code":"200","data":""}, ends in onFail(-1, ...) with
                    // the raw body logged.
                    if (!StringUtils.isSpace(result)) {
                        callback.onSuccess(result);
                    } else if (!StringUtils.isSpace(errMsg)) {
                        callback.onFail(errCode, errMsg);
                    } else {
                        JLog.i("onSuccess data==" + data);
                        callback.onFail(-1, "数据请求失败");
                    }
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if (callback != null) {
                    // A transport failure whose message is exactly "Not Found" is reported with
                    // code 404, whatever code was received.
                    if ("Not Found".equals(msg)) {
                        code = 404;
                    }
                    callback.onFail(code, msg);
                }
            }
        });
    }

    /**
     * 文件上传,带业务参数
     * 有fileKey和file时单文件上传,否则多文件上传
     */
    public static void upload(String appId, String interfaceId, Map<String, String> contentMap, String fileKey, File file, Map<String, File> files, RequestCallBack<String> callback) {
        // Same mutation as in post: the caller's map must be mutable and gets mobileId before it
        // is serialized into biz_content.
        contentMap.put("mobileId", ConstantNew.MOBILEID);
        String bizContent = new JSONObject(contentMap).toString();
        String timestamp = contentMap.get("uniquecode");
        if (StringUtils.isEmpty(timestamp)) {
            //未传唯一标识码时使用当前时间戳
            timestamp = new Date().getTime() + "";
        }
        Map<String, Object> signMap = new HashMap<>();
        signMap.put("app_id", appId);
        signMap.put("interface_id", interfaceId);
        signMap.put("version", "1.0");
        signMap.put("biz_content", bizContent);
        signMap.put("charset", "UTF-8");
        signMap.put("timestamp", timestamp);
        signMap.put("origin", "1");
        // The static createSigh only ever calls onSuccess, so the onFail handler below is not
        // reached through it.
        createSigh(signMap, new RequestCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                // The single-file path wins when fileKey is non-empty and file is set. Otherwise
                // files is used, and if files is also null, no upload runs and callback is never
                // called.
                if (!StringUtils.isEmpty(fileKey) && file != null) {
                    //单文件上传
                    uploadFile(data, signMap, fileKey, file, callback);
                } else if (files != null) {
                    //多文件上传
                    uploadFiles(data, signMap, files, callback);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if (callback != null) {
                    callback.onFail(code, msg);
                }
            }
        });
    }

    /**
     * 生成签名
     */
    public void createSigh(String app_id, String interface_id, String content, String timestamp, requestCallBackData callBackData) {
        // When callBackData is null, signing and sending are skipped entirely. Otherwise the same
        // prefixed-time sign goes straight to the instance gateway with no intermediate callback.
        if (callBackData != null) {
            gateway("ASD" + System.currentTimeMillis(), app_id, interface_id, content, timestamp, callBackData);
        }
    }

    public void gateway(String sign, String app_id, String interface_id, String content, String timestamp, requestCallBackData callBackData) {
        // Adds the eight fields one by one with upForms and does not unwrap the envelope. success
        // receives the raw response body, and fail receives only the message, dropping the code.
        HttpUtils
                .post(ConstantNew.GATEWAY_URL)
                .upForms("app_id", app_id)
                .upForms("interface_id", interface_id)
                .upForms("version", "1.0")
                .upForms("biz_content", content)
                .upForms("charset", "UTF-8")
                .upForms("timestamp", timestamp)
                .upForms("origin", "1")
                .upForms("sign", sign)
                .execute(new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(String data) {
                        callBackData.success(data);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        callBackData.fail(msg);
                    }
                });
    }


    /**
     * Listener for the instance gateway: success carries the unparsed body text, and fail carries
     * the error message.
     */
    public interface requestCallBackData {
        void success(String content);
        void fail(String content);
    }

    /**
     * 文件上传,带业务参数
     * 提交时间UNiX时间戳
     */
    public void upload(String appId, String interfaceId, Map<String, String> contentMap, String fileKey, File file, Map<String, File> files, ArrayList<File> arrayFiles, RequestCallBack<String> callback) {
        // Mutates the caller's map in the same way as the static methods, so it must be mutable.
        contentMap.put("mobileId", ConstantNew.MOBILEID);
        String bizContent = new JSONObject(contentMap).toString();
        // Unlike the static upload, uniquecode is ignored here, and the timestamp is always the
        // current epoch milliseconds.
        String timestamp = new Date().getTime() + "";
        Map<String, Object> signMap = new HashMap<>();
        signMap.put("app_id", appId);
        signMap.put("interface_id", interfaceId);
        signMap.put("version", "1.0");
        signMap.put("biz_content", bizContent);
        signMap.put("charset", "UTF-8");
        signMap.put("timestamp", timestamp);
        signMap.put("origin", "1");
        // createSighFile also calls back synchronously with the prefixed-time sign and never calls
        // onFail.
        createSighFile(signMap, new RequestCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                // Every case that is not single-file goes to the seven-argument uploadFiles, which
                // chooses between arrayFiles and files, even when both are null.
                if (!StringUtils.isEmpty(fileKey) && file != null) {
                    //单文件上传
                    JPaaSRequest.uploadFile(data, signMap, fileKey, file, callback);
                } else {
                    //多文件上传
                    JPaaSRequest.uploadFiles(data, fileKey, signMap, files, arrayFiles, callback);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if (callback != null) {
                    callback.onFail(code, msg);
                }
            }
        });
    }

    /**
     * 生成签名
     */
    public void createSighFile(Map<String, Object> signMap, RequestCallBack<String> callBackData) {
        if (callBackData != null) {
            callBackData.onSuccess("ASD" + System.currentTimeMillis());
        }
    }

    /**
     * 多文件上传
     */
    private static void uploadFiles(String sign, String fileKey, Map<String, Object> signMap, Map<String, File> files, ArrayList<File> arrayList, RequestCallBack<String> callback) {
        // Mutates signMap with the sign, then copies each entry as a text parameter. Through
        // string concatenation, a null value becomes the text "null", unlike gateway, which sends
        // an empty part.
        signMap.put("sign", sign);
        UploadRequest request = HttpUtils.upload(ConstantNew.GATEWAY_URL);
        Set<Map.Entry<String, Object>> entrySet = signMap.entrySet();
        for (Map.Entry<String, Object> entry : entrySet) {
            request.addParam(entry.getKey(), entry.getValue() + "");
        }
        // Example: fileKey "img" with arrayFiles [a, b] sends both files under "img". A null or
        // whitespace-only fileKey sends the files map instead.
        if (fileKey != null && !StringUtils.isTrimEmpty(fileKey)) {
            request.addFiles(fileKey, arrayList);
        } else {
            request.addFiles(files);
        }
        request.execute(new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(String data) {
                        String result = "";
                        String errMsg = "";
                        int errCode = -1;
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            if (!"200".equals(jsonObject.optString("code"))) {
                                errMsg = jsonObject.optString("msg", "");
                                errCode = jsonObject.optInt("code", -1);
                            } else {
                                result = jsonObject.optString("data", "");
                            }
                        } catch (JSONException e) {
                            // Here an unparsable body fails immediately with -1 and returns, so
                            // the result checks below are skipped.
                            if (callback != null) {
                                callback.onFail(-1, "数据请求失败");
                            }
                            e.printStackTrace();
                            return;
                        }
                        if (callback != null) {
                            // Same precedence as gateway: non-blank data first, then a non-blank
                            // msg, then a generic -1 failure.
                            if (!StringUtils.isSpace(result)) {
                                callback.onSuccess(result);
                            } else if (!StringUtils.isSpace(errMsg)) {
                                callback.onFail(errCode, errMsg);
                            } else {
                                callback.onFail(-1, "数据请求失败");
                            }
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        if (callback != null) {
                            callback.onFail(code, msg);
                        }
                    }
                }
        );
    }

    /**
     * 单个文件上传
     */
    private static void uploadFile(String sign, Map<String, Object> signMap, String fileKey, File file, RequestCallBack<String> callback) {
        // Copies the sign and parameters the same way as the multi-file senders, then adds one
        // file part under fileKey.
        signMap.put("sign", sign);
        UploadRequest request = HttpUtils.upload(ConstantNew.GATEWAY_URL);
        Set<Map.Entry<String, Object>> entrySet = signMap.entrySet();
        for (Map.Entry<String, Object> entry : entrySet) {
            request.addParam(entry.getKey(), entry.getValue() + "");
        }
        request.addFile(fileKey, file);
        request.execute(new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(String data) {
                        String result = "";
                        String errMsg = "";
                        int errCode = -1;
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            if (!"200".equals(jsonObject.optString("code"))) {
                                errMsg = jsonObject.optString("msg", "");
                                errCode = jsonObject.optInt("code", -1);
                            } else {
                                result = jsonObject.optString("data", "");
                            }
                        } catch (JSONException e) {
                            // A parse failure leaves result and errMsg empty, so it ends in the
                            // generic -1 failure below.
                            e.printStackTrace();
                        }
                        if (callback != null) {
                            if (!StringUtils.isSpace(result)) {
                                callback.onSuccess(result);
                            } else if (!StringUtils.isSpace(errMsg)) {
                                callback.onFail(errCode, errMsg);
                            } else {
                                callback.onFail(-1, "数据请求失败");
                            }
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        if (callback != null) {
                            callback.onFail(code, msg);
                        }
                    }
                }
        );
    }

    /**
     * 多文件上传
     */
    private static void uploadFiles(String sign, Map<String, Object> signMap, Map<String, File> files, RequestCallBack<String> callback) {
        // Like the seven-argument version, but always sends the files map. Parse errors fall
        // through to the -1 failure instead of returning early.
        signMap.put("sign", sign);
        UploadRequest request = HttpUtils.upload(ConstantNew.GATEWAY_URL);
        Set<Map.Entry<String, Object>> entrySet = signMap.entrySet();
        for (Map.Entry<String, Object> entry : entrySet) {
            request.addParam(entry.getKey(), entry.getValue() + "");
        }
        request.addFiles(files);
        request.execute(new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(String data) {
                        String result = "";
                        String errMsg = "";
                        int errCode = -1;
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            if (!"200".equals(jsonObject.optString("code"))) {
                                errMsg = jsonObject.optString("msg", "");
                                errCode = jsonObject.optInt("code", -1);
                            } else {
                                result = jsonObject.optString("data", "");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (callback != null) {
                            if (!StringUtils.isSpace(result)) {
                                callback.onSuccess(result);
                            } else if (!StringUtils.isSpace(errMsg)) {
                                callback.onFail(errCode, errMsg);
                            } else {
                                callback.onFail(-1, "数据请求失败");
                            }
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        if (callback != null) {
                            // Transport failures pass through unchanged here, without the "Not
                            // Found" to 404 mapping that gateway applies.
                            callback.onFail(code, msg);
                        }
                    }
                }
        );
    }
}
