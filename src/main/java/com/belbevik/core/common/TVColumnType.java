package com.belbevik.core.common;

/**
 * 用来表示TV 或 Radio 的 枚举
 */
public enum TVColumnType{
    TV,
    RADIO
}
