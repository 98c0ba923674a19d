package com.belbevik.sd.component.start;

/**
 * 启动页配置
 */
public class LauncherBean {
}
