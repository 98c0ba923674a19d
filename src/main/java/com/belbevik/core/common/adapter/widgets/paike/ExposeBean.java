package com.belbevik.core.common.adapter.widgets.paike;

/**
 * 微爆料（widget_expose_classify）：与圈子动态同样的字段
 */
public class ExposeBean extends QuanziBean {
}
