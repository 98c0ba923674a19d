/*
 * Adds a no-argument onError callback to LiveData's Observer for reporting failures.
 */
package com.belbevik.core.base;

import androidx.lifecycle.Observer;

public interface  BaseObserver<T> extends Observer<T> {
    void onError();
}
