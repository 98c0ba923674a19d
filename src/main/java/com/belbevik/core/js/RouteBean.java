/*
 * Models one message the web page posts to the app as a tree. The envelope carries the command
 * name and the page's callback number. Data is a flat union of every command's arguments, and the
 * nested Params, Share and Location types hold the structured parts of a few commands. A handler
 * reads getApi to pick the command, then calls only the Data getters that command uses; every
 * other field stays at its default. None of these types has setters, so values arrive only through
 * reflective parsing such as Gson's.
 */
package com.belbevik.core.js;

import com.belbevik.core.bean.AdvertBean;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * 页面经 ReactNativeWebView.postMessage 发来的一条消息：{api, index, data}。
 * api 为 c2s_* 命令名（见 JsToAndroidRoute），index 为页面回调编号，回复时原样带回。
 */
public class RouteBean {
    private String api;
    /**
     * This is separate from Data.index: this one is the callback number that goes back in the
     * reply, while Data.index is a command argument.
     */
    private int index;
    /**
     * Null when the message has no data key, so a handler must check it before calling any Data
     * getter.
     */
    private Data data;

    public String getApi() {
        return api;
    }

    public int getIndex() {
        return index;
    }

    public Data getData() {
        return data;
    }

    /**
     * 各命令的参数，各命令只用到其中几项
     */
    public static class Data {
        /** c2s_router / c2s_task */
        private String route;
        /**
         * Holds the structured route arguments; it is null when the page sends only the route
         * string.
         */
        private Params params;
        /** c2s_share / c2s_extandsShareData */
        private String id;
        private String type;
        private String title;
        private String desc;
        private String image;
        private String url;
        /**
         * A nested share block that is separate from the flat title, desc, image and url above;
         * the two sets are independent, so filling one leaves the other null.
         */
        private Share share;
        /** c2s_fetch：{method, header, get, post, body} */
        private JsonObject option;
        /** c2s_showImageViewer */
        private List<Images> images;
        /**
         * Number-typed, so an absent value reads as 0 rather than null.
         */
        private int index;
        /** c2s_openThirdNavigation / c2s_getLoactionInfo */
        private String lat;
        /**
         * Uses the key lon, while the nested Location uses lng; a value sent under the other key
         * stays null here.
         */
        private String lon;
        private String name;
        private String address;
        private Location location;
        /** c2s_accelerometer：1 开始 / 1 结束 */
        private int start;
        /**
         * Primitives, so a message that sends neither start nor end leaves both at 0.
         */
        private int end;
        /** c2s_registerAppEvent / c2s_unRegisterAppEvent */
        private String event;
        /** c2s_checkPermission */
        private String permission;
        /** c2s_sendVerifyCode */
        private String phone;
        /** c2s_audioPlay / c2s_onPlaying */
        private String audio;
        private boolean playing;
        /** c2s_showFullVideoPlayer：视频地址、在页面中的位置与贴片广告 */
        private String video;
        /**
         * Vertical position of the video in the page; an int, so a missing value means 0.
         */
        private int top;
        private List<AdvertBean> videoAD;

        public String getRoute() {
            return route;
        }

        public Params getParams() {
            return params;
        }

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public String getImage() {
            return image;
        }

        public String getUrl() {
            return url;
        }

        public Share getShare() {
            return share;
        }

        public JsonObject getOption() {
            return option;
        }

        public List<Images> getImages() {
            return images;
        }

        public int getIndex() {
            return index;
        }

        public String getLat() {
            return lat;
        }

        public String getLon() {
            return lon;
        }

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }

        public Location getLocation() {
            return location;
        }

        public int getStart() {
            return start;
        }

        public int getEnd() {
            return end;
        }

        public String getEvent() {
            return event;
        }

        public String getPermission() {
            return permission;
        }

        public String getPhone() {
            return phone;
        }

        public String getAudio() {
            return audio;
        }

        public boolean isPlaying() {
            return playing;
        }

        public String getVideo() {
            return video;
        }

        public int getTop() {
            return top;
        }

        public List<AdvertBean> getVideoAD() {
            return videoAD;
        }
    }

    /**
     * c2s_router 的跳转参数
     */
    public static class Params {
        private String id;
        private String param;
        private String title;
        private String cate_type;
        private String avatar;
        private String jourId;
        private String jourName;
        private String url;
        private String img;

        public String getId() {
            return id;
        }

        public String getParam() {
            return param;
        }

        public String getTitle() {
            return title;
        }

        public String getCate_type() {
            return cate_type;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getJourId() {
            return jourId;
        }

        public String getJourName() {
            return jourName;
        }
    }

    /**
     * Share content sent as an object inside Data.share; all its fields are strings and are null
     * when absent.
     */
    public static class Share {
        private String title;
        private String image;
        private String desc;
        private String url;
        /** wechat / wechattimeline / qq / weibo / douyin，空为弹出分享面板 */
        private String sharePlatform;

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }

        public String getDesc() {
            return desc;
        }

        public String getUrl() {
            return url;
        }

        public String getSharePlatform() {
            return sharePlatform;
        }
    }

    /**
     * Coordinates inside Data.location, kept as strings under lat and lng, so any numeric use must
     * parse them first.
     */
    public static class Location {
        private String lat;
        private String lng;

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }
    }
}
