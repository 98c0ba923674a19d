/*
 * Pairs the slider position map with the encryptData string; both are set only by the constructor.
 */
package com.belbevik.core.view.verificode;

import java.util.Map;

/**
 * 滑动验证提交的内容：滑块位置 {x, y} 和获取验证图时得到的 encryptData
 */
public class SlidePostBean {

    private Map<String, String> data;
    private String encryptData;

    public SlidePostBean(Map<String, String> data, String encryptData) {
        this.data = data;
        this.encryptData = encryptData;
    }
}
