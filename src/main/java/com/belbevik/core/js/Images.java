package com.belbevik.core.js;

/**
 * c2s_showImageViewer 传来的一张图片：image 是地址或 base64 数据
 */
public class Images {
    private String image;

    /**
     * No setter: only parsing fills image, and it stays null otherwise.
     */
    public String getImage() {
        return image;
    }
}
