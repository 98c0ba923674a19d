package com.belbevik.core.common.adapter.widgets.live;

import com.belbevik.core.base.BaseVideoViewModel;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

/**
 * App-scoped model shared by both live widget providers. Every live widget's reply comes through
 * the one live data, tagged with the widget id it was asked for.
 */
public class WidgetLiveListModel extends BaseVideoViewModel {
    /**
     * The UnPeek live data does not replay an old value to observers that attach later.
     */
    public final UnPeekLiveData<WidgetLiveBean> loadMutableLiveData = new UnPeekLiveData<>();

    public void requestDaylive(int widgetId) {
        WidgetLiveListRepository.instance().requestDaylive(new BaseCallBack<ApiResponse<WidgetLiveBean>>() {
            @Override
            public void onPreLoad() {
            }

            @Override
            public void onSdSuccess(ApiResponse<WidgetLiveBean> data) {
                if (data.getData() != null) {
                    data.getData().setWidgetid(widgetId);
                    loadMutableLiveData.postValue(data.getData());
                } else {
                    // A missing body or an error posts null; observers ignore null and keep the
                    // current entry.
                    loadMutableLiveData.postValue(null);
                }
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                loadMutableLiveData.postValue(null);
            }
        }, widgetId);
    }
}
