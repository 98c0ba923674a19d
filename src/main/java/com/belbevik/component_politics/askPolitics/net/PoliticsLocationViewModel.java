/*
 * Requests the city list through the location repository and splits the outcome into two streams:
 * the city list on mCommentData and a loading flag on loadMutableLiveData. onPreLoad sets the flag
 * to true and onError sets it to false. The success path posts only the data and leaves the flag
 * unchanged.
 */
package com.belbevik.component_politics.askPolitics.net;

import com.belbevik.component_politics.askPolitics.bean.CityBean;
import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

import java.util.List;

public class PoliticsLocationViewModel extends BaseViewModel {

    public final UnPeekLiveData<List<CityBean>> mCommentData = new UnPeekLiveData<>();
    public final UnPeekLiveData<Boolean> loadMutableLiveData = initLoadLiveData();

    /**
     * 请求政务服务城市数据
     */
    public void request_politicslocations(){
        PoliticsLocationRepository.instance().request_politicslocations(new BaseCallBack<ApiResponse<List<CityBean>>>() {
            @Override
            public void onPreLoad() {
                loadMutableLiveData.postValue(true);
            }

            @Override
            public void onSdSuccess(ApiResponse<List<CityBean>> response) {
                // getData() is posted as it is, without filtering or copying.
                mCommentData.postValue(response.getData());
            }

            @Override
            public void onError(String msg) {
                // On error the city list is not posted, so observers of mCommentData get no
                // update.
                loadMutableLiveData.postValue(false);
            }
        });
    }
}
