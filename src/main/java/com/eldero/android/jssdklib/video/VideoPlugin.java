/*
 * Lets a web page record a short video or pick one from the device, then uploads it through
 * JPaaSRequest. execute keeps the callback and shows a two-item bottom sheet on the UI thread;
 * recording first asks for camera permission. onActivityResult resolves the returned Uri into the
 * shared file field and refuses picked videos above 15 whole megabytes. uploadVideo then checks
 * the network before upload sends the file, and the result goes to the stored callback.
 */
package com.eldero.android.jssdklib.video;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import com.eldero.android.jscomplat.http.callback.RequestCallBack;
import com.eldero.android.jscomplat.jpaas.ConstantNew;
import com.eldero.android.jscomplat.jpaas.JPaaSRequest;
import com.eldero.android.jscomplat.utils.EncryptUtils;
import com.eldero.android.jscomplat.utils.FileUtils;
import com.eldero.android.jscomplat.utils.NetworkUtils;
import com.eldero.android.jscomplat.utils.StringUtils;
import com.eldero.android.jscomplat.utils.ToastUtils;
import com.eldero.android.jscomplat.widget.dialog.JmBottomSheetDialog;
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

public class VideoPlugin extends CordovaPlugin {
    /**
     * Callback of the latest execute call; the later asynchronous steps answer through it.
     */
    protected CallbackContext mCallbackContext;
    private Disposable mDisposable;

    /**
     * Written in onActivityResult and read by upload; a result without a Uri leaves the previous
     * value.
     */
    private File file;

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) {
        if (!ConstantNew.GOT_MEDIA_PLUGIN){
            ToastUtils.showShort("媒体资源组件未被开启");
            // With the media flag off, only a toast is shown and true is returned, so Cordova
            // reports no invalid action.
            return true;
        }
        mCallbackContext = callbackContext;
        if ("chooseVideo".endsWith(action)){
            // The bottom sheet and permission prompt are built on the activity's UI thread.
            cordova.getActivity().runOnUiThread(()-> chooseVideo());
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

    private void chooseVideo(){
        new JmBottomSheetDialog.Builder(cordova.getActivity())
                .addItems(new String[]{"拍视频", "选取视频"}).setItemClickListener((item, position) -> {
            if(position == 0) {
                takeVideo();
            } else if (position == 1) {
                chooseLocalVideo();
            }
        }).create().show();
    }

    private void takeVideo(){
        mDisposable = new RxPermissions(cordova.getActivity())
                .request(Manifest.permission.CAMERA)
                .subscribe(aBoolean -> {
                    if(aBoolean) {
                        intentVideo();
                    } else {
                        ToastUtils.showShort("您已拒绝权限，无法使用拍摄组件");
                        mCallbackContext.error("您已拒绝权限，无法使用拍摄组件");
                    }
                });
    }

    private void chooseLocalVideo(){
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("video/*");
        // This request code routes the result to the branch that applies the size check.
        Intent chooser = Intent.createChooser(intent, null);
        cordova.startActivityForResult(this, chooser, ConstantNew.LOCAL_VIDEO_CODE);
    }

    private void intentVideo(){
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // 设置视频的质量
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 1048576011);
        // The duration limit is in seconds, 15 here.
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 15);// 设置录像视频的长度
        cordova.startActivityForResult(this, intent, ConstantNew.TAKE_VIDEO_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == ConstantNew.LOCAL_VIDEO_CODE) {
                Uri uri = intent.getData();
                if (uri != null) {
                    file = FileUtils.getFileFromUri(cordova.getActivity(), uri);
                    // The byte length is cut to whole units of 1024×1024 before the check:
                    // 16,252,928 bytes gives 15 and passes, and 16,777,216 gives 16 and is
                    // refused.
                    long len = FileUtils.getFileLength(file);
                    // whole megabytes
                    double fileLen = len / 1024L / 1024L;
                    // Oversized picks are refused with a toast and an error to the page.
                    if ( fileLen > 15) {
                        Toast.makeText(cordova.getActivity(), "文件大小大于15M,不能进行上传", Toast.LENGTH_SHORT).show();
                        mCallbackContext.error("文件大小大于15M,不能进行上传");
                        return;
                    }
                }
                uploadVideo();
            } else if (requestCode == ConstantNew.TAKE_VIDEO_CODE) {
                Uri uri = intent.getData();
                if (uri != null) {
                    file = FileUtils.getFileFromUri(cordova.getActivity(), uri);
                }
                uploadVideo();
            }
        } else {
            // Any non-OK result, from either request, answers success with result "cancel" and a
            // message, not error.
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

    private void uploadVideo(){
        // Without a network a toast is shown and the page is given an error.
        if (!NetworkUtils.isConnected()) {
            Toast.makeText(cordova.getActivity(), "网络连接异常！", Toast.LENGTH_SHORT).show();
            mCallbackContext.error("网络连接异常！");
            return;
        }
        upload();
    }

    private void upload() {
        long uniquecode = System.currentTimeMillis();
        // The token is the MD5 string of the millisecond timestamp, the fixed salt literal and the
        // device UUID in that order, and is sent together with that timestamp and UUID.
        String token = EncryptUtils.encryptMD5ToString(uniquecode + "YOUR_TOKEN_SALT" + ConstantNew.UUID);
        // No request is made when no file was resolved or it is gone from disk.
        if(file != null && file.exists()){
            Map<String, String> params = new HashMap<>();
            params.put("udid",ConstantNew.UUID);
            params.put("uniquecode",String.valueOf(uniquecode));
            params.put("tokenuuid",token);
            // The file goes under the part name "videofile", passed with the app id and key
            // literals.
            JPaaSRequest.upload("YOUR_APP_ID", "YOUR_APP_KEY", params, "videofile", file, null, new RequestCallBack<String>() {
                @Override
                public void onSuccess(String result) {
                    if(StringUtils.isEmpty(result)){
                        ToastUtils.showShort("视频保存到云端失败！");
                        return;
                    }
                    try {
                        JSONObject object = new JSONObject(result);
                        // optString turns a numeric code into text too, so 200 and "200" both
                        // pass; a missing code becomes "0" and fails.
                        String code = object.optString("code","0");
                        if(code.equals("200")){
                            // data may be a nested object or a JSON string, because optString
                            // renders objects as JSON text; either way it is parsed again here.
                            String str = object.optString("data","");
                            if(!StringUtils.isSpace(str)) {
                                JSONObject jsonObject = new JSONObject(str);
                                // The page is answered with success only when the data object's
                                // result is "true"; "false", including a missing field treated as
                                // "false", gives it an error.
                                String upload = jsonObject.optString("result", "false");
                                // videojson is read as plain text and becomes videoPath; a missing
                                // key gives an empty path.
                                String filejs = jsonObject.optString("videojson", "");
                                if ("true".equals(upload)) {
                                    JSONObject reply = new JSONObject();
                                    reply.put("result", "true");
                                    reply.put("picPath", "");
                                    reply.put("videoPath", filejs);
                                    reply.put("audioPath", "");
                                    mCallbackContext.success(reply);
                                } else if ("false".equals(upload)) {
                                    ToastUtils.showShort("视频保存到云端失败！");
                                    mCallbackContext.error("视频保存到云端失败！");
                                }
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFail(int code,String msg) {
                    // The server's code and message are dropped, and the page gets this fixed
                    // text.
                    ToastUtils.showShort("视频保存到云端失败！");
                    mCallbackContext.error("视频保存到云端失败！");
                }
            });
        }
    }
}
