/*
 * Singleton repository that sends an account subscription request for an order id and type,
 * passing the call and the caller's callback to the inherited requestData.
 */
package com.belbevik.core.base;

import com.google.gson.JsonObject;
import com.belbevik.core.net.ApiCore;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;

public class AccountSubscribeRepository extends BaseRepository {
    /**
     * Created eagerly when the class loads; the private constructor keeps this the only instance.
     */
    public static final AccountSubscribeRepository instance = new AccountSubscribeRepository();

    private AccountSubscribeRepository() {
    }

    public static AccountSubscribeRepository getInstance() {
        return instance;
    }
    public void subscribe(String orderid, int type, BaseCallBack<ApiResponse<JsonObject>> baseCallBack) {
        requestData(ApiCore.init_cq().subscribeAccount(orderid, type), baseCallBack);
    }
}
