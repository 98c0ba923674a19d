/*
 * Singleton repository that builds the form parameters for a verification-code request and passes
 * the call from ApiCore's user service to the inherited requestData, which delivers the JsonObject
 * reply to the caller's callback.
 */
package com.belbevik.core.vm;

import com.google.gson.JsonObject;
import com.belbevik.core.base.BaseRepository;
import com.belbevik.core.net.ApiCore;
import com.belbevik.core.net.BaseCallBack;
import com.belbevik.core.util.EncryptUtil;

import java.util.HashMap;
import java.util.Map;

public class AppUserRepository extends BaseRepository {

    /**
     * Created eagerly when the class loads; the private constructor keeps it the only instance.
     */
    private static final AppUserRepository LOGIN_REPOSITORY = new AppUserRepository();

    private AppUserRepository() {
    }

    public static AppUserRepository getInstance() {
        return LOGIN_REPOSITORY;
    }

    public void sendCodeNew(String phone, String tokenCode, String codeKey, BaseCallBack<JsonObject> callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("tokenCode", tokenCode);
        params.put("codeKey", codeKey);
        params.put("senderName", EncryptUtil.aesPassword(""));

        requestData(ApiCore.initUser().sendCodeNew(params), callBack);
    }

}
