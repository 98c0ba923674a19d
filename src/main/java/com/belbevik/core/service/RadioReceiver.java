/*
 * Relays notification-bar button broadcasts to playback: each intent action string is posted
 * unchanged to the app-wide RadioViewModel, and the radio service's radioLiveData observer decodes
 * it as a RadioState.
 */
package com.belbevik.core.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.belbevik.core.base.BaseVMProvider;
import com.belbevik.core.vm.RadioViewModel;

/**
 * 通知栏广播接受者
 */
public class RadioReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("RadioReceiver", "onReceive: "+intent.getAction());
        BaseVMProvider.getAppVM(RadioViewModel.class).radioLiveData.postValue(intent.getAction());

    }

}
