/*
 * Shared singleton that hands each main-screen request built by the app's Retrofit service to
 * BaseRepository.requestData, together with the caller's callback; MainViewModel is its caller
 * here.
 */
package com.belbevik.sd.component.main;

import com.belbevik.core.base.BaseRepository;
import com.belbevik.core.entity.MainNavigationEntity;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;
import com.belbevik.sd.net.ApiApp;

import java.util.List;

public class MainRepository extends BaseRepository {
    /**
     * Created when the class loads, so instance() never returns null and every caller shares it.
     */
    private static final MainRepository REPOSITORY = new MainRepository();

    public static MainRepository instance() {
        return REPOSITORY;
    }

    public void requestNavs(BaseCallBack<ApiResponse<List<MainNavigationEntity>>> callBack) {
        // ApiApp.init() builds the service on first use, so the first request also sets up
        // Retrofit.
        requestData(ApiApp.init().requestMainNavs(), callBack);
    }

    public void requestMediaKey(BaseCallBack<ApiResponse<String>> callBack) {
        requestData(ApiApp.init().requestMediaKey(), callBack);
    }

    public void requestMemberInfo(BaseCallBack<ApiResponse<UserEntity>> callBack) {
        requestData(ApiApp.init().requestMemberInfo(), callBack);
    }

    public void requestWhiteList(BaseCallBack<ApiResponse<List<String>>> callBack) {
        requestData(ApiApp.init().requestWhiteList(), callBack);
    }
}
