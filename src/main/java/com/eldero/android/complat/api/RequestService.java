package com.eldero.android.complat.api;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

// Requests a page makes to any url: a GET with query, a form POST
public interface RequestService {

    @GET
    Observable<String> getRequest(@HeaderMap Map<String, String> headers, @Url String url, @QueryMap Map<String, String> params);

    /**
     * Here params become an urlencoded form body instead.
     */
    @FormUrlEncoded
    @POST
    Observable<String> postRequest(@HeaderMap Map<String, String> headers, @Url String url, @FieldMap Map<String, String> params);
}
