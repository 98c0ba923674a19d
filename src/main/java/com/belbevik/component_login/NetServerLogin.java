/*
 * Declares the Retrofit calls of the login module, with paths relative to the base ApiLogin sets.
 * login sends phone and code as form fields, and deleteAccount posts with no fields.
 */
package com.belbevik.component_login;

import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.net.ApiResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Sign-in and account deletion, on the auth base (BASE_URL_AUTH).
 */
interface NetServerLogin {
    @FormUrlEncoded
    @POST("v1/member/login")
    Call<ApiResponse<UserEntity>> login(@Field("phone") String phone, @Field("code") String code);

    @POST("v1/member/cancel")
    Call<ApiResponse<String>> deleteAccount();
}
