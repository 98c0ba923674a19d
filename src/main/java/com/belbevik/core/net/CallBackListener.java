/*
 * Callback contract for network requests, with hooks for pre-load, the result and an error
 * message.
 */
package com.belbevik.core.net;

/**
 * 网络请求回调接口
 */
public interface CallBackListener<R> {

    void onSuccess(R data);

    void onError(String message);

    void onPreLoad();
}
