package com.eldero.android.complat.http.common;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxSchedulers {

    // Work on the io threads, answers on the main thread
    public static <T> ObservableTransformer<T, T> applySchedulers() {
        // Apply this with compose(); the request runs on io threads, and subscribers may touch
        // views.
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
