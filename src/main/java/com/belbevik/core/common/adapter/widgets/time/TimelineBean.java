/*
 * Carries the data for the timeline widget: a highlight colour and colour index, an optional
 * banner image, an optional headline with an icon size, and a "more" label. String getters turn
 * null into an empty string, so callers check for emptiness rather than null. The nested banner
 * and headline objects can still be null, and callers must check them.
 */
package com.belbevik.core.common.adapter.widgets.time;

import com.belbevik.core.common.adapter.CommonNewsBean;

/**
 * 功能描述：时光轴信息
 */
public class TimelineBean extends CommonNewsBean {
    private String color;
    /**
     * Passed with the colour to TimeNewsAdapter.setColorIndex, where 0 and 1 select specific icons
     * and any other value selects the default icon.
     */
    private int color_index;
    private Banner banner;
    private HeadLine headline;
    /**
     * An empty value hides the "more" link in WidgetTimeAxisProvider.
     */
    private String more;

    public String getColor() {
        return null == color ? "" : color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public int getColor_index() {
        return color_index;
    }

    public void setColor_index(int color_index) {
        this.color_index = color_index;
    }

    public Banner getBanner() {
        return banner;
    }

    public void setBanner(Banner banner) {
        this.banner = banner;
    }

    public HeadLine getHeadline() {
        return headline;
    }

    public void setHeadline(HeadLine headline) {
        this.headline = headline;
    }

    public String getMore() {
        return null == more ? "" : more;
    }

    public void setMore(String more) {
        this.more = more;
    }

    /**
     * A non-static inner class, so each instance is tied to an enclosing TimelineBean.
     */
    class Banner {
        String img;
        String opentype;

        public String getImg() {
            return null == img ? "" : img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getOpentype() {
            return null == opentype ? "" : opentype;
        }

        public void setOpentype(String opentype) {
            this.opentype = opentype;
        }
    }

    class HeadLine {
        String icon;
        /**
         * Height and width are joined as width:height to form the icon's aspect ratio, so a width
         * of 120 and a height of 40 give "120:40".
         */
        int height;
        int width;
        String title;
        String opentype;

        public String getIcon() {
            return null == icon ? "" : icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public String getTitle() {
            return null == title ? "" : title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getOpentype() {
            return null == opentype ? "" : opentype;
        }

        public void setOpentype(String opentype) {
            this.opentype = opentype;
        }
    }
}
