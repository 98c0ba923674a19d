/*
 * Loads the list of ranking tabs for the current organization and publishes it through one
 * LiveData.
 */
package com.belbevik.component_subscibe.rank;

import androidx.lifecycle.MutableLiveData;

import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;

import java.util.List;

public class RankSubsModel extends BaseViewModel {
    public final MutableLiveData<List<RankTitleNewBean>> mutableLiveData = new MutableLiveData<>();

    public void requestTitle() {
        RankSubsRepository.instance().requestTitle(new BaseCallBack<ApiResponse<List<RankTitleNewBean>>>() {


            @Override
            public void onPreLoad() {

            }

            @Override
            public void onSdSuccess(ApiResponse<List<RankTitleNewBean>> response) {
                // A missing body leaves observers without any update, unlike onError, which posts
                // null; the activity ignores null either way.
                if (response.getData() == null) {
                    return;
                }
                mutableLiveData.postValue(response.getData());
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                mutableLiveData.postValue(null);
            }
        });
    }
}
