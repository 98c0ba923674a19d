/*
 * Requests the politics settings through the PoliticsRepository singleton and publishes the
 * outcome as two observable values. The settings bean is posted on success, and a loading flag is
 * posted true before the request and false on error.
 */
package com.belbevik.sd.component.main.politics;

import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.common.adapter.widgets.politics.bean.PoliticsSettingBean;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

public class PoliticsViewModel extends BaseViewModel {

    /**
     * Holds the settings from the last successful response; postValue lets the callbacks deliver
     * from any thread.
     */
    public final UnPeekLiveData<PoliticsSettingBean> mCommentData = new UnPeekLiveData<>();

    public final UnPeekLiveData<Boolean> loadMutableLiveData = initLoadLiveData();

    public void requestPoliticsSetting() {
        PoliticsRepository.getInstance().requestPoliticsSetting(new BaseCallBack<ApiResponse<PoliticsSettingBean>>() {
            @Override
            public void onPreLoad() {
                loadMutableLiveData.postValue(true);
            }

            @Override
            public void onSdSuccess(ApiResponse<PoliticsSettingBean> data) {
                mCommentData.postValue(data.getData());
            }

            @Override
            public void onError(String msg) {
                loadMutableLiveData.postValue(false);
            }
        });
    }

}
