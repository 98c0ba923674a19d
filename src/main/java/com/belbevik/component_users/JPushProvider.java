/*
 * ARouter-resolvable service to stop or restart push delivery and report whether it is stopped.
 */
package com.belbevik.component_users;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface JPushProvider extends IProvider {
    void stopJPush();
    void restartJPush();
    boolean isPushStopped();
}
