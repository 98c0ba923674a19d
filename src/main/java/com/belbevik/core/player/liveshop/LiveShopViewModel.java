/*
 * Both public methods run the same request through requestGoods. It parses the goods array from
 * the response data and passes the list to a callback built for each call. dataShop posts the
 * whole list, and refreshShopRecommend posts only the first item. Both use postValue, so the
 * callbacks may run off the main thread.
 */
package com.belbevik.core.player.liveshop;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.reflect.TypeToken;
import com.belbevik.core.base.BaseRepository;
import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.net.ApiCore;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;
import com.belbevik.core.util.JSONUtils;

import java.util.List;

/**
 * 直播购物的商品列表和推荐商品。商品在直播购物接口返回的goods里，最新的在前，推荐的是第一件；
 * 接口不分直播间，shopId不随请求发出。
 */
public class LiveShopViewModel extends BaseViewModel {

    /**
     * Static, so every instance of this view model shares one repository.
     */
    private static final BaseRepository REPOSITORY = new BaseRepository() {
    };

    public final MutableLiveData<List<ShoppingBean>> mLiveShopListData = new MutableLiveData<>();
    public final MutableLiveData<ShoppingBean> mLiveShopRecommendData = new MutableLiveData<>();

    public void dataShop(String shopId) {
        requestGoods(new BaseCallBack<List<ShoppingBean>>() {
            @Override
            public void onSdSuccess(List<ShoppingBean> goods) {
                mLiveShopListData.postValue(goods);
            }
        });
    }

    public void refreshShopRecommend(String shopId) {
        requestGoods(new BaseCallBack<List<ShoppingBean>>() {
            @Override
            public void onSdSuccess(List<ShoppingBean> goods) {
                // An empty list posts nothing, so the previous recommendation stays in place.
                if (goods.size() > 0) {
                    mLiveShopRecommendData.postValue(goods.get(0));
                }
            }
        });
    }

    private void requestGoods(BaseCallBack<List<ShoppingBean>> callBack) {
        REPOSITORY.requestData(ApiCore.init_cq().requestShopData(), new BaseCallBack<ApiResponse>() {
            @Override
            public void onSdSuccess(ApiResponse apiResponse) {
                // A null response ends the request without a callback, so neither LiveData
                // changes.
                if (apiResponse == null) {
                    return;
                }
                // The data object is serialized back to JSON, and its goods array is then parsed
                // into ShoppingBean items.
                callBack.onSdSuccess(JSONUtils.requestList(JSONUtils.toJson(apiResponse.getData()), "goods",
                        new TypeToken<List<ShoppingBean>>() {
                        }));
            }
        }, false);
    }
}
