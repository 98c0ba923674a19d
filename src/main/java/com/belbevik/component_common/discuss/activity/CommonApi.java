/*
 * Supplies the NetServer service for comment calls, choosing its base address by writing the
 * inherited static BASE_URL just before initRetrofit.
 */
package com.belbevik.component_common.discuss.activity;

import com.belbevik.core.net.ApiConstance;
import com.belbevik.core.net.ApiCore;
import com.belbevik.core.net.BaseApi;

public class CommonApi extends BaseApi {

    private static NetServer api;

    public static NetServer init() /*需要哪个平台的评论就调哪个，建议写成链式调用*/ {
        // Double-checked locking on ApiCore.class builds the service once; later calls return the
        // cached instance whatever BASE_URL holds by then.
        if (api == null) {
            synchronized (ApiCore.class) {
                if (api == null) {
                    BASE_URL = ApiConstance.API_DIS;/*具体评论平台的接口*/
                    api = initRetrofit().create(NetServer.class);
                }
            }
        }
        return api;
    }

    public static NetServer init_cq(){
        // Unlike init, this builds a new service on every call and leaves BASE_URL set to API_CORE
        // afterwards.
        BASE_URL = ApiConstance.API_CORE;
        return initRetrofit().create(NetServer.class);
    }
    public static NetServer init_edu(){
        BASE_URL = ApiConstance.API_CORE;
        return initRetrofit().create(NetServer.class);
    }

}
