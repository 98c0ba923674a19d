/*
 * Holds one coupon the user owns. It is Serializable so that it can be put whole into an Intent
 * extra.
 */
package com.belbevik.component_users.entity;

import java.io.Serializable;

/**
 * A coupon the user holds; passed whole to TicketDetailAty.
 */
public class CardTicketEntity implements Serializable {
    private int id;
    private CouponBean coupon;

    public int getId() {
        return id;
    }

    public CouponBean getCoupon() {
        return coupon;
    }

    /**
     * The nested coupon must also be Serializable, because serializing the outer entity writes
     * this field too.
     */
    public static class CouponBean implements Serializable {
        private int cateid;
        private String title;
        private String startdate;
        private String enddate;

        public int getCateid() {
            return cateid;
        }

        public String getTitle() {
            // Like the other string getters, this returns "" for a missing value, so callers need
            // no null check.
            return title == null ? "" : title;
        }

        public String getStartdate() {
            return startdate == null ? "" : startdate;
        }

        public String getEnddate() {
            return enddate == null ? "" : enddate;
        }
    }
}
