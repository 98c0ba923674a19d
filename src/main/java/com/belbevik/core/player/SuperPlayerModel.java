/*
 * Plain mutable holder handed to SuperPlayerView.playWithModel. Of its fields, the player code
 * reads only url, isLive, isAutoPlay and isVRVideo.
 */
package com.belbevik.core.player;

/**
 * 一次播放的参数：地址、标题，以及直播间的弹幕、礼物、购物和广告设置
 */
public class SuperPlayerModel {

    public String url = "";
    public String title = "";
    // 为false时只准备好地址，等startPlay或resume再播放
    public boolean isAutoPlay = true;
    public boolean isLive = false;
    public boolean isVRVideo = false;
    public boolean isNeedDanmark = false;
    public boolean isNeedGift = false;
    public boolean isShop = false;
    public int mShopID = 0;
    public PlayerADModel adModel;

    /**
     * 片头广告（type为img或video，duration秒后结束，closableDuration秒后可关闭）和暂停广告
     */
    public static class PlayerADModel {
        public String adID;
        public String url;
        public String type;
        public String link;
        public int duration;
        public int closableDuration;

        public String adPauseID;
        public String adPauseUrl;
        public String adPauseJump;
        public String adPauseJumpType;
    }
}
