package com.belbevik.component_politics.askPolitics.net;

import com.belbevik.core.net.ApiConstance;
import com.belbevik.core.net.BaseApi;

/**
 * Holds one NetServer built against the core API host.
 */
public class PolitcsCore extends BaseApi {
    private static NetServer api;

    /**
     * Unlike init, this builds a client for the think-tank host on every call; it is not kept, so
     * init keeps answering for the core host.
     */
    public static NetServer initQz() {
        BASE_URL = ApiConstance.API_QUANZI_URL;
        return initRetrofit().create(NetServer.class);
    }

    public static NetServer init() {
        if (api == null) {
            synchronized (PolitcsCore.class) {
                if (api == null) {
                    // BASE_URL is a static of BaseApi that is shared, so it is set just before
                    // initRetrofit reads it.
                    BASE_URL = ApiConstance.API_CORE;
                    api = initRetrofit().create(NetServer.class);
                }
            }
        }
        return api;
    }

}
