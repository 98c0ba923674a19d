package com.belbevik.core.bean;

/**
 * 悬浮窗配置
 */
public class FloatBean {
}
