package com.belbevik.core.player.liveshop;

import com.belbevik.core.net.ApiConstance;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseApi;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * 直播购物的接口。core在component_live之下，用不到它的NetServerLive，这里声明同一个直播购物接口。
 */
public class LiveShopApi extends BaseApi {

    private static Server instance;

    public static synchronized Server getInstance() {
        if (instance == null) {
            BASE_URL = ApiConstance.API_CORE;
            instance = initRetrofit().create(Server.class);
        }
        return instance;
    }

    public interface Server {

        /**
         * 直播购物
         */
        @GET("v2/app/live/gift/lists")
        Call<ApiResponse> requestShopData();
    }
}
