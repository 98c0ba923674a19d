/*
 * Shows the current city's weather together with a button that opens a city picker. On each bind
 * it replaces the row's LiveData observer with a new one, then asks the shared app-scoped
 * WidgetWeatherModel to fetch weather for the bean's parameter. When the model posts a result, the
 * observer writes the text and the icon into that row. A null result leaves the row unchanged.
 */
package com.belbevik.core.common.adapter.widgets.weather;

import android.util.Log;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.base.BaseVMProvider;
import com.belbevik.core.common.adapter.BaseWidgetProvider;
import com.belbevik.core.common.adapter.CommonNewsBean;
import com.belbevik.core.common.adapter.CommonNewsType;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickListener;

/**
 * 功能描述：天气和城市选择
 */
public class WidgetWeatherAndCityProvider extends BaseWidgetProvider<CommonNewsBean> {

    private WidgetWeatherModel widgetWeatherModel;

    @Override
    public int getLayoutId() {
        // The model is fetched only here, so getLayoutId must run before convert, or the model
        // field is still null.
        widgetWeatherModel = BaseVMProvider.getAppVM(WidgetWeatherModel.class);
        return R.layout.core_layout_widget_weather;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, CommonNewsBean bean) {
        baseViewHolder.getView(R.id.bt_city).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                AtyIntent.to("/sd/component/main/CityAty");
            }
        });

        Log.e("devlog", "天气convert");
        //订阅观察天气
        Object oldObserver = baseViewHolder.itemView.getTag(R.id.tv_city_weather);
        if (oldObserver != null) {
            widgetWeatherModel.loadMutableLiveData.removeObserver((Observer<WeatherBean>) oldObserver);
        }
        Observer<WeatherBean> weatherObserver = new Observer<WeatherBean>() {
            @Override
            public void onChanged(WeatherBean bean) {
                if (bean != null) {
                    // The text joins the weather and temperature, so "晴" and 25 give "晴 25℃". The
                    // icon comes from WeatherUtil.
                    baseViewHolder.setText(R.id.tv_city_weather, bean.getWeather() + " " + bean.getTmp() + "℃");
                    baseViewHolder.setBackgroundResource(R.id.iv_weather_icon, WeatherUtil.getWeatherBitmapResource(bean.getWeather()));
                }
            }
        };
        baseViewHolder.itemView.setTag(R.id.tv_city_weather, weatherObserver);
        // The context is cast to LifecycleOwner, so it must be one, such as an activity, and
        // LiveData drops the observer when that lifecycle is destroyed.
        widgetWeatherModel.loadMutableLiveData.observe((LifecycleOwner) context, weatherObserver);

        //获取天气数据
        widgetWeatherModel.requestWeather(bean.getParam());
    }

    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_CITY_WEATHER;
    }

    @Override
    protected void initWidget(BaseViewHolder helper, CommonNewsBean item) {

    }
}
