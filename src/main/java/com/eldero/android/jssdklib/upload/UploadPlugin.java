/*
 * Lets a web page pick any openable file and upload it. execute keeps the page's callback and, on
 * the UI thread, asks for storage permission before opening the system picker. onActivityResult
 * turns the returned Uri into the shared file field, and uploadFile sends it as a multipart
 * request to the platform's upload URL. The callback, the pending permission subscription and the
 * chosen file are fields shared by these asynchronous steps, so each new execute call replaces the
 * callback that later results answer.
 */
package com.eldero.android.jssdklib.upload;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.eldero.android.jscomplat.http.HttpUtils;
import com.eldero.android.jscomplat.http.callback.RequestCallBack;
import com.eldero.android.jscomplat.jpaas.ConstantNew;
import com.eldero.android.jscomplat.utils.EncryptUtils;
import com.eldero.android.jscomplat.utils.FileUtils;
import com.eldero.android.jscomplat.utils.StringUtils;
import com.eldero.android.jscomplat.utils.ToastUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UploadPlugin extends CordovaPlugin {
    /**
     * Callback of the latest execute call; the permission, picker and upload steps all answer
     * through it.
     */
    protected CallbackContext mCallbackContext;
    private Disposable mDisposable;
    /**
     * Written by onActivityResult and read by uploadFile; it outlives one pick.
     */
    private File file;

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) {
        // With the media flag off, only a toast is shown and false is returned, which Cordova
        // reports to the page as an invalid action.
        if (!ConstantNew.GOT_MEDIA_PLUGIN){
            ToastUtils.showShort("媒体资源组件未被开启");
            return false;
        }
        mCallbackContext = callbackContext;
        if ("onSubmit".equals(action)) {
            // The prompt and picker start from the activity's UI thread; returning true tells
            // Cordova the answer comes later through the stored callback.
            cordova.getActivity().runOnUiThread(()-> chooseFile());
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }

    /**
     * Storage permission is asked before the picker opens; a denial shows a toast and answers the
     * callback with an error.
     */
    private void chooseFile(){
        mDisposable = new RxPermissions(cordova.getActivity())
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(aBoolean -> {
                    if(aBoolean) {
                        intentSelectFile();
                    } else {
                        ToastUtils.showShort("您已拒绝权限，无法使用上传组件");
                        mCallbackContext.error("您已拒绝权限，无法使用上传组件");
                    }
                });
    }

    private void intentSelectFile(){
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // Request code 1 is what onActivityResult matches to recognise this picker's result.
        cordova.startActivityForResult(this, intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                Uri uri = intent.getData();
                if (uri != null) {
                    // A null Uri skips this assignment, so uploadFile sees the file from an
                    // earlier pick, or null on the first one.
                    file = FileUtils.getFileFromUri(cordova.getActivity(), uri);
                }
                uploadFile();
            }
        } else {
            // Any non-OK result, whatever the request code, answers success with result "cancel",
            // so the page tells a cancel apart by that field.
            JSONObject object = new JSONObject();
            try {
                object.put("result", "cancel");
                object.put("message", "用户已取消");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mCallbackContext.success(object);
        }
    }

    private void uploadFile(){
        long uniquecode = System.currentTimeMillis();
        // The token is the MD5 string of the millisecond timestamp, the fixed salt literal and the
        // device UUID joined in that order; the same timestamp is sent as uniquecode and the UUID
        // as udid.
        String token = EncryptUtils.encryptMD5ToString(uniquecode + "YOUR_TOKEN_SALT" + ConstantNew.UUID);
        Map<String, String> params = new HashMap<>();
        // No request is made when no file was resolved or it is gone from disk.
        if(file != null && file.exists()){
            // Lowercasing makes the suffix check case-insensitive: "Report.PDF" becomes
            // "report.pdf" and matches, while any other suffix only shows a toast.
            String f = file.getName().toLowerCase();
            if (f.endsWith(".jpg") || f.endsWith(".png") || f.endsWith(".gif") || f.endsWith(".mp3") || f.endsWith(".mp4") || f.endsWith(".3gp")  ||
                    f.endsWith(".doc") || f.endsWith(".docx") || f.endsWith(".xls") || f.endsWith(".xlsx") || f.endsWith(".ppt") || f.endsWith(".pptx") || f.endsWith(".pdf")) {
                HttpUtils.upload(ConstantNew.JPAAS_URL + ConstantNew.UPLOAD_URL)
                        .addParam("udid", ConstantNew.UUID)
                        .addParam("uniquecode", String.valueOf(uniquecode))
                        .addParam("tokenuuid", token)
                        .addFile("file", file)
                        .execute(new RequestCallBack<String>() {
                            @Override
                            public void onSuccess(String result) {
                                if(StringUtils.isEmpty(result)){
                                    ToastUtils.showShort("文件保存到云端失败");
                                    return;
                                }
                                try {
                                    JSONObject object = new JSONObject(result);
                                    // optString turns a numeric code into text too, so 200 and
                                    // "200" both pass; a missing code becomes "0" and fails.
                                    String code = object.optString("code", "0");
                                    if(code.equals("200")){
                                        // optString renders a nested object as JSON text, so data
                                        // may arrive as an object or as a JSON string; either way
                                        // it is parsed again here.
                                        String jsonStr = object.optString("data", "");
                                        if(!StringUtils.isSpace(jsonStr)) {
                                            JSONObject dataObject = new JSONObject(jsonStr);
                                            mCallbackContext.success(dataObject);
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFail(int code,String msg) {
                                ToastUtils.showShort("文件保存到云端失败！" );
                                mCallbackContext.error(msg);
                            }
                        });
            } else {
                ToastUtils.showShort("不支持该类型文件上传");
            }
        }
    }
}
