/*
 * Lazily builds one login service: the first caller sets the inherited BASE_URL to
 * ApiConstance.API_LOGIN and creates it under the class lock; later calls return the cached
 * instance.
 */
package com.belbevik.component_login;

import com.belbevik.core.net.ApiConstance;
import com.belbevik.core.net.BaseApi;

/**
 * The login module's service, on the auth base (BASE_URL_AUTH).
 */
public class ApiLogin extends BaseApi {
    private static NetServerLogin api;

    static NetServerLogin init() {
        if (api == null) {
            synchronized (ApiLogin.class) {
                if (api == null) {
                    BASE_URL = ApiConstance.API_LOGIN;
                    api = initRetrofit().create(NetServerLogin.class);
                }
            }
        }
        return api;
    }
}
