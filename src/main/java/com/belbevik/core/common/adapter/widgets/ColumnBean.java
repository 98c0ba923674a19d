package com.belbevik.core.common.adapter.widgets;

import com.belbevik.core.common.adapter.CommonWidgetBean;

/**
 * 栏目：组件以 JSON 形式作为 param 传给目标页（见 CommonWidgetBean.getParam），目标页据此取栏目名等
 */
public class ColumnBean extends CommonWidgetBean {
}
