/*
 * Holds the question-posting settings: int switches for the form, a nested FormBean of per-field
 * hide flags and texts, and the tabs of the question page. Only TabBean implements Parcelable, so
 * tabs can travel in an Intent or Bundle, but the outer bean and FormBean cannot travel that way.
 */
package com.belbevik.core.common.adapter.widgets.politics.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 问政设置：提问表单的开关（匿名、密件、视频、评价），问政页的 tab
 */
public class PoliticsSettingBean {

    /**
     * Has three states, so check for 2 before treating any non-zero value as anonymous.
     */
    private int safe;//是否匿名 0 否 1 匿名 2 由用户选择
    private int private_config;//是否密件
    private int allow_video;//是否允许上传视频
    private int showappraise;//是否强制评价
    /**
     * Null when the payload has no form; check it before reading its flags.
     */
    private FormBean form;//提问表单
    private List<TabBean> tab;//问政页的 tab

    public int getSafe() {
        return safe;
    }

    public int getPrivate_config() {
        return private_config;
    }

    public int getAllow_video() {
        return allow_video;
    }

    public int getShowappraise() {
        return showappraise;
    }

    public FormBean getForm() {
        return form;
    }

    public List<TabBean> getTab() {
        return tab;
    }

    /**
     * 提问表单：各项是否隐藏（1 隐藏），标题与提示
     */
    public static class FormBean {
        /**
         * Each disable flag hides its field only at 1; 0 or a missing value shows it.
         */
        private int disableCate;//隐藏发文类型
        private int disableDepartment;//隐藏部门
        private int disableCity;//隐藏地区
        private int disableLocation;//隐藏定位
        private String title;//主题
        private String placeHolder;//标题提示

        public int getDisableCate() {
            return disableCate;
        }

        public int getDisableDepartment() {
            return disableDepartment;
        }

        public int getDisableCity() {
            return disableCity;
        }

        public int getDisableLocation() {
            return disableLocation;
        }

        public String getTitle() {
            return title;
        }

        public String getPlaceHolder() {
            return placeHolder;
        }
    }

    /**
     * 问政页的一个 tab：名称、列表类型与参数；作为路由参数传给问政列表页
     */
    public static class TabBean implements Parcelable {
        private String title;//名称
        private String type;//列表类型
        private String param;//参数

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public String getParam() {
            return param;
        }

        /**
         * Reads the fields in the same order writeToParcel writes them; changing the order on only
         * one side would swap title, type and param.
         */
        protected TabBean(Parcel in) {
            title = in.readString();
            type = in.readString();
            param = in.readString();
        }

        /**
         * Write order must stay title, type, param to match the Parcel constructor.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(title);
            dest.writeString(type);
            dest.writeString(param);
        }

        @Override
        public int describeContents() {
            // 0 because no file descriptors are written.
            return 0;
        }

        /**
         * Parcelable needs this to unmarshal; createFromParcel delegates to the protected
         * constructor.
         */
        public static final Creator<TabBean> CREATOR = new Creator<TabBean>() {
            @Override
            public TabBean createFromParcel(Parcel in) {
                return new TabBean(in);
            }

            @Override
            public TabBean[] newArray(int size) {
                // Returns an array of the requested size with every slot null.
                return new TabBean[size];
            }
        };
    }
}
