/*
 * Sends the login and account-deletion requests. Each method takes the service from
 * ApiLogin.init() and hands its Call, with the caller's callback, to BaseRepository.requestData.
 */
package com.belbevik.component_login;

import com.belbevik.core.base.BaseRepository;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;

/**
 * The login module's requests, on the auth base.
 */
public class LoginRepository extends BaseRepository {
    public void login(String phone, String code, BaseCallBack<ApiResponse<UserEntity>> callBack) {
        requestData(ApiLogin.init().login(phone, code), callBack);
    }

    public void deleteAccount(BaseCallBack<ApiResponse<String>> callBack) {
        requestData(ApiLogin.init().deleteAccount(), callBack);
    }
}
