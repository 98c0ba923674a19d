/*
 * Fetches a news item's details, its HTML body and a text-to-speech audio URL through the shared
 * NewsDetailsRepository instance. Each result goes to its own UnPeekLiveData for observers to
 * read. The callbacks use postValue, so results can be delivered from a background thread. request
 * and requestHtml toggle the shared loading flag around their calls, while requestRead leaves it
 * untouched.
 */
package com.belbevik.news.compent.newsdetails;

import com.google.gson.JsonObject;
import com.belbevik.core.base.BaseVideoViewModel;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

public class NewsDetailsModel extends BaseVideoViewModel {
    /**
     * Null is allowed so that an empty response or an error can reach observers as a null detail
     * instead of being dropped.
     */
    public final UnPeekLiveData<NewsDetail> mutableLiveData = new UnPeekLiveData.Builder<NewsDetail>()
            .setAllowNullValue(true)
            .create();
    public final UnPeekLiveData<String> htmlData = new UnPeekLiveData<>();
    public final UnPeekLiveData<String> readUrlData = new UnPeekLiveData<>();

    /**
     * Shared by request and requestHtml, so either one turns it on and turns it off again.
     */
    public final UnPeekLiveData<Boolean> loadMutableLiveData = initLoadLiveData();

    public void request(String id){
        NewsDetailsRepository.instance().request(new BaseCallBack<ApiResponse<NewsDetail>>() {
            @Override
            public void onPreLoad() {
                loadMutableLiveData.postValue(true);
            }

            @Override
            public void onSdSuccess(ApiResponse<NewsDetail> newsDetailApiResponse) {
                // Both a present and an absent payload end in a post, so observers always hear
                // back once a response arrives.
                if (newsDetailApiResponse.getData() != null){
                    mutableLiveData.postValue(newsDetailApiResponse.getData());
                }
                else {
                    mutableLiveData.postValue(null);
                }
                loadMutableLiveData.postValue(false);
            }

            @Override
            public void onError(String errorMsg) {
                // The base error handling runs first, then the detail is set to null and loading
                // is switched off, the same end state as an empty response.
                super.onError(errorMsg);
                mutableLiveData.postValue(null);
                loadMutableLiveData.postValue(false);
            }
        },id);
    }

    /**
     * Unlike request, nothing is posted to htmlData on error, so observers keep whatever HTML they
     * last received.
     */
    public void requestHtml(String id){
        NewsDetailsRepository.instance().requestHtml(new BaseCallBack<ApiResponse<String>>() {
            @Override
            public void onPreLoad() {
                loadMutableLiveData.postValue(true);
            }

            @Override
            public void onSdSuccess(ApiResponse<String> stringApiResponse) {
                // The load flag is reset here and on error.
                htmlData.postValue(stringApiResponse.getData());
                loadMutableLiveData.postValue(false);
            }

            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
                loadMutableLiveData.postValue(false);
            }
        },id);
    }

    public void requestRead(String newsId){
        // onPreLoad is empty, so fetching audio never turns on the loading flag.
        NewsDetailsRepository.instance().requestRead(new BaseCallBack<JsonObject>() {
            @Override
            public void onSdSuccess(JsonObject jsonObject) {
                // Expects a body shaped like {"data":{"audioPath":"..."}}; when "data" is missing,
                // observers receive null instead of a URL.
                JsonObject dataObject = jsonObject.getAsJsonObject("data");
                if (dataObject != null){
                    String audioUrl = dataObject.get("audioPath").getAsString();
                    readUrlData.postValue(audioUrl);
                }
                else {
                    readUrlData.postValue(null);
                }
            }

            @Override
            public void onPreLoad() {

            }

            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
                readUrlData.postValue(null);
            }
        },newsId);
    }

    /**
     * Cancellation goes through the repository, which holds the most recent read call.
     */
    public void cancleReadRequest(){
        NewsDetailsRepository.instance().cancleRead();
    }
}
