/*
 * Lazily builds one shared NetServerSubs client. BASE_URL is set to the core API only inside the
 * first-creation branch, just before initRetrofit is called.
 */
package com.belbevik.component_subscibe;

import com.belbevik.core.net.ApiConstance;
import com.belbevik.core.net.ApiCore;
import com.belbevik.core.net.BaseApi;

public class ApiSubs extends BaseApi {
    private static NetServerSubs api;

    public static NetServerSubs init() {
        if (api == null) {
            synchronized (ApiCore.class) {
                if (api == null) {
                    BASE_URL = ApiConstance.API_CORE;
                    api = initRetrofit().create(NetServerSubs.class);
                }
            }
        }
        return api;
    }
}
