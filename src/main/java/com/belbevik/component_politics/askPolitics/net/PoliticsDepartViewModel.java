/*
 * Loads department categories and, for a chosen category, its departments, publishing each list on
 * its own observable. The two requests are independent, and the caller supplies the category id
 * for the second. Both share one loading flag, set true before each call and false on error.
 * Results arrive as raw JSON, and the data element is parsed into bean lists with a TypeToken.
 */
package com.belbevik.component_politics.askPolitics.net;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.common.adapter.widgets.politics.bean.PoliticsDeaprtNewBean;
import com.belbevik.core.common.adapter.widgets.politics.bean.PoliticsDepartCateBean;
import com.belbevik.core.net.BaseCallBack;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

import java.util.List;

public class PoliticsDepartViewModel extends BaseViewModel {

    /**
     * Categories; mCommentData below holds the departments of one category and is replaced on each
     * request.
     */
    public final UnPeekLiveData<List<PoliticsDepartCateBean>> mCommentData_cate = new UnPeekLiveData<>();
    public final UnPeekLiveData<List<PoliticsDeaprtNewBean>> mCommentData = new UnPeekLiveData<>();

    public final UnPeekLiveData<Boolean> loadMutableLiveData = initLoadLiveData();

    public void requestPoliticsDepartCate() {
        PoliticsDepartRepository.instance().requestPoliticsDepartCate(new BaseCallBack<JsonObject>() {
            @Override
            public void onPreLoad() {
                loadMutableLiveData.postValue(true);
            }

            @Override
            public void onSdSuccess(@NonNull JsonObject bean) {
                // Takes the JSON text of data whatever its shape and parses it as a list, so data
                // must be a JSON array. A missing data key makes bean.get return null, and
                // toString then throws.
                List<PoliticsDepartCateBean> cateBeanList = GsonUtils.fromJson(bean.get("data").toString(), new TypeToken<List<PoliticsDepartCateBean>>() {
                }.getType());
                mCommentData_cate.postValue(cateBeanList);
            }

            @Override
            public void onError(String error) {
                loadMutableLiveData.postValue(false);
            }
        });
    }

    public void requestPoliticsdeparts(String cateId) {

        PoliticsDepartRepository.instance().requestPoliticsdeparts(cateId, new BaseCallBack<JsonObject>() {
            @Override
            public void onPreLoad() {
                loadMutableLiveData.postValue(true);
            }

            @Override
            public void onSdSuccess(@NonNull JsonObject bean) {
                // Same parsing as for the categories; only the bean type differs.
                List<PoliticsDeaprtNewBean> cateBeanList = GsonUtils.fromJson(bean.get("data").toString(), new TypeToken<List<PoliticsDeaprtNewBean>>() {
                }.getType());
                mCommentData.postValue(cateBeanList);
            }

            @Override
            public void onError(String error) {
                loadMutableLiveData.postValue(false);
            }
        });
    }
}
