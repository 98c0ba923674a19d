/*
 * Gives the comment screens one shared entry point for the comment web calls: listing, liking and
 * unliking, posting, blocking a user and reporting. Each method gets its call from the service
 * returned by CommonApi.init() and passes it, with the caller's BaseCallBack, to the inherited
 * requestData, so results reach the caller only through that callback.
 */
package com.belbevik.component_common.discuss.activity;

import com.google.gson.JsonObject;
import com.belbevik.core.base.BaseRepository;
import com.belbevik.core.net.BaseCallBack;

public class CommentRepository extends BaseRepository {
    /**
     * Created eagerly when the class loads, so instance() needs no locking and every caller shares
     * this one object.
     */
    private static final CommentRepository COMMENT_REPOSITORY = new CommentRepository();

    public static CommentRepository instance() {
        return COMMENT_REPOSITORY;
    }

    /**
     * 评论列表接口
     */
    public void request_Comment_all(String type, String ext, String uid, String order, final int page, final int pageSize, BaseCallBack<JsonObject> callBack) {
        // No paging checks are made here; page and pageSize are forwarded exactly as given.
        requestData(CommonApi.init().requestCommentall(type, ext, uid, order, page, pageSize), callBack);
    }


    /**
     * 点赞接口
     */
    public void common_praise(String commentKey, BaseCallBack<JsonObject> callBack) {
        requestData(CommonApi.init().commonPraise(commentKey), callBack);
    }

    /**
     * 取消点赞接口
     */
    public void common_cancel_praise(String commentKey, BaseCallBack<JsonObject> callBack) {
        requestData(CommonApi.init().commonCancelPraise(commentKey), callBack);
    }


    /**
     * 发表评论接口
     */
    public void commonSaveContent(String type, String ext, String content, String uid, String isanonymous, String atuid, String replyid, String title, String img, String city, BaseCallBack<JsonObject> callBack) {
        requestData(CommonApi.init().commonSaveContent(type, ext, content, uid, isanonymous, atuid, replyid, title, img, city), callBack);
    }

    /**
     * 拉黑接口
     */
    public void commonSaveBlack(String uid, String targetuid, String flag, BaseCallBack<JsonObject> callBack) {
        requestData(CommonApi.init().commonSaveBlack(uid, targetuid, flag), callBack);
    }
    /**
     * 举报接口
     */
    public void commonReport(String type, String ext, String reason, String uuid, String detail, BaseCallBack<JsonObject> callBack) {
        requestData(CommonApi.init().commonReport(type, ext, reason, uuid, detail), callBack);
    }
}
