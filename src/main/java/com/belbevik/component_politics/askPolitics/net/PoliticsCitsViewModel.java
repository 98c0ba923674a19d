/*
 * Requests the city list through PoliticsCitsRepository and publishes it for observers. The
 * loading flag turns true before the call and false on error; success posts the payload instead
 * and leaves the flag alone.
 */
package com.belbevik.component_politics.askPolitics.net;

import androidx.annotation.NonNull;

import com.belbevik.component_politics.askPolitics.bean.CityBean;
import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

import java.util.List;

public class PoliticsCitsViewModel extends BaseViewModel {

    /**
     * Holds the latest city list; each successful response replaces it.
     */
    public final UnPeekLiveData<List<CityBean>> mCommentData = new UnPeekLiveData<>();

    public final UnPeekLiveData<Boolean> loadMutableLiveData = initLoadLiveData();

    public void request_politicscits() {

        PoliticsCitsRepository.instance().request_politicscits(new BaseCallBack<ApiResponse<List<CityBean>>>() {
            @Override
            public void onPreLoad() {
                loadMutableLiveData.postValue(true);

            }

            @Override
            public void onSdSuccess(@NonNull ApiResponse<List<CityBean>> bean) {
                // Posts getData() as is, so a response without data reaches observers as null.
                mCommentData.postValue(bean.getData());
            }

            @Override
            public void onError(String error) {
                loadMutableLiveData.postValue(false);
            }
        });
    }
}
