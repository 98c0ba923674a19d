/*
 * Emits a countdown once per second, delivered on the main thread.
 */
package com.eldero.android.jssdklib.utils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

public class RxCountDown {
    /**
     *
     * @param time 最大倒计时
     */
    public static Observable<Integer> countDown(int time){
        if(time<0) {
            time = 0;
        }
        final int countTime = time;
        // The first value comes at once: countDown(3) emits 3, 2, 1, 0 over three seconds, and a
        // negative time, clamped to 0, emits just 0.
        return Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .take(time+1)
                .map(aLong -> countTime -aLong.intValue())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
