/*
 * Read-only media entry of a circle post. For images the poster is expected to be empty, and both
 * fields are null when absent.
 */
package com.belbevik.core.common.adapter.widgets.paike;

import com.belbevik.core.common.adapter.CommonNewsBean;

/**
 * 圈子动态的图片/视频：url，视频有封面 poster
 */
public class QuanziImageBean extends CommonNewsBean {

    private String url;//地址
    private String poster;//视频封面

    public String getUrl() {
        return url;
    }

    public String getPoster() {
        return poster;
    }
}
