/*
 * Wraps PoliticsNetRepository calls for lists, details, reviews and collect state, and posts each
 * result to its own UnPeekLiveData. All of these calls share one loading flag, which is set to
 * true in onPreLoad and to false in onError; success paths leave it alone. The category list, the
 * filtered list and the review history all write to mCommentData, so whichever response arrives
 * last is what observers see. List payloads are turned back into JSON and parsed with
 * AnalyUtils.analysisList before they are posted.
 */
package com.belbevik.component_politics.askPolitics.net;

import com.blankj.utilcode.util.GsonUtils;
import com.belbevik.component_politics.askPolitics.bean.PoliticsCollectStateBean;
import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.common.adapter.CommonNewsBean;
import com.belbevik.core.common.adapter.widgets.politics.bean.PoliticsListBeanNew;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;
import com.belbevik.core.util.AnalyUtils;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

import java.util.ArrayList;
import java.util.List;

public class PoliticsNetViewModel extends BaseViewModel {

    /**
     * Written by request_politicscits, request_politicsnets and request_politicsreviews, including
     * the null posted on request_politicsnets's error path.
     */
    public final UnPeekLiveData<List<CommonNewsBean>> mCommentData = new UnPeekLiveData<>();
    public final UnPeekLiveData<PoliticsListBeanNew> mCommentDetailData = new UnPeekLiveData<>();
    public final UnPeekLiveData<PoliticsCollectStateBean> mCommentStateData = new UnPeekLiveData<>();
    public final UnPeekLiveData<String> mCommentPriseData = new UnPeekLiveData<>();
    /**
     * A single flag for every request in this class, so an error in one request clears it even
     * while another request is still loading.
     */
    public final UnPeekLiveData<Boolean> loadMutableLiveData = initLoadLiveData();

    /**
     * 请求政民互动列表
     */
    public void request_politicscits(String cateid,String page,String type){
        // Loads the list for the given category id, page and type. A success replaces mCommentData
        // with the parsed list.
        PoliticsNetRepository.instance().request_politicssd(cateid,page,type, new BaseCallBack<ApiResponse>() {
            @Override
            public void onPreLoad() {
                //加载中，显示进度条
                loadMutableLiveData.postValue(true);
            }

            @Override
            public void onSdSuccess(ApiResponse response) {
                // getData() is untyped here, so the payload is turned back into JSON text.
                // analysisList then fills the empty list passed to it, and the list is posted with
                // whatever that call added, possibly nothing.
                ArrayList<CommonNewsBean> newsBean = new ArrayList<>();
                String data = GsonUtils.toJson(response.getData());
                AnalyUtils.analysisList(data, newsBean);
                mCommentData.postValue(newsBean);
            }

            @Override
            public void onError(String msg) {
                //加载完毕，结束进度条
                loadMutableLiveData.postValue(false);
            }
        });
    }

    /**
     * 请求政民互动列表
     * @param pageIndex 页码
     */
    public void request_politicsnets(int pageIndex, String type, String keyword, String subcateid, String askType, String cateid){
        // askType and cateid go to the repository's askType and cateid parameters, in that
        // order.
        PoliticsNetRepository.instance().request_politicsnets(pageIndex, type, keyword, subcateid, askType, cateid, new BaseCallBack<ApiResponse>() {

            @Override
            public void onPreLoad() {
                //加载中，显示进度条
                loadMutableLiveData.postValue(true);
            }

            @Override
            public void onSdSuccess(ApiResponse response) {
                ArrayList<CommonNewsBean> newsBean = new ArrayList<>();
                String data = GsonUtils.toJson(response.getData());
                AnalyUtils.analysisList(data, newsBean);
                mCommentData.postValue(newsBean);
            }

            @Override
            public void onError(String msg) {
                //加载完毕，结束进度条
                loadMutableLiveData.postValue(false);
                // Observers of mCommentData receive null here, unlike the other two list requests,
                // whose errors post nothing to it.
                mCommentData.postValue(null);
            }
        });
    }

    /**
     * 请求政务服务详情
     */
    public void requestPoliticsDetail(String id){
        // The detail result goes only to mCommentDetailData, but it still shares the loading flag
        // with the list requests.
        PoliticsNetRepository.instance().requestPoliticsDetail(id, new BaseCallBack<ApiResponse<PoliticsListBeanNew>>() {
            @Override
            public void onPreLoad() {
                //加载中，显示进度条
                loadMutableLiveData.postValue(true);
            }

            @Override
            public void onSdSuccess(ApiResponse<PoliticsListBeanNew> response) {
                mCommentDetailData.postValue(response.getData());
            }

            @Override
            public void onError(String msg) {
                //加载完毕，结束进度条
                loadMutableLiveData.postValue(false);
            }
        });
    }

    /**
     * 请求政务服务点评数据
     *
     */
    public void request_politicsreviews(int page){
        // The callback comes before the page here because that is the repository method's parameter
        // order.
        PoliticsNetRepository.instance().request_politicsreviews(new BaseCallBack<ApiResponse>() {
            @Override
            public void onPreLoad() {
                //加载中，显示进度条
                loadMutableLiveData.postValue(true);
            }

            @Override
            public void onSdSuccess(ApiResponse response) {
                // Same parsing steps as the other list requests, so review entries land in
                // mCommentData as CommonNewsBean items.
                ArrayList<CommonNewsBean> newsBean = new ArrayList<>();
                String data = GsonUtils.toJson(response.getData());
                AnalyUtils.analysisList(data, newsBean);
                mCommentData.postValue(newsBean);
            }

            @Override
            public void onError(String msg) {
                //加载完毕，结束进度条
                loadMutableLiveData.postValue(false);
            }
        },page);
    }


    /**
     * 请求政务服务收藏状态
     */
    public void requestPoliticsCollectState(String by_id){
        // Only this method writes mCommentStateData. Its loading and error handling match the
        // other requests in this class.
        PoliticsNetRepository.instance().requestPoliticsCollectState(by_id,new BaseCallBack<ApiResponse<PoliticsCollectStateBean>>() {
            @Override
            public void onPreLoad() {
                //加载中，显示进度条
                loadMutableLiveData.postValue(true);
            }

            @Override
            public void onSdSuccess(ApiResponse<PoliticsCollectStateBean> response) {
                mCommentStateData.postValue(response.getData());
            }

            @Override
            public void onError(String msg) {
                //加载完毕，结束进度条
                loadMutableLiveData.postValue(false);
            }
        });
    }
}
