/*
 * Describes one danmaku item as plain data with no logic. type decides whether the gift block
 * applies, and the gift's images are kept as decoded bitmaps next to their source addresses.
 */
package com.belbevik.core.player;

import android.graphics.Bitmap;

/**
 * 一条弹幕：type为barrage时是文字弹幕，为gift时带礼物信息
 */
public class DanMarkBean {

    /**
     * Starts as barrage, so an item built in code, or parsed by Gson through the no-argument
     * constructor without a type key, counts as a text item.
     */
    private String type = "barrage";
    private String name;
    private String message;
    private DanmarkGift gift;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DanmarkGift getGift() {
        return gift;
    }

    /**
     * 送礼的人、礼物和数量；两张图片在弹幕加入前加载好
     */
    public static class DanmarkGift {
        private String nickname;
        private String avatar;
        private String name;
        private String pic;
        private int num;
        /**
         * transient stops Gson and Java serialization from writing or reading the bitmaps; they
         * are set only through the setters.
         */
        private transient Bitmap avatarBitmap;
        private transient Bitmap picBitmap;

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPic() {
            return pic;
        }

        public int getNum() {
            return num;
        }

        public Bitmap getAvatarBitmap() {
            return avatarBitmap;
        }

        public void setAvatarBitmap(Bitmap avatarBitmap) {
            this.avatarBitmap = avatarBitmap;
        }

        public Bitmap getPicBitmap() {
            return picBitmap;
        }

        public void setPicBitmap(Bitmap picBitmap) {
            this.picBitmap = picBitmap;
        }
    }
}
