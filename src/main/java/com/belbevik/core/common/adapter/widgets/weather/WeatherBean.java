/*
 * Holds the weather condition and temperature, both as plain strings.
 */
package com.belbevik.core.common.adapter.widgets.weather;

/**
 * 天气：天气现象、温度
 */
public class WeatherBean {

    private String weather;//天气现象
    private String tmp;//温度

    public String getWeather() {
        return weather;
    }

    public String getTmp() {
        return tmp;
    }
}
