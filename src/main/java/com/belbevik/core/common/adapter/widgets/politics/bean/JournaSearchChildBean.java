package com.belbevik.core.common.adapter.widgets.politics.bean;

import com.belbevik.core.common.adapter.CommonNewsBean;

/**
 * 记者号搜索的一项
 */
public class JournaSearchChildBean extends CommonNewsBean {
}
