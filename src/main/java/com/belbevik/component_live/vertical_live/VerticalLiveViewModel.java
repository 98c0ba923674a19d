/*
 * Holds the observable state for the vertical live screens and issues the requests that fill it.
 * Each request method calls a repository with a callback that posts the result into one
 * UnPeekLiveData field, and the screens observe those fields. Several methods post null on failure
 * so observers can end loading. It also runs a repeating timer that posts chat text, and stops
 * that timer when the view model is cleared.
 */
package com.belbevik.component_live.vertical_live;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.belbevik.component_live.live.LiveBean;
import com.belbevik.component_live.live.LiveFgtRepository;
import com.belbevik.component_live.live.LiveListDetailBean;
import com.belbevik.component_live.live.LiveRepository;
import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.channeldao.ChannelData;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;
import com.belbevik.core.util.JSONUtils;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class VerticalLiveViewModel extends BaseViewModel {

  public final UnPeekLiveData<List<ChannelData>> mVerticalLiveListTab = new UnPeekLiveData<>();
  public final UnPeekLiveData<LiveBean> mLiveData = new UnPeekLiveData<>();
  /**
   * The builder enables null values, so the null posted in onError is delivered to observers,
   * which use it to end a refresh or load-more.
   */
  public final UnPeekLiveData<List<LiveListDetailBean>> mVerticalLiveListData =
    new UnPeekLiveData.Builder<List<LiveListDetailBean>>().
      setAllowNullValue(true).
      create();
  /**
   * Same null handling, for the lists requested by id.
   */
  public final UnPeekLiveData<List<LiveListDetailBean>> mVerticalLiveFromIDListData =
    new UnPeekLiveData.Builder<List<LiveListDetailBean>>().
      setAllowNullValue(true).
      create();
  public final UnPeekLiveData<String> mLiveChatListData = new UnPeekLiveData<>();
  public final UnPeekLiveData<List<LiveListDetailBean>> mLiveRecommendData = new UnPeekLiveData<>();
  /**
   * At most one chat timer runs at a time; it lives until it is replaced or until onCleared.
   */
  private Timer mChatTimer;

  public void requestVerticalLiveTab() {
    LiveFgtRepository.instance().request(new BaseCallBack<ApiResponse<List<ChannelData>>>() {
      @Override
      public void onSdSuccess(ApiResponse<List<ChannelData>> response) {
        // This callback overrides only onSdSuccess, so nothing is posted when the request fails.
        mVerticalLiveListTab.postValue(response.getData());
      }
    });
  }

  public void requestLiveListDetail(int page, String id) {

  }

  /**
   * Takes the "infos" array out of the response data. On error it posts null, so refresh or
   * load-more are finished too.
   */
  public void requestVerticalLiveListDetail(int page, String id) {
    LiveFgtRepository.instance().requestLiveVerticalListDetail(new BaseCallBack<ApiResponse>() {
      @Override
      public void onError(String err) {
        super.onError(err);
        // postValue hands the value to the main thread, so these callbacks may run on any thread.
        mVerticalLiveListData.postValue(null);
      }

      @Override
      public void onSdSuccess(ApiResponse response) {
        // Round-trips through JSON text because the raw response data has no element type; only
        // the "infos" array is kept.
        String js = JSONUtils.toJson(response.getData());
        List<LiveListDetailBean> rlist = JSONUtils.requestList(js, "infos", new TypeToken<List<LiveListDetailBean>>() {
        });
        mVerticalLiveListData.postValue(rlist);
      }
    }, page, id);
  }

  /**
   * 根据ID获取直播列表，失败时发送null
   */
  public void requestLiveVerticalListFromID(String id) {
    LiveFgtRepository.instance().requestLiveVerticalListFromID(new BaseCallBack<ApiResponse<List<LiveListDetailBean>>>() {
      @Override
      public void onError(String err) {
        super.onError(err);
        mVerticalLiveFromIDListData.postValue(null);
      }

      @Override
      public void onSdSuccess(ApiResponse<List<LiveListDetailBean>> response) {
        mVerticalLiveFromIDListData.postValue(response.getData());
      }
    }, id);
  }

  /**
   * 根据ID分页获取直播列表，失败时发送null
   */
  public void requestLiveVerticalListFromID(String id, int page) {
    // Same as the one-argument form but also passes the page. Both post to the same field, so an
    // observer cannot tell which call a list came from.
    LiveFgtRepository.instance().requestLiveVerticalListFromID(new BaseCallBack<ApiResponse<List<LiveListDetailBean>>>() {
      @Override
      public void onError(String err) {
        super.onError(err);
        mVerticalLiveFromIDListData.postValue(null);
      }

      @Override
      public void onSdSuccess(ApiResponse<List<LiveListDetailBean>> response) {
        mVerticalLiveFromIDListData.postValue(response.getData());
      }
    }, id, page);
  }

  public void requestLive(String liveId, String page) {
    LiveRepository.instance().requestLive(new BaseCallBack<ApiResponse<LiveBean>>() {
      @Override
      public void onSdSuccess(ApiResponse<LiveBean> response) {
        mLiveData.postValue(response.getData());
      }

      @Override
      public void onError(String err) {
        // onError only calls the base handler, so observers of mLiveData see successful loads
        // only.
        super.onError(err);
      }
    }, liveId, page);
  }

  public void commonSaveContent(String programId, String commentContent, String classifyKey, String orgKey,
                                String platformKey, String columnKey, String atCommentKey, String atLoginId,
                                String atLoginName, String redirectStr) {
    // A non-empty atLoginName prefixes the content with a reply marker and the atLoginName before
    // sending.
    if (!TextUtils.isEmpty(atLoginName)) {
      // Example: atLoginName "u1" and content "ok" give the reply marker followed by "u1:ok".
      commentContent = "回复" + atLoginName + ":" + commentContent;
    }
    LiveFgtRepository.instance().commonSaveContent(programId, commentContent, classifyKey, orgKey, platformKey,
      columnKey, atCommentKey, atLoginId, atLoginName
      , redirectStr, new BaseCallBack<JsonObject>() {
        @Override
        public void onPreLoad() {

        }

        @Override
        public void onError(String err) {
        }

        @Override
        public void onSdSuccess(JsonObject bean) {
          bean.get("comment").toString();
        }
      });
  }

  public void requestLiveChatListData() {
    // Each call starts a new timer that posts every second after a one-second delay. The previous
    // timer is cancelled first, and the current one when the view model is cleared.
    if (mChatTimer != null) {
      mChatTimer.cancel();
    }
    mChatTimer = new Timer();
    // With a delay and a period, runs use fixed delay on the timer's own thread, which is why the
    // task uses postValue.
    mChatTimer.schedule(new TimerTask() {
      private final String str = "十六世纪的洛杉矶的历史记录的计算量较大阿里山可见度是";

      @Override
      public void run() {
        Random random = new Random();
        // nextInt(15) yields 0 to 14, so each post is the first 0 to 14 characters of the text,
        // possibly empty.
        mLiveChatListData.postValue(str.substring(0, random.nextInt(15)));
      }
    }, 1000, 1000);
  }

  public void requestLiveRecommend() {
    // Asks for page 1 with id "0" and keeps the "infos" array, parsed as in
    // requestVerticalLiveListDetail; this callback posts nothing on error.
    LiveFgtRepository.instance().requestLiveListDetail(new BaseCallBack<ApiResponse>() {
      @Override
      public void onSdSuccess(ApiResponse response) {
        String js = JSONUtils.toJson(response.getData());
        List<LiveListDetailBean> rlist = JSONUtils.requestList(js, "infos", new TypeToken<List<LiveListDetailBean>>() {
        });
        mLiveRecommendData.postValue(rlist);
      }
    }, 1, "0");
  }

  @Override
  protected void onCleared() {
    super.onCleared();
    // Cancelling ends the timer thread, so it stops posting once the view model is gone.
    if (mChatTimer != null) {
      mChatTimer.cancel();
      mChatTimer = null;
    }
  }
}
