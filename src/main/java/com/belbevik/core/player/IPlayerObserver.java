/*
 * Declares the four page-lifecycle callbacks that the androidx lifecycle runtime calls by
 * annotation once an implementation is added as an observer. Each callback receives the owner
 * whose event fired; ON_START and ON_STOP are not forwarded.
 */
package com.belbevik.core.player;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

/**
 * 播放器跟随页面生命周期：页面通过getLifecycle().addObserver(player)注册后，
 * 页面的创建、恢复、暂停和销毁都会转给播放器
 */
public interface IPlayerObserver extends LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void onCreate(LifecycleOwner owner);

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    void onResume(LifecycleOwner owner);

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    void onPause(LifecycleOwner owner);

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void onDestroy(LifecycleOwner owner);
}
