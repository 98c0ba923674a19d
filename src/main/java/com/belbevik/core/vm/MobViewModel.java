/*
 * Drives third-party authorization and sharing through ShareSDK: each public method maps a
 * platform key to a ShareSDK platform name, fills the request and attaches an ActionListener.
 * Authorization results go out as a MobPlatform on mobLiveData, completed shares post the platform
 * name on shareLiveData, and errors only show toasts. The isCardShare flag, set beforehand with
 * setCardShare, switches the channel-based share between sending an image or file and sending
 * title, text, image URL and link.
 */
package com.belbevik.core.vm;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import cn.sharesdk.douyin.Douyin;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.belbevik.core.R;
import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.entity.MobPlatform;
import com.belbevik.core.share.ShareItemType;
import com.belbevik.core.share.ShareParam;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

import java.util.HashMap;

import org.json.JSONObject;

public class MobViewModel extends BaseViewModel {
    public final UnPeekLiveData<MobPlatform> mobLiveData = new UnPeekLiveData<>();
    public final UnPeekLiveData<String> shareLiveData = new UnPeekLiveData<>();

    /**
     * Read only by the channel-based share; it stays set until setCardShare is called again, so it
     * affects every later share from this instance.
     */
    private boolean isCardShare;

    public void setCardShare(boolean cardShare) {
        isCardShare = cardShare;
    }

    /**
     * 获取授权信息
     */
    public void getThirdUserInfo(Activity context, String account) {
        // The empty name is never used: every switch case assigns a name and the default throws.
        String platformName = "";
        switch (account) {
            case "wechat":
                platformName = Wechat.NAME;
                break;
            case "qq":
                platformName = QQ.NAME;
                break;
            case "douyin":
                platformName = Douyin.NAME;
                break;
            case "weibo":
                platformName = SinaWeibo.NAME;
                break;
            default:
                // Unknown keys throw IllegalStateException; a null key throws
                // NullPointerException, since a switch on a String calls its hashCode.
                throw new IllegalStateException("Unexpected value: " + account);
        }
        Platform platform = ShareSDK.getPlatform(platformName);
        if (platform != null) {
            // false marks this listener as authorization, so onComplete posts the exported
            // platform data to mobLiveData rather than a share result.
            platform.setPlatformActionListener(new ActionListener(false));
            platform.SSOSetting(false);
            if (Douyin.NAME.equals(platformName)) {
                ShareSDK.setActivity(context);
            }
            // The outcome arrives later through the listener set above, not as a return value.
            platform.showUser(null);
        }
    }

    /**
     * 分享
     *
     * @param type  分享类型
     */
    public void share(Activity context, String type) {
        // Shares with an empty JSONObject, so every field falls back to the defaults in the
        // overload below: app name as title and text, the ic_logo drawable as image, and no URL.
        share(context, type, new JSONObject());
    }

    /**
     * 分享
     *
     * @param type  分享类型
     * @param bundle 分享参数
     */
    public void share(Activity context, String type, JSONObject bundle) {
        // A null bundle returns silently; no listener is attached and nothing is posted.
        if (null == bundle) {
            return;
        }
        String platformName = "";
        switch (type) {
            case "wechat":
                platformName = Wechat.NAME;
                break;
            case "moment": // 朋友圈
                platformName = WechatMoments.NAME;
                break;
            case "qq":
                platformName = QQ.NAME;
                break;
            case "douyin":
                platformName = Douyin.NAME;
                break;
            case "weibo":
                platformName = SinaWeibo.NAME;
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + type);
        }
        Platform.ShareParams params = new Platform.ShareParams();
        Platform platform = ShareSDK.getPlatform(platformName);
        // If ShareSDK returns no platform for this name, the share is dropped without feedback.
        if (platform == null) {
            return;
        }
        // 标题
        if (bundle.has("title")) {
            params.setTitle(bundle.optString("title"));
        } else {
            params.setTitle(AppUtils.getAppName());
        }
        // QQ属性
        if (QQ.NAME.equals(platformName)) {
            // TitleUrl是QQ分享/QQ空间分享所需要用到的参数
            params.setTitleUrl(bundle.optString("titleUrl"));
        }

        // 小图
        if (!TextUtils.isEmpty(bundle.optString("image"))) {
            // optString returns an empty string for a missing key, so an absent or empty image
            // falls back to decoding the app's ic_logo drawable as bitmap data.
            params.setImageUrl(bundle.optString("image"));
        } else {
            params.setImageData(BitmapFactory.decodeResource(Utils.getApp().getResources(), R.drawable.ic_logo));
        }

        //推荐语
        if (bundle.has("content")) {
            // text是分享文本
            params.setText(bundle.optString("content"));
        } else {
            // text是分享文本
            params.setText(AppUtils.getAppName());
        }

        // The link is set only when present; for QQ the titleUrl above is still sent when missing,
        // as an empty string.
        if (bundle.has("url")) {
            params.setUrl(bundle.optString("url"));
        }

        if (Wechat.NAME.equals(platformName)) {
            // The numeric share type is fixed per platform here: 4 for Wechat and 6 for Douyin,
            // while the other platforms leave it unset.
            params.setShareType(4);
        }

        if (Douyin.NAME.equals(platformName)) {
            params.setShareType(6);
            params.setActivity(context);
        }

        platform.share(params);
        // true makes onComplete post the platform name to shareLiveData and show a success toast.
        platform.setPlatformActionListener(new ActionListener(true));
    }

    /**
     * 分享
     *
     * @param channel  分享渠道 1微信好友 2微信朋友圈 3QQ 4微博 5抖音
     * @param shareParam  分享参数
     */
    public void share(Activity context, int channel, ShareParam shareParam) {
        // A null shareParam shows a toast and returns; unknown channel values throw
        // IllegalStateException.
        if (null == shareParam) {
            ToastUtils.showShort("没有分享内容...");
            return;
        }
        String platformName = "";
        switch (channel) {
            case ShareItemType.WX:
                platformName = Wechat.NAME;
                break;
            case ShareItemType.WX_MOMENT:
                platformName = WechatMoments.NAME;
                break;
            case ShareItemType.QQ:
                platformName = QQ.NAME;
                break;
            case ShareItemType.WB:
                platformName = SinaWeibo.NAME;
                break;
            case ShareItemType.DY:
                platformName = Douyin.NAME;
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + channel);
        }
        Platform.ShareParams params = new Platform.ShareParams();
        Platform platform = ShareSDK.getPlatform(platformName);
        Log.i("platform", "share: " + platform);
        if (platform == null) {
            return;
        }

        // Card mode sends only image data and a local file path; title, text, link and the
        // fallbacks below are skipped.
        if(isCardShare){ // 分享卡片
            params.setImageData(shareParam.getImageData());
            params.setImagePath(shareParam.getFilePath());
        }else{
            // 标题
            if (TextUtils.isEmpty(shareParam.getTitle())) {
                params.setTitle(AppUtils.getAppName());
            } else {
                params.setTitle(shareParam.getTitle());
            }
            // 小图
            // 使用网络地址做缩略图的参数
            if (!TextUtils.isEmpty(shareParam.getImage())) {
                params.setImageUrl(shareParam.getImage());
            } else {
                // With no image URL on the param, the configured icon from the project's own
                // AppUtils is used, and if that is empty no image is set at all.
                String icon = com.belbevik.core.util.AppUtils.getConfigIcon();
                if (!TextUtils.isEmpty(icon)) {
                    params.setImageUrl(icon);
                }
            }
            //推荐语
            if (TextUtils.isEmpty(shareParam.getContent())) {
                // Empty content becomes a fixed phrase wrapped around the app name.
                params.setText("来自" + AppUtils.getAppName() + "客户端");
            } else {
                // text是分享文本
                params.setText(shareParam.getContent());
            }
            if (SinaWeibo.NAME.equals(platformName)) {
                // Weibo overwrites the text set above: the app name when there is no title,
                // otherwise title and URL joined directly with no separator; it gets no separate
                // link field.
                params.setShareType(2);
                if (TextUtils.isEmpty(shareParam.getTitle())) {
                    params.setText(AppUtils.getAppName());
                } else {
                    params.setText(shareParam.getTitle() + shareParam.getUrl());
                }
            }else {
                // Other platforms get the link only when it is non-empty, and QQ also receives it
                // as titleUrl.
                if (!TextUtils.isEmpty(shareParam.getUrl())) {
                    params.setUrl(shareParam.getUrl());
                    // QQ属性
                    if (QQ.NAME.equals(platformName)) {
                        // TitleUrl是QQ分享/QQ空间分享所需要用到的参数
                        params.setTitleUrl(shareParam.getUrl());
                    }
                }
            }
        }

        if (Wechat.NAME.equals(platformName) || WechatMoments.NAME.equals(platformName)) { // 微信分享
            if(isCardShare){
                // Both Wechat targets use type 2 in card mode and 4 otherwise; Weibo gets type 2
                // only in the non-card branch above, and QQ never gets one.
                params.setShareType(2);
            }else{
                params.setShareType(4);
            }
        } else if (Douyin.NAME.equals(platformName)) { // 抖音分享
            // Douyin uses type 2 and the param's file path whether or not card mode is on, plus
            // the calling Activity.
            params.setShareType(2);
            params.setFilePath(shareParam.getFilePath());
            params.setActivity(context);
        }

        platform.share(params);
        platform.setPlatformActionListener(new ActionListener(true));
    }

    /**
     * 结果
     */
    class ActionListener implements PlatformActionListener {
        // 判断是否为授权或者分享
        // true 分享
        // false 授权
        private boolean isShared;

        public ActionListener(boolean isShared) {
            this.isShared = isShared;
        }

        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
            // postValue hands the value to the main thread, so this works whichever thread
            // ShareSDK calls back on.
            if (isShared) {
                shareLiveData.postValue(platform.getName());
                ToastUtils.showShort("分享成功");
            } else {
                MobPlatform result = new MobPlatform();
                result.setName(platform.getName());
                // The platform's stored data, exported from its db, travels with the name so
                // observers get the authorization data along with the platform.
                result.setData(platform.getDb().exportData());
                mobLiveData.postValue(result);
            }
        }

        @Override
        public void onError(Platform platform, int action, Throwable throwable) {
            // A null throwable shows nothing; otherwise the message is matched against three
            // client-missing exception names to pick a string-resource toast, and any other error
            // shows a generic not-supported text.
            if (throwable != null) {
                throwable.printStackTrace();
                if ("WechatClientNotExistException".equals(throwable.getMessage())) {
                    ToastUtils.showShort(R.string.wechat_client_unavailable);
                } else if ("QQClientNotExistException".equals(throwable.getMessage())) {
                    ToastUtils.showShort(R.string.qq_client_unavailable);
                } else if ("DouyinClientNotExistException".equals(throwable.getMessage())) {
                    ToastUtils.showShort(R.string.douyin_client_unavailable);
                } else {
                    ToastUtils.showShort("暂不支持");
                }
            }

        }

        @Override
        public void onCancel(Platform platform, int action) {
            // Cancellation is only logged; neither LiveData stream is posted.
            Log.i("===", "onCancel: " + platform);
        }
    }
}
