/*
 * Retrofit endpoints for official accounts and subscriptions: entry listings, account detail, the
 * user's follows and their newest articles, subscribable columns, recommended follows, and a rank
 * ordered by articles. Paged requests pass page and pagesize as query parameters.
 */
package com.belbevik.component_subscibe;

import com.belbevik.component_subscibe.rank.BaseSubBean;
import com.belbevik.component_subscibe.rank.RankTitle;
import com.belbevik.component_subscibe.rank.RankTitleNewBean;
import com.belbevik.core.net.ApiResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface NetServerSubs {

    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path in
     * the base URL; the other paths here are relative.
     */
    @GET("/v2/app/widget/entry/index")
    Call<ApiResponse> requestSubsList(@Query("page") int currentPage, @Query("type") String type, @Query("subcateid") String subcateid);

    /**
     * page=1 and type=departmentBase are fixed in the path, and subcateid is appended as an extra
     * query parameter.
     */
    @GET("v2/app/widget/entry/index?page=1&type=departmentBase")
    Call<ApiResponse> requestSubsDetailsNew(@Query("subcateid") String subcateid);

    /**
     * The subid argument is sent under the query name depid.
     */
    @GET("v2/osps/app/official_account/detail")
    Call<ApiResponse<SubsDetail>> requestSubsDetails(@Query("depid") String subid);

    //获取我的订阅
    @GET("v2/osps/app/official_account/myfollow")
    Call<ApiResponse<BaseSubBean>> requestMySubsList(@Query("type") String type, @Query("page") int currentPage, @Query("pagesize") int pagesize);



//获取我的订阅最新
    @GET("v2/osps/app/official_account/recommend/article")
    Call<ApiResponse> requestMySubNewsList(@Query("my_follow") String my_follow, @Query("page") int currentPage, @Query("pagesize") int pagesize);

    //获取当前站点所有可订阅的栏目名称
    @GET("v2/osps/app/official_account/column?_orgid_=1")
    Call<ApiResponse<List<RankTitle>>> requestAddSubsTitle();

    //获取当前站点所有可订阅的栏目名称
    @GET("v2/osps/app/official_account/column")
    Call<ApiResponse<List<RankTitleNewBean>>> requestSubsRankTitle(@Query("_orgid_") String orgid);

    //获取所有可订阅的内容列表
    @GET("v2/osps/app/official_account/recommend/follow")
    Call<ApiResponse<BaseSubBean>> requestAddSubsList(@Query("cateid") String cateid, @Query("page") int currentPage, @Query("pagesize") int pagesize);


    //获取订阅排行榜
    @GET("v2/osps/app/official_account/rank/byarticle")
    Call<ApiResponse<BaseSubBean>> requestSubsRankList(@Query("cateid") String cateid, @Query("page") int currentPage, @Query("pagesize") int pagesize);

}
