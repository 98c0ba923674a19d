/*
 * Declares the Retrofit calls for article detail, the article HTML page and marking an article as
 * read. The detail call sends the id as a query and passes agent, token, member token and org id
 * as headers. The read call takes its full URL at call time and returns raw JSON, not an
 * ApiResponse wrapper.
 */
package com.belbevik.news.compent.newsdetails;

import com.google.gson.JsonObject;
import com.belbevik.core.net.ApiResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface NetServerNews {

    /*文章详情(App)*/
    @GET("v1/app/article/detail")
    Call<ApiResponse<NewsDetail>> requestNewsDetails(@Query("id") String id,
                                                     @Header("CQ-AGENT") String agent,
                                                     @Header("CQ-TOKEN") String cqToken,
                                                     @Header("CQ-MEMBER-TOKEN") String cqMemberToken,
                                                     @Header("orgid") String orgId
);

    /*文稿已读(App)*/
    @FormUrlEncoded
    @POST
    Call<JsonObject> requestNewsRead(@Url String url, @Field("articleid") String articleid);

    /*文章详情Html(App)*/
    @GET("v1/app/article/detail/page")
    Call<ApiResponse<String>> requestNewsHtml(@Query("id") String id);


}
