/*
 * Loads a detail head and its paged list through PoliticsDetailRepository and publishes them on
 * separate observables. The head arrives typed and is posted directly. The list payload is
 * untyped, so it is turned back into JSON and handed to AnalyUtils.analysisList to build news
 * beans. Both calls share one loading flag, true before each call and false on error.
 */
package com.belbevik.component_politics.askPolitics.net;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.GsonUtils;
import com.belbevik.component_politics.askPolitics.bean.PoliticsReviewBean;
import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.common.adapter.CommonNewsBean;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;
import com.belbevik.core.util.AnalyUtils;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

import java.util.ArrayList;
import java.util.List;

public class PoliticsDetailViewModel extends BaseViewModel {

    public final UnPeekLiveData<PoliticsReviewBean> mCommentData_head = new UnPeekLiveData<>();
    public final UnPeekLiveData<List<CommonNewsBean>> mCommentData = new UnPeekLiveData<>();

    public final UnPeekLiveData<Boolean> loadMutableLiveData = initLoadLiveData();

    public void request_politicsHeads(String id) {

        PoliticsDetailRepository.instance().request_politicsHeads(id, new BaseCallBack<ApiResponse<PoliticsReviewBean>>() {
            @Override
            public void onPreLoad() {
                loadMutableLiveData.postValue(true);

            }

            @Override
            public void onSdSuccess(@NonNull ApiResponse<PoliticsReviewBean> bean) {
                // The typed payload is posted unchanged, null included.
                mCommentData_head.postValue(bean.getData());
            }

            @Override
            public void onError(String error) {
                loadMutableLiveData.postValue(false);
            }
        });
    }

    public void request_politicsdetails(String id, String page, String size) {
        PoliticsDetailRepository.instance().request_politicsdetails(id, page, size, new BaseCallBack<ApiResponse>() {
            @Override
            public void onPreLoad() {
                loadMutableLiveData.postValue(true);
            }

            @Override
            public void onSdSuccess(@NonNull ApiResponse bean) {

                // A fresh list per response, so each post carries only that page's items;
                // combining pages is left to the observer.
                ArrayList<CommonNewsBean> cardContentBeans = new ArrayList<>();

                // analysisList gets the JSON text and this empty list. Whatever it adds is what
                // gets posted, and if nothing is added an empty list is posted.
                AnalyUtils.analysisList(GsonUtils.toJson(bean.getData()), cardContentBeans);
                mCommentData.postValue(cardContentBeans);
            }

            @Override
            public void onError(String error) {
                loadMutableLiveData.postValue(false);
            }
        });
    }
}
