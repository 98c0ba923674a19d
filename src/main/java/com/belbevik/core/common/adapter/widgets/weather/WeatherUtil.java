/*
 * Maps a Chinese weather description to a local drawable by checking for key characters in a fixed
 * order, falling back to the sunny icon when nothing matches.
 */
package com.belbevik.core.common.adapter.widgets.weather;

import com.belbevik.core.R;

/**
 * 功能描述：天气工具类
 */
public class WeatherUtil {
    // 获取天气对应的本地资源ID
    public static int getWeatherBitmapResource(String weather) {
        int id;
        // 默认为晴天
        id = R.drawable.weather_qing;
        // Order matters, so text holding both 晴 and 雨 gets a sunny icon because the 晴 branch is
        // tried first, while 晴 together with 云 gives the partly cloudy icon. A null argument
        // throws a NullPointerException.
        if (weather.contains("晴")) {
            if (weather.contains("云")) {
                id = R.drawable.weather_qingduoyun;
            }
        } else if (weather.contains("雨")) {
            id = R.drawable.weather_yu;
        } else if (weather.contains("云") || weather.contains("阴")) {
            id = R.drawable.weather_duoyun;
        } else if (weather.contains("雾")) {
            id = R.drawable.weather_wu;
        } else if (weather.contains("霾")) {
            id = R.drawable.weather_mai;
        } else if (weather.contains("雪")) {
            id = R.drawable.weather_xue;
        } else if (weather.contains("尘") || weather.equals("扬沙")) {
            id = R.drawable.weather_shachenbao;
        } else if (weather.equals("冷")) {
            id = R.drawable.weather_duoyun;
        }
        return id;
    }
}
