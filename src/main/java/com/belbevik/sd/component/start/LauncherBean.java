package com.belbevik.sd.component.start;

/**
 * Launch screen config.
 */
public class LauncherBean {
}
