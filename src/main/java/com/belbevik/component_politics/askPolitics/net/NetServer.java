/*
 * Declares the HTTP endpoints of the ask-politics module for Retrofit; each method returns a Call
 * that the repositories pass to BaseRepository.requestData. The interface carries no host.
 * PolitcsCore.init binds it to the core host, PolitcsJavaCore.init to the govask host and initQz
 * to another host, so the base a method reaches depends on the factory the caller used. Responses
 * come either wrapped in ApiResponse, with a typed payload where one is given, or as a raw
 * JsonObject that the view models take apart themselves.
 */
package com.belbevik.component_politics.askPolitics.net;

import com.google.gson.JsonObject;
import com.belbevik.component_politics.askPolitics.bean.CityBean;
import com.belbevik.component_politics.askPolitics.bean.PoliticsCollectStateBean;
import com.belbevik.component_politics.askPolitics.bean.PoliticsReviewBean;
import com.belbevik.core.common.adapter.widgets.politics.bean.PoliticsListBeanNew;
import com.belbevik.core.net.ApiResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface NetServer {

    /**
     * City list, typed directly so the view model can post getData() without parsing.
     */
    @GET("v1/osps/app/govask/city")
    Call<ApiResponse<List<CityBean>>> requestPoliticsCits();

    /**
     * Departments filtered by mold; Retrofit leaves out a query parameter whose value is null.
     */
    @GET("v1/osps/app/department")
    Call<JsonObject> requestPoliticsDeparts(@Query("mold") String mold);

    /**
     * Used through PolitcsJavaCore, so it resolves against the govask host.
     */
    @GET("api_dep_cate/get_dep_cate_list")
    Call<JsonObject> requestPoliticsDepartCate();

    @GET("api_dep/get_dep_list?")
    Call<JsonObject> requestPoliticsdeparts(@Query("cateId") String cateId);

    @FormUrlEncoded
    @POST("v1/osps/app/govask")
    Call<JsonObject> releasePoliticsIwill(@Field("title") String title,
                                          @Field("body") String body,
                                          @Field("departmentid") String departmentid,
                                          @Field("type") String type,
                                          @Field("city_id") String city_id,
                                          @Field("is_anonymous") String is_anonymous,
                                          @Field("gallery") String gallery,
                                          @Field("cate_id") String cateId,
                                          @Field("mold") String mold,
                                          @Field("relate_id") String relateId,
                                          @Field("isprivate") String isPrivate
    );

    /**
     * The whole JsonObject is the request body; used through PolitcsJavaCore.
     */
    @POST("api_answer/insert_answer")
    Call<JsonObject> releasePoliticsIwillNew(@Body JsonObject bean);

    @GET("v1/osps/app/govask/history/info")
    Call<ApiResponse<PoliticsReviewBean>> request_politicsHeads(@Query("id") String id);

    /**
     * Raw ApiResponse; the view model re-serializes its data and parses it into news beans.
     */
    @GET("v1/osps/app/govask/history/info/govask")
    Call<ApiResponse> requestPoliticsDetails(@Query("id") String id,
                                             @Query("page") String page,
                                             @Query("size") String size);

    @GET("v2/app/widget/entry/index")
    Call<ApiResponse> requestPoliticsReviews(@Query("type") String type, @Query("page") String page);

    /**
     * requestPoliticsRankRcore below calls the same path with no parameters, so both send
     * identical requests.
     */
    @GET("wenzheng/wzds")
    Call<ApiResponse<JsonObject>> requestPoliticsRankReply();

    @GET("wenzheng/wzds")
    Call<ApiResponse<JsonObject>> requestPoliticsRankRcore();

    /**
     * A leading slash makes Retrofit resolve the path from the host root and drop any path segment
     * of the base URL; the paths without a slash are appended to it.
     */
    @GET("/v2/app/widget/entry/index")
    Call<ApiResponse> requestPoliticsNets_old(@Query("page") int page, @Query("type") String type, @Query("extra") String extra);

    /**
     * page is an int here and is formatted into the query by Retrofit; null string filters are
     * omitted.
     */
    @GET("/v2/app/widget/entry/index")
    Call<ApiResponse> requestPoliticsNets(@Query("page") int page,
                                          @Query("type") String type,
                                          @Query("keyword") String keyword,
                                          @Query("subcateid") String subcateid,
                                          @Query("askType") String askType,
                                          @Query("cateid") String cateid);

    @GET("api_answer/get_like_collect_status?")
    Call<ApiResponse<PoliticsCollectStateBean>> requestPoliticsCollectState(@Query("answerIdStr") String answerIdStr);

    @GET("api_answer/get_answer_by_id")
    Call<ApiResponse<PoliticsListBeanNew>> requestPoliticsDetail(@Query("idStr") String idStr);

    /**
     * The paging values are strings and are sent exactly as given.
     */
    @GET("theme/themeFind")
    Call<JsonObject> requestZhikuPolitics(@Query("circleId") String circleId, @Query("pageNum") String pageNum,
                                          @Query("pageSize") String pageSize, @Query("shareOrgId") String shareOrgId,
                                          @Query("platformKey") String platformKey);

    @GET("v1/osps/app/govask/rank/page")
    Call<ApiResponse<String>> request_politicsranks();

    /**
     * Same path as requestPoliticsReviews, relative to the base URL, narrowed further by cateid.
     */
    @GET("v2/app/widget/entry/index")
    Call<ApiResponse> requestPoliticSsd(@Query("cateid") String cateid, @Query("page") String page, @Query("type") String type);

    /**
     * Both media-rank paths are root-absolute, like the widget index paths above.
     */
    @GET("/v1/osps/app/matrix/cate")
    Call<JsonObject> requestMediaRankLeftList();

    @GET("/v1/osps/app/matrix")
    Call<JsonObject> requestMediaRankRightList(@Query("cateid") String cateid, @Query("page") String page, @Query("limit") String limit);

}
