/*
 * Requests the province list through a single private repository and publishes it on
 * mutableLiveData; provinceBeanData carries the row a user taps in CityAty.
 */
package com.belbevik.sd.component.city;

import com.belbevik.core.base.BaseRepository;
import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;
import com.belbevik.sd.net.ApiApp;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

import java.util.List;

/**
 * The city list, and the city the user picked (the local channel follows it).
 */
public class CityModel extends BaseViewModel {

    public final UnPeekLiveData<List<ProvinceBean>> mutableLiveData = new UnPeekLiveData<>();
    public final UnPeekLiveData<ProvinceBean> provinceBeanData = new UnPeekLiveData<>();

    public void requestCityList() {
        CityRepository.INSTANCE.requestCityList(new BaseCallBack<ApiResponse<List<ProvinceBean>>>() {
            // Only success is handled here; failures get whatever BaseCallBack does by default.
            @Override
            public void onSdSuccess(ApiResponse<List<ProvinceBean>> result) {
                // Null data posts nothing, so observers get no new list.
                if (result.getData() != null) {
                    mutableLiveData.postValue(result.getData());
                }
            }
        });
    }

    private static class CityRepository extends BaseRepository {
        /**
         * Created once when the class loads and shared by every request.
         */
        static final CityRepository INSTANCE = new CityRepository();

        void requestCityList(BaseCallBack<ApiResponse<List<ProvinceBean>>> callBack) {
            requestData(ApiApp.init().requestCityList(), callBack);
        }
    }
}
