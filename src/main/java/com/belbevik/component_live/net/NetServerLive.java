/*
 * Declares the Retrofit endpoints the live module calls: live details and lists, red packets,
 * likes, comments, publishing and author checks, and gifts. Paths are relative to the base URL
 * that ApiLive sets before creating the service. Methods taking an @Url argument send to that URL
 * instead, and a relative value is resolved against the base. Every method returns an unexecuted
 * Call, so callers choose execute or enqueue. @Field methods need @FormUrlEncoded and send a form
 * body, while @Query values go in the URL, with null ones left out.
 */
package com.belbevik.component_live.net;

import com.google.gson.JsonObject;
import com.belbevik.component_live.live.LiveBean;
import com.belbevik.component_live.live.LiveListDetailBean;
import com.belbevik.component_live.live.home_video.HomeVideoDetail;
import com.belbevik.component_live.live.money.LiveMoneyResultBean;
import com.belbevik.core.channeldao.ChannelData;
import com.belbevik.core.net.ApiResponse;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Raw ApiResponse returns leave the data field for the caller to interpret, while typed ones such
 * as ApiResponse<LiveBean> name the type the converter should produce.
 */
public interface NetServerLive {

    /**
     * Same path as requestLiveDetailByType but without the type query; a null page is dropped from
     * the URL rather than sent empty.
     */
    @GET("v2/app/live/detail")
    Call<ApiResponse> requestLiveReleaseContent(@Query("id") String liveId,
                                                @Query("page") String page);


    /**
     * 请求发送红包
     *
     */
    @FormUrlEncoded
    @POST
    Call<ApiResponse> requestRedPackage(@Url String url,
                                        @Field("live_id") String liveId,
                                        @Field("red_id") String redId);

    /**
     * The result address comes from the caller, so this one request can target any host; red_id is
     * appended as a query.
     */
    @GET
    Call<ApiResponse<LiveMoneyResultBean>> requestMoneyResult(@Url String url,
                                                              @Query("red_id") String id);

    /**
     * 请求直播数据
     *
     */
    @GET("v2/app/widget/entry/index?type=live")
    Call<ApiResponse> requestLiveListDetail(@Query("page") String page,
                                            @Query("cateid") String cateId,
                                            @Query("format") int format);

    /**
     * 请求直播数据
     *
     */
    @GET("v2/app/widget/entry/index?type=live")
    Call<ApiResponse> requestLiveListDetail(@Query("page") String page,
                                            @Query("cateid") String cateId, @Query("subcateid") String subCateId);

    //请求推荐数据
    @GET("v1/app/article/relate/video")
    Call<ApiResponse> requestLiveRecommendList(@Query("page") String page,
                                               @Query("cateid") String cateId,
                                               @Query("keyword") String keyword);

    /**
     * 请求新闻详情
     *
     */
    @GET("v1/app/article/detail")
    Call<ApiResponse> requestNewsDetails(@Query("id") String liveId);

    /**
     * Page is an int here, written into the URL as its decimal string, e.g. page 2 becomes page=2.
     */
    @GET("v1/app/live/collection/lists")
    Call<ApiResponse> requestLiveGroupListDetail(@Query("id") String liveId,
                                                 @Query("page") int page);

    /**
     * Adds type to the detail query; passing null for type yields the same URL as
     * requestLiveReleaseContent.
     */
    @GET("v2/app/live/detail")
    Call<ApiResponse> requestLiveDetailByType(@Query("id") String liveId,
                                              @Query("page") String page,
                                              @Query("type") String type);

    /**
     * 请求直播详情的接口
     */
    @GET("v2/app/live/info")
    Call<ApiResponse<LiveBean>> requestLiveDetail(@Query("page") String page,
                                                  @Query("id") String liveId,
                                                  @Query("_s") String s,
                                                  @Query("_t") String time);


    /**
     * 点赞
     *
     */
    @FormUrlEncoded
    @POST("v2/app/live/like")
    Call<ApiResponse<String>> requestLiveLikeNum(@Field("id") String newsId,
                                                 @Field("num") String num);

    /**
     * 回复评论
     */
    @POST
    Call<JsonObject> commonSaveContent(@Url String url,
                                       @Query("programId") String programId,
                                       @Query("commentContent") String comment,
                                       @Query("classifyKey") String classifyKey,
                                       @Query("orgKey") String orgKey,
                                       @Query("platformKey") String platformKey,
                                       @Query("columnKey") String columnKey,
                                       @Query("atCommentKey") String atCommentKey,
                                       @Query("atLoginId") String atLoginId,
                                       @Query("atLoginName") String atLoginName,
                                       @Query("redirectStr") String redirectStr);

    /**
     * 发起直播
     */
    @FormUrlEncoded
    @POST("v1/app/live/publish")
    Call<ApiResponse> releaseLive(@FieldMap Map<String, String> params);

    /**
     * 检查是否发布资格
     */
    @GET("v2/app/live/auth/member/info")
    Call<ApiResponse> ifAuth();

    /**
     * 发布直播认证
     */
    @FormUrlEncoded
    @POST("v2/app/live/auth/add")
    Call<ApiResponse<String>> addAuth(@Field("realname") String realname,
                                      @Field("card") String card,
                                      @Field("image") String image);


    /**
     * 删除直播
     */
    @FormUrlEncoded
    @POST("v2/app/live/delete/item")
    Call<ApiResponse<String>> deleteLiveDetail(@Field("id") String id);

    /**
     * 新增直播
     */
    @FormUrlEncoded
    @POST("v2/app/live/create")
    Call<ApiResponse<String>> addLive(@Field("title") String title, @Field("poster") String poster);


    /**
     * 获取直播分类栏目
     */
    @GET("v2/app/live/cate")
    Call<ApiResponse<List<ChannelData>>> requestLiveTabs();

    /**
     * 拉取直播竖屏数据
     */
    @GET("v2/app/live/lists/lastid")
    Call<ApiResponse<List<LiveListDetailBean>>> requestVerticalLiveListFromID(@Query("lastid") String lastid);

    /**
     * Overload adding page; Java tells the two apart by parameter list and Retrofit builds each
     * from its own annotations, so the one-argument form sends lastid alone.
     */
    @GET("v2/app/live/lists/lastid")
    Call<ApiResponse<List<LiveListDetailBean>>> requestVerticalLiveListFromID(@Query("lastid") String lastid, @Query("page") int page);

    /**
     * 拉取视频数据
     */
    @GET("v1/app/article/video/lists/lastid")
    Call<ApiResponse<List<HomeVideoDetail>>> requestHomeVideoListFromID(@Query("lastid") String lastid);

    /**
     * Same pattern for the video list: the single-argument form omits page, while this one always
     * sends it, e.g. lastid=10&page=1.
     */
    @GET("v1/app/article/video/lists/lastid")
    Call<ApiResponse<List<HomeVideoDetail>>> requestHomeVideoListFromID(@Query("lastid") String lastid, @Query("page") int page);

    /**
     * 直播购物
     */
    @GET("v2/app/live/gift/lists")
    Call<ApiResponse> requestShopData();

    /**
     * 直播礼物
     */
    @GET("v2/app/live/gift/lists")
    Call<ApiResponse> requestPresentData();

    /**
     * 赠送礼物
     */
    @FormUrlEncoded
    @POST("v2/app/live/reward")
    Call<ApiResponse<String>> sendPresent(@Field("liveid") String liveId, @Field("giftid") String giftId, @Field("num") String giftNum);

}
