/*
 * Carries watermark settings as plain fields that have setters but no getters, so the values leave
 * the object only through something that reads fields directly, such as a JSON serializer. The
 * nested Margin is a value set as a whole through its constructor.
 */
package com.belbevik.core.sync;

/**
 * 图片上传时随 uploadParam 发给服务端的水印设置，由服务端加水印；字段名即 JSON 键。
 * position 为九宫格位置（1 左上 … 9 右下），baseWidth 为水印按此图宽缩放的基准。
 */
public class WaterMark {
    private String path;
    private int position;
    private int opacity;
    private int baseWidth;
    /**
     * Stays null until setMargin is called, and any number left unset stays zero.
     */
    private Margin margin;

    public void setPath(String path) {
        this.path = path;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setOpacity(int opacity) {
        this.opacity = opacity;
    }

    public void setBaseWidth(int baseWidth) {
        this.baseWidth = baseWidth;
    }

    public void setMargin(Margin margin) {
        this.margin = margin;
    }

    /**
     * 水印离图片四边的距离（像素）
     */
    public static class Margin {
        private int left;
        private int top;
        private int right;
        private int bottom;

        public Margin(int left, int top, int right, int bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }
    }
}
