/*
 * One shared object that sends each user-account request to a service from ApiUsers.init. Some
 * methods pass a base (default, red packet, card, comment, friend, core, government ask) and
 * others use the no-argument form. Each call, together with the caller's callback, goes to
 * requestData from BaseRepository. No method keeps state, so results and errors reach the caller
 * only through its callback. Paging values pass through unchanged, except that getMyComment turns
 * the page into an offset and getMyLive fixes the page size at 10.
 */
package com.belbevik.component_users;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.belbevik.component_users.entity.CardTicketEntity;
import com.belbevik.component_users.entity.CommentEntity;
import com.belbevik.component_users.entity.CommentTitleEntity;
import com.belbevik.component_users.entity.NoticeEntity;
import com.belbevik.component_users.entity.PayRulesEntity;
import com.belbevik.component_users.entity.WriteOffRecordEntity;
import com.belbevik.component_users.redpacket.RedPacketEntity;
import com.belbevik.core.base.BaseRepository;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.net.ApiConstance;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;
import com.belbevik.core.util.AppUtils;

import java.util.ArrayList;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class UserRepository extends BaseRepository {
    /**
     * Created when the class is initialized; getInstance returns this same object every time.
     */
    private static final UserRepository instance = new UserRepository();

    /**
     * Private, so the static field holds the only instance.
     */
    private UserRepository() {

    }

    public static UserRepository getInstance() {
        return instance;
    }

    public void uploadAvatar(MultipartBody.Part part, @NonNull BaseCallBack<ApiResponse<UserEntity>> callBack) {
        requestData(ApiUsers.init(ApiUsers.BASE_DEFAULT).uploadAvatar(part), callBack);
    }

    public void editUserInfo(RequestBody body, @NonNull BaseCallBack<ApiResponse<UserEntity>> callBack) {
        requestData(ApiUsers.init(ApiUsers.BASE_DEFAULT).editUserInfo(body), callBack);
    }

    public void logout(@NonNull BaseCallBack<ApiResponse<String>> callBack) {
        requestData(ApiUsers.init(ApiUsers.BASE_DEFAULT).logout(), callBack);
    }

    public void setPushKey(RequestBody body, @NonNull BaseCallBack<JsonObject> callBack) {
        requestData(ApiUsers.init(ApiUsers.BASE_DEFAULT).setPushKey(body), callBack);
    }

    public void payAccount(@NonNull BaseCallBack<ApiResponse<JsonObject>> callBack) {
        // Uses the red packet base; the record, cash-out, pay-rule and account-binding methods
        // below use init() with no base instead.
        requestData(ApiUsers.init(ApiUsers.BASE_RED_PACKET).payAccount(), callBack);
    }

    public void redPacketRecord(int page, int pageSize, @NonNull BaseCallBack<ApiResponse<RedPacketEntity>> callBack) {
        requestData(ApiUsers.init().redPacketRecord(page, pageSize), callBack);
    }

    public void cashOutRecord(int page, int pageSize, @NonNull BaseCallBack<ApiResponse<JsonObject>> callBack) {
        requestData(ApiUsers.init().cashOutRecord(page, pageSize), callBack);
    }

    public void cashOutMoney(String money, @NonNull BaseCallBack<JsonObject> callBack) {
        requestData(ApiUsers.init().cashOutMoney(money), callBack);
    }

    public void getPayRule(@NonNull BaseCallBack<ApiResponse<PayRulesEntity>> callBack) {
        requestData(ApiUsers.init().getPayRule(), callBack);
    }

    public void bindAccount(String account, String realName, @NonNull BaseCallBack<JsonObject> callBack) {
        requestData(ApiUsers.init().bindAccount(account, realName), callBack);
    }

    public void unbindAccount(@NonNull BaseCallBack<JsonObject> callBack) {
        requestData(ApiUsers.init().unbindAccount(), callBack);
    }

    public void getTickets(int page, int pageSize, int type, @NonNull BaseCallBack<ApiResponse<ArrayList<CardTicketEntity>>> callBack) {
        // Card base; page, pageSize and type are passed to getMyTicket in that order.
        requestData(ApiUsers.init(ApiUsers.BASE_CARD).getMyTicket(page, pageSize, type), callBack);
    }

    public void getSellerRecord(int page, int pageSize, @NonNull BaseCallBack<ApiResponse<WriteOffRecordEntity>> callBack) {
        requestData(ApiUsers.init(ApiUsers.BASE_CARD).getSellerRecord(page, pageSize), callBack);
    }

    public void getMyCollects(int page, int pageSize, @NonNull BaseCallBack<JsonObject> callBack) {
        // Uses the core API base from ApiConstance, not one of ApiUsers' own bases.
        requestData(ApiUsers.init(ApiConstance.API_CORE).getMyCollects(page, pageSize), callBack);
    }

    public void getMyComment(int page, int pageSize, @NonNull BaseCallBack<ApiResponse<ArrayList<CommentEntity>>> callBack) {
        // Turns the one-based page into an offset: page 3 with pageSize 10 gives 20, and page 1
        // gives 0. It also sends the org id from AppUtils, the fixed app id string and a trailing
        // 1.
        requestData(ApiUsers.init(ApiUsers.BASE_COMMENT).getMyComment(AppUtils.getOrgId(), "COMMENT_APP_ID_PLACEHOLDER", (page - 1) * pageSize, pageSize,1), callBack);
    }

    public void getMyFocus(String page, String pageSize, @NonNull BaseCallBack<JsonObject> callBack) {
        // Focus and fans take the page and the page size as strings, unlike the int paging used
        // elsewhere.
        requestData(ApiUsers.init().getMyFocus(page, pageSize), callBack);
    }

    public void getMyFans(String page, String pageSize, @NonNull BaseCallBack<JsonObject> callBack) {
        requestData(ApiUsers.init().getMyFans(page, pageSize), callBack);
    }

    public void getTicketsQrcode(int id, int cateid, @NonNull BaseCallBack<ResponseBody> callBack) {
        // Calls the two-int getMyTicket on the no-argument service, not the card-base version used
        // by getTickets. The callback receives the raw ResponseBody, not parsed JSON.
        requestData(ApiUsers.init().getMyTicket(id, cateid), callBack);
    }

    public void verifyTicketCode(String code, @NonNull BaseCallBack<JsonObject> callBack) {
        // Sends the code as given to the card base for verification.
        requestData(ApiUsers.init(ApiUsers.BASE_CARD).ticketVerify(code), callBack);
    }

    public void inviteUser(RequestBody body, @NonNull BaseCallBack<JsonObject> callBack) {
        requestData(ApiUsers.init(ApiUsers.BASE_DEFAULT).inviteUser(body), callBack);
    }

    public void getInvitedUsers(int page, int pageSize, BaseCallBack<ApiResponse<JsonObject>> callBack) {
        requestData(ApiUsers.init(ApiUsers.BASE_DEFAULT).inviteUsersList(page, pageSize), callBack);
    }

    public void getMyMessage(int page, int pageSize, int type, String uid,
                             BaseCallBack<ApiResponse<ArrayList<NoticeEntity>>> callback) {
        // Arguments are sent in the order page, pageSize, type, uid.
        requestData(ApiUsers.init(ApiUsers.BASE_DEFAULT).getMyMessage(page, pageSize, type, uid), callback);
    }

    public void readMessage(RequestBody body, BaseCallBack<JsonObject> callBack) {
        requestData(ApiUsers.init().readMessage(body), callBack);
    }

    public void getMySubscribe(int page, int type, BaseCallBack<JsonObject> callback) {
        // Takes page before type, while getMyLive below takes type before page.
        requestData(ApiUsers.init(ApiUsers.BASE_FRIEND).getMySubscribe(page, type), callback);
    }

    public void feedback(@NonNull String content, @NonNull String phone, @NonNull BaseCallBack<ApiResponse<String>> callBack) {
        requestData(ApiUsers.init(ApiUsers.BASE_FRIEND).feedback(content, phone), callBack);
    }

    public void getMyLive(int type, int page, BaseCallBack<JsonObject> callBack) {
        // The page size is always 10 here; callers supply only type and page.
        requestData(ApiUsers.init(ApiUsers.BASE_FRIEND).myLiveList(type, page, 10), callBack);
    }

    public void editLiveInfo(int id, String title, String cover, BaseCallBack<JsonObject> callBack) {
        requestData(ApiUsers.init().editLiveInfo(id, title, cover), callBack);
    }

    public void delLive(int id, BaseCallBack<ApiResponse<String>> callBack) {
        requestData(ApiUsers.init().deleteLive(id), callBack);
    }

    public void myAskQuestion(int page, BaseCallBack<JsonObject> callBack) {
        // Uses the government-ask base from ApiConstance, and sends the page with no page size.
        requestData(ApiUsers.init(ApiConstance.BASE_URL_GOVASK).myAskGovernment(page), callBack);
    }

    public void getMyIntegral(BaseCallBack<ApiResponse<String>> callBack) {
        requestData(ApiUsers.init(ApiUsers.BASE_FRIEND).myIntegral(), callBack);
    }

    public void getCommentTitle(String org_id, BaseCallBack<ApiResponse<ArrayList<CommentTitleEntity>>> callBack) {
        // The org id is used exactly as the caller supplies it, whereas getMyComment reads it from
        // AppUtils.
        requestData(ApiUsers.init(ApiUsers.BASE_FRIEND).getCommentTitle(org_id), callBack);
    }

    public void getMyunReadMessage(BaseCallBack<ApiResponse<Integer>> callBack) {
        requestData(ApiUsers.init(ApiUsers.BASE_DEFAULT).getMyUnReadMessage(), callBack);
    }

    public void cancelFocus(@NonNull BaseCallBack<JsonObject> callBack) {
        // Takes no arguments besides the callback and uses the core API base.
        requestData(ApiUsers.init(ApiConstance.API_CORE).cancelAllFollow(), callBack);
    }

    public void getFollowNum(@NonNull BaseCallBack<JsonObject> callBack) {
        requestData(ApiUsers.init(ApiConstance.API_CORE).getFollowNum(), callBack);
    }

    public void getMyFunctionList(BaseCallBack<ApiResponse<JsonObject>> callBack) {
        requestData(ApiUsers.init(ApiConstance.API_CORE).getMyFunctionList(), callBack);
    }
}
