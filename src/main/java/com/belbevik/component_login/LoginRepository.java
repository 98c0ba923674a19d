package com.belbevik.component_login;

import com.belbevik.core.base.BaseRepository;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.net.ApiConstance;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseApi;
import com.belbevik.core.net.BaseCallBack;

/**
 * The login module's requests, on the auth base.
 */
public class LoginRepository extends BaseRepository {
    private static NetServerLogin api;

    private static NetServerLogin api() {
        synchronized (LoginRepository.class) {
            if (api == null) {
                api = new BaseApi() {
                    NetServerLogin create() {
                        BASE_URL = ApiConstance.API_LOGIN;
                        return initRetrofit().create(NetServerLogin.class);
                    }
                }.create();
            }
            return api;
        }
    }

    public void login(String phone, String code, BaseCallBack<ApiResponse<UserEntity>> callBack) {
        requestData(api().login(phone, code), callBack);
    }

    public void deleteAccount(BaseCallBack<ApiResponse<String>> callBack) {
        requestData(api().deleteAccount(), callBack);
    }
}
