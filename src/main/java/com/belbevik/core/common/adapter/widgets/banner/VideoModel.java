package com.belbevik.core.common.adapter.widgets.banner;

import androidx.lifecycle.ViewModel;

import com.kunminx.architecture.ui.callback.UnPeekLiveData;

/**
 * 全局的轮播状态：页面可见时 0（轮播 / 播放），不可见时 1（停止），切换底部栏时 10
 */
public class VideoModel extends ViewModel {

    /** 图片轮播的状态 */
    public final UnPeekLiveData<Integer> bannerLiveData = new UnPeekLiveData<>();
    /** 视频轮播的状态 */
    public final UnPeekLiveData<Integer> videoLiveData = new UnPeekLiveData<>();

    public void dataBannerChange(int state) {
        bannerLiveData.setValue(state);
    }

    public void dataVideoChange(int state) {
        videoLiveData.setValue(state);
    }
}
