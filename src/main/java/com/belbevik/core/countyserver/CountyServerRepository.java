/*
 * Provides one eagerly created shared repository whose single request fetches the county server
 * categories through the inherited requestData helper and hands the typed response to the caller's
 * callback.
 */
package com.belbevik.core.countyserver;

import com.belbevik.core.base.BaseRepository;
import com.belbevik.core.net.ApiCore;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;

import java.util.List;

public class CountyServerRepository extends BaseRepository {

    private CountyServerRepository() {
    }

    private final static CountyServerRepository instance = new CountyServerRepository();

    public static CountyServerRepository getInstance() {
        return instance;
    }

    public void requestServers(BaseCallBack<ApiResponse<List<CountyServerBean>>> baseCallBack) {
        requestData(ApiCore.init_cq().requestCountyServers(), baseCallBack);
    }

}
