/*
 * Base ViewModel that gives subclasses an overridable factory, initLoadLiveData, for their
 * loading-flag LiveData.
 */
package com.belbevik.core.base;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;

import com.kunminx.architecture.ui.callback.UnPeekLiveData;

public abstract class BaseViewModel extends ViewModel {

    @NonNull
    protected UnPeekLiveData<Boolean> initLoadLiveData() {
        return new UnPeekLiveData<>();
    }
}
