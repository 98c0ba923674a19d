/*
 * App-scoped holder of page-bridge data. JSEventUtil fetches one shared instance and posts
 * triggered events to mJSEventLiveData, whose per-web-view observers fan them out.
 */
package com.belbevik.core.js;

import androidx.lifecycle.MutableLiveData;

import com.belbevik.core.base.BaseViewModel;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

import java.util.Map;

public class JsViewModel extends BaseViewModel {
    public final UnPeekLiveData<Map<String, String>> jsLiveData = new UnPeekLiveData<>();
    public final MutableLiveData<JSEventBean> mJSEventLiveData = new MutableLiveData<>();

    public void triggerJSEvent(JSEventBean bean) {
        // postValue delivers on the main thread later; several posts before delivery reach
        // observers only as the latest value.
        mJSEventLiveData.postValue(bean);
    }

}
