/*
 * Fetches a subscription's detail through the shared repository and publishes the result to
 * observers through two live-data holders. One holder takes the typed detail response. The other
 * takes a detail whose embedded "lists" array is parsed again into news items. Each request method
 * gives the repository a callback. A failed request posts null to the matching holder, so
 * observers must treat null as a failure.
 */
package com.belbevik.component_subscibe.subsdetails;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.belbevik.component_subscibe.SubsDetail;
import com.belbevik.component_subscibe.SubsDetailNew;
import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.common.adapter.CommonNewsBean;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;
import com.belbevik.core.util.AnalyUtils;
import com.belbevik.core.util.JSONUtils;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

import java.util.ArrayList;

import org.json.JSONObject;

public class SubsModel extends BaseViewModel {

    public final MutableLiveData<SubsDetail> mutableLiveData = new MutableLiveData<>();

    /**
     * Built to accept null so requestDetailNew can report an empty response, a parsing failure or
     * a request error by posting null.
     */
    public final UnPeekLiveData<SubsDetailNew> subsDetailNewData =
            new UnPeekLiveData.Builder<SubsDetailNew>().setAllowNullValue(true)
                    .create();

    public void requestDetail(String id) {
        SubsRepository.instance().requestDetail(new BaseCallBack<ApiResponse<SubsDetail>>() {
            @Override
            public void onPreLoad() {

            }

            @Override
            public void onSdSuccess(ApiResponse<SubsDetail> response) {
                // When the response carries no data nothing is posted, so observers keep their
                // previous value; only onError posts null here.
                if (response.getData() != null) {
                    mutableLiveData.postValue(response.getData());
                }
            }

            @Override
            public void onError(String err) {
                super.onError(err);
                mutableLiveData.postValue(null);
            }
        }, id);
    }

    public void requestDetailNew(String id) {
        SubsRepository.instance().requestDetailNew(new BaseCallBack<ApiResponse>() {
            @Override
            public void onPreLoad() {

            }

            @Override
            public void onSdSuccess(ApiResponse response) {
                try {
                    if (response.getData() != null) {
                        Gson gson = new Gson();
                        // The untyped response data is serialized back to JSON with Gson and
                        // passed through JSONUtils.filterObject with the key "infos". The result
                        // is then mapped onto SubsDetailNew.
                        JSONObject jsonObject = JSONUtils.filterObject(new JSONObject(gson.toJson(response.getData())), "infos");
                        SubsDetailNew subsDetailNew = gson.fromJson(jsonObject.toString(), SubsDetailNew.class);
                        JSONObject jsonObjectNew = new JSONObject();
                        // The "lists" array is wrapped under an "infos" key and handed to
                        // AnalyUtils.analysisList as a JSON string together with an empty list.
                        // That list then replaces the detail's own lists.
                        jsonObjectNew.put("infos", jsonObject.getJSONArray("lists"));
                        ArrayList<CommonNewsBean> mNewsList = new ArrayList<>();
                        AnalyUtils.analysisList(jsonObjectNew.toString(), mNewsList);
                        subsDetailNew.setLists(mNewsList);
                        subsDetailNewData.postValue(subsDetailNew);
                    } else {
                        subsDetailNewData.postValue(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    subsDetailNewData.postValue(null);
                }
            }

            @Override
            public void onError(String err) {
                super.onError(err);
                subsDetailNewData.postValue(null);
            }
        }, id);
    }

}
