/*
 * Singleton repository that requests the floating-window data for a user token and hands the
 * response to the caller's callback through the inherited requestData.
 */
package com.belbevik.core.base;

import com.belbevik.core.bean.FloatBean;
import com.belbevik.core.net.ApiCore;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;

public class BaseFloatRepository extends BaseRepository {
    private final static BaseFloatRepository POLITICS_CITS_REPOSITORY = new BaseFloatRepository();

    public static BaseFloatRepository instance() {
        return POLITICS_CITS_REPOSITORY;
    }

    public void requestFloats(String user_token, BaseCallBack<ApiResponse<FloatBean>> callBack) {
        requestData(ApiCore.init_cq().getFloatWindow(user_token), callBack);
    }
}
