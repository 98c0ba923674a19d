/*
 * Holds the search screen's LiveData and fills it from SearchRepository. request delivers the
 * hot-search ranking and switches a loading flag around it. requestHotWordList delivers
 * suggestions for the given text. Results are posted, so they reach observers on the main thread.
 * A failure posts null to the matching data, which the screen treats as empty.
 */
package com.belbevik.search;

import com.belbevik.core.base.BaseVideoViewModel;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

import java.util.List;

public class SearchModel extends BaseVideoViewModel {
     //热搜列表集合 Title
    public final UnPeekLiveData<List<SearchBean>> mutableLiveData = new UnPeekLiveData<>();
    //热搜词汇集合 String
    public final UnPeekLiveData<HotWordList> hotWordListMutableLiveData = new UnPeekLiveData<>();

    public final UnPeekLiveData<Boolean> loadMutableLiveData = initLoadLiveData();

    /**
     * 初始化热搜榜单数据
     */
    public void request(String url) {
        SearchRepository.instance().request(new BaseCallBack<ApiResponse<List<SearchBean>>>() {
            @Override
            public void onPreLoad() {
                loadMutableLiveData.postValue(true);
            }

            @Override
            public void onSdSuccess(ApiResponse<List<SearchBean>> data) {
                // A success without data leaves the ranking unchanged but still ends the loading
                // state.
                if (data.getData() != null) {//渲染热搜
                    mutableLiveData.postValue(data.getData());
                }
                loadMutableLiveData.postValue(false);
            }

            @Override
            public void onError(String err) {
                super.onError(err);
                // Null is posted so the observer still rebuilds the ranking, which then shows no
                // rows.
                mutableLiveData.postValue(null);
                loadMutableLiveData.postValue(false);
            }
        },url);
    }


    /**
     * 初始化热搜词汇
     */
    public void requestHotWordList(String url) {
        SearchRepository.instance().requestHotWordList(new BaseCallBack<HotWordList>() {
            @Override
            public void onPreLoad() {

            }

            @Override
            public void onSdSuccess(HotWordList data) {
                // A null success is not posted, so the suggestions already shown stay in place.
                if (data != null)
                    hotWordListMutableLiveData.postValue(data);
            }

            @Override
            public void onError(String err) {
                super.onError(err);
                // Posting null makes the screen clear and hide the suggestion list.
                hotWordListMutableLiveData.postValue(null);
            }

        }, url);
    }
}
