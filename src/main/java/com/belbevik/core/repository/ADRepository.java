/*
 * Eagerly created singleton that fetches advertisement data: requestAD hands the caller's
 * parameter string and a fixed endpoint to ApiCore and returns LiveData that later holds the
 * wrapped API response.
 */
package com.belbevik.core.repository;

import com.belbevik.core.base.BaseADBean;
import com.belbevik.core.base.BaseRepository;
import com.belbevik.core.net.ApiCore;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.SDLiveData;

public class ADRepository extends BaseRepository {

    private static final ADRepository instance = new ADRepository();

    private ADRepository() {
    }

    public static ADRepository getInstance() {
        return instance;
    }


    public SDLiveData<ApiResponse<BaseADBean>> requestAD(String param){
        return ApiCore.init().requestAD("203.0.113.10:31/api_advert/get_advert",param);
    }
}
