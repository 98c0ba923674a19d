/*
 * A single shared repository that turns column and article requests into ApiApp calls. It passes
 * each call, with the caller's callback, to the inherited requestData helper and keeps no state
 * beyond its one instance.
 */
package com.belbevik.sd.component.column;

import com.google.gson.JsonObject;
import com.belbevik.core.base.BaseRepository;
import com.belbevik.core.channeldao.ChannelData;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;
import com.belbevik.sd.net.ApiApp;

import java.util.List;

public class ColumnRepository extends BaseRepository {

    /**
     * Created eagerly when the class loads, so instance() needs no locking.
     */
    private static final ColumnRepository COLUMN_REPOSITORY = new ColumnRepository();

    public static ColumnRepository instance(){
        return COLUMN_REPOSITORY;
    }

    public void requestList(BaseCallBack<ApiResponse<List<ChannelData>>> callBack, String param){
        requestData(ApiApp.init().requestColumnList(param),callBack);
    }

    public void getArticleNoWidgetList(String param, int page, BaseCallBack<ApiResponse<JsonObject>> callBack) {
        requestData(ApiApp.init().getArticleNoWidgetList(param,page),callBack);
    }
}
