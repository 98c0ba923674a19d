/*
 * Singleton repository that passes the politics-setting call from ApiApp, together with the
 * caller's callback, to the inherited requestData.
 */
package com.belbevik.sd.component.main.politics;

import com.belbevik.core.base.BaseRepository;
import com.belbevik.core.common.adapter.widgets.politics.bean.PoliticsSettingBean;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;
import com.belbevik.sd.net.ApiApp;

public class PoliticsRepository extends BaseRepository {

    /**
     * Created eagerly when the class loads, so getInstance always returns this one instance.
     */
    private static final PoliticsRepository POLITICS_REPOSITORY = new PoliticsRepository();

    public static PoliticsRepository getInstance() {
        return POLITICS_REPOSITORY;
    }

    public void requestPoliticsSetting(final BaseCallBack<ApiResponse<PoliticsSettingBean>> baseCallBack) {
        requestData(ApiApp.init().requestPoliticsSetting(), baseCallBack);
    }

}
