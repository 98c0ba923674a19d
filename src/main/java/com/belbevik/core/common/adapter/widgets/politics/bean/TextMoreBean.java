package com.belbevik.core.common.adapter.widgets.politics.bean;

import com.belbevik.core.common.adapter.CommonNewsBean;

/**
 * 标题+更多（widget_more）：点击按 opentype 跳转
 */
public class TextMoreBean extends CommonNewsBean {
}
