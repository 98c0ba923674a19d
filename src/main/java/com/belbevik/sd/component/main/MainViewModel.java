/*
 * Each method starts one request through MainRepository and publishes the answer in its success
 * callback. The nav list goes to mainNavsData as received, while the media key and member info are
 * posted only when status is 1 and data is present. The white list is not published but stored in
 * MMKV as JSON under Constant.WHITELIST_CODE.
 */
package com.belbevik.sd.component.main;

import com.blankj.utilcode.util.GsonUtils;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.common.Constant;
import com.belbevik.core.entity.MainNavigationEntity;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;
import com.tencent.mmkv.MMKV;

import java.util.List;

/**
 * Main screen data: the server's bottom navs, the media key, the signed-in user, the white list.
 */
public class MainViewModel extends BaseViewModel {

    /**
     * Holds the whole response, status included, so observers decide what a failed status means.
     */
    public final UnPeekLiveData<ApiResponse<List<MainNavigationEntity>>> mainNavsData = new UnPeekLiveData<>();
    public final UnPeekLiveData<UserEntity> loginLivedata = new UnPeekLiveData<>();
    public final UnPeekLiveData<String> tvKeyLivedata = new UnPeekLiveData<>();

    public void request() {
        MainRepository.instance().requestNavs(new BaseCallBack<ApiResponse<List<MainNavigationEntity>>>() {
            @Override
            public void onSdSuccess(ApiResponse<List<MainNavigationEntity>> result) {
                mainNavsData.postValue(result);
            }
        });
    }

    public void getMediaKey() {
        MainRepository.instance().requestMediaKey(new BaseCallBack<ApiResponse<String>>() {
            @Override
            public void onSdSuccess(ApiResponse<String> result) {
                // Any other status or a null key posts nothing, so observers keep their last
                // value.
                if (result.getStatus() == 1 && result.getData() != null) {
                    tvKeyLivedata.postValue(result.getData());
                }
            }
        });
    }

    /**
     * When signed in, fetches the user's current info from the server.
     */
    public void isLogin() {
        UserEntity user = BaseApp.getInstance().getUserEntity();
        // With no local user the server is not asked at all.
        if (user == null) {
            return;
        }
        MainRepository.instance().requestMemberInfo(new BaseCallBack<ApiResponse<UserEntity>>() {
            @Override
            public void onSdSuccess(ApiResponse<UserEntity> result) {
                if (result.getStatus() == 1 && result.getData() != null) {
                    loginLivedata.postValue(result.getData());
                }
            }
        });
    }

    public void getWhiteList() {
        MainRepository.instance().requestWhiteList(new BaseCallBack<ApiResponse<List<String>>>() {
            @Override
            public void onSdSuccess(ApiResponse<List<String>> result) {
                if (result.getStatus() == 1 && result.getData() != null) {
                    // Stores the list, e.g. ["a","b"], as that JSON text and replaces the previous
                    // one; a failed status leaves the old list in place.
                    MMKV.defaultMMKV().encode(Constant.WHITELIST_CODE, GsonUtils.toJson(result.getData()));
                }
            }
        });
    }
}
