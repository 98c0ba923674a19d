/*
 * Shares slide state between pages through two LiveData fields: WidgetBannerProvider observes the
 * image one and WidgetBannerVideoProvider the video one.
 */
package com.belbevik.core.common.adapter.widgets.banner;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * 全局的轮播状态：页面可见时 0（轮播 / 播放），不可见时 1（停止），切换底部栏时 10（停止）。
 * 轮播组件绑定时会先收到当前状态。
 */
public class VideoModel extends ViewModel {

    /** 图片轮播的状态 */
    public final MutableLiveData<Integer> bannerLiveData = new MutableLiveData<>();
    /** 视频轮播的状态 */
    public final MutableLiveData<Integer> videoLiveData = new MutableLiveData<>();

    public void dataBannerChange(int state) {
        // LiveData.setValue only works on the main thread, so callers of both methods must be on
        // it.
        bannerLiveData.setValue(state);
    }

    public void dataVideoChange(int state) {
        videoLiveData.setValue(state);
    }
}
