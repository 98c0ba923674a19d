package com.belbevik.core.net;

import androidx.lifecycle.LiveData;

/**
 * LiveDataCallAdapterFactory 返回的 LiveData：有观察者时才发出请求，结果只发一次
 */
public class SDLiveData<T> extends LiveData<T> {
}
