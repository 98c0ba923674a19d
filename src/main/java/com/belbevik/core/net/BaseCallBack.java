/*
 * Adapter over CallBackListener. Success is forwarded to onSdSuccess, and error and pre-load
 * events are ignored unless a subclass overrides them.
 */
package com.belbevik.core.net;

/**
 * 回调
 */
public abstract class BaseCallBack<T> implements CallBackListener<T> {

    @Override
    public void onSuccess(T t) {
        onSdSuccess(t);
    }

    @Override
    public void onError(String error) {

    }

    @Override
    public void onPreLoad() {

    }

    public abstract void onSdSuccess(T t);
}
