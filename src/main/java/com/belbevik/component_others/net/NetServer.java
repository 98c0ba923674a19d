/*
 * Declares the Retrofit endpoints for snapshot posts and news-clue reports, each path relative to
 * the base URL that OthersCore sets before it builds the one shared implementation. Each method
 * only returns an unstarted Call, so nothing is sent until a repository hands it to requestData.
 * Most endpoints return a raw Gson JsonObject that the view models read by key ("code", "data",
 * "infos"). The two single-snapshot lookups are instead typed as an ApiResponse wrapping a bean.
 * Every parameter is a String, so callers format page numbers, ids and coordinates themselves.
 */
package com.belbevik.component_others.net;

import com.google.gson.JsonObject;
import com.belbevik.component_others.bean.PaiKeDetailBean;
import com.belbevik.component_others.bean.PaikePicDetail;
import com.belbevik.core.net.ApiResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface NetServer {

    /**
     * Category list; PaikeViewModel reads its "data" array as a list of PaikeTheme.
     */
    @GET("v1/app/snapshot/cate")
    Call<JsonObject> request_paikesTheme();

    /**
     * The id is substituted into the path, so "7" requests v1/app/snapshot/page/7.
     */
    @GET("v1/app/snapshot/page/{id}")
    Call<ApiResponse<PaikePicDetail>> request_paikePics(@Path("id") String id);

    @GET("v1/app/snapshot/{id}")
    Call<ApiResponse<PaiKeDetailBean>> request_paikeLives(@Path("id") String id);

    /**
     * Retrofit leaves out a query parameter whose value is null, so a null keyword or cateid sends
     * the request without that filter.
     */
    @GET("v1/app/snapshot")
    Call<JsonObject> request_paikes(@Query("page") String page,
                                    @Query("keyword") String keyword,
                                    @Query("cateid") String cateid);

    @GET("v1/app/snapshot/my")
    Call<JsonObject> requestMyPaikes(@Query("page") String page);

    /**
     * Cursor paging from a last id rather than a page number; PaikeRepository fixes pagesize at
     * "10".
     */
    @GET("v1/app/snapshot/lists/lastid")
    Call<JsonObject> requestPaikeDetailFromId(@Query("lastid") String lastid,
                                              @Query("pagesize") String pagesize,
                                              @Query("include") String include);

    /**
     * A GET that is only used to count a view of the snapshot; the caller ignores the reply body.
     */
    @GET("v1/app/snapshot/pv/{id}")
    Call<JsonObject> addSnapshotPvNumber(@Path("id") String id);

    /**
     * Creates a snapshot from form fields; as with queries, Retrofit skips fields whose value is
     * null, and gallery is sent as a single string field.
     */
    @FormUrlEncoded
    @POST("v1/app/snapshot")
    Call<JsonObject> uploadPaikes(@Field("title") String title,
                                   @Field("addr") String addr,
                                   @Field("addr_detail") String addr_detail,
                                   @Field("lat") String lat,
                                   @Field("lng") String lng,
                                   @Field("gallery") String gallery,
                                   @Field("type") String type,
                                   @Field("content") String content,
                                   @Field("cateid") String cateid);

    /**
     * The trailing slash is part of the path, so the request goes to v1/app/newsclue/ exactly.
     */
    @FormUrlEncoded
    @POST("v1/app/newsclue/")
    Call<JsonObject> uploadExposes(@Field("title") String title,
                                   @Field("cateid") String cateid,
                                   @Field("body") String body,
                                   @Field("contact") String contact,
                                   @Field("phone") String phone,
                                   @Field("issecret") String issecret,
                                   @Field("addr") String addr,
                                   @Field("addr_detail") String addr_detail,
                                   @Field("lat") String lat,
                                   @Field("lng") String lng,
                                   @Field("gallery") String gallery);

    @GET("v1/app/newsclue/my")
    Call<JsonObject> requestMyExpose(@Query("page") String page);

    @GET("v1/app/newsclue/catev2")
    Call<JsonObject> requestExposeTheme();

    /**
     * from is sent as a query parameter alongside the id in the path.
     */
    @GET("v1/app/newsclue/{id}")
    Call<JsonObject> requestExposeDetail(@Path("id") String id,
                                         @Query("from") String from);

    @GET("v1/app/newsclue")
    Call<JsonObject> requestExposeLists(@Query("cateid") String cateid,
                                        @Query("page") String page);
}
