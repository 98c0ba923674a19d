/*
 * Adapts an RxJava Observer of strings to a RequestCallBack: each emitted string goes to
 * onSuccess, and an error goes to onFail.
 */
package com.eldero.android.complat.http.observer;

import com.eldero.android.complat.http.callback.RequestCallBack;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

// Hands an Observable's answer, or its failure, to a RequestCallBack
public class CallbackObserver implements Observer<String> {

    private final RequestCallBack<String> callBack;

    public CallbackObserver(RequestCallBack<String> callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(String data) {
        callBack.onSuccess(data);
    }

    @Override
    public void onError(Throwable e) {
        // Errors carry no status, so the code is always -1, and String.valueOf turns a null
        // message into the text "null".
        callBack.onFail(-1, String.valueOf(e.getMessage()));
    }

    @Override
    public void onComplete() {
    }
}
