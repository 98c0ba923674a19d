/*
 * Holds the column screen's network results as observable state. Each request method hands a
 * callback to the shared ColumnRepository instance, and the callbacks post results into LiveData
 * fields that fragments observe. Channel-list requests also raise and lower a loading flag around
 * the call. Article-page requests first convert the raw JSON payload into a list of news items. A
 * posted null means the request failed, so observers must tell null apart from an empty list.
 */
package com.belbevik.sd.component.column;

import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.JsonObject;
import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.channeldao.ChannelData;
import com.belbevik.core.common.adapter.CommonNewsBean;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;
import com.belbevik.core.util.AnalyUtils;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

import java.util.ArrayList;
import java.util.List;

public class ColumnModel extends BaseViewModel {

    /**
     * Receives the channel list. A successful response whose data is null posts nothing, so
     * observers keep whatever value they already had.
     */
    public final MutableLiveData<List<ChannelData>> mutableLiveData = new MutableLiveData<>();
    /**
     * Null values are allowed here because onError posts null to mark a failed page.
     */
    public final UnPeekLiveData<List<CommonNewsBean>>  articleLiveData = new UnPeekLiveData.Builder<List<CommonNewsBean>>().setAllowNullValue(true).create();

    public final
    UnPeekLiveData<Boolean> loadMutableLiveData = initLoadLiveData();

    public void requestList(String param){
        ColumnRepository.instance().requestList(new BaseCallBack<ApiResponse<List<ChannelData>>>() {
            @Override
            public void onPreLoad() {
                // Raised before the request goes out. Both the success and the error callback
                // lower it again.
                loadMutableLiveData.postValue(true);
            }

            @Override
            public void onSdSuccess(ApiResponse<List<ChannelData>> response) {
                if (response.getData() != null) mutableLiveData.postValue(response.getData());
                loadMutableLiveData.postValue(false);
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                // On error the list holder gets null, which observers can tell apart from an empty
                // channel list.
                mutableLiveData.postValue(null);
                loadMutableLiveData.postValue(false);
            }
        }, param);
    }

    public void getArticleNoWidgetList(String param, int page){
        ColumnRepository.instance().getArticleNoWidgetList(param,page, new BaseCallBack<ApiResponse<JsonObject>>() {
            @Override
            public void onSdSuccess(ApiResponse<JsonObject> response) {
                ArrayList<CommonNewsBean> commonNewsBeans = new ArrayList<>();
                // The data object is turned back into a JSON string and parsed by AnalyUtils into
                // the fresh list. An empty result still posts an empty list, not null.
                AnalyUtils.analysisList(GsonUtils.toJson(response.getData()),commonNewsBeans);
                articleLiveData.postValue(commonNewsBeans);
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                articleLiveData.postValue(null);
            }
        });
    }

}
