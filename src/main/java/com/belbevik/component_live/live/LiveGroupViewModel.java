/*
 * Turns each live-group response into two LiveData streams: the entry list read from "lists" and
 * the share info read from "share". LiveGroupAty observes both. For each successful response the
 * list is posted first, then the share info.
 */
package com.belbevik.component_live.live;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.reflect.TypeToken;
import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;
import com.belbevik.core.util.JSONUtils;

import java.util.List;

public class LiveGroupViewModel extends BaseViewModel {
    public final MutableLiveData<List<LiveListDetailBean>> mLiveGroupListData = new MutableLiveData<>();
    public final MutableLiveData<LiveListDetailBean.ShareBean> mLiveGroupShareData = new MutableLiveData<>();

    public void requestLiveListDetail(String ID, int page) {
        LiveGroupRepository.instance().requestLiveListDetail(new BaseCallBack<ApiResponse>() {
            @Override
            public void onSdSuccess(ApiResponse data) {
                // The payload is serialized back to JSON once, so that both keys can be parsed
                // from the same string.
                String json = JSONUtils.toJson(data.getData());
                List<LiveListDetailBean> liveListDetailBeans = JSONUtils.requestList(
                        json,
                        "lists",
                        new TypeToken<List<LiveListDetailBean>>() {
                        });

                // postValue can be called from any thread, and observers receive the value on the
                // main thread. If two posts happen before it runs, only the latest is delivered.
                mLiveGroupListData.postValue(liveListDetailBeans);

                LiveListDetailBean.ShareBean shareBean = JSONUtils.requestDetail(
                        json,
                        "share",
                        LiveListDetailBean.ShareBean.class);

                mLiveGroupShareData.postValue(shareBean);

            }
        }, ID,page);

    }
}
