/*
 * A view model that fetches weather for a city through WidgetWeatherRepository and publishes the
 * result on one shared live data field watched by row observers.
 */
package com.belbevik.core.common.adapter.widgets.weather;

import com.belbevik.core.base.BaseVideoViewModel;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

public class WidgetWeatherModel extends BaseVideoViewModel {

    public final UnPeekLiveData<WeatherBean> loadMutableLiveData = new UnPeekLiveData<>();

    //请求天气
    public void requestWeather(String cityId){
        WidgetWeatherRepository.instance().requestWeather(new BaseCallBack<ApiResponse<WeatherBean>>() {
            @Override
            public void onPreLoad() {
            }

            @Override
            public void onSdSuccess(ApiResponse<WeatherBean> response) {
                if (null != response.getData()){
                    // postValue lets the callback run off the main thread, and observers receive
                    // the value on the main thread.
                    loadMutableLiveData.postValue(response.getData());
                }else {
                    // An empty response posts null, as a failed request does below, so observers
                    // must check for null, as the weather provider does.
                    loadMutableLiveData.postValue(null);
                }
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                loadMutableLiveData.postValue(null);
            }
        },cityId);
    }

}
