/*
 * Describes one TV or radio channel tile: station logo, name and frequency, read only through
 * getters.
 */
package com.belbevik.core.common.adapter.widgets.tv;

import com.belbevik.core.common.adapter.CommonNewsBean;

/**
 * 电视 / 广播频道：台标、名称、频率
 */
public class WidgetTVBean extends CommonNewsBean {

    private String icon;//台标
    private String name;//名称
    private String fm;//频率

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getFm() {
        return fm;
    }
}
