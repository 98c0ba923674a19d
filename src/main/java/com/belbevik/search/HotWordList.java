package com.belbevik.search;

import java.util.List;

/**
 * 输入联想的热词
 */
public class HotWordList {

    private List<String> resultdata;

    public List<String> getResultdata() {
        return resultdata;
    }
}
