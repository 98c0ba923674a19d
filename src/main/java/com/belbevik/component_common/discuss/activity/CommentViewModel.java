/*
 * Turns the comment repository's callbacks into LiveData that the comment screens observe. Each
 * public method starts one request and maps the JSON reply onto one of four fields: the parsed
 * comment list, a message for like, unlike and post results, a message for block and report
 * results, and a loading flag. Values are sent with postValue, so the callbacks may run off the
 * main thread and observers still receive them on it. mCommentData_praise and mCommentData_black
 * each carry messages from several different requests, so an observer cannot tell from the value
 * alone which call produced it.
 */
package com.belbevik.component_common.discuss.activity;

import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.common.adapter.widgets.CommentDetailBean;
import com.belbevik.core.net.BaseCallBack;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

import java.util.List;

public class CommentViewModel extends BaseViewModel {

    /**
     * 评论列表
     */
    public final UnPeekLiveData<List<CommentDetailBean>> mCommentData = new UnPeekLiveData.Builder<List<CommentDetailBean>>()
            .setAllowNullValue(true).create();
    /**
     * 评论列表-点赞
     */
    public final UnPeekLiveData<String> mCommentData_praise = new UnPeekLiveData<>();
    /**
     * 评论列表-拉黑
     */
    public final UnPeekLiveData<String> mCommentData_black = new UnPeekLiveData<>();

    /**
     * 加载动画
     */
    public final UnPeekLiveData<Boolean> loadMutableLiveData = new UnPeekLiveData<>();


    /**
     * 获取评论列表
     */
    public void request_comment_all(String type, String ext, String uid, String order, final int page, final int pageSize) {
        // onPreLoad raises the loading flag; both onSdSuccess and onError clear it.
        CommentRepository.instance().request_Comment_all(type, ext, uid, order, page, pageSize, new BaseCallBack<JsonObject>() {
            @Override
            public void onPreLoad() {
                loadMutableLiveData.postValue(true);
            }

            @Override
            public void onSdSuccess(JsonObject data) {
                loadMutableLiveData.postValue(false);
                // Serialising the data element back to JSON text lets GsonUtils parse it into
                // List<CommentDetailBean> through the TypeToken below, which keeps the generic
                // element type that erasure would otherwise lose.
                String comments = data.get("data").toString();
                if (TextUtils.isEmpty(comments)) {
                    // Posting null works because mCommentData is built with
                    // setAllowNullValue(true); its observers must treat null as an empty result.
                    mCommentData.postValue(null);
                } else {
                    data.get("totalCount").toString();
                    List<CommentDetailBean> mCommentDetal = GsonUtils.fromJson(comments, new TypeToken<List<CommentDetailBean>>() {
                    }.getType());
                    mCommentData.postValue(mCommentDetal);
                }
            }

            @Override
            public void onError(String error) {
                loadMutableLiveData.postValue(false);
            }
        });
    }


    /**
     * 请求点赞接口
     */
    public void common_praise(String commentKey) {
        CommentRepository.instance().common_praise(commentKey, new BaseCallBack<JsonObject>() {
            @Override
            public void onPreLoad() {
                loadMutableLiveData.postValue(true);
            }

            @Override
            public void onSdSuccess(JsonObject data) {
                String comment = data.get("comment").toString();
                // Like and unlike both post to this same field, so the observer shows whatever
                // message the server returned for either call.
                mCommentData_praise.postValue(comment);
            }

            @Override
            public void onError(String error) {
                loadMutableLiveData.postValue(false);
            }
        });
    }

    /**
     * 请求取消点赞接口
     */
    public void common_cancel_praise(String commentKey) {
        CommentRepository.instance().common_cancel_praise(commentKey, new BaseCallBack<JsonObject>() {
            @Override
            public void onPreLoad() {
                loadMutableLiveData.postValue(true);
            }

            @Override
            public void onSdSuccess(JsonObject data) {
                String comment = data.get("comment").toString();
                mCommentData_praise.postValue(comment);
            }

            @Override
            public void onError(String error) {
                loadMutableLiveData.postValue(false);
            }
        });
    }

    /**
     * 发表评论接口
     */
    public void commonSaveContent(String type, String ext, String content, String uid, String isanonymous, String atuid, String replyid, String title, String img, String city) {
        CommentRepository.instance().commonSaveContent(type, ext, content, uid, isanonymous, atuid, replyid, title, img, city, new BaseCallBack<JsonObject>() {
            @Override
            public void onPreLoad() {
                loadMutableLiveData.postValue(true);
            }

            @Override
            public void onSdSuccess(JsonObject data) {
                String comment = data.get("comment").toString();
                // Both values are read with getAsInt, which throws if either key holds a
                // non-numeric value.
                int score = data.get("score").getAsInt();
                int code = data.get("code").getAsInt();
                // The message is chosen in order: code 1 with BaseApp.isSd set gives the
                // under-review notice; code 1 otherwise gives the points message when score is
                // above zero, so a score of 5 yields a message built around 5; code 1 with a zero
                // or negative score, or any other code, posts the server's own comment text.
                if (code == 1) {
                    if (BaseApp.isSd) {
                        mCommentData_praise.postValue("您的评论正在审核，请稍后...");
                    } else {
                        if (score > 0) {
                            mCommentData_praise.postValue("获得" + score + "积分");
                        } else {
                            mCommentData_praise.postValue(comment);
                        }
                    }
                } else {
                    mCommentData_praise.postValue(comment);
                }
            }

            @Override
            public void onError(String error) {
                // On failure an empty string is posted to mCommentData_praise, so its observer has
                // to read an empty message as the error case.
                mCommentData_praise.postValue("");
            }
        });
    }


    /**
     * 拉黑接口
     */
    public void commonSaveBlack(String uid, String targetuid, String flag) {
        CommentRepository.instance().commonSaveBlack(uid, targetuid, flag, new BaseCallBack<JsonObject>() {
            @Override
            public void onPreLoad() {
                loadMutableLiveData.postValue(true);
            }

            @Override
            public void onSdSuccess(JsonObject data) {
                String commet = data.get("comment").toString();
                // Any reply whose comment text contains the word for success is replaced by a
                // fixed block-success message; otherwise the server's text is passed on as is.
                if (commet.contains("成功")) {
                    mCommentData_black.postValue("屏蔽成功");
                } else {
                    mCommentData_black.postValue(commet);
                }
            }

            @Override
            public void onError(String error) {
                loadMutableLiveData.postValue(false);
            }
        });
    }

    /**
     *  举报接口
     */
    public void commonReport(String type, String ext,String reason, String uuid , String detail){
        CommentRepository.instance().commonReport(type, ext,reason,uuid,detail, new BaseCallBack<JsonObject>() {
            @Override
            public void onPreLoad() {
                loadMutableLiveData.postValue(true);
            }

            @Override
            public void onSdSuccess(JsonObject data) {
                String commet = data.get("comment").toString();
                // Report results share mCommentData_black with blocking and use the same success
                // check, only with a fixed report-success message.
                if (commet.contains("成功")) {
                    mCommentData_black.postValue("举报成功");
                } else {
                    mCommentData_black.postValue(commet);
                }
            }

            @Override
            public void onError(String error) {
                loadMutableLiveData.postValue(false);
            }
        });
    }

}
