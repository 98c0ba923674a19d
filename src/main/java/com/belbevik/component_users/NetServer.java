/*
 * Declares the user-area HTTP endpoints as a Retrofit interface, with each method turned into one
 * call. The paths are relative, so they resolve against the base URL of the Retrofit instance that
 * creates this interface. Results come back in one of three shapes: ApiResponse wraps a typed
 * payload, JsonObject leaves parsing to the caller, and ResponseBody gives the raw response. The
 * interface is package-private, so only this package can refer to it.
 */
package com.belbevik.component_users;

import com.google.gson.JsonObject;
import com.belbevik.component_users.entity.CardTicketEntity;
import com.belbevik.component_users.entity.CommentEntity;
import com.belbevik.component_users.entity.CommentTitleEntity;
import com.belbevik.component_users.entity.NoticeEntity;
import com.belbevik.component_users.entity.PayRulesEntity;
import com.belbevik.component_users.entity.WriteOffRecordEntity;
import com.belbevik.component_users.redpacket.RedPacketEntity;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.net.ApiResponse;

import java.util.ArrayList;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

interface NetServer {
    @GET("member/logout")
    Call<ApiResponse<String>> logout();

    @POST("message/read")
    Call<JsonObject> readMessage(@Body RequestBody body);

    @GET("message/unread")
    Call<ApiResponse<Integer>> getMyUnReadMessage();

    /**
     * Every argument becomes a query parameter. For example, a second page of 10 becomes
     * page=2&pageSize=10 plus the type and memberid values.
     */
    @GET("message/json")
    Call<ApiResponse<ArrayList<NoticeEntity>>> getMyMessage(@Query("page") int page, @Query("pageSize") int pageSize, @Query("type") int type, @Query("memberid") String memberid);

    @FormUrlEncoded
    @POST("v1/app/config/feedback")
    Call<ApiResponse<String>> feedback(@Field("body") String body, @Field("gallery") String thumb);

    /**
     * The orgKey argument is sent as the form field named data.
     */
    @FormUrlEncoded
    @POST("v2/app/info/index")
    Call<ApiResponse<ArrayList<CommentTitleEntity>>> getCommentTitle(@Field("data") String orgKey);

    /**
     * This endpoint pages by offset rather than by page number, so callers compute the starting
     * row themselves.
     */
    @GET("comment_page/get_mine_comment")
    Call<ApiResponse<ArrayList<CommentEntity>>> getMyComment(@Query("orgKey") String orgKey, @Query("platformKey") String platformKey, @Query("offset") int offset, @Query("pageSize") int pageSize, @Query("isNeedTitle") int isNeedTitle);

    @GET("v2/app/favorites/my")
    Call<JsonObject> getMyCollects(@Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * Same path as getMyCollects, but it takes string values, which Retrofit sends as text in the
     * query. getMyFans below does the same.
     */
    @GET("v2/app/favorites/my")
    Call<JsonObject> getMyFocus(@Query("page") String page, @Query("pageSize") String pageSize);

    @GET("v2/app/favorites/my")
    Call<JsonObject> getMyFans(@Query("page") String page, @Query("pageSize") String pageSize);

    @GET("v1/app/config/mine")
    Call<ApiResponse<JsonObject>> getMyFunctionList();

    @Multipart
    @POST("member/avatar")
    Call<ApiResponse<UserEntity>> uploadAvatar(@Part MultipartBody.Part filer);

    @POST("member/edit")
    Call<ApiResponse<UserEntity>> editUserInfo(@Body RequestBody requestBody);

    @POST("member/pushkey")
    Call<JsonObject> setPushKey(@Body RequestBody requestBody);

    @GET("v2/app/live/my")
    Call<JsonObject> myLiveList(@Query("format") int format, @Query("page") int page, @Query("pageSize") int pageSize);

    @GET("v2/app/live/delete")
    Call<ApiResponse<String>> deleteLive(@Query("id") int id);

    @FormUrlEncoded
    @POST("v2/app/live/create")
    Call<JsonObject> editLiveInfo(@Field("id") int id, @Field("title") String title, @Field("poster") String poster);

    @GET("v2/osps/app/official_account/myfollow")
    Call<JsonObject> getMySubscribe(@Query("page") int page, @Query("type") int type);

    @GET("v2/osps/app/official_account/follownum")
    Call<JsonObject> getFollowNum();

    @GET("api_answer/get_my_answer_list")
    Call<JsonObject> myAskGovernment(@Query("pageNum") int pageNum);

    @POST("v2/osps/app/official_account/batch/cancel/follow")
    Call<JsonObject> cancelAllFollow();

    @FormUrlEncoded
    @POST("seller/useof")
    Call<JsonObject> ticketVerify(@Field("mycouponid") String mycouponid);

    /**
     * Overloads getMyTicket: the id replaces {id} in the path. For example, id 5 requests
     * coupon/qrcode/5?cateid=…, and the body is returned unparsed.
     */
    @GET("coupon/qrcode/{id}")
    Call<ResponseBody> getMyTicket(@Path("id") int id, @Query("cateid") int cateid);

    @GET("coupon/my")
    Call<ApiResponse<ArrayList<CardTicketEntity>>> getMyTicket(@Query("page") int page, @Query("pageSize") int pageSize, @Query("state") int state);

    @GET("seller/record")
    Call<ApiResponse<WriteOffRecordEntity>> getSellerRecord(@Query("page") int page, @Query("pageSize") int pageSize);

    @GET("invite/json")
    Call<ApiResponse<JsonObject>> inviteUsersList(@Query("page") int page, @Query("pageSize") int pageSize);

    @POST("invite/set")
    Call<JsonObject> inviteUser(@Body RequestBody requestBody);

    @GET("pay/rule")
    Call<ApiResponse<PayRulesEntity>> getPayRule();

    /**
     * Page size is sent under the name num here and in cashOutRecord, not pageSize.
     */
    @GET("pay/redpacketlists")
    Call<ApiResponse<RedPacketEntity>> redPacketRecord(@Query("page") int page, @Query("num") int num);

    @GET("pay/applylists")
    Call<ApiResponse<JsonObject>> cashOutRecord(@Query("page") int page, @Query("num") int num);

    @GET("pay/account")
    Call<ApiResponse<JsonObject>> payAccount();

    /**
     * The account and the real name are sent as alipay_account and alipay_realname.
     */
    @FormUrlEncoded
    @POST("pay/bindaccount")
    Call<JsonObject> bindAccount(@Field("alipay_account") String account, @Field("alipay_realname") String realName);

    @GET("pay/unbindaccount")
    Call<JsonObject> unbindAccount();

    @FormUrlEncoded
    @POST("pay/applymoney")
    Call<JsonObject> cashOutMoney(@Field("amount") String amount);

    /**
     * The payload is a string.
     */
    @GET("v1/app/member/myscore/page")
    Call<ApiResponse<String>> myIntegral();
}
