/*
 * Fetches one page of list entries through PoliticsZhikuRepository and posts them to
 * politicsZhikuData. The response is read at result.list and decoded into ZhikuBean objects. Any
 * exception while reading or parsing is logged and nothing is posted, so observers see no update
 * for that page.
 */
package com.belbevik.component_politics.askPolitics.net;

import android.util.Log;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.belbevik.component_politics.askPolitics.bean.ZhikuBean;
import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.net.BaseCallBack;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

import java.util.List;

public class PoliticsZhikuViewModel extends BaseViewModel {

    /**
     * Created with setAllowNullValue(true), so a null list from parsing, such as a JSON null under
     * list, can still be posted.
     */
    public final UnPeekLiveData<List<ZhikuBean>> politicsZhikuData = new UnPeekLiveData.Builder<List<ZhikuBean>>()
            .setAllowNullValue(true).create();

    public void requestPoliticsZhikus(String circleId, String pageNum, String pageSize) {
        PoliticsZhikuRepository.instance().requestPoliticsZhikus(circleId, pageNum, pageSize, new BaseCallBack<JsonObject>() {
            @Override
            public void onSdSuccess(JsonObject response) {
                try {
                    // Expects a response shaped like {"result": {"list": [...]}}. If a member is
                    // missing, get returns null, the next call throws, and the catch below handles
                    // it.
                    JsonObject result = response.get("result").getAsJsonObject();
                    List<ZhikuBean> politicsZhikuBeans = GsonUtils.fromJson(result.get("list").toString(), new TypeToken<List<ZhikuBean>>() {
                    }.getType());
                    politicsZhikuData.postValue(politicsZhikuBeans);
                } catch (Exception e) {
                    // String.valueOf turns a null exception message into the text "null", so Log.e
                    // always receives a string.
                    Log.e("111", String.valueOf(e.getMessage()));
                }
            }
        });
    }
}
