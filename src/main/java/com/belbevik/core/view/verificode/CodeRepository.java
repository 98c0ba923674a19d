/*
 * Wraps the two slide-code endpoints from ApiCore.initCode(), one fetching a puzzle and one
 * posting a verification body, and hands each call with its callback to
 * BaseRepository.requestData.
 */
package com.belbevik.core.view.verificode;

import com.google.gson.JsonObject;
import com.belbevik.core.base.BaseRepository;
import com.belbevik.core.net.ApiCore;
import com.belbevik.core.net.BaseCallBack;

import okhttp3.RequestBody;

public class CodeRepository extends BaseRepository {
    /**
     * Single eager instance shared by every caller through instance().
     */
    private static final CodeRepository REPOSITORY = new CodeRepository();

    public static CodeRepository instance() {
        return REPOSITORY;
    }

    public void getSlideCodeMessage(BaseCallBack<JsonObject> callBack){
        requestData(ApiCore.initCode().getSlideCodeMessage(), callBack);
    }

    public void vertifySlideCodeMessage(RequestBody body, BaseCallBack<JsonObject> callBack){
        requestData(ApiCore.initCode().vertifySlideCodeMessage(body), callBack);
    }

}
