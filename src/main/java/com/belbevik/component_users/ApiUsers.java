package com.belbevik.component_users;

import com.belbevik.core.net.ApiConstance;
import com.belbevik.core.net.BaseApi;

/**
 * The users module's service. Each base is read from the manifest's BASE_URL_* through
 * ApiConstance; init() is the service on the main API, built once.
 */
public class ApiUsers extends BaseApi {
    public static final String BASE_DEFAULT = ApiConstance.BASE_URL_USER;
    public static final String BASE_FRIEND = ApiConstance.API_CORE;
    public static final String BASE_CARD = ApiConstance.API_LOGIN_CARD;
    public static final String BASE_COMMENT = ApiConstance.API_DIS;
    public static final String BASE_RED_PACKET = ApiConstance.API_RED_PACKET;

    private static NetServer api;

    public static NetServer init() {
        // Checked again inside the lock, so two threads racing here do not both build the service.
        if (api == null) {
            synchronized (ApiUsers.class) {
                if (api == null) {
                    // init() always sets BASE_URL to API_CORE before building, whatever
                    // init(String) set last.
                    BASE_URL = ApiConstance.API_CORE;
                    api = initRetrofit().create(NetServer.class);
                }
            }
        }
        return api;
    }

    /**
     * Builds a new service on every call, without caching. The lock keeps another init from
     * changing BASE_URL between setting it and building.
     */
    public static NetServer init(String base) {
        synchronized (ApiUsers.class) {
            BASE_URL = base;
            return initRetrofit().create(NetServer.class);
        }
    }
}
