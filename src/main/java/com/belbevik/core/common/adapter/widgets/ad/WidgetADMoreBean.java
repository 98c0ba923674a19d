/*
 * One child of an ad or topic widget: an image, titles, extra info, a resize mode, a width share
 * out of 60, and a flag that hides the ad tag. colv2 has a setter because WidgetADMoreProvider
 * writes an equal share into it when it is 0.
 */
package com.belbevik.core.common.adapter.widgets.ad;

import com.belbevik.core.common.adapter.CommonNewsBean;

/**
 * 广告 / 专题组件的子项：图片、标题、占宽份数
 */
public class WidgetADMoreBean extends CommonNewsBean {

    private String title;//标题
    private String short_title;//短标题
    private String image;//图片
    private String extinfo;//附加信息
    private String resizemode;//图片铺满方式 stretch / contain / cover
    private int colv2;//占宽份数（共 60）
    /**
     * Read through getTagHide. A one-image widget shows the tag unless this is true.
     */
    private boolean tagHide;//是否隐藏“广告”标

    public String getTitle() {
        return title;
    }

    public String getShort_title() {
        return short_title;
    }

    public String getImage() {
        return image;
    }

    public String getExtinfo() {
        return extinfo;
    }

    public String getResizemode() {
        return resizemode;
    }

    public int getColv2() {
        return colv2;
    }

    public void setColv2(int colv2) {
        this.colv2 = colv2;
    }

    public boolean getTagHide() {
        return tagHide;
    }
}
