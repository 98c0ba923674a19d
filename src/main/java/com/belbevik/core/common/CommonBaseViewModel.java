/*
 * Exposes the results of the shared social and utility requests (likes, favorites, comments,
 * reports, subscriptions, share cards, version checks and config) as UnPeekLiveData fields for the
 * UI to observe. Each public method sends a request through the CommonRepository singleton with an
 * anonymous BaseCallBack, and the callback posts its outcome to a field. postValue is used
 * throughout, so a callback may run on any thread. Several request methods write into the same
 * field, so an observer cannot tell from the value alone which request produced it. Fields built
 * with setAllowNullValue(true) accept null, which the error paths post to signal failure.
 */
package com.belbevik.core.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonObject;
import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.bean.UpdateBean;
import com.belbevik.core.common.adapter.widgets.CommentDetailBean;
import com.belbevik.core.common.adapter.widgets.politics.bean.PoliticsCollectBean;
import com.belbevik.core.common.adapter.widgets.politics.bean.PoliticsLikeBean;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

public class CommonBaseViewModel extends BaseViewModel {

    /**
     * Receives a new praise count from customLike and articleLike (praiseNum + 1) and from
     * politicsPriase (the server's count).
     */
    public final UnPeekLiveData<Integer> mLikeLiveData = new UnPeekLiveData<>();
    public final UnPeekLiveData<Integer> unlikeData = new UnPeekLiveData<>();
    public final UnPeekLiveData<String> favoritesData = new UnPeekLiveData<>();
    public final UnPeekLiveData<String> unfavoritesData = new UnPeekLiveData<>();
    public final UnPeekLiveData<String> commentData = new UnPeekLiveData<>();
    public final UnPeekLiveData<String> mCommentPriseData = new UnPeekLiveData<>();
    public final UnPeekLiveData<Integer> reportLiveData = new UnPeekLiveData<>();
    /**
     * Null is allowed here because requestAddSub's onError posts null, letting an observer tell a
     * failed request from a returned state.
     */
    public final UnPeekLiveData<Integer> addSubData = new UnPeekLiveData.Builder<Integer>().setAllowNullValue(true).create();
    public final UnPeekLiveData<Bitmap> cardFileData = new UnPeekLiveData.Builder<Bitmap>().setAllowNullValue(true).create();
    public final UnPeekLiveData<UpdateBean> versionLiveData = new UnPeekLiveData.Builder<UpdateBean>().setAllowNullValue(true).create();
    public final UnPeekLiveData<JsonObject> shareScoreData = new UnPeekLiveData<>();
    public final UnPeekLiveData<JsonObject> shopAdData = new UnPeekLiveData.Builder<JsonObject>().setAllowNullValue(true).create();

    public final UnPeekLiveData<String> mCommentNumber = new UnPeekLiveData<String>();
    public final UnPeekLiveData<List<CommentDetailBean>> mCommentData = new UnPeekLiveData.Builder<List<CommentDetailBean>>().setAllowNullValue(true).create();
    public final UnPeekLiveData<Map<String, List<CommentDetailBean>>> mCommentData_map = new UnPeekLiveData.Builder<Map<String, List<CommentDetailBean>>>().setAllowNullValue(true).create();
    public final UnPeekLiveData<Map<String, JsonObject>> mapData = new UnPeekLiveData.Builder<Map<String, JsonObject>>().setAllowNullValue(true).create();


    /**
     * The new count is worked out locally from the caller's value, not read from the response:
     * with praiseNum 7 and status 1 it posts 8. Any other status posts nothing and shows no
     * message.
     */
    public void customLike(String id, String module, int praiseNum) {
        CommonRepository.instance().customLikeRequest(id, module, new BaseCallBack<ApiResponse<String>>() {
            @Override
            public void onSdSuccess(ApiResponse<String> result) {
                if (result.getStatus() == 1) {
                    mLikeLiveData.postValue(praiseNum + 1);
                }
            }
        });
    }

    /**
     * Mirrors customLike. With status 1 and praiseNum 8 it posts 7 to unlikeData; any other status
     * is ignored.
     */
    public void cancleLike(String id, String module, int praiseNum) {
        CommonRepository.instance().cancleLikeRequest(id, module, new BaseCallBack<ApiResponse<String>>() {
            @Override
            public void onSdSuccess(ApiResponse<String> result) {
                if (result.getStatus() == 1) {
                    unlikeData.postValue(praiseNum - 1);
                }
            }
        });
    }

    public void articleLike(String contentId, int praiseNum) {
        // The article endpoint gets the fixed type id "4". Unlike customLike, a status other than
        // 1 shows the server's msg as a toast.
        CommonRepository.instance().articleLikeRequest("4", contentId, new BaseCallBack<ApiResponse<String>>() {
            @Override
            public void onSdSuccess(ApiResponse<String> result) {
                if (result.getStatus() == 1) {
                    mLikeLiveData.postValue(praiseNum + 1);
                } else {
                    ToastUtils.showShort(result.getMsg());
                }
            }
        });
    }

    public void articleCancleLike(String contentId, int praiseNum) {
        CommonRepository.instance().articleCancleLikeRequest(contentId, new BaseCallBack<ApiResponse<String>>() {
            @Override
            public void onSdSuccess(ApiResponse<String> result) {
                if (result.getStatus() == 1) {
                    unlikeData.postValue(praiseNum - 1);
                } else {
                    ToastUtils.showShort(result.getMsg());
                }
            }
        });
    }

    public void report(String contentId, String content_type, String kind_id, String type) {
        CommonRepository.instance().report(contentId, content_type, kind_id, type, new BaseCallBack<ApiResponse<Integer>>() {
            @Override
            public void onSdSuccess(ApiResponse<Integer> result) {
                // The data field is posted as-is, with no status check.
                reportLiveData.postValue(result.getData());
            }
        });
    }


    /**
     * On success the response's data string goes to favoritesData, which politicsFavorites also
     * writes to.
     */
    public void customFavorites(String id, String module, String desc, String image) {
        CommonRepository.instance().customFavoritesRequest(id, module, desc, image, new BaseCallBack<ApiResponse<String>>() {
            @Override
            public void onSdSuccess(ApiResponse<String> result) {
                if (result.getStatus() == 1) {
                    favoritesData.postValue(result.getData());
                }else{
                    // On failure the toast text comes from the data field, not from msg.
                    com.blankj.utilcode.util.ToastUtils.showShort(result.getData());
                }
            }
        });
    }

    public void customCancleFavorites(String id, String module) {
        CommonRepository.instance().customCancleFavoritesRequest(id, module, new BaseCallBack<ApiResponse<String>>() {
            @Override
            public void onSdSuccess(ApiResponse<String> result) {
                // The toast shows for every response, before the status is checked. Only status 1
                // also posts to unfavoritesData.
                com.blankj.utilcode.util.ToastUtils.showShort(result.getData());
                if (result.getStatus() == 1) {
                    unfavoritesData.postValue(result.getData());
                }
            }
        });
    }

    public void politicsFavorites(String module){
        CommonRepository.instance().politicsFavoritesRequest(module, new BaseCallBack<ApiResponse<PoliticsCollectBean>>() {
            @Override
            public void onSdSuccess(ApiResponse<PoliticsCollectBean> data) {
                // The success branch reads getData(), so a null payload throws on status 1.
                if (data.getStatus() == 1){
                    // Posts the message held in the PoliticsCollectBean, not the response's own
                    // msg.
                    favoritesData.postValue(data.getData().getMsg());
                }else{
                    ToastUtils.showShort(data.getMsg());
                }
            }
        });
    }


    /**
     * Defaults the module to "article".
     */
    public void toComment(String kindid, String id, String content) {
        toComment(kindid, id, "article", content);
    }

    public void toComment(String kindid, String id, String module, String content) {
        CommonRepository.instance().toCommentRequest(kindid, id, module, content, new BaseCallBack<JsonObject>() {
            @Override
            public void onSdSuccess(JsonObject jsonObject) {
                // Both "comment" and "score" are read before "code" is checked, so all three keys
                // must be present even on a failed response.
                String message = jsonObject.get("comment").getAsString();
                int score = jsonObject.get("score").getAsJsonObject().get("score").getAsInt();
                if (jsonObject.get("code").getAsInt() == 1) {
                    // With code 1 and score 3 this posts the points text built around 3. With
                    // score 0 it posts the server's comment text. A non-1 code only shows that
                    // text as a toast.
                    if (score > 0) {
                        commentData.postValue("获得" + score + "积分");
                    } else {
                        commentData.postValue(message);
                    }
                } else {
                    ToastUtils.showShort(message);
                }
            }
        });
    }

    public void politicsPriase(String answerId){
        CommonRepository.instance().politicsPriase(answerId, new BaseCallBack<ApiResponse<PoliticsLikeBean>>() {
            @Override
            public void onSdSuccess(ApiResponse<PoliticsLikeBean> data) {
                if (data.getStatus() == 1){
                    // The server returns praiseNum as a string, and parseInt throws on a value
                    // that is not numeric.
                    mLikeLiveData.postValue(Integer.parseInt(data.getData().getPraiseNum()));
                }else {
                    ToastUtils.showShort(data.getMsg());
                }
            }
        });
    }

    public void politicsCanclePriase(String answerId){
        CommonRepository.instance().politicsPriase(answerId, new BaseCallBack<ApiResponse<PoliticsLikeBean>>() {
            @Override
            public void onSdSuccess(ApiResponse<PoliticsLikeBean> data) {
                if (data.getStatus() == 1){
                    // Posts the count returned by the server, not a locally decremented value.
                    unlikeData.postValue(Integer.parseInt(data.getData().getPraiseNum()));
                }else {
                    ToastUtils.showShort(data.getMsg());
                }
            }
        });
    }

    public void requestAddSub(String subscribe_id, int sub_state) {
        CommonRepository.instance().requestAddSub(new BaseCallBack<JsonObject>() {
            @Override
            public void onSdSuccess(JsonObject data) {
                // The state is nested under "data". If that object is absent, nothing is posted.
                JsonObject jsonObject = data.getAsJsonObject("data");
                if (jsonObject != null) {
                    int mSub_state = jsonObject.get("state").getAsInt();
                    addSubData.postValue(mSub_state);
                }
            }

            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
                addSubData.postValue(null);
            }
        }, subscribe_id, sub_state);
    }

    /**
     * All four share methods feed the returned bytes into getCardBitmap. Each also posts null on a
     * request error, so an observer always gets either a Bitmap or null.
     */
    public void getArticleShare(String id) {
        CommonRepository.instance().getArticleShare(id, new BaseCallBack<ResponseBody>() {
            @Override
            public void onSdSuccess(ResponseBody responseBody) {
                getCardBitmap(responseBody, id);
            }

            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
                cardFileData.postValue(null);
            }
        });
    }

    public void getLiveShare(String id) {
        CommonRepository.instance().getLiveShare(id, new BaseCallBack<ResponseBody>() {
            @Override
            public void onSdSuccess(ResponseBody responseBody) {
                getCardBitmap(responseBody, id);
            }

            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
                cardFileData.postValue(null);
            }
        });
    }

    public void getTVShare(String id, String oid) {
        // The oid argument is passed on as the repository's type parameter.
        CommonRepository.instance().getTVShare(id, oid, new BaseCallBack<ResponseBody>() {
            @Override
            public void onSdSuccess(ResponseBody responseBody) {
                getCardBitmap(responseBody, id);
            }

            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
                cardFileData.postValue(null);
            }
        });
    }

    public void getPoliticsShare(String id){
        CommonRepository.instance().getPoliticsShare(id, new BaseCallBack<ResponseBody>() {
            @Override
            public void onSdSuccess(ResponseBody responseBody) {
                getCardBitmap(responseBody, id);
            }

            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
                cardFileData.postValue(null);
            }
        });
    }

    /**
     * Loads the whole body into memory in 1024-byte chunks and then decodes it in one call. The
     * body is read only when its declared length is positive. An unknown length such as -1 posts
     * nothing at all.
     */
    private void getCardBitmap(ResponseBody responseBody, String id) {
        try {
            if (responseBody.contentLength() > 0) {
                InputStream is = responseBody.byteStream();
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int len;
                while ((len = is.read(buffer)) != -1) {
                    bos.write(buffer, 0, len);
                }
                bos.close();
                is.close();
                byte[] bytes = bos.toByteArray();
                // decodeByteArray returns null for bytes it cannot decode, and that null is posted
                // like a failure.
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                cardFileData.postValue(bitmap);
            }
        } catch (IOException e) {
            // A read failure posts null so that observers waiting for a card are released.
            cardFileData.postValue(null);
            e.printStackTrace();
        }
    }

    public void checkVersion() {
        CommonRepository.instance().checkVersion(new BaseCallBack<ApiResponse<UpdateBean>>() {
            @Override
            public void onSdSuccess(ApiResponse<UpdateBean> data) {
                // The UpdateBean is posted without a status check. Null in versionLiveData means
                // either no data or an error.
                versionLiveData.postValue(data.getData());
            }

            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
                versionLiveData.postValue(null);
            }
        });
    }

    public void countShareScore(String id, String oid, String ua) {
        CommonRepository.instance().countShareScore(id, oid, ua, new BaseCallBack<JsonObject>() {
            @Override
            public void onSdSuccess(JsonObject data) {
                // Posts the raw JsonObject and leaves reading its fields to the observer.
                shareScoreData.postValue(data);
            }
        });
    }

    public void getBaseConfig(){
        CommonRepository.instance().getBaseConfig(new BaseCallBack<JsonObject>() {
            @Override
            public void onSdSuccess(JsonObject data) {
                // The whole config response goes to shopAdData unparsed.
                shopAdData.postValue(data);
            }
        });
    }

    /**
     * 获取指定文章的评论数量
     */
    public void getCommentNumber(String type, String programId) {
        // Posts the data string directly, with no status check.
        CommonRepository.instance().getCommentNumber(type, programId, new BaseCallBack<ApiResponse<String>>() {
            @Override
            public void onSdSuccess(ApiResponse<String> bean) {
                mCommentNumber.postValue(bean.getData());
            }
        });
    }

    public void requestCommentall(String programId, String type) {
        CommonRepository.instance().requestCommentall(programId, type, new BaseCallBack<JsonObject>() {
            @Override
            public void onSdSuccess(JsonObject jsonObject) {
                // The response is wrapped in a one-entry map keyed by programId, so an observer
                // can match the result to the program it asked for.
                if (!TextUtils.isEmpty(jsonObject.get("data").toString())) {
                    Map<String, JsonObject> map = new HashMap<String, JsonObject>();
                    map.put(programId, jsonObject);
                    mapData.postValue(map);
                } else {
                    mapData.postValue(null);
                }
            }
        });

    }
}
