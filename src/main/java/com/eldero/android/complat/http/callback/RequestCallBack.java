/*
 * Callback a request answers with: onSuccess gets the data, onFail gets a code and a message.
 */
package com.eldero.android.complat.http.callback;

public abstract class RequestCallBack<T> {

    public abstract void onSuccess(T data);

    public abstract void onFail(int code, String msg);
}
