/*
 * Data for the medal widget: WidgetMedalProvider reads its rows through the inherited getItems as
 * MedalItems, while this class adds the link text, background image and click target. Each row
 * holds Items whose weight sets how many grid columns a cell spans. String getters turn null into
 * an empty string, so callers can bind or test with isEmpty without null checks.
 */
package com.belbevik.core.common.adapter.widgets.medal;

import com.belbevik.core.common.adapter.CommonNewsBean;

import java.util.ArrayList;

public class MedalBean extends CommonNewsBean {
    private String more;//查看更多文案
    private String bg;//背景图
    private String url;//跳转地址

    public String getMore() {
        return more == null ? "" : more;
    }

    public void setMore(String more) {
        this.more = more;
    }

    public String getBg() {
        return bg == null ? "" : bg;
    }

    public void setBg(String bg) {
        this.bg = bg;
    }

    public String getUrl() {
        return url == null ? "" : url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * One row of medal cells. The provider sums the first row's weights to size the grid, and
     * getItems returns a new empty list when unset.
     */
    class MedalItems {
        private ArrayList<Items> items;

        public ArrayList<Items> getItems() {
            return items == null ? new ArrayList<>() : items;
        }

        public void setItems(ArrayList<Items> items) {
            this.items = items;
        }

        class Items {
            private String text;//文案
            private String color;//颜色
            /**
             * The provider casts this to int to get the cell's column span, so 2.7 spans 2
             * columns.
             */
            private float weight;//权重
            private String icon;//图标
            /**
             * Only 1 makes the text italic; any other value renders normal.
             */
            private int italic;//斜体

            public String getText() {
                return text == null ? "" : text;
            }

            public void setText(String text) {
                this.text = text;
            }

            public String getColor() {
                return color == null ? "" : color;
            }

            public void setColor(String color) {
                this.color = color;
            }

            public float getWeight() {
                return weight;
            }

            public void setWeight(float weight) {
                this.weight = weight;
            }

            public String getIcon() {
                return icon == null ? "" : icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public int getItalic() {
                return italic;
            }

            public void setItalic(int italic) {
                this.italic = italic;
            }
        }
    }
}
