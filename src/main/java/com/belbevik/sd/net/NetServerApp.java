/*
 * Declares the Retrofit GET calls of the app's API. ApiApp creates it with API_CORE as the base,
 * so every path here except the @Url one is resolved against that base. Calls typed with a bare
 * ApiResponse leave the data untyped for the caller to read.
 */
package com.belbevik.sd.net;

import com.google.gson.JsonObject;
import com.belbevik.core.channeldao.ChannelData;
import com.belbevik.core.common.adapter.widgets.politics.bean.PoliticsSettingBean;
import com.belbevik.core.entity.MainNavigationEntity;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.sd.component.city.ProvinceBean;
import com.belbevik.sd.component.start.LauncherBean;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The app's own API (API_CORE).
 */
public interface NetServerApp {

    @GET("v1/app/launch/config")
    Call<ApiResponse<LauncherBean>> requestLaunchconfig();

    @GET("v1/app/cate/nav")
    Call<ApiResponse> requestChannelList(@Query("appcode") String appCode);

    @GET("v1/app/config/base")
    Call<ApiResponse> requestBaseconfig();

    @GET("v1/osps/app/setting")
    Call<ApiResponse<PoliticsSettingBean>> requestPoliticsSetting();

    /**
     * lasttime is sent as a long alongside page, type and cateid; Retrofit leaves a null String
     * query out.
     */
    @GET("v1/app/article/list")
    Call<ApiResponse> requestNews(@Query("page") int page, @Query("type") String type, @Query("cateid") String cateid, @Query("lasttime") long lastTime);

    /**
     * Recommend feed
     */
    @GET
    Call<ApiResponse> requestRecommendNews(@Url String url, @Query("start") int start, @Query("imei") String imei, @Query("cnt") int cnt, @Query("userid") int userId);

    /**
     * Circle feed
     */
    @GET("v1/app/circle/list")
    Call<ApiResponse> requestQuanzi(@Query("page") int page, @Query("type") String type, @Query("cateid") String cateid, @Query("keyword") String keyword);

    /**
     * The fixed type=video stays in the query and page and cateid are appended, e.g.
     * ?type=video&page=2&cateid=5.
     */
    @GET("v1/app/article/list?type=video")
    Call<ApiResponse> getShortVideos(@Query("page") int page, @Query("cateid") String cateid);

    @GET("v1/app/column/list")
    Call<ApiResponse<List<ChannelData>>> requestColumnList(@Query("param") String param);

    /**
     * Same path as requestNews, but answered as a JsonObject and sent without type or lasttime.
     */
    @GET("v1/app/article/list")
    Call<ApiResponse<JsonObject>> getArticleNoWidgetList(@Query("cateid") String cateid, @Query("page") int page);

    /**
     * Used by MainRepository.requestNavs for the bottom navigation list.
     */
    @GET("v1/app/config/nav")
    Call<ApiResponse<List<MainNavigationEntity>>> requestMainNavs();

    @GET("v1/app/config/mediakey")
    Call<ApiResponse<String>> requestMediaKey();

    @GET("v1/app/config/whitelist")
    Call<ApiResponse<List<String>>> requestWhiteList();

    @GET("v1/app/member/info")
    Call<ApiResponse<UserEntity>> requestMemberInfo();

    @GET("v1/app/city/list")
    Call<ApiResponse<List<ProvinceBean>>> requestCityList();
}
