/*
 * Lets the user-center screens load and change account data through the shared UserRepository
 * singleton, and hands each result back as observable LiveData. Each public method starts one
 * request with its own BaseCallBack. On success the callback unpacks the ApiResponse wrapper or
 * the raw JsonObject, turns JSON arrays into typed lists with Gson and posts the result to that
 * request's field. Every update goes through postValue, so a callback may finish on a background
 * thread and observers still get the value on the main thread. Some failures post null, some show
 * a toast and some leave the field as it is. The menu config falls back to locally stored data
 * when loading fails.
 */
package com.belbevik.component_users;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.belbevik.component_users.entity.CardTicketEntity;
import com.belbevik.component_users.entity.CollectEntity;
import com.belbevik.component_users.entity.CommentEntity;
import com.belbevik.component_users.entity.CommentTitleEntity;
import com.belbevik.component_users.entity.InviteUserEntity;
import com.belbevik.component_users.entity.LiveInfoEntity;
import com.belbevik.component_users.entity.MyCenterBean;
import com.belbevik.component_users.entity.MyCenterHeaderBean;
import com.belbevik.component_users.entity.MySubscribeEntity;
import com.belbevik.component_users.entity.NoticeEntity;
import com.belbevik.component_users.entity.PayRulesEntity;
import com.belbevik.component_users.entity.WriteOffRecordEntity;
import com.belbevik.component_users.redpacket.RedPacketCashOutEntity;
import com.belbevik.component_users.redpacket.RedPacketEntity;
import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.common.adapter.CommonNewsBean;
import com.belbevik.core.common.adapter.widgets.politics.bean.PoliticsListBeanNew;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;
import com.belbevik.core.util.AppUtils;
import com.belbevik.core.util.CacheUtils;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * No method returns its result: a screen observes the matching field first and then calls the
 * method. Each call makes a new callback that writes to the same field, so when two calls of one
 * method overlap, whichever finishes last sets the value observers end up with.
 */
public class UsersViewModel extends BaseViewModel {
    /**
     * Set by uploadAvatar. It holds the updated user on success and null on failure, so one
     * observer sees both outcomes.
     */
    public final MutableLiveData<UserEntity> userLiveData = new MutableLiveData<>();
    public final MutableLiveData<UserEntity> editUserLiveData = new MutableLiveData<>();
    public final MutableLiveData<String> logoutLiveData = new MutableLiveData<>();
    public final MutableLiveData<JsonObject> pushLiveData = new MutableLiveData<>();
    public final MutableLiveData<String> integralLiveData = new MutableLiveData<>();
    public final MutableLiveData<JsonObject> moneyLiveData = new MutableLiveData<>();
    public final MutableLiveData<PayRulesEntity> ruleLiveData = new MutableLiveData<>();
    public final MutableLiveData<RedPacketEntity> recordLiveData = new MutableLiveData<>();
    public final MutableLiveData<ArrayList<RedPacketCashOutEntity>> cashOutLiveData = new MutableLiveData<>();
    public final MutableLiveData<String> cashOutMoneyLiveData = new MutableLiveData<>();
    public final MutableLiveData<String> accountLiveData = new MutableLiveData<>();
    public final MutableLiveData<String> unbindAccountLiveData = new MutableLiveData<>();
    public final MutableLiveData<ArrayList<CardTicketEntity>> ticketLiveData = new MutableLiveData<>();
    public final MutableLiveData<WriteOffRecordEntity> sellerRecordData = new MutableLiveData<>();
    public final MutableLiveData<ArrayList<CollectEntity>> collectLiveData = new MutableLiveData<>();
    public final MutableLiveData<ArrayList<CommentEntity>> commentLiveData = new MutableLiveData<>();
    public final MutableLiveData<ArrayList<NoticeEntity>> noticeLiveData = new MutableLiveData<>();
    /**
     * UnPeekLiveData, unlike MutableLiveData, does not replay a value to observers that subscribe
     * after it was posted, so a read acknowledgement is delivered once rather than again when a
     * screen is recreated.
     */
    public final UnPeekLiveData<JsonObject> readMessageLiveData = new UnPeekLiveData<>();
    /**
     * Holds the unread message count from getMyunReadMessage, unwrapped from the ApiResponse.
     */
    public final MutableLiveData<Integer> readMyunReadMessage = new MutableLiveData<>();
    public final MutableLiveData<ArrayList<MySubscribeEntity>> subscribeLiveData = new MutableLiveData<>();
    public final MutableLiveData<File> qrcodeLiveData = new MutableLiveData<>();
    public final MutableLiveData<String> couponLiveData = new MutableLiveData<>();
    public final MutableLiveData<String> invitedLiveData = new MutableLiveData<>();
    public final MutableLiveData<List<InviteUserEntity>> invitedUsersLiveData = new MutableLiveData<>();
    /**
     * The server's total number of invited users. It is posted apart from the page list in
     * invitedUsersLiveData, so it can differ from the size of that list.
     */
    public final MutableLiveData<Integer> invitedUsersCount = new MutableLiveData<>();
    public final MutableLiveData<String> feedbackLiveData = new MutableLiveData<>();
    public final MutableLiveData<ArrayList<LiveInfoEntity>> liveInfoData = new MutableLiveData<>();
    public final MutableLiveData<String> editLiveData = new MutableLiveData<>();
    public final MutableLiveData<String> delLiveData = new MutableLiveData<>();
    public final MutableLiveData<ArrayList<PoliticsListBeanNew>> askLiveData = new MutableLiveData<ArrayList<PoliticsListBeanNew>>();
    /**
     * Reused by getCommentTitle, which clears it before each insert, so after a success it holds
     * one entry pairing the caller's comment list with the titles fetched for it.
     */
    private Map<ArrayList<CommentEntity>, ArrayList<CommentTitleEntity>> commentMap = new HashMap<>();
    /**
     * Receives the same commentMap instance on every post rather than a copy, so an observer that
     * keeps the map sees it cleared and refilled by the next getCommentTitle success.
     */
    public final MutableLiveData<Map<ArrayList<CommentEntity>, ArrayList<CommentTitleEntity>>> commentTitleData = new MutableLiveData<Map<ArrayList<CommentEntity>, ArrayList<CommentTitleEntity>>>();
    public final MutableLiveData<JsonObject> cancelFocusLiveData = new MutableLiveData<>();
    public final MutableLiveData<JsonObject> followNumLiveData = new MutableLiveData<>();

    /**
     * The builder enables null values so that getMyFunctionList's error path can post null here as
     * a failure signal; UnPeekLiveData rejects null unless this is set.
     */
    public UnPeekLiveData<List<CommonNewsBean>> functionList = new UnPeekLiveData.Builder<List<CommonNewsBean>>()
            .setAllowNullValue(true)
            .create();

    /**
     * Filled only by setMyCenterNullData in this class, with the locally stored menu list, when
     * the remote menu config cannot be used.
     */
    public UnPeekLiveData<List<MyCenterBean>> myCenterData = new UnPeekLiveData.Builder<List<MyCenterBean>>()
            .setAllowNullValue(true)
            .create();

    public UnPeekLiveData<MyCenterHeaderBean> myCenterHeaderData = new UnPeekLiveData.Builder<MyCenterHeaderBean>()
            .setAllowNullValue(true)
            .create();

    /**
     * Receives the remote menu config object from getMyFunctionList. Null is allowed because the
     * ApiResponse data itself may be null.
     */
    public UnPeekLiveData<JsonObject> myMenuConfigData = new UnPeekLiveData.Builder<JsonObject>()
            .setAllowNullValue(true)
            .create();


    /**
     * The part is forwarded to the repository as is. Success posts the returned user, and any
     * error posts null after the base error handling.
     */
    public void uploadAvatar(MultipartBody.Part file) {
        UserRepository.getInstance().uploadAvatar(file, new BaseCallBack<ApiResponse<UserEntity>>() {
            @Override
            public void onSdSuccess(ApiResponse<UserEntity> entity) {
                userLiveData.postValue(entity.getData());
            }

            @Override
            public void onError(String msg) {
                // super.onError runs the base callback's own handling first, and only then is null
                // posted for the observer.
                super.onError(msg);
                userLiveData.postValue(null);
            }
        });
    }

    public void editUserInfo(RequestBody params) {
        UserRepository.getInstance().editUserInfo(params, new BaseCallBack<ApiResponse<UserEntity>>() {
            @Override
            public void onSdSuccess(ApiResponse<UserEntity> entity) {
                editUserLiveData.postValue(entity.getData());
            }
        });
    }

    public void logout() {
        UserRepository.getInstance().logout(new BaseCallBack<ApiResponse<String>>() {
            @Override
            public void onSdSuccess(ApiResponse<String> entity) {
                logoutLiveData.postValue(entity.getData());
            }
        });
    }

    /**
     * The whole response object is posted without unpacking, so observers read any result fields
     * themselves.
     */
    public void setPushKey(RequestBody params) {
        UserRepository.getInstance().setPushKey(params, new BaseCallBack<JsonObject>() {
            @Override
            public void onSdSuccess(JsonObject entity) {
                pushLiveData.postValue(entity);
            }
        });
    }

    /**
     * On failure the message is toasted and moneyLiveData keeps its previous value, so observers
     * see no change.
     */
    public void getPayAccount() {
        UserRepository.getInstance().payAccount(new BaseCallBack<ApiResponse<JsonObject>>() {
            @Override
            public void onSdSuccess(ApiResponse<JsonObject> entity) {
                moneyLiveData.postValue(entity.getData());
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                ToastUtils.showShort(msg);
            }
        });
    }


    /**
     * Page and size go through unchanged, and the unwrapped RedPacketEntity is posted as a whole
     * page.
     */
    public void getRedPacketRecord(int page, int size) {
        UserRepository.getInstance().redPacketRecord(page, size, new BaseCallBack<ApiResponse<RedPacketEntity>>() {
            @Override
            public void onSdSuccess(ApiResponse<RedPacketEntity> entity) {
                recordLiveData.postValue(entity.getData());
            }
        });
    }


    /**
     * Reads the "lists" array from the response data and posts it as typed entities.
     */
    public void getCashOutRecord(int page, int size) {
        UserRepository.getInstance().cashOutRecord(page, size, new BaseCallBack<ApiResponse<JsonObject>>() {
            @Override
            public void onSdSuccess(ApiResponse<JsonObject> entity) {
                // The null check on the data runs first so that calling get on it is never reached
                // with null data.
                if (entity.getData() != null && entity.getData().get("lists").isJsonArray()) {
                    JsonArray array = entity.getData().getAsJsonArray("lists");
                    // An empty array posts nothing. For example, {"lists":[]} leaves
                    // cashOutLiveData unchanged, so observers get no update for an empty page.
                    if (array != null && array.size() > 0) {
                        ArrayList<RedPacketCashOutEntity> dataList = GsonUtils.fromJson(array.toString(), new TypeToken<ArrayList<RedPacketCashOutEntity>>() {
                        }.getType());
                        cashOutLiveData.postValue(dataList);
                    }
                }
            }
        });
    }

    /**
     * Success posts the "data" field as plain text. Errors are shown as a toast except for the
     * cases filtered in onError.
     */
    public void cashOutMoney(float money) {
        // String concatenation turns the float into its Java text form, so 12.5f is sent as "12.5"
        // and 10f as "10.0".
        UserRepository.getInstance().cashOutMoney(money + "", new BaseCallBack<JsonObject>() {
            @Override
            public void onSdSuccess(JsonObject entity) {
                cashOutMoneyLiveData.postValue(entity.get("data").getAsString());
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                // Skips the toast for an empty message and for the literal message "error", so
                // only meaningful server text reaches the user.
                if (!TextUtils.isEmpty(msg) && !msg.equals("error")) {
                    ToastUtils.showShort(msg);
                }
            }
        });
    }

    public void getPayRule() {
        UserRepository.getInstance().getPayRule(new BaseCallBack<ApiResponse<PayRulesEntity>>() {
            @Override
            public void onSdSuccess(ApiResponse<PayRulesEntity> entity) {
                ruleLiveData.postValue(entity.getData());
            }
        });
    }

    /**
     * Posts only when "data" is a JSON primitive. Objects, arrays and a missing field post
     * nothing.
     */
    public void inviteUser(RequestBody body) {
        UserRepository.getInstance().inviteUser(body, new BaseCallBack<JsonObject>() {
            @Override
            public void onSdSuccess(JsonObject entity) {
                if (entity != null && entity.get("data") != null && entity.get("data").isJsonPrimitive()) {
                    // toString gives the JSON text, not getAsString, so a string value arrives
                    // wrapped in quotes, for example "\"ok\"", while a number arrives as plain
                    // digits.
                    invitedLiveData.postValue(entity.get("data").toString());
                }
            }
        });
    }

    /**
     * Parses the "infos" array into InviteUserEntity objects. The list and the total go to two
     * separate fields, so observers of one are not told about the other.
     */
    public void getInvitedUsers(int page, int size) {
        UserRepository.getInstance().getInvitedUsers(page, size, new BaseCallBack<ApiResponse<JsonObject>>() {
            @Override
            public void onSdSuccess(ApiResponse<JsonObject> entity) {
                if (entity.getData().isJsonObject() && entity.getData().get("infos").isJsonArray()) {
                    List<InviteUserEntity> infos = GsonUtils.fromJson(entity.getData().getAsJsonArray("infos").toString(), new TypeToken<List<InviteUserEntity>>() {
                    }.getType());
                    invitedUsersLiveData.postValue(infos);
                    // The total is read only after the list is posted, and only when "infos" was
                    // an array.
                    int total = entity.getData().get("total").getAsInt();
                    invitedUsersCount.postValue(total);
                }
            }
        });
    }

    /**
     * The account and real name go to the repository as is, and the "data" field of the response
     * is posted as text.
     */
    public void bindAccount(String account, String realName) {
        UserRepository.getInstance().bindAccount(account, realName, new BaseCallBack<JsonObject>() {
            @Override
            public void onSdSuccess(JsonObject entity) {
                accountLiveData.postValue(entity.get("data").getAsString());
            }
        });
    }

    public void unbindAccount() {
        UserRepository.getInstance().unbindAccount(new BaseCallBack<JsonObject>() {
            @Override
            public void onSdSuccess(JsonObject entity) {
                unbindAccountLiveData.postValue(entity.get("data").getAsString());
            }
        });
    }

    /**
     * The status value is forwarded unchanged with page and size, and the unwrapped ticket list is
     * posted directly.
     */
    public void getTicket(int page, int size, int status) {
        UserRepository.getInstance().getTickets(page, size, status, new BaseCallBack<ApiResponse<ArrayList<CardTicketEntity>>>() {
            @Override
            public void onSdSuccess(ApiResponse<ArrayList<CardTicketEntity>> baseResponse) {
                ticketLiveData.postValue(baseResponse.getData());
            }
        });
    }

    public void getSellerRecord(int page, int size) {
        UserRepository.getInstance().getSellerRecord(page, size, new BaseCallBack<ApiResponse<WriteOffRecordEntity>>() {
            @Override
            public void onSdSuccess(ApiResponse<WriteOffRecordEntity> baseResponse) {
                sellerRecordData.postValue(baseResponse.getData());
            }
        });
    }

    /**
     * Reads data.lists and posts it as CollectEntity objects. The post happens only after the
     * checks confirm that "data" is an object and "lists" is an array.
     */
    public void getMyCollects(int page, int size) {
        UserRepository.getInstance().getMyCollects(page, size, new BaseCallBack<JsonObject>() {
            @Override
            public void onSdSuccess(JsonObject entity) {
                if (entity.get("data") != null && entity.get("data").isJsonObject() && entity.get("data").getAsJsonObject().get("lists").isJsonArray()) {
                    JsonArray array = entity.getAsJsonObject("data").getAsJsonArray("lists");
                    ArrayList<CollectEntity> dataList = null;
                    if (array != null) {
                        dataList = GsonUtils.fromJson(array.toString(), new TypeToken<ArrayList<CollectEntity>>() {
                        }.getType());
                    }
                    // An empty JSON array parses to an empty list, so observers get an empty list
                    // rather than no update.
                    collectLiveData.postValue(dataList);
                }
            }
        });
    }

    public void getMyComment(int page, int size) {
        UserRepository.getInstance().getMyComment(page, size, new BaseCallBack<ApiResponse<ArrayList<CommentEntity>>>() {
            @Override
            public void onSdSuccess(ApiResponse<ArrayList<CommentEntity>> baseResponse) {
                commentLiveData.postValue(baseResponse.getData());
            }
        });
    }

    /**
     * Writes the QR code image returned by the server to a fixed file in the picture cache and
     * posts that File for display.
     */
    public void getTicketQrcode(int id, int cateid) {
        UserRepository.getInstance().getTicketsQrcode(id, cateid, new BaseCallBack<ResponseBody>() {
            @Override
            public void onSdSuccess(ResponseBody response) {
                try {
                    InputStream is = response.byteStream();
                    // The body is copied in chunks of at most 2048 bytes, so the whole image never
                    // has to be held in memory at once.
                    byte[] buf = new byte[2048];
                    int len = 0;
                    // The file name is appended straight to the directory string, so that string
                    // must end with a separator. Each call writes to the same "qq.png".
                    File file = new File(CacheUtils.getPicDir(Utils.getApp()) + "qq.png");
                    // Any previous image is deleted before the new file is created, so each call
                    // replaces the last code instead of adding to it.
                    if (file.exists()) {
                        file.delete();
                    }
                    file.createNewFile();
                    FileOutputStream fos = new FileOutputStream(file);
                    // read returns -1 at the end of the stream. Each pass writes only the len
                    // bytes just read, so a short last chunk does not add stale buffer bytes.
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                    }
                    qrcodeLiveData.postValue(file);

                    fos.flush();
                    fos.close();
                    is.close();
                } catch (IOException e) {
                    // An I/O failure is only printed, and nothing is posted, so observers of
                    // qrcodeLiveData get no signal that the download failed.
                    e.printStackTrace();
                }
            }
        });
    }

    public void getMyFocus(String page, String size) {
        UserRepository.getInstance().getMyFocus(page, size, new BaseCallBack<JsonObject>() {
            @Override
            public void onSdSuccess(JsonObject entity) {

            }
        });
    }

    public void getMyFans(String page, String size) {
        UserRepository.getInstance().getMyFans(page, size, new BaseCallBack<JsonObject>() {
            @Override
            public void onSdSuccess(JsonObject entity) {

            }
        });
    }

    /**
     * Success posts "data" as text when it is a primitive. Errors post their message to the same
     * field, so observers get either the verification result or the error text on one channel.
     */
    public void verifyTicketCode(String code) {
        UserRepository.getInstance().verifyTicketCode(code, new BaseCallBack<JsonObject>() {
            @Override
            public void onSdSuccess(JsonObject entity) {
                if (entity.get("data").isJsonPrimitive()) {
                    couponLiveData.postValue(entity.get("data").getAsString());
                }

            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                // The error message is posted as the value, so observers cannot tell it from a
                // success string by type alone.
                couponLiveData.postValue(msg);
            }
        });
    }

    /**
     * The type and memberid arguments are forwarded unchanged to select which messages the server
     * returns.
     */
    public void getMyMessage(int page, int size, int type, String memberid) {
        UserRepository.getInstance().getMyMessage(page, size, type, memberid, new BaseCallBack<ApiResponse<ArrayList<NoticeEntity>>>() {
            @Override
            public void onSdSuccess(ApiResponse<ArrayList<NoticeEntity>> baseResponse) {
                noticeLiveData.postValue(baseResponse.getData());
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                // Posts null so the list can tell a failed page apart.
                noticeLiveData.postValue(null);
            }
        });
    }

    /**
     * Posts the raw response so the sender can react to the read acknowledgement.
     */
    public void readMessage(RequestBody body) {
        UserRepository.getInstance().readMessage(body, new BaseCallBack<JsonObject>() {
            @Override
            public void onSdSuccess(JsonObject entity) {
                readMessageLiveData.postValue(entity);
            }
        });
    }

    /**
     * Reads the "infos" array of the data object. A successful response without that array posts
     * nothing, while an error posts null.
     */
    public void getMySubscribe(int page, int type) {
        UserRepository.getInstance().getMySubscribe(page, type, new BaseCallBack<JsonObject>() {
            @Override
            public void onSdSuccess(JsonObject entity) {
                if (entity.get("data") != null && entity.get("data").isJsonObject() && entity.get("data").getAsJsonObject().get("infos").isJsonArray()) {
                    JsonArray array = entity.getAsJsonObject("data").getAsJsonArray("infos");
                    if (array != null) {
                        ArrayList<MySubscribeEntity> dataList = GsonUtils.fromJson(array.toString(), new TypeToken<ArrayList<MySubscribeEntity>>() {
                        }.getType());
                        subscribeLiveData.postValue(dataList);
                    }
                }
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                // Null marks a failed load, which an observer can tell apart from an empty list.
                subscribeLiveData.postValue(null);
            }
        });
    }

    public void feedback(String content, String phone) {
        UserRepository.getInstance().feedback(content, phone, new BaseCallBack<ApiResponse<String>>() {
            @Override
            public void onSdSuccess(ApiResponse<String> entity) {
                feedbackLiveData.postValue(entity.getData());
            }
        });
    }

    /**
     * Same parsing as getMySubscribe, but errors go only to the base handling and nothing is
     * posted.
     */
    public void getMyLiveList(int type, int page) {
        UserRepository.getInstance().getMyLive(type, page, new BaseCallBack<JsonObject>() {
            @Override
            public void onSdSuccess(JsonObject entity) {
                if (entity != null && entity.get("data") != null && entity.get("data").isJsonObject() && entity.get("data").getAsJsonObject().get("infos").isJsonArray()) {
                    JsonArray array = entity.getAsJsonObject("data").getAsJsonArray("infos");
                    if (array != null) {
                        ArrayList<LiveInfoEntity> dataList = GsonUtils.fromJson(array.toString(), new TypeToken<ArrayList<LiveInfoEntity>>() {
                        }.getType());
                        liveInfoData.postValue(dataList);
                    }
                }
            }
        });
    }

    /**
     * On success posts "data" as text when it is a primitive. On error the message is toasted and
     * editLiveData is left unchanged.
     */
    public void editLiveInfo(int id, String title, String poster) {
        UserRepository.getInstance().editLiveInfo(id, title, poster, new BaseCallBack<JsonObject>() {
            @Override
            public void onSdSuccess(JsonObject entity) {
                if (entity != null && entity.get("data") != null && entity.get("data").isJsonPrimitive()) {
                    editLiveData.postValue(entity.get("data").getAsString());
                }
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                ToastUtils.showShort(msg);
            }
        });
    }

    /**
     * Posts the unwrapped string data of the delete response.
     */
    public void delLiveInfo(int id) {
        UserRepository.getInstance().delLive(id, new BaseCallBack<ApiResponse<String>>() {
            @Override
            public void onSdSuccess(ApiResponse<String> entity) {
                delLiveData.postValue(entity.getData());
            }
        });
    }


    /**
     * Three outcomes: a parsed list when data.list is an array; null when "data" is not an object
     * or the request fails; and no post at all when "data" is an object whose "list" is not an
     * array.
     */
    public void getMyAskQuestion(int page) {
        UserRepository.getInstance().myAskQuestion(page, new BaseCallBack<JsonObject>() {
            @Override
            public void onSdSuccess(JsonObject entity) {
                // The null check on the response comes before reading "data", and a response that
                // fails this test goes to the else branch and posts null.
                if (entity != null && entity.get("data").isJsonObject()) {
                    if (entity.getAsJsonObject("data").get("list").isJsonArray()) {
                        JsonArray array = entity.getAsJsonObject("data").getAsJsonArray("list");
                        ArrayList<PoliticsListBeanNew> dataList = null;
                        if (array != null) {
                            dataList = GsonUtils.fromJson(array.toString(), new TypeToken<ArrayList<PoliticsListBeanNew>>() {
                            }.getType());
                        }
                        askLiveData.postValue(dataList);
                    }
                } else {
                    // Null here means the response had no usable data object; an error response is
                    // also posted as null in onError.
                    askLiveData.postValue(null);
                }
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                askLiveData.postValue(null);
            }
        });
    }

    public void getMyIntegral() {
        UserRepository.getInstance().getMyIntegral(new BaseCallBack<ApiResponse<String>>() {
            @Override
            public void onSdSuccess(ApiResponse<String> entity) {
                integralLiveData.postValue(entity.getData());
            }
        });
    }

    /**
     * The comment list passed in is not sent to the server. It is paired with the titles fetched
     * for id so the observer gets both together.
     */
    public void getCommentTitle(ArrayList<CommentEntity> list, String id) {
        UserRepository.getInstance().getCommentTitle(id, new BaseCallBack<ApiResponse<ArrayList<CommentTitleEntity>>>() {
            @Override
            public void onSdSuccess(ApiResponse<ArrayList<CommentTitleEntity>> entity) {
                // Clearing first keeps one entry at a time, so a later call does not leave titles
                // from an earlier list in the posted map.
                commentMap.clear();
                commentMap.put(list, entity.getData());
                commentTitleData.postValue(commentMap);
            }
        });
    }

    /**
     * Posts the unwrapped integer count with no checks.
     */
    public void getMyunReadMessage() {
        UserRepository.getInstance().getMyunReadMessage(new BaseCallBack<ApiResponse<Integer>>() {
            @Override
            public void onSdSuccess(ApiResponse<Integer> entity) {
                readMyunReadMessage.postValue(entity.getData());
            }
        });
    }

    public void cancelFocus() {
        UserRepository.getInstance().cancelFocus(new BaseCallBack<JsonObject>() {
            @Override
            public void onSdSuccess(JsonObject entity) {
                cancelFocusLiveData.postValue(entity);
            }
        });
    }

    public void getFollowNum() {
        UserRepository.getInstance().getFollowNum(new BaseCallBack<JsonObject>() {
            @Override
            public void onSdSuccess(JsonObject entity) {
                followNumLiveData.postValue(entity);
            }
        });
    }

    /**
     * 获取我的功能列表
     */
    public void getMyFunctionList() {
        // On success the menu config goes to myMenuConfigData. On failure the locally stored menu
        // is posted to myCenterData instead.
        UserRepository.getInstance().getMyFunctionList(new BaseCallBack<ApiResponse<JsonObject>>() {
            @Override
            public void onSdSuccess(ApiResponse<JsonObject> entity) {
                // Any exception while reading the data or posting it switches to the local
                // fallback rather than failing the callback.
                try {
                    JsonObject jsonObject = entity.getData();
                    myMenuConfigData.postValue(jsonObject);
                }catch (Exception e){
                    // Posts the stored menu list so the center screen still has items to show.
                    setMyCenterNullData();
                }

            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                // functionList gets null as a failure signal, which its builder allows, before the
                // local menu is posted.
                functionList.postValue(null);
                setMyCenterNullData();
            }
        });
    }

    /**
     * 设置我的中心数据   为空时使用本地数据
     */
    private void setMyCenterNullData() {
        // Reads the menu config string kept by AppUtils and parses it as a list of MyCenterBean.
        String myCenterControl = AppUtils.getMyCenterControl();
        Type listType = new TypeToken<List<MyCenterBean>>(){}.getType();
        Gson gson = new Gson();
        // The TypeToken keeps the generic element type, so Gson builds MyCenterBean objects rather
        // than untyped maps. A null string gives null.
        List<MyCenterBean> myCenterBeans = gson.fromJson(myCenterControl, listType);

        // Posts whatever was parsed, including null, which myCenterData accepts because its
        // builder allows null values.
        myCenterData.postValue(myCenterBeans);
    }
}
