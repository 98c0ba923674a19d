/*
 * Lazily builds and keeps one NetServer bound to the govask host, shared by every caller of init.
 */
package com.belbevik.component_politics.askPolitics.net;

import com.belbevik.core.net.ApiConstance;
import com.belbevik.core.net.BaseApi;

public class PolitcsJavaCore extends BaseApi {
    private static NetServer api;

    /**
     * Checks twice, the second time under the class lock, so concurrent first calls build one
     * client. BASE_URL is set first because initRetrofit reads that shared static field.
     */
    public static NetServer init() {
        if (api == null) {
            synchronized (PolitcsJavaCore.class) {
                if (api == null) {
                    BASE_URL = ApiConstance.BASE_URL_GOVASK;
                    api = initRetrofit().create(NetServer.class);
                }
            }
        }
        return api;
    }

}
