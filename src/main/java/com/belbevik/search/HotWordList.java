package com.belbevik.search;

import java.util.List;

/**
 * Suggestions for the typed text.
 */
public class HotWordList {

    /**
     * Nothing in this class sets the list, so it stays null unless filled from the response.
     */
    private List<String> resultdata;

    public List<String> getResultdata() {
        return resultdata;
    }
}
