/*
 * A provider registered under the route /play/audio that starts and stops RadioService and returns
 * the app-scoped RadioViewModel. init must run before start or stop, because both use the stored
 * context.
 */
package com.belbevik.component_tv;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belbevik.core.base.BaseVMProvider;
import com.belbevik.core.service.RadioService;
import com.belbevik.core.util.PlayAudioProvider;
import com.belbevik.core.vm.RadioViewModel;

/**
 * Plays audio through RadioService; the item and the list to play are posted to RadioViewModel
 * before start.
 */
@Route(path = "/play/audio")
public class PlayAudioProviderImpl implements PlayAudioProvider {

    private Context context;

    @Override
    public void init(Context context) {
        // Keeps the application context, so the provider holds no Activity.
        this.context = context.getApplicationContext();
    }

    @Override
    public RadioViewModel getRadioViewModel() {
        return BaseVMProvider.getAppVM(RadioViewModel.class);
    }

    @Override
    public void start() {
        // The no-argument form passes false, so the isShowSeekbar extra is false.
        start(false);
    }

    @Override
    public void start(boolean isPlay) {
        Intent intent = new Intent(context, RadioService.class);
        intent.putExtra("isShowSeekbar", isPlay);
        // On Android 8 and later this needs the service to call startForeground soon after it
        // starts.
        ContextCompat.startForegroundService(context, intent);
    }

    @Override
    public void stop() {
        context.stopService(new Intent(context, RadioService.class));
    }
}
