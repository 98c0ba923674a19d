/*
 * Bridges JavaScript calls from a Cordova web view to native photo capture, video capture, album
 * picking, saving a remote picture and uploading the captured media. execute stores the callback
 * and options in fields, then on the UI thread shows bottom-sheet menus, asks for runtime
 * permissions through RxPermissions and launches camera, video or album activities for a result.
 * onActivityResult either answers at once with Base64 JPEG strings (type "1") or recompresses the
 * files into filelist, which upload and uploadImg post to the server before answering the stored
 * callback. The callback, type, size limit and file list live in instance fields, so a result that
 * arrives after a newer call is answered through the newer call's callback and options.
 */
package com.eldero.android.jssdklib.camera;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.widget.Toast;

import com.eldero.android.jscomplat.http.HttpUtils;
import com.eldero.android.jscomplat.http.callback.DownloadCallBack;
import com.eldero.android.jscomplat.http.callback.RequestCallBack;
import com.eldero.android.jscomplat.jpaas.ConstantNew;
import com.eldero.android.jscomplat.jpaas.JPaaSRequest;
import com.eldero.android.jscomplat.utils.BitmapUtils;
import com.eldero.android.jscomplat.utils.EncryptUtils;
import com.eldero.android.jscomplat.utils.ElderoUtils;
import com.eldero.android.jscomplat.utils.IntentUtils;
import com.eldero.android.jscomplat.utils.JLog;
import com.eldero.android.jscomplat.utils.NetworkUtils;
import com.eldero.android.jscomplat.utils.StringUtils;
import com.eldero.android.jscomplat.utils.ToastUtils;
import com.eldero.android.jscomplat.utils.UtilsInit;
import com.eldero.android.jscomplat.widget.audioRecoder.AudioTimeUtils;
import com.eldero.android.jscomplat.widget.choose_image.MultiImageSelectorActivity;
import com.eldero.android.jscomplat.widget.choose_image.utils.FileUtils;
import com.eldero.android.jscomplat.widget.dialog.JmBottomSheetDialog;
import com.eldero.android.jssdklib.R;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChooseImagePlugin extends CordovaPlugin {
    /**
     * Size limit in kilobytes, checked against the first JPEG encoding of each image. It stays 500
     * until a chooseImage or takingPictures call replaces it from data[0].
     */
    private Double filesize = 500D;
    /**
     * "1" returns images as Base64 strings and limits album picking to one image; any other value
     * routes files through upload and allows six. It is only set when a call passes it, so an
     * earlier call's value carries over otherwise.
     */
    private String type = "";
    protected CallbackContext mCallbackContext;
    /**
     * Static so the camera output path outlives the activity round trip: intentCamera assigns it
     * and the CAPTURE_CODE branch of onActivityResult reads it.
     */
    public static File mTmpFile;
    /**
     * Rebuilt for each successful result and read by uploadImg.
     */
    private ArrayList<File> filelist;
    /**
     * Permission subscriptions are kept so onDestroy can dispose them; caDisposable is shared by
     * downPic and chooseAlbum, so the later request replaces the earlier handle.
     */
    private Disposable tpDisposable;
    private Disposable caDisposable;
    private Disposable tvDisposable;

    /**
     * Returns true for each handled action, and also when the media plugin is off, in which case a
     * toast is shown and the JS callback is never answered. Returning false for an unknown action
     * lets Cordova report it as invalid. The work is posted to the UI thread because it opens
     * dialogs and permission prompts.
     */
    @Override
    public boolean execute(String action, final JSONArray data, final CallbackContext callbackContext) throws JSONException {
        JLog.vTag("fhj", action);
        mCallbackContext = callbackContext;
        if (!ConstantNew.GOT_MEDIA_PLUGIN){
            ToastUtils.showShort("媒体资源组件未被开启");
            return true;
        }
        if ("chooseImage".equals(action)) {
            // data.getDouble(0) throws JSONException when index 0 is absent or not numeric; for
            // data [300, "1"] the limit becomes 300 KB and type "1".
            filesize = data.getDouble(0);
            if (data.length() > 1) {
                type = data.getString(1);
            }
            cordova.getActivity().runOnUiThread(() -> chooseImage());
            return true;
        } else if ("chooseVideoAndPic".equals(action)) {
            // This action takes type at index 0 and leaves the size limit unchanged.
            if (data.length() > 0) {
                type = data.getString(0);
            }
            cordova.getActivity().runOnUiThread(() -> chooseVideoAndPic());
            return true;
        } else if ("takingPictures".equals(action)) {
            filesize = data.getDouble(0);
            if (data.length() > 1) {
                type = data.getString(1);
            }
            cordova.getActivity().runOnUiThread(() -> takingPicture());
            return true;
        } else if ("savePhoto".equals(action)) {
            String picPath = data.getString(0);
            cordova.getActivity().runOnUiThread(() -> downPic(picPath));
            return true;
        } else {
            return false;
        }
    }

    /**
     * Disposing stops pending permission subscriptions from calling back into a destroyed plugin.
     */
    public void onDestroy() {
        super.onDestroy();
        if (tpDisposable != null) {
            tpDisposable.dispose();
        }
        if (caDisposable != null) {
            caDisposable.dispose();
        }
        if (tvDisposable != null) {
            tvDisposable.dispose();
        }
    }

    //保存网络图片
    public void downPic(String picPath) {
        // The lambda receives true only when the permission is granted; denial answers through
        // success with a JSON string whose result is "false", so JS must inspect the result field
        // rather than rely on the error callback.
        caDisposable = new RxPermissions(cordova.getActivity()).request(Manifest.permission.WRITE_EXTERNAL_STORAGE
        ).subscribe(aBoolean -> {
            if (aBoolean) {
                downLoad(picPath);
            } else {
                ToastUtils.showShort("您已拒绝权限，无法使用保存图片功能");
                mCallbackContext.success("{\"result\": \"false\",\"msg\": \"您已拒绝权限，无法使用保存图片功能\"}");
            }
        });
    }

    public void downLoad(String picPath) {
        // Files go to <external storage>/Pictures/<package name>/ and are named from the current
        // time, in year-month-day_hour-minute-second form with a .jpg suffix.
        final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.CHINA);
        final String filePath = Environment.getExternalStorageDirectory().getPath() + "/Pictures/" + UtilsInit.getApp().getPackageName() + "/" + format.format(new Date()) + ".jpg";
        HttpUtils.downLoad(picPath)
                .setDirName(Environment.getExternalStorageDirectory().getPath() + "/Pictures/" + UtilsInit.getApp().getPackageName() + "/")
                .setFileName(format.format(new Date()) + ".jpg").execute(new DownloadCallBack<File>() {
            @Override
            public void onSuccess(File data) {
                try {
                    // On KitKat and later a scan request for the single file makes it appear in
                    // the gallery; older versions broadcast MEDIA_MOUNTED for the whole storage
                    // root instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                        intent.setData(Uri.fromFile(new File(filePath)));
                        UtilsInit.getApp().sendBroadcast(intent);
                    } else {
                        UtilsInit.getApp().sendBroadcast(new Intent("android.intent.action.MEDIA_MOUNTED",
                                Uri.parse("file://" + Environment.getExternalStorageDirectory())));
                    }
                    // Success and failure alike use success(), with the outcome carried in the
                    // result field of the JSON string.
                    mCallbackContext.success("{\"result\": \"true\",\"msg\": \"保存成功\"}");
                } catch (Exception e) {
                    e.printStackTrace();
                    mCallbackContext.success("{\"result\": \"false\",\"msg\": \"保存失败\"}");
                }
            }

            @Override
            public void onProgress(int progress, long total) {

            }

            @Override
            public void onFail(int errorNo, String msg) {
                mCallbackContext.success("{\"result\": \"false\",\"msg\": \"保存失败\"}");

            }
        });
    }

    private void takingPicture() {
        // Photos need both camera and storage permission; the lambda gets true only if both are
        // granted.
        tpDisposable = new RxPermissions(cordova.getActivity()).request(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        ).subscribe(aBoolean -> {
            if (aBoolean) {
                intentCamera();
            } else {
                ToastUtils.showShort("您已拒绝权限，无法使用拍照组件");
                mCallbackContext.success("{\"result\": \"false\",\"msg\": \"您已拒绝权限，无法使用拍照组件\"}");
            }
        });
    }

    //选择相册
    private void chooseAlbum() {
        caDisposable = new RxPermissions(cordova.getActivity()).request(
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        ).subscribe(aBoolean -> {
            if (aBoolean) {
                intentSelectImg();
            } else {
                ToastUtils.showShort("您已拒绝权限，无法使用选择相册组件");
                mCallbackContext.success("{\"result\": \"false\",\"msg\": \"您已拒绝权限，无法使用选择相册组件\"}");
            }
        });
    }

    //视频拍摄
    private void takeVideo() {
        tvDisposable = new RxPermissions(cordova.getActivity()).request(
                Manifest.permission.CAMERA
        ).subscribe(aBoolean -> {
            if (aBoolean) {
                intentVideo();
            } else {
                ToastUtils.showShort("您已拒绝权限，无法使用拍摄组件");
                mCallbackContext.success("{\"result\": \"false\",\"msg\": \"您已拒绝权限，无法使用拍摄组件\"}");
            }
        });
    }

    //android 拍照/选择相册
    private void chooseImage() {
        // Position 0 starts the camera flow and position 1 the album flow; a dismissed sheet
        // answers no callback.
        new JmBottomSheetDialog.Builder(cordova.getActivity())
                .addItems(new String[]{"拍照", "从相册中获取"})
                .setItemClickListener((item, position) -> {
                    switch (position) {
                        case 0:
                            takingPicture();
                            break;
                        case 1:
                            chooseAlbum();
                            break;
                    }
                }).create().show();
    }

    //android 拍照/拍摄
    private void showTakingPhotosAndVideosDialog() {
        // Position 0 records video and position 1 takes a photo.
        new JmBottomSheetDialog.Builder(cordova.getActivity()).addItems(new String[]{"拍摄", "拍照"})
                .setItemClickListener((item, position) -> {
                    switch (position) {
                        case 0:
                            takeVideo();
                            break;
                        case 1:
                            takingPicture();
                            break;
                    }
                }).create().show();
    }

    //android 拍照/拍摄/选择相册
    private void showVideoAndPicDialog() {
        // Positions 0, 1 and 2 map to video, photo and album in the order of the item labels.
        new JmBottomSheetDialog.Builder(cordova.getActivity())
                .addItems(new String[]{"拍摄", "拍照", "从相册中获取"})
                .setItemClickListener((item, position) -> {
                    switch (position) {
                        case 0:
                            takeVideo();
                            break;
                        case 1:
                            takingPicture();
                            break;
                        case 2:
                            chooseAlbum();
                            break;
                    }
                }).create().show();
    }

    //拍视频，拍图片，相册
    private void chooseVideoAndPic() {
        showVideoAndPicDialog();
    }

    public void intentCamera() {
        try {
            // The exists check below decides whether the camera is launched.
            mTmpFile = FileUtils.createTmpFile(cordova.getActivity());
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (mTmpFile != null && mTmpFile.exists()) {
            // The camera writes its image into mTmpFile, and the result comes back under
            // CAPTURE_CODE.
            cordova.startActivityForResult(this, IntentUtils.getCameraIntent(mTmpFile), ConstantNew.CAPTURE_CODE);
        } else {
            // When there is no temp file only the error message is shown, and the JS callback is
            // not answered.
            ToastUtils.showShort(R.string.mis_error_image_not_exist);
            Toast.makeText(cordova.getActivity(), R.string.mis_error_image_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    public void intentSelectImg() {
        Intent intent = new Intent(cordova.getActivity(), MultiImageSelectorActivity.class);
        // The selector's limit follows type: "1" allows one image, anything else allows six.
        if ("1".equals(type)) {
            intent.putExtra("max_select_count", 1);
        } else {
            intent.putExtra("max_select_count", 6);
        }
        cordova.startActivityForResult(this, intent, ConstantNew.IMAGE_CODE);
    }

    public void intentVideo() {
        // EXTRA_VIDEO_QUALITY 1 asks for high quality and EXTRA_DURATION_LIMIT caps recording at
        // 15 seconds.
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 1048576011);
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 15);
        cordova.startActivityForResult(this, intent, ConstantNew.TAKE_VIDEO_CODE);
    }

    /**
     * Any result code other than RESULT_OK, for every request code, answers with result "cancel".
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == ConstantNew.IMAGE_CODE) {
                // select_result holds the absolute paths picked in MultiImageSelectorActivity.
                ArrayList<String> list = data.getStringArrayListExtra("select_result");
                // With type "1" nothing is uploaded: each picked image is encoded by encodeImage
                // and the strings go back as a JSON array under picPath.
                if ("1".equals(type)) {
                    ArrayList<String> base64Images = new ArrayList<>();
                    for (String path : list) {
                        base64Images.add(encodeImage(path));
                    }
                    Map<String, Object> resultMap = new HashMap<>();
                    resultMap.put("result", "true");
                    resultMap.put("picPath", base64Images);

                    JSONObject resultJsonObject = new JSONObject(resultMap);
                    mCallbackContext.success(resultJsonObject);
                } else {
                    // Each picked image is copied into the upload folder, then overwritten with
                    // its scaled bitmap as JPEG at quality 40, then at 30 if that is over the
                    // limit. A file whose copy fails or throws is skipped and the rest are still
                    // uploaded.
                    filelist = new ArrayList<>();
                    for (String path : list) {
                        try {
                            File file = new File(path);
                            Bitmap bitmap = BitmapUtils.getBitmap(path, 480, 800);
                            String filename = AudioTimeUtils.getTimestamp();
                            // The new name is the upload folder plus a timestamp plus the original
                            // extension, the text after the last dot; for photo.png that gives
                            // <folder><timestamp>.png.
                            String name = ConstantNew.JSSDK_UPLOADFOLDER + filename + "." + file.getName().substring(file.getName().lastIndexOf(".") + 1);
                            // The picked original is left untouched; only the copy is overwritten
                            // by the compressed bitmap.
                            boolean iscopy = com.eldero.android.jscomplat.utils.FileUtils.copyFile(file.getAbsolutePath(), name);
                            if (iscopy) {
                                File newfile = new File(name);
                                FileOutputStream fos = new FileOutputStream(newfile);
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 40, fos);
                                fos.close();
                                // Whole kilobytes by integer division: a 600000-byte file gives
                                // 585, which exceeds a 500 limit and triggers the quality-30 pass.
                                long filesize = com.eldero.android.jscomplat.utils.FileUtils.getFileLength(newfile) / 1024;
                                if (filesize > this.filesize) {
                                    fos = new FileOutputStream(newfile);
                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 30, fos);
                                    fos.close();
                                }
                                filelist.add(newfile);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    upload();
                }
            } else if (requestCode == ConstantNew.CAPTURE_CODE) {
                // The same temp file serves both paths: type "1" returns it as Base64, otherwise
                // it is recompressed in place and uploaded.
                if (mTmpFile != null) {
                    if ("1".equals(type)) {
                        ArrayList<String> base64Images = new ArrayList<>();
                        base64Images.add(encodeImage(mTmpFile.getAbsolutePath()));
                        Map<String, Object> resultMap = new HashMap<>();
                        resultMap.put("result", "true");
                        resultMap.put("picPath", base64Images);

                        JSONObject resultJsonObject = new JSONObject(resultMap);
                        mCallbackContext.success(resultJsonObject);
                    } else {
                        filelist = new ArrayList<>();
                        try {
                            Bitmap bitmap = BitmapUtils.getBitmap(mTmpFile.getAbsolutePath(), 480, 800);
                            FileOutputStream fos = new FileOutputStream(mTmpFile);
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 40, fos);
                            fos.close();
                            long filesize = com.eldero.android.jscomplat.utils.FileUtils.getFileLength(mTmpFile) / 1024;
                            if (filesize > this.filesize) {
                                fos = new FileOutputStream(mTmpFile);
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 30, fos);
                                fos.close();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The file is added after the try, so the upload still goes ahead with the
                        // camera's original output if recompression throws.
                        filelist.add(mTmpFile);
                        upload();
                    }
                }
            } else if (requestCode == ConstantNew.TAKE_VIDEO_CODE) {
                filelist = new ArrayList<>();
                // The recorded video's file is resolved from its content Uri; with no Uri nothing
                // is uploaded and no callback is answered.
                Uri uri = data.getData();
                if (uri != null) {
                    File file = com.eldero.android.jscomplat.utils.FileUtils.getFileFromUri(cordova.getActivity(), uri);
                    filelist.add(file);
                    upload();
                }
            }
        } else {
            // The cancel answer is a JSON object with result "cancel" and a message field, unlike
            // the string answers used for failures.
            JSONObject resultJsonObject = new JSONObject();
            try {
                resultJsonObject.put("result", "cancel");
                resultJsonObject.put("message", "用户已取消");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mCallbackContext.success(resultJsonObject);
        }
    }

    private String encodeImage(String imagePath) {
        // Encodes the decoded bitmap at JPEG quality 40; if that exceeds the limit the buffer is
        // reset and a single quality-30 pass is made, so the result can still be over the limit.
        // Base64.DEFAULT inserts line breaks every 76 characters.
        Bitmap bitmap = BitmapUtils.getBitmap(imagePath, 480, 800);
        ByteArrayOutputStream bOutput = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 40, bOutput);
        long filesize = bOutput.size() / 1024;
        if (filesize > this.filesize) {
            bOutput.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 30, bOutput);
        }
        return Base64.encodeToString(bOutput.toByteArray(), Base64.DEFAULT);
    }

    /**
     * With no network, a toast is shown and the JS callback is answered with result "false".
     */
    private void upload() {
        // The string "none" is what NetworkUtils returns for no connection; any other type
        // proceeds to the upload.
        String networkType = NetworkUtils.getNetworkType();
        if ("none".equals(networkType)) {
            ToastUtils.showShort("网络连接异常！");
            mCallbackContext.success("{\"result\": \"false\",\"msg\": \"网络连接异常！\"}");
        } else {
            uploadImg();
        }
    }

    private void uploadImg() {
        // The same millisecond value is sent as uniquecode and hashed into tokenuuid, so both must
        // come from this single read.
        long uncode = System.currentTimeMillis();
        String tokenuuid = EncryptUtils.encryptMD5ToString(uncode + "318qwe" + ConstantNew.UUID);
        Map<String, File> uploadfiles = new HashMap<>();
        // Field names come from each file's index in filelist: for [a.jpg, b.jpg, c.jpg] the parts
        // are picfile, picfile1 and picfile2. Names ending in mp4 or 3gp go under videofile, and a
        // later video replaces an earlier one.
        for (int i = 0; filelist != null && filelist.size() > i; i++) {
            String st = filelist.get(i).getName().toLowerCase();
            if (st.endsWith("mp4") || st.endsWith("3gp")) {
                uploadfiles.put("videofile", filelist.get(i));
            } else {
                if (i == 0) {
                    uploadfiles.put("picfile", filelist.get(i));
                } else {
                    uploadfiles.put("picfile" + i, filelist.get(i));
                }
            }
        }
        Map<String, String> params = new HashMap<>();
        params.put("udid", ConstantNew.UUID);
        params.put("uniquecode", String.valueOf(uncode));
        params.put("tokenuuid", tokenuuid);
        // The two string arguments select the server endpoint; udid, uniquecode and tokenuuid
        // travel as form parameters alongside the files.
        JPaaSRequest.upload("jmopennzjk", "mtwjsc", params, null, null, uploadfiles, new RequestCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                // Anything but a confirmed "true" (an empty body, a non-200 code, no data, another
                // result or a parse error) answers the JS callback with result "false", as a failed
                // request does.
                if (StringUtils.isEmpty(result)) {
                    ToastUtils.showShort("图片保存到云端失败！");
                    mCallbackContext.success("{\"result\": \"false\",\"msg\": \"图片保存到云端失败！\"}");
                    return;
                }
                try {
                    JSONObject jo = new JSONObject(result);
                    // A missing code becomes "0", so it takes the failure path at the end.
                    String code = jo.optString("code", "0");
                    if (code.equals("200")) {
                        String data = jo.optString("data", "");
                        if (!StringUtils.isSpace(data)) {
                            JSONObject jsonObject = new JSONObject(data);
                            String uploadResult = jsonObject.optString("result", "false");
                            String picjsonArray = jsonObject.optString("picjsonArray", "");
                            String videojson = jsonObject.optString("videojson", "");
                            if ("true".equals(uploadResult)) {
                                // picjsonArray is converted to a JSON array for picPath, while
                                // videojson goes back as the raw string; audioPath is always empty
                                // here.
                                JSONArray picPath = ElderoUtils.jsontojsonarray(picjsonArray);
                                // The upload folder is emptied only after the server confirms the
                                // upload, so a failed upload leaves its files on disk.
                                deleteFile();
                                JSONObject resultJsonObject = new JSONObject();
                                resultJsonObject.put("result", "true");
                                resultJsonObject.put("picPath", picPath);
                                resultJsonObject.put("videoPath", videojson);
                                resultJsonObject.put("audioPath", "");
                                mCallbackContext.success(resultJsonObject);
                                return;
                            } else if ("false".equals(uploadResult)) {
                                ToastUtils.showShort("图片保存到云端失败！");
                                mCallbackContext.success("{\"result\": \"false\",\"msg\": \"图片保存到云端失败！\"}");
                                return;
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mCallbackContext.success("{\"result\": \"false\",\"msg\": \"图片保存到云端失败！\"}");
            }

            @Override
            public void onFail(int errorNo, String strMessage) {
                ToastUtils.showShort("图片保存到云端失败！" + strMessage);
                mCallbackContext.success("{\"result\": \"false\",\"msg\": \"图片保存到云端失败！\"}");
            }
        });
    }

    private void deleteFile() {
        // Clears every entry in the upload folder, not only the files from the last upload.
        File dir = new File(ConstantNew.JSSDK_UPLOADFOLDER);
        File to;
        File[] fs = dir.listFiles();
        if (fs != null && fs.length != 0) {
            for (File f : fs) {
                // Each file is first renamed with the current milliseconds appended and only the
                // renamed file is deleted; a file whose rename fails stays where it is.
                to = new File(f.getAbsolutePath() + System.currentTimeMillis());
                if (f.renameTo(to)) {
                    to.delete();
                }
            }
        }
    }
}
