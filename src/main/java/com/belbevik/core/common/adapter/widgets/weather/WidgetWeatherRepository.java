/*
 * A single shared repository that turns a city id into a weather API call and passes that call,
 * with the caller's callback, to the base repository's requestData.
 */
package com.belbevik.core.common.adapter.widgets.weather;

import com.belbevik.core.base.BaseRepository;
import com.belbevik.core.net.ApiCore;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;

/**
 * 功能描述：获取天气数据
 */
public class WidgetWeatherRepository extends BaseRepository {
    /**
     * Created eagerly when the class loads, and instance always returns this one object.
     */
    private static final WidgetWeatherRepository REPOSITORY = new WidgetWeatherRepository();

    public static WidgetWeatherRepository instance() {
        return REPOSITORY;
    }

    public void requestWeather(BaseCallBack<ApiResponse<WeatherBean>> callback, String cityID){
        requestData(ApiCore.init_cq().getWeather(cityID),callback);
    }
}
