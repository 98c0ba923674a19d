/*
 * Value passed to LPAnimationManager, which stores it as the tag of the row it shows and raises
 * giftNum in place for combos.
 */
package com.belbevik.core.player.livegift;

/**
 * 一条礼物动画消息：谁（昵称、头像）送了几个什么礼物
 */
public class AnimMessage {

    String userName;
    String headUrl;
    int giftNum;
    String giftName;

    public AnimMessage(String userName, String headUrl, int giftNum, String giftName) {
        this.userName = userName;
        this.headUrl = headUrl;
        this.giftNum = giftNum;
        this.giftName = giftName;
    }

    /**
     * 同一个人送的同一种礼物可以连击累加
     */
    boolean isSameGift(AnimMessage other) {
        // A null userName or giftName never matches, so such messages never merge; headUrl plays
        // no part in the match.
        return userName != null && userName.equals(other.userName)
                && giftName != null && giftName.equals(other.giftName);
    }
}
