/*
 * Uploads media from local paths to the endpoint under baseUrl and reports through LiveData
 * supplied by the caller, where null means failure. upLoadVideo waits 200 ms on a timer thread,
 * then sends a compressed copy of the video and a JPEG frame from it as two requests. It joins
 * their replies with a latch of two before posting one combined body. upLoadMedias starts one
 * request per entry and posts the whole list when a latch sized to the list reaches zero.
 * detailBuilder adds the token, platform and JSON parameters to every request.
 */
package com.belbevik.core.sync;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.thread.CancelableCountDownLatch;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.Utils;
import com.iceteck.silicompressorr.SiliCompressor;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseRepository;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.net.ApiConstance;
import com.belbevik.core.net.ApiCore;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.util.AppUtils;
import com.belbevik.core.util.BaseUT;
import com.belbevik.core.util.CacheUtils;
import com.belbevik.core.util.CompressUtil;
import com.belbevik.core.util.JSONUtils;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

import java.io.File;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CountDownLatch;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpLoadRepository extends BaseRepository {

    /**
     * Single shared instance, so baseUrl and upLoadFailure are seen by every caller.
     */
    private static final UpLoadRepository UPLOAD_REPOSITORY = new UpLoadRepository();
    boolean upLoadVideoFailure = false;
    /**
     * Set by an upLoadMedias failure callback and cleared at the start of each upLoadMedias call.
     */
    boolean upLoadFailure = false;
    /**
     * setBaseUrl replaces this prefix for all later requests from any caller.
     */
    private String baseUrl = ApiConstance.API_UPLOAD_URL;

    public static UpLoadRepository instance() {
        return UPLOAD_REPOSITORY;
    }

    public void setBaseUrl(String url) {
        this.baseUrl = url;
    }

    /**
     * A new Timer runs the task once after 200 ms, so compression and thumbnail work happen on the
     * timer's thread while this method returns at once.
     */
    public void upLoadVideo(final String videoPath, UnPeekLiveData<UpLoadMediaBody> upLoadVideoLiveData) {
        Timer mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Nothing waits on this latch; it is only counted and read with getCount(). It
                // reaches zero after the video's successful response and the poster's response, in
                // either order.
                final CountDownLatch videoUpLoadCountDownLatch = new CancelableCountDownLatch(2);
                final UpLoadMediaBody uploadVideoBean = new UpLoadMediaBody(2, videoPath);
                // getVideoBuilder compresses the video before this request is enqueued, so the
                // poster work starts only after compression ends.
                ApiCore.init().requestMediaResult(baseUrl + "cq-app-upload/upload/attach/file", getVideoBuilder(videoPath).build()).enqueue(new Callback<ApiResponse<UpLoadMediaBody>>() {
                    @Override
                    public void onResponse(Call<ApiResponse<UpLoadMediaBody>> call, Response<ApiResponse<UpLoadMediaBody>> response) {
                        Log.i("uploadtag", "sss");
                        // The latch is counted down only on success, so a failed video response
                        // keeps the combined body from being posted after the null.
                        if (response.isSuccessful() && response.body() != null) {
                            videoUpLoadCountDownLatch.countDown();
                            UpLoadMediaBody bean = response.body().getData();
                            uploadVideoBean.setMediaOnlineUrl(bean.getMediaOnlineUrl());
                            uploadVideoBean.setWidth(bean.getWidth());
                            uploadVideoBean.setHeight(bean.getHeight());
                            if (videoUpLoadCountDownLatch.getCount() <= 0) {
                                upLoadVideoLiveData.postValue(uploadVideoBean);
                            }
                        } else {
                            upLoadVideoLiveData.postValue(null);
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResponse<UpLoadMediaBody>> call, Throwable t) {
                        Log.i("uploadtag", "111");
                        upLoadVideoLiveData.postValue(null);
                    }
                });
                // The poster is the video thumbnail, saved as a JPEG in the cache directory under
                // the current time in milliseconds and sent as an image, so it gets the watermark
                // parameters.
                MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                String mCachePath = CacheUtils.getCacheDir(Utils.getApp().getApplicationContext()) + System.currentTimeMillis() + ".jpg";
                Bitmap videoPoster = BaseUT.getVideoThumbnail(videoPath);
                ImageUtils.save(videoPoster, mCachePath, Bitmap.CompressFormat.JPEG);
                File file = new File(mCachePath);
                RequestBody requestBody = RequestBody.create(file, MediaType.parse("image/*"));
                builder.addFormDataPart("file", file.getName(), requestBody);
                ApiCore.init().requestMediaResult(baseUrl + "cq-app-upload/upload/attach/file", detailBuilder(builder, "image").build()).enqueue(new Callback<ApiResponse<UpLoadMediaBody>>() {
                    @Override
                    public void onResponse(Call<ApiResponse<UpLoadMediaBody>> call, Response<ApiResponse<UpLoadMediaBody>> response) {
                        // Because this counts down before the success check, an unsuccessful
                        // poster response followed by a video success still posts the combined
                        // body, without a poster URL, after the null.
                        videoUpLoadCountDownLatch.countDown();
                        if (response.isSuccessful() && response.body() != null) {
                            UpLoadMediaBody bean = response.body().getData();
                            uploadVideoBean.setVideoImgPreUrl(bean.getMediaOnlineUrl());
                            // Both replies write width and height, so the values from the later
                            // reply are kept.
                            uploadVideoBean.setWidth(bean.getWidth());
                            uploadVideoBean.setHeight(bean.getHeight());
                            if (videoUpLoadCountDownLatch.getCount() <= 0) {
                                upLoadVideoLiveData.postValue(uploadVideoBean);
                            }
                        } else {
                            upLoadVideoLiveData.postValue(null);
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResponse<UpLoadMediaBody>> call, Throwable t) {
                        upLoadVideoLiveData.postValue(null);
                    }
                });
            }
        }, 200);
    }

    /**
     * CompressUtil supplies three values that are passed on to SiliCompressor, and the compressed
     * path replaces the original; only a URISyntaxException falls back to the original file.
     */
    private MultipartBody.Builder getVideoBuilder(String videoPath) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        Context mContext = Utils.getApp().getApplicationContext();
        File file;
        try {
            int[] info = CompressUtil.compressVideo(videoPath);
            String path = SiliCompressor.with(mContext).compressVideo(videoPath, CacheUtils.getCompressDir(mContext), info[0], info[1], info[2]);
            file = new File(path);
        } catch (URISyntaxException e) {
            e.printStackTrace();
            file = new File(videoPath);
        }
        RequestBody requestBody = RequestBody.create(file, MediaType.parse("video/*"));
        builder.addFormDataPart("file", file.getName(), requestBody);
        builder = detailBuilder(builder, "video");
        return builder;
    }

    /**
     * Each entry counts the latch down at most once, either from its response or at once when it
     * has no path. With three entries, one of them pathless, the loop drops the count to 2, and
     * the second response then posts. An empty list starts at 0 and posts nothing.
     */
    public void upLoadMedias(ArrayList<UpLoadMediaBody> oldMedias, UnPeekLiveData<ArrayList<UpLoadMediaBody>> upLoadMediasLiveData) {
        CountDownLatch mCountDownLatch = new CountDownLatch(oldMedias.size());
        ArrayList<UpLoadMediaBody> upLoadData = new ArrayList<>();
        upLoadFailure = false;
        for (int i = 0; i < oldMedias.size(); i++) {
            // The flag is set from a network callback, so this stops the loop only if a failure
            // arrived while it runs.
            if (upLoadFailure) return;
            UpLoadMediaBody body = oldMedias.get(i);
            // Adding before the request starts keeps index equal to the entry's position when the
            // reply replaces it.
            upLoadData.add(body);
            if (body.getMediaType() == 1) {
                requestMediaResult(upLoadData, body, mCountDownLatch, "image", upLoadMediasLiveData, i);
            } else {
                requestMediaResult(upLoadData, body, mCountDownLatch, "video", upLoadMediasLiveData, i);
            }
        }
    }

    private void requestMediaResult(ArrayList<UpLoadMediaBody> upLoadData, UpLoadMediaBody body, CountDownLatch countDownLatch, String type, UnPeekLiveData<ArrayList<UpLoadMediaBody>> upLoadMediasLiveData, int index) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (!TextUtils.isEmpty(body.getMediaPath())) {
            File file = new File(body.getMediaPath());
            RequestBody requestBody = RequestBody.create(file, MediaType.parse(type.equals("image") ? "image/*" : "audio/*"));
            builder.addFormDataPart("file", file.getName(), requestBody);
        } else {
            countDownLatch.countDown();
            if (countDownLatch.getCount() <= 0) {
                upLoadMediasLiveData.postValue(upLoadData);
            }
            return;
        }
        ApiCore.init().requestMediaResult(baseUrl + "cq-app-upload/upload/attach/file", detailBuilder(builder, type).build()).enqueue(new Callback<ApiResponse<UpLoadMediaBody>>() {
            @Override
            public void onResponse(Call<ApiResponse<UpLoadMediaBody>> call, Response<ApiResponse<UpLoadMediaBody>> response) {
                // An unsuccessful response counts down but leaves the entry unchanged and posts
                // nothing. The list is therefore posted only by a successful response or by a
                // pathless entry that brings the count to zero.
                countDownLatch.countDown();
                if (response.isSuccessful() && response.body() != null) {
                    UpLoadMediaBody bean = response.body().getData();
                    body.setMediaOnlineUrl(bean.getMediaOnlineUrl());
                    body.setWidth(bean.getWidth());
                    body.setHeight(bean.getHeight());
                    upLoadData.set(index, body);
                    if (countDownLatch.getCount() <= 0) {
                        upLoadMediasLiveData.postValue(upLoadData);
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<UpLoadMediaBody>> call, Throwable t) {
                // A transport failure does not count down, so the latch cannot reach zero
                // afterwards.
                upLoadMediasLiveData.postValue(null);
                upLoadFailure = true;
            }
        });
    }

    /**
     * Adds the token, or "" when no user is set, the platform and uploadParam as JSON; images also
     * get the watermark, and each call's UpLoadBean draws a new random uploadId.
     */
    private MultipartBody.Builder detailBuilder(MultipartBody.Builder builder, String type) {
        UserEntity userEntity = BaseApp.getInstance().getUserEntity();
        builder.addFormDataPart("token", userEntity == null ? "" : userEntity.getToken());
        builder.addFormDataPart("platform", "chuangqi");
        String params;
        if ("image".equals(type)) {
            WaterMark watermark = new WaterMark();
            watermark.setPath("https://img11.media-host.example/" + AppUtils.getOrgId() + "/app/watermark.png");
            watermark.setPosition(9);
            watermark.setOpacity(1);
            watermark.setBaseWidth(250);
            WaterMark.Margin margin = new WaterMark.Margin(0, 0, 40, 40);
            watermark.setMargin(margin);
            params = JSONUtils.toJson(new UpLoadBean("chuangqi", AppUtils.getOrgId(), type, watermark));
        } else {
            params = JSONUtils.toJson(new UpLoadBean("chuangqi", AppUtils.getOrgId(), type));
        }
        builder.addFormDataPart("uploadParam", params);
        return builder;
    }
}
