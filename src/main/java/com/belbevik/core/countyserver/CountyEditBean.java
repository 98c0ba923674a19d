/*
 * Each instance describes one edit event: the service item involved, plus isAdd, which is true for
 * adding it to "mine" and false for removing it.
 */
package com.belbevik.core.countyserver;

/**
 * "区县服务"编辑状态下的 item 添加和删除数据实体
 */
public class CountyEditBean {

    private CountyServerBean.ItemsBean itemsBean;
    private boolean isAdd;

    public boolean isAdd() {
        return isAdd;
    }

    public void setAdd(boolean add) {
        isAdd = add;
    }

    public CountyServerBean.ItemsBean getItemsBean() {
        return itemsBean;
    }

    public void setItemsBean(CountyServerBean.ItemsBean itemsBean) {
        this.itemsBean = itemsBean;
    }
}
