/*
 * Extends CommonNewsBean with a widget's header and style settings. These cover the background,
 * whether and how to show the category name, the "more" label and its position, text color, style,
 * size, page size and widget id. Most are strings even when they hold flags or numbers, so readers
 * compare or parse them.
 */
package com.belbevik.core.common.adapter.widgets;

import com.belbevik.core.common.adapter.CommonNewsBean;

/**
 * 通用组件 返回参数体：组件头部（分类名、更多）、背景色，子项在 items 里，由各组件按自己的类型解析
 */
public class CommonListBean extends CommonNewsBean {

    private String bg_color;//背景色
    /**
     * A text flag, so it is compared with "1" rather than tested as a boolean.
     */
    private String show_catename;//是否显示分类名 1 显示
    private String catename;//分类名
    private String catename_color;//分类名颜色
    private String more;//更多 文案
    private String more_position;//更多 位置 cate 头部 / slide 尾部
    private String color;//文字颜色
    private String style;//样式
    private String size;//字号
    /**
     * A string, so it must be parsed before it is used as a count.
     */
    private String pagesize;//每页条数
    private int widgetid;//组件id

    public String getBg_color() {
        return bg_color;
    }

    public String getShow_catename() {
        return show_catename;
    }

    public String getCatename() {
        return catename;
    }

    public String getCatename_color() {
        return catename_color;
    }

    public String getMore() {
        return more;
    }

    public String getMore_position() {
        return more_position;
    }

    public String getColor() {
        return color;
    }

    public String getStyle() {
        return style;
    }

    public String getSize() {
        return size;
    }

    public String getPagesize() {
        return pagesize;
    }

    public int getWidgetid() {
        return widgetid;
    }
}
