/*
 * Pairs a string key with an integer code: "tv" with 1 and "radio" with 2.
 */
package com.belbevik.core.common;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 用来表示 TV 或 Radio 的接口
 */
@Retention(RetentionPolicy.SOURCE)
public @interface TVRadio {
    String TV_NAME = "tv";
    int TV = 1;

    String RADIO_NAME = "radio";
    int RADIO = 2;

}
