/*
 * Uploads local files to the server's chunked upload endpoint in 1 MiB pieces and publishes the
 * resulting media records through a static LiveData. A public uploadFile resets the shared counter
 * and result list, shows a progress dialog, and starts each file at its first chunk under a fresh
 * UUID. The private uploadFile reads that block with getBlock and posts it as multipart form data.
 * It moves on to the next chunk only from the failure callback, when the error text parses as JSON
 * with code 2 or 3. Each successful response adds one UpLoadMediaBody to the shared list, which is
 * posted once the success count equals num.
 */
package com.belbevik.core.sync;

import android.content.Context;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonObject;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.net.ApiConstance;
import com.belbevik.core.net.ApiCore;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.util.AppUtils;
import com.belbevik.core.util.JSONUtils;
import com.belbevik.core.view.ProgressDialog;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FileBurstUtils {
    /**
     * Chunk length in bytes; it sets read offsets, the chunkSize field and the chunk count. For a
     * 2,500,000-byte file: 2,500,000 / 1,048,576 = 2 with 402,848 left over, so 3 chunks.
     */
    static int PART_SIZE = 1024 * 1024;


    /**
     * Shared by every caller: it carries the uploaded list on success and null on any failure,
     * which is why null values are allowed.
     */
    public static UnPeekLiveData<List<UpLoadMediaBody>> upLoadFileResultData = new UnPeekLiveData
            .Builder<List<UpLoadMediaBody>>().setAllowNullValue(true).create();

    /**
     * Each public uploadFile replaces this dialog, and callbacks close whichever one is current.
     */
    private static ProgressDialog progressDialog;

    /**
     * Counts successful responses in the current batch and is compared with num to decide when to
     * post.
     */
    private static int NUMBER = 0;

    /**
     * Observers receive this same list object, which the next public uploadFile clears.
     */
    static List<UpLoadMediaBody> lists = new ArrayList<>();

    public static void uploadFile(List<String> paths, Context mContext) {
        NUMBER = 0;
        lists.clear();
        if (paths == null || paths.size() <= 0) {
            ToastUtils.showShort("file not exists");
            return;
        }
        progressDialog = ProgressDialog.createDialog(mContext);
        progressDialog.show();
        for (int i = 0; i < paths.size(); i++) {
            String path = paths.get(i);
            File file = new File(path);
            if (!file.exists()) {
                // A missing file dismisses the dialog and posts null, since num still counts that
                // path and NUMBER can never reach it; the loop goes on.
                progressDialog.dismiss();
                ToastUtils.showShort("file not exists");
                upLoadFileResultData.postValue(null);
                continue;
            }
            // Ceiling division; Math.max raises an empty file's 0 to 1, so chunks is never below
            // 1.
            long chunkSize = file.length() / PART_SIZE + (file.length() % PART_SIZE > 0 ? 1 : 0);
            uploadFile(paths.size(), path, file.getName(), file.length(), Math.max(chunkSize, 1), 1, "" + UUID.randomUUID());
        }
    }


    /**
     * Single-file form with num 1, so the first successful response posts the list; a missing file
     * only shows a toast, with no dialog and no post.
     */
    public static void uploadFile(String filePath, Context mContext) {
        NUMBER = 0;
        lists.clear();
        File file = new File(filePath);
        if (!file.exists()) {
            ToastUtils.showShort("file not exists");
            return;
        }
        progressDialog = ProgressDialog.createDialog(mContext);
        progressDialog.show();
        long chunkSize = file.length() / PART_SIZE + (file.length() % PART_SIZE > 0 ? 1 : 0);
        uploadFile(1, filePath, file.getName(), file.length(), Math.max(chunkSize, 1), 1, "" + UUID.randomUUID());
    }

    /**
     * chunk is 1-based and progress is the 0-based index sent to the server. For example, chunk 3
     * reads from offset 2 × 1,048,576 = 2,097,152 and sends chunk 2. The method is synchronized on
     * the class, so calls from callers and from callbacks run one at a time.
     */
    private static synchronized void uploadFile(int num, String path, String fileName, long size, long chunks, int chunk, String uuid) {
        File file = new File(path);
        int progress = chunk - 1;
        byte[] bytes = getBlock(progress * PART_SIZE, file, PART_SIZE);
        // getBlock returns null at end of file or on an I/O error, for instance for an empty file
        // whose single chunk starts at its end; nothing is posted then.
        if (bytes == null) {
            ToastUtils.showShort("getBlock error");
            return;
        }
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        // chunkSize always carries PART_SIZE, even when the last block is shorter.
        builder.addFormDataPart("size", String.valueOf(size))
                .addFormDataPart("chunkSize", String.valueOf(PART_SIZE))
                .addFormDataPart("chunks", String.valueOf(chunks))
                .addFormDataPart("chunk", String.valueOf(progress))
                .addFormDataPart("type", "file");

        builder.addFormDataPart("file", fileName, RequestBody.create(MultipartBody.FORM, bytes));

        // getUserEntity() is dereferenced without a check, so a user must be set before uploading.
        String token = BaseApp.getInstance().getUserEntity().getToken();

        String type = MediaFileUtil.getFileTypes(path);

        String params;
        // Only images get watermark settings built from the organisation id; every chunk of one
        // file carries the same uuid.
        if ("image".equals(type)) {
            WaterMark watermark = new WaterMark();
            watermark.setPath("https://img11.media-host.example/" + AppUtils.getOrgId() + "/app/watermark.png");
            watermark.setPosition(9);
            watermark.setOpacity(1);
            watermark.setBaseWidth(250);
            WaterMark.Margin margin = new WaterMark.Margin(0, 0, 40, 40);
            watermark.setMargin(margin);
            params = JSONUtils.toJson(new UpLoadBean("chuangqi", AppUtils.getOrgId(), type, uuid, watermark));
        } else {
            params = JSONUtils.toJson(new UpLoadBean("chuangqi", AppUtils.getOrgId(), type, uuid));
        }

        ApiCore.init().requestFileResult(ApiConstance.API_UPLOAD_URL + "cq-app-upload/trans/upload/attach/file",
                        params, "chuangqi", token, builder.build())
                .enqueue(new Callback<ApiResponse<JsonObject>>() {
                    @Override
                    public void onResponse(Call<ApiResponse<JsonObject>> call, Response<ApiResponse<JsonObject>> response) {


                        if (response.isSuccessful() && response.body() != null) {
                            NUMBER = NUMBER + 1;

                            JsonObject jsonObject = response.body().getData();

                            // url, width and height are read without a has() check, so the data
                            // must contain them; poster and duration fall back to "" and 0.
                            String url = jsonObject.get("url").getAsString();
                            String poster = "";
                            if (jsonObject.has("poster")) {
                                poster = jsonObject.get("poster").getAsString();
                            }
                            int width = jsonObject.get("width").getAsInt();
                            int height = jsonObject.get("height").getAsInt();
                            long duration = 0;
                            if (jsonObject.has("duration")) {
                                duration = jsonObject.get("duration").getAsLong();
                            }
                            int mediaType = 0;
                            // The type string maps to image 1, video 2, audio 3, and anything else
                            // stays 0.
                            switch (type) {
                                case "image":
                                    mediaType = 1;
                                    break;
                                case "audio":
                                    mediaType = 3;
                                    break;
                                case "video":
                                    mediaType = 2;
                                    break;
                            }
                            UpLoadMediaBody mediaBody = new UpLoadMediaBody(mediaType, path);
                            mediaBody.setMediaOnlineUrl(url);

                            mediaBody.setVideoImgPreUrl(poster);
                            mediaBody.setDuration(duration);
                            mediaBody.setWidth(width);
                            mediaBody.setHeight(height);
                            lists.add(mediaBody);

                            // With three files started, the third successful response posts a list
                            // of three.
                            if (NUMBER == num) {
                                progressDialog.close();
                                upLoadFileResultData.postValue(lists);
                            }
                        } else {
                            progressDialog.close();
                            upLoadFileResultData.postValue(null);
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResponse<JsonObject>> call, Throwable t) {
                        // The throwable's string form is parsed as JSON. Text that is not JSON, or
                        // that has no integer code, lands in the catch and posts null. Any code
                        // other than 2 or 3 takes no action.
                        String message = t.toString();
                        try {
                            JSONObject json = new JSONObject(message);
                            int code = json.getInt("code");
                            // codes 2 and 3 continue with the next chunk
                            switch (code) {
                                case 2:
                                case 3:
                                    // Re-enters with chunk + 1 and the same uuid, so the following
                                    // block is read at the next offset.
                                    uploadFile(num, path, fileName, size, chunks, chunk + 1, uuid);
                                    break;
                            }

                        } catch (Exception e) {
                            progressDialog.close();
                            upLoadFileResultData.postValue(null);
                        }
                    }
                });

    }


    /**
     * Reads up to blockSize bytes from offset and returns the buffer itself after a full read. A
     * short read, as on a last chunk, gives a trimmed copy: 402,848 bytes at offset 2,097,152 of a
     * 2,500,000-byte file. End of file or an IOException gives null.
     */
    private static byte[] getBlock(long offset, File file, int blockSize) {
        byte[] result = new byte[blockSize];
        try (RandomAccessFile accessFile = new RandomAccessFile(file, "r")) {
            accessFile.seek(offset);
            int readSize = accessFile.read(result);
            if (readSize == -1) {
                return null;
            } else if (readSize == blockSize) {
                return result;
            } else {
                byte[] tmpByte = new byte[readSize];
                System.arraycopy(result, 0, tmpByte, 0, readSize);
                return tmpByte;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
