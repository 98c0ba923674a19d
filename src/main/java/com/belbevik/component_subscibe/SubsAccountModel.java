/*
 * Wraps the repository calls behind two LiveData fields that screens observe. requestColumns posts
 * the column list. requestAccounts uses the followed-accounts endpoint when cateid is null and the
 * column's account endpoint otherwise, both with pages of 20, and posts the resulting RankTitle
 * list. Results arrive in callbacks, so postValue is used, which can be called from any thread and
 * delivers on the main thread.
 */
package com.belbevik.component_subscibe;

import androidx.lifecycle.MutableLiveData;

import com.belbevik.component_subscibe.rank.BaseSubBean;
import com.belbevik.component_subscibe.rank.RankSubsRepository;
import com.belbevik.component_subscibe.rank.RankTitle;
import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;

import java.util.List;

/**
 * Loads the columns that offer accounts and a page of accounts: of one column, or the ones the
 * user follows when the column is null. A posted null means the request failed.
 */
public class SubsAccountModel extends BaseViewModel {
    /**
     * Observers must tell a null value apart from an empty list.
     */
    public final MutableLiveData<List<RankTitle>> columnsLiveData = new MutableLiveData<>();
    public final MutableLiveData<List<RankTitle>> accountsLiveData = new MutableLiveData<>();

    public void requestColumns() {
        RankSubsRepository.instance().requestData(ApiSubs.init().requestAddSubsTitle(), new BaseCallBack<ApiResponse<List<RankTitle>>>() {
            @Override
            public void onSdSuccess(ApiResponse<List<RankTitle>> response) {
                // Posts whatever data the response holds, which may itself be null.
                columnsLiveData.postValue(response.getData());
            }

            @Override
            public void onError(String msg) {
                // The base error handling runs first, then null is posted so observers still
                // receive a value.
                super.onError(msg);
                columnsLiveData.postValue(null);
            }
        });
    }

    public void requestAccounts(String cateid, int page) {
        // For example, cateid null with page 2 calls requestMySubsList("0", 2, 20), while cateid
        // "5" calls requestAddSubsList("5", 2, 20).
        RankSubsRepository.instance().requestData(cateid == null
                ? ApiSubs.init().requestMySubsList("0", page, 20)
                : ApiSubs.init().requestAddSubsList(cateid, page, 20), new BaseCallBack<ApiResponse<BaseSubBean>>() {
            @Override
            public void onSdSuccess(ApiResponse<BaseSubBean> response) {
                // A null response body posts null; otherwise getInfos turns the body's entries
                // into RankTitle items.
                accountsLiveData.postValue(response.getData() == null ? null : response.getData().getInfos(RankTitle.class));
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                accountsLiveData.postValue(null);
            }
        });
    }
}
