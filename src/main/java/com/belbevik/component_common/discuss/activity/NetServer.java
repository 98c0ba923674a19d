/*
 * Declares the Retrofit HTTP endpoints used by the discussion screen and by related widget lists.
 * Each method maps to a path relative to the Retrofit base URL. The comment, praise, report and
 * block calls return raw JsonObject bodies, while the entry list and the think-tank list use
 * ApiResponse. Every argument is a query parameter, including on the POST calls, which declare no
 * body parameter.
 */
package com.belbevik.component_common.discuss.activity;

import com.google.gson.JsonObject;
import com.belbevik.component_common.discuss.thinktank.ThinkTankSeach;
import com.belbevik.core.net.ApiResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit builds the implementation from these annotations; each method returns a Call that the
 * caller must execute or enqueue.
 */
public interface NetServer {

    /**
     * parentId, page and type are added as query parameters.
     */
    @GET("v2/app/widget/entry/index?")
    Call<ApiResponse> requestEducationList(@Query("parentId") String parentId, @Query("page") int page, @Query("type") String type);
    /**
     * Paging and parent id are fixed in the path, so this call takes no arguments.
     */
    @GET("classify/lists?page=1&num=7&parent_id=0")
    Call<JsonObject> requestEducationTitle();
    /**
     * offset is passed in from DiscussFragment, where it counts 1-based pages of pageSize items,
     * not items.
     */
    @GET("comment_page/get_comment_list")
    Call<JsonObject> requestCommentall(@Query("programId")String programId,@Query("classifyKey")String classifyKey,@Query("orgKey")String orgKey,@Query("platformKey")String platformKey,@Query("pageSize") int pageSize ,@Query("offset") int offset);

    //保存评论--全局
    @POST("comment_page/save_comment")
    Call<JsonObject> commonSaveContent(@Query("programId")String programId,@Query("commentContent")String commentContent,
                                         @Query("classifyKey")String classifyKey, @Query("orgKey")String orgKey,
                                         @Query("platformKey")String platformKey,@Query("columnKey")String columnKey,
                                         @Query("atCommentKey")String atCommentKey, @Query("atLoginId")String atLoginId,
                                         @Query("atLoginName")String atLoginName,@Query("redirectStr")String redirectStr);
    //点赞评论--全局
    @POST("comment_page/praise")
    Call<JsonObject> commonPraise(@Query("commentKey")String commentKey);

    //取消点赞--全局
    @POST("comment_page/cancel_praise")
    Call<JsonObject> commonCancelPraise(@Query("commentKey")String commentKey);

    //举报评论--全局
    @POST("comment_page/save_report")
    Call<JsonObject> commonReport(@Query("commentKey")String commentKey, @Query("loginName")String loginName,
                                                    @Query("reason")String reason,@Query("orgKey")String orgKey,
                                                    @Query("platformKey")String platformKey);
    //屏蔽评论--全局
    @POST("block_page/block_users")
    Call<JsonObject> commonSaveBlack(@Query("blockedUserId")String blockedUserId,
                                                     @Query("blockedUserName")String blockedUserName,
                                                     @Query("platformKey")String platformKey);



    /**
     * 智库搜索列表
     */
    @GET("v2/app/widget/entry/widget_subs_five/info")
    Call<ApiResponse<List<ThinkTankSeach>>> thinkTankList(@Query("widgetid") String widgetid);

}
