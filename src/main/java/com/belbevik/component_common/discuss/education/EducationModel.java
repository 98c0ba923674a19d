/*
 * Fetches education categories and category items through `EducationRepository` and publishes them
 * on two `LiveData` fields that the activity observes. Each request posts either a parsed list or
 * null; null signals an error or a parsing failure. `postValue` is used so the callbacks can
 * deliver from any thread.
 */
package com.belbevik.component_common.discuss.education;

import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.common.adapter.CommonNewsBean;
import com.belbevik.core.common.adapter.widgets.edu.WidgetEduBean;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;
import com.belbevik.core.util.AnalyUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EducationModel extends BaseViewModel {

    public final MutableLiveData<List<WidgetEduBean>> mutableLiveData = new MutableLiveData<>();
    public final MutableLiveData<List<CommonNewsBean>> eduListLiveData = new MutableLiveData<>();

    public void requestTitle() {
        EducationRepository.instance().requestTitle(new  BaseCallBack<ApiResponse>(){
            @Override
            public void onSdSuccess(ApiResponse result) {
                List<WidgetEduBean> listWidgetEduBean;
                Gson gson = new Gson();
                try {
                    // The response data is serialized back to JSON with Gson, wrapped in a
                    // `JSONObject`, and its "infos" field is re-parsed as a list of category
                    // beans. A missing "infos" key throws a `JSONException` and ends in null.
                    listWidgetEduBean = GsonUtils.fromJson(((new JSONObject(gson.toJson(result.getData()))).get("infos")).toString(),
                            new TypeToken<List<WidgetEduBean>>() {
                            }.getType());
                    mutableLiveData.postValue(listWidgetEduBean);
                } catch (JSONException e) {
                    e.printStackTrace();
                    mutableLiveData.postValue(null);
                }
            }

            @Override
            public void onPreLoad() {

            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                mutableLiveData.postValue(null);
            }
        });
    }


    public void requestEducaList(String cateid,int page,String uid) {
        EducationRepository.instance().requestEducaList(new BaseCallBack<ApiResponse>() {


            @Override
            public void onSdSuccess(ApiResponse result) {
                ArrayList<CommonNewsBean> data = new ArrayList<>();
                // `AnalyUtils` fills `data` from the JSON form of the response. A list with
                // nothing added is still posted, and the activity shows it as empty on page 1.
                AnalyUtils.analysisList(GsonUtils.toJson(result.getData()),data);
                eduListLiveData.postValue(data);
            }

            @Override
            public void onPreLoad() {

            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                // Posting null lets the observer treat a failed page like an empty one.
                eduListLiveData.postValue(null);
            }
        },cateid,page,uid);
    }

}
