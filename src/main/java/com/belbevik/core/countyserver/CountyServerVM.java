/*
 * Loads the server categories and splits them into a pinned personal list, tab titles and tabbed
 * categories, exposing these and edit events through live data fields. requestServers merges the
 * items the user saved in MMKV into the personal list and marks matching tab items as selected.
 * editMineServers changes one item's selected flag and posts an add or remove event for an
 * observer to apply. The item adapter reads mServersMineCount to cap the personal list.
 */
package com.belbevik.core.countyserver;

import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;
import com.tencent.mmkv.MMKV;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CountyServerVM extends BaseViewModel {

    public final UnPeekLiveData<CountyEditBean> mServersEditLiveData = new UnPeekLiveData.Builder<CountyEditBean>().setAllowNullValue(true).create();

    public final UnPeekLiveData<Integer> mServersMineCount = new UnPeekLiveData.Builder<Integer>().setAllowNullValue(true).create();

    public final UnPeekLiveData<List<CountyServerBean>> mServersAllLiveData = new UnPeekLiveData.Builder<List<CountyServerBean>>().setAllowNullValue(true).create();

    public final UnPeekLiveData<List<CountyServerBean.ItemsBean>> mServersLiveData = new UnPeekLiveData.Builder<List<CountyServerBean.ItemsBean>>().setAllowNullValue(true).create();

    public final UnPeekLiveData<List<CountyServerBean.ItemsBean>> mServersMineLiveData = new UnPeekLiveData.Builder<List<CountyServerBean.ItemsBean>>().setAllowNullValue(true).create();

    public final UnPeekLiveData<List<String>> mServersTitleLiveData = new UnPeekLiveData.Builder<List<String>>().setAllowNullValue(true).create();

    public void requestServers() {
        CountyServerRepository.getInstance().requestServers(new BaseCallBack<ApiResponse<List<CountyServerBean>>>() {
            @Override
            public void onSdSuccess(ApiResponse<List<CountyServerBean>> listApiResponse) {
                // Categories with ishome equal to 1 go into the personal list with every item
                // locked. The rest become tabs in response order, so a title's index matches its
                // category's index in mServersAll.
                List<CountyServerBean.ItemsBean> mServersMine = new ArrayList<>();
                List<CountyServerBean> mServersAll = new ArrayList<>();

                List<String> mServersTitles = new ArrayList<>();
                List<CountyServerBean> data = listApiResponse.getData();
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).getIshome() == 1) {
                        for(CountyServerBean.ItemsBean cate : data.get(i).getItems())
                            cate.setIslock(true);
                        mServersMine.addAll(data.get(i).getItems());
                    } else {
                        mServersTitles.add(data.get(i).getCate());
                        mServersAll.add(data.get(i));
                    }
                }
                List<CountyServerBean.ItemsBean> userServerMine;
                userServerMine = new ArrayList<>();
                // The saved JSON is written by the personal adapter's setNewServers, which stores
                // only unlocked items. A value of two characters or fewer, such as an empty array
                // "[]", is skipped without parsing.
                String mine = MMKV.defaultMMKV().getString("is_county_server_mine", "");
                if (!TextUtils.isEmpty(mine) && mine.length() > 2) {
                    Type type = new TypeToken<List<CountyServerBean.ItemsBean>>() {}.getType();
                    userServerMine.addAll((List<CountyServerBean.ItemsBean>) GsonUtils.fromJson(mine, type));
                }
                if (userServerMine.size() > 0) {
                    for (int i = 0; i < userServerMine.size(); i++) {
                        // contains relies on ItemsBean equality, so a saved item already present
                        // from a home category is not added twice. For example, home items p, q
                        // and saved [q, r] give p, q, r.
                        if (!mServersMine.contains(userServerMine.get(i)))
                            mServersMine.add(userServerMine.get(i));
                    }
                }
                if(mServersAll.size()>0){
                    for(int i =0;i<mServersAll.size();i++){
                        List<CountyServerBean.ItemsBean> beanList = mServersAll.get(i).getItems();
                        for(int j = 0;j< beanList.size();j++){
                            // Marks tab items that are already in the personal list, so the item
                            // adapter hides their add button.
                            if(mServersMine.contains(beanList.get(j)))
                                beanList.get(j).setSelected(true);
                        }
                    }
                }
                mServersMineLiveData.postValue(mServersMine);
                mServersAllLiveData.postValue(mServersAll);
                mServersTitleLiveData.postValue(mServersTitles);
            }

            @Override
            public void onError(String s) {
                super.onError(s);
            }
        });
    }

    public void editMineServers(CountyServerBean.ItemsBean bean, boolean add) {
        CountyEditBean countyEditBean = new CountyEditBean();
        countyEditBean.setAdd(add);
        // The bean's selected flag changes in place, so any list that holds this same object sees
        // the new state when it next binds.
        bean.setSelected(add);
        countyEditBean.setItemsBean(bean);
        mServersEditLiveData.postValue(countyEditBean);
    }

}
