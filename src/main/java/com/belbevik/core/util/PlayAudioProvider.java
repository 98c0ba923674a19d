/*
 * An ARouter provider interface that exposes the radio view model and start and stop controls for
 * audio playback.
 */
package com.belbevik.core.util;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.belbevik.core.vm.RadioViewModel;

public interface PlayAudioProvider extends IProvider {
    RadioViewModel getRadioViewModel();

    void start();

    void start(boolean isPlay);

    void stop();
}
