package com.belbevik.core.util;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * ARouter service interface of the login module ("/login/provider").
 */
public interface LoginProvider extends IProvider {
    /**
     * 删除本地保存的登录用户
     */
    void deleteUser();
}
