package com.belbevik.core.util;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * ARouter service interface giving the app module's resources to the core module
 * ("/sd/component/main/resource").
 */
public interface ResourceProvider extends IProvider {
    /**
     * 通知栏小图标
     */
    int getDrawableId();
}
