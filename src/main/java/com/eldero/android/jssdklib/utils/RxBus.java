/*
 * Process-wide event bus. One lazily created instance wraps a serialized PublishSubject; posts
 * wrap code, uri and content in an RxEventMsg. Subscribers filter the stream by type or by an
 * exact code-and-uri pair, and they only see events posted after they subscribe.
 */
package com.eldero.android.jssdklib.utils;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public class RxBus {
    private final Subject<Object> _bus;

    /**
     * volatile lets the double-checked creation in getInstace hand other threads a fully built
     * instance.
     */
    private static volatile RxBus mDefaultInstance;

    private RxBus() {
        // toSerialized lets post be called from several threads at once; the subject receives the
        // events one at a time.
        _bus = PublishSubject.create().toSerialized();
    }

    public static RxBus getInstace() {
        if (mDefaultInstance == null) {
            synchronized (RxBus.class) {
                if (mDefaultInstance == null) {
                    mDefaultInstance = new RxBus();
                }
            }
        }

        return mDefaultInstance;
    }

    public <T> void post(int code, T content) {
        post(code, RxEventMsg.EMPTY_URI, content);
    }

    public <T> void post(String uri, T content) {
        post(RxEventMsg.EMPTY, uri, content);
    }

    public <T> void post(int code, String uri, T content) {
        RxEventMsg<T> rxEventMsg = new RxEventMsg<>();
        rxEventMsg.setCode(code);
        rxEventMsg.setUri(uri);
        rxEventMsg.setContent(content);
        post(rxEventMsg);
    }

    public void post(RxEventMsg<?> rxEventMsg) {
        _bus.onNext(rxEventMsg);
    }


    public Observable<Object> toObservable() {
        return _bus;
    }

    public <T> Observable<T> toObservable(Class<T> eventType) {
        return _bus.ofType(eventType);
    }

    public Observable<RxEventMsg> toObservable(int code) {
        return toObservable(code, RxEventMsg.EMPTY_URI);
    }

    public Observable<RxEventMsg> toObservable(String uri) {
        return toObservable(RxEventMsg.EMPTY, uri);
    }

    public Observable<RxEventMsg> toObservable(int code, final String uri) {
        // Both parts must match, and the one-key overloads fill in the default for the other part:
        // post(5, "a", x) is not seen by toObservable(5), which expects uri "".
        return toObservable(RxEventMsg.class)
                .filter(eventMsg -> eventMsg.getCode() == code && eventMsg.getUri().equals(uri));
    }


    public boolean hasObservers() {
        return _bus.hasObservers();
    }

}
