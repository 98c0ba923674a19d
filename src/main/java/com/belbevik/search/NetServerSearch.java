/*
 * Declares the Retrofit calls for search: a fixed-path request for the hot-search list wrapped in
 * ApiResponse, and a hot-word request whose full URL and query parameters the caller supplies.
 */
package com.belbevik.search;

import com.belbevik.core.net.ApiResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface NetServerSearch {
    @GET("v1/app/search/hotword")
    Call<ApiResponse<List<SearchBean>>> requestHotList();

    @GET()
    Call<HotWordList> getDaGuanHotWordList(@Url String url,
                                           @Query("query") String query, @Query("imei") String imei,
                                           @Query("userid") int userid, @Query("cnt") int cnt);
}
