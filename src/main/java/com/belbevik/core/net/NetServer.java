/*
 * Declares the app's HTTP calls as a Retrofit interface, grouped by the server each block targets.
 * Relative paths resolve against the base URL of the Retrofit instance the interface is created
 * from, so a method works only on the instance built for its block; methods that take @Url ignore
 * that base path and use the given address. Most methods return Call, so callers run them and
 * handle success or failure themselves. requestAD returns SDLiveData instead and needs
 * LiveDataCallAdapterFactory registered. Form posts send their @Field values as a url-encoded
 * body, and Retrofit leaves out any @Query or @Field whose value is null.
 */
package com.belbevik.core.net;

import com.google.gson.JsonObject;
import com.belbevik.core.base.BaseADBean;
import com.belbevik.core.bean.AdvertBean;
import com.belbevik.core.bean.FloatBean;
import com.belbevik.core.bean.UpdateBean;
import com.belbevik.core.common.adapter.widgets.live.WidgetLiveBean;
import com.belbevik.core.common.adapter.widgets.politics.bean.PoliticsCollectBean;
import com.belbevik.core.common.adapter.widgets.politics.bean.PoliticsLikeBean;
import com.belbevik.core.common.adapter.widgets.weather.WeatherBean;
import com.belbevik.core.countyserver.CountyServerBean;
import com.belbevik.core.sync.UpLoadMediaBody;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * 核心接口，主站、评论、广告、问政、登录、验证码各个地址共用（见 ApiCore 的 init_*）
 */
public interface NetServer {

    // ---------- 主站 API_CORE ----------

    /**
     * 文章列表
     */
    @GET("v1/app/article/list")
    Call<ApiResponse> requestNews(@Query("page") int page, @Query("type") String type, @Query("cateid") String cateid);

    /**
     * 固定来源的文章列表
     */
    @GET("v1/app/article/list")
    Call<ApiResponse> requestNews(@Query("fixed_id") String fixedId, @Query("page") int page);

    /**
     * 关注的号发布的文章
     */
    @GET("v1/app/article/subscribe")
    Call<ApiResponse> requestSubsNews(@Query("page") int page, @Query("type") String type, @Query("cateid") String cateid);

    @GET("v1/app/version")
    Call<ApiResponse<UpdateBean>> checkVersion(@Query("version") String version, @Query("platform") String platform);

    /**
     * 分享卡片图片
     */
    @GET("v1/app/share/article")
    Call<ResponseBody> getArticleShare(@Query("id") String id);

    /**
     * Like getArticleShare, this returns the raw image body rather than JSON, so no model parsing
     * applies.
     */
    @GET("v1/app/share/live")
    Call<ResponseBody> getLiveShare(@Query("id") String id);

    /**
     * Unlike the other share cards, the TV card needs a type as well as an id.
     */
    @GET("v1/app/share/tv")
    Call<ResponseBody> getTVShare(@Query("id") String id, @Query("type") String type);

    @GET("v1/app/share/politics")
    Call<ResponseBody> getPoliticsShare(@Query("id") String id);

    /**
     * 分享计数，返回获得的积分 {score:{score}}
     */
    @FormUrlEncoded
    @POST("v1/app/share/count")
    Call<JsonObject> countShare(@Field("id") String id, @Field("type") String type, @Field("ua") String ua);

    /**
     * Returns the untyped JSON tree, so fields are read by key rather than through a bean.
     */
    @GET("v1/app/config/base")
    Call<JsonObject> getBaseConfig();

    /**
     * A generic like keyed by id and type; cancleLike takes the same pair to undo it.
     */
    @FormUrlEncoded
    @POST("v1/app/like")
    Call<ApiResponse<String>> requestLike(@Field("id") String id, @Field("type") String type);

    @FormUrlEncoded
    @POST("v1/app/like/cancel")
    Call<ApiResponse<String>> cancleLike(@Field("id") String id, @Field("type") String type);

    /**
     * Article likes use a separate endpoint that takes typeid and contentid, while the cancel call
     * below sends only contentid.
     */
    @FormUrlEncoded
    @POST("v1/app/article/like")
    Call<ApiResponse<String>> requestArticleLike(@Field("typeid") String typeid, @Field("contentid") String contentid);

    @FormUrlEncoded
    @POST("v1/app/article/like/cancel")
    Call<ApiResponse<String>> cancleArticleLike(@Field("contentid") String contentId);

    /**
     * 举报，返回举报次数
     */
    @FormUrlEncoded
    @POST("v1/app/report")
    Call<ApiResponse<Integer>> report(@Field("content_id") String contentId, @Field("content_type") String contentType,
                                      @Field("kind_id") String kindId, @Field("type") String type);

    /**
     * Adding a favorite posts four fields, but cancleFavorites identifies the entry by module and
     * id alone.
     */
    @FormUrlEncoded
    @POST("v2/app/favorites")
    Call<ApiResponse<String>> requestFavorites(@Field("desc") String desc, @Field("opentype") String opentype,
                                               @Field("id") String id, @Field("module") String module);

    @FormUrlEncoded
    @POST("v2/app/favorites/cancel")
    Call<ApiResponse<String>> cancleFavorites(@Field("module") String module, @Field("id") String id);

    /**
     * 关注、取消关注号，返回 {data:{state}}
     */
    @FormUrlEncoded
    @POST("v2/osps/app/official_account/follow")
    Call<JsonObject> requestAddSub(@Field("subscribe_id") String subscribeId, @Field("state") int state);

    /**
     * type is a primitive int, so it is always sent, and 0 is a real value rather than a missing
     * one.
     */
    @FormUrlEncoded
    @POST("v1/app/account/subscribe")
    Call<ApiResponse<JsonObject>> subscribeAccount(@Field("orderid") String orderid, @Field("type") int type);

    /**
     * The user token travels as a query parameter here, not as a header.
     */
    @GET("v1/app/float/window")
    Call<ApiResponse<FloatBean>> getFloatWindow(@Query("user_token") String userToken);

    /**
     * tabid is a primitive int, so it is always present in the query.
     */
    @GET("v1/app/live/daylive")
    Call<ApiResponse<WidgetLiveBean>> getDaylive(@Query("tabid") int tabId);

    @GET("v1/app/weather")
    Call<ApiResponse<WeatherBean>> getWeather(@Query("cityid") String cityId);

    /**
     * Takes no parameters; the server returns the whole list inside data.
     */
    @GET("v1/app/county/servers")
    Call<ApiResponse<List<CountyServerBean>>> requestCountyServers();

    /**
     * Posts a reply to the given room and returns the raw JSON envelope.
     */
    @FormUrlEncoded
    @POST("v1/osps/app/journalist/reply")
    Call<JsonObject> releaseJournaReply(@Field("room_id") String roomId, @Field("content") String content);

    // ---------- 问政 BASE_URL_GOVASK ----------

    @POST("api_answer/collect")
    Call<ApiResponse<PoliticsCollectBean>> requestPoliticsFavorites(@Body JsonObject body);

    /**
     * Like the collect call above, the JsonObject body is written as JSON by the request-body
     * converter, not as form fields.
     */
    @POST("api_answer/praise")
    Call<ApiResponse<PoliticsLikeBean>> politicsPriase(@Body JsonObject body);

    // ---------- 评论 API_DIS ----------

    /**
     * 发表评论，返回 {code, comment, score:{score}}
     */
    @FormUrlEncoded
    @POST("comment/save")
    Call<JsonObject> toComment(@Field("programId") String programId, @Field("commentContent") String commentContent,
                               @Field("classifyKey") String classifyKey, @Field("orgKey") String orgKey,
                               @Field("platformKey") String platformKey, @Field("columnKey") String columnKey,
                               @Field("atCommentKey") String atCommentKey, @Field("atLoginId") String atLoginId,
                               @Field("atLoginName") String atLoginName, @Field("redirectStr") String redirectStr,
                               @Field("sourceType") int sourceType);

    /**
     * The count comes back as a string in data and needs converting before any arithmetic.
     */
    @GET("comment_page/get_comment_count")
    Call<ApiResponse<String>> getCommentNumber(@Query("classifyKey") String classifyKey, @Query("platformKey") String platformKey,
                                               @Query("orgKey") String orgKey, @Query("programId") String programId);

    /**
     * 一条内容的评论总数和前几条评论 {data, totalCount}
     */
    @GET("comment_page/get_comment_all")
    Call<JsonObject> requestCommentall(@Query("programId") String programId, @Query("classifyKey") String classifyKey,
                                       @Query("orgKey") String orgKey, @Query("platformKey") String platformKey);

    // ---------- 广告 API_AD ----------

    @GET("v1/app/advert/module")
    Call<ApiResponse<List<AdvertBean>>> requestAdvertByModuleId(@Query("siteId") String siteId, @Query("newsId") String newsId,
                                                                @Query("categoryId") String categoryId, @Query("topicid") String topicid,
                                                                @Query("adsenseModule") String adsenseModule, @Query("pageSize") String pageSize,
                                                                @Query("pageNum") String pageNum);

    /**
     * Counts an advert click by advert id; addShowNum below counts impressions the same way.
     */
    @FormUrlEncoded
    @POST("v1/app/advert/click")
    Call<ApiResponse<String>> addClickNum(@Field("id") String id);

    @FormUrlEncoded
    @POST("v1/app/advert/show")
    Call<ApiResponse<String>> addShowNum(@Field("id") String id);

    /**
     * 启动图广告
     */
    @GET("v1/app/advert/diagram")
    Call<ApiResponse<List<AdvertBean.AdvertVoListBean>>> getDiagramAdvert(@Query("mediaId") String mediaId, @Query("adsenseId") String adsenseId);

    // ---------- 登录 API_LOGIN ----------

    /**
     * 发送短信验证码，返回 {code, data}
     */
    @FormUrlEncoded
    @POST("v1/sms/code")
    Call<JsonObject> sendCodeNew(@FieldMap Map<String, String> params);

    // ---------- 滑动验证码 ----------

    @GET("slide/get")
    Call<JsonObject> getSlideCodeMessage();

    /**
     * A raw RequestBody is sent unchanged, so the caller sets its content type and encoding.
     */
    @POST("slide/check")
    Call<JsonObject> vertifySlideCodeMessage(@Body RequestBody body);

    // ---------- 完整地址 ----------

    @GET
    Call<ApiResponse<JsonObject>> requestTopNavs(@Url String url);

    @POST
    Call<ApiResponse<UpLoadMediaBody>> requestMediaResult(@Url String url, @Body MultipartBody body);

    /**
     * 分片上传
     */
    @POST
    Call<ApiResponse<JsonObject>> requestFileResult(@Url String url, @Query("uploadParam") String uploadParam,
                                                    @Query("platform") String platform, @Query("token") String token,
                                                    @Body MultipartBody body);

    /**
     * Returns SDLiveData, so the request starts only when the result is observed, not when this
     * method is called.
     */
    @GET
    SDLiveData<ApiResponse<BaseADBean>> requestAD(@Url String url, @Query("param") String param);

    @GET
    Call<ResponseBody> downloadFile(@Url String url);

    /**
     * Sends a heartbeat to a full address supplied by the caller and keeps the reply as raw JSON.
     */
    @GET
    Call<JsonObject> tvHeartBeat(@Url String url);

    /**
     * 直播购物
     */
    @GET("v2/app/live/gift/lists")
    Call<ApiResponse> requestShopData();
}
