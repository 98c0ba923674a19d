/*
 * Loads news lists through CommonRepository by two routes, one by type, url and title and one by
 * category and type, and publishes the parsed CommonNewsBean list on the single liveData both
 * share. Success posts a fresh list and failure posts null.
 */
package com.belbevik.core.vm;

import com.blankj.utilcode.util.GsonUtils;
import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.common.CommonRepository;
import com.belbevik.core.common.adapter.CommonNewsBean;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;
import com.belbevik.core.util.AnalyUtils;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

import java.util.ArrayList;
import java.util.List;

public class TopViewModel extends BaseViewModel {

  /**
   * Null is allowed because onError posts it, so observers can tell a failure from an empty
   * result.
   */
  public final UnPeekLiveData<List<CommonNewsBean>> liveData =
      new UnPeekLiveData.Builder<List<CommonNewsBean>>()
          .setAllowNullValue(true)
          .create();

  public void request(int type, String url, String title) {
    CommonRepository.instance().requestTopData(type, url, title, new BaseCallBack<ApiResponse>() {
      @Override
      public void onPreLoad() {
        super.onPreLoad();
      }

      @Override
      public void onSdSuccess(ApiResponse data) {
        ArrayList<CommonNewsBean> list = new ArrayList<>();
        // The reply's data is serialized back to JSON with GsonUtils so AnalyUtils can parse it
        // into the new list; if nothing is added, an empty list is posted rather than null.
        AnalyUtils.analysisList(GsonUtils.toJson(data.getData()), list);
        liveData.postValue(list);
      }

      @Override
      public void onError(String desc) {
        super.onError(desc);
        liveData.postValue(null);
      }
    });
  }

  public void request(String cat, int type) {
    CommonRepository.instance().requestNews(cat, type, new BaseCallBack<ApiResponse>() {
      @Override
      public void onPreLoad() {
        super.onPreLoad();
      }

      @Override
      public void onSdSuccess(ApiResponse data) {
        ArrayList<CommonNewsBean> list = new ArrayList<>();
        AnalyUtils.analysisList(GsonUtils.toJson(data.getData()), list);
        liveData.postValue(list);
      }

      @Override
      public void onError(String desc) {
        super.onError(desc);
        liveData.postValue(null);
      }
    });
  }
}
