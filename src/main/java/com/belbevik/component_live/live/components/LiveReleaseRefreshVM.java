/*
 * Holds an app-wide one-shot Boolean signal that asks observers to refresh the release list.
 */
package com.belbevik.component_live.live.components;

import com.belbevik.core.base.BaseViewModel;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

public class LiveReleaseRefreshVM extends BaseViewModel {
    public final UnPeekLiveData<Boolean> mLiveReleaseRefreshData = new UnPeekLiveData<>();

    public void refreshData(boolean ifRefresh){
        mLiveReleaseRefreshData.postValue(ifRefresh);
    }
}
