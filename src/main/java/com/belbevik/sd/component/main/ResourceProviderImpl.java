/*
 * Registered under a router path so other modules can fetch it and read the app logo's drawable
 * id.
 */
package com.belbevik.sd.component.main;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belbevik.core.util.ResourceProvider;
import com.belbevik.sd.R;

/**
 * 向 core 模块提供 app 的资源（更新下载通知的小图标）
 */
@Route(path = "/sd/component/main/resource")
public class ResourceProviderImpl implements ResourceProvider {

    @Override
    public int getDrawableId() {
        return R.drawable.ic_logo;
    }

    /**
     * No setup is needed for a fixed resource id.
     */
    @Override
    public void init(Context context) {
    }
}
