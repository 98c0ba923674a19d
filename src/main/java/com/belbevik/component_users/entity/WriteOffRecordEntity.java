/*
 * Holds a page of written-off coupons. Each record names the member who used the coupon, when it
 * was written off, the coupon's id, title and amount, and the member's nickname and phone.
 */
package com.belbevik.component_users.entity;

import java.util.ArrayList;

/**
 * A page of coupons the merchant has written off.
 */
public class WriteOffRecordEntity {
    private ArrayList<RecordInfo> lists;

    /**
     * Returns the list itself, not a copy, and can return null when the page has no lists field.
     */
    public ArrayList<RecordInfo> getLists() {
        return lists;
    }

    public static class RecordInfo {
        private String usemembername;
        private long createAt;
        private CouponBean coupon;
        private MemberInfo memberInfo;

        public String getUsemembername() {
            return usemembername == null ? "" : usemembername;
        }

        public long getCreateAt() {
            return createAt;
        }

        /**
         * Can return null, as can getMemberInfo, so callers must check before reading the nested
         * fields.
         */
        public CouponBean getCoupon() {
            return coupon;
        }

        public MemberInfo getMemberInfo() {
            return memberInfo;
        }
    }

    public static class CouponBean {
        private int id;
        private String title;
        private int amount;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title == null ? "" : title;
        }

        public int getAmount() {
            return amount;
        }
    }

    public static class MemberInfo {
        private String nickname;
        private String phone;

        public String getNickname() {
            return nickname == null ? "" : nickname;
        }

        public String getPhone() {
            return phone == null ? "" : phone;
        }
    }
}
