/*
 * Read-only data for one ad slot: its type and its list of ads. Each ad carries a weight, a form,
 * a media URL, display timing, image URLs for small and big screens, and a link target given as an
 * opentype plus a param. There are getters only, so instances are filled from outside and not
 * changed here.
 */
package com.belbevik.core.bean;

import java.util.List;

/**
 * 一个广告位及其广告
 */
public class AdvertBean {

    /**
     * 广告位类型：3 贴片，5 暂停，6 图片
     */
    private int adsenseType;
    private List<AdvertVoListBean> advertVoList;

    public int getAdsenseType() {
        return adsenseType;
    }

    public List<AdvertVoListBean> getAdvertVoList() {
        return advertVoList;
    }

    /**
     * One ad inside the slot.
     */
    public static class AdvertVoListBean {
        private int id;
        private int weight;
        /**
         * 1 图片，其余为视频
         */
        private int advertForm;
        /**
         * Main media URL of the ad. advertUrlObj holds separate small and big image URLs.
         */
        private String advertUrl;
        /**
         * 展示时长、可关闭时间，单位秒
         */
        private int showTime;
        private int closeTime;
        /**
         * Image variants for different screen widths.
         */
        private AdvertUrlObjBean advertUrlObj;
        /**
         * Tap target of the ad.
         */
        private LinkAddressBean linkAddressObj;

        public int getId() {
            return id;
        }

        public int getWeight() {
            return weight;
        }

        public int getAdvertForm() {
            return advertForm;
        }

        public String getAdvertUrl() {
            return advertUrl;
        }

        public int getShowTime() {
            return showTime;
        }

        public int getCloseTime() {
            return closeTime;
        }

        public AdvertUrlObjBean getAdvertUrlObj() {
            return advertUrlObj;
        }

        public LinkAddressBean getLinkAddressObj() {
            return linkAddressObj;
        }

        /**
         * 不同屏幕宽度用的图片
         */
        public static class AdvertUrlObjBean {
            private String small;
            private String big;

            public String getSmall() {
                return small;
            }

            public String getBig() {
                return big;
            }
        }

        /**
         * Where tapping the ad leads, as an opentype plus a param. FloatBean and PopupBean carry
         * the same pair.
         */
        public static class LinkAddressBean {
            private String opentype;
            private String param;

            public String getOpentype() {
                return opentype;
            }

            public String getParam() {
                return param;
            }
        }
    }
}
