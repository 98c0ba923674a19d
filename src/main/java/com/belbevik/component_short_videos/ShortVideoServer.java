/*
 * Retrofit description of the video article list request: GET v1/app/article with page and cateid
 * as query parameters, answered as a raw JsonObject payload.
 */
package com.belbevik.component_short_videos;

import com.google.gson.JsonObject;
import com.belbevik.core.net.ApiResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ShortVideoServer {
    //视频列表接口
    ///v1/app/article   //视频文章列表
    @GET("v1/app/article")
    Call<ApiResponse<JsonObject>> getShortVideos(@Query("page") int page,
                                                 @Query("cateid") String cateid);
}
