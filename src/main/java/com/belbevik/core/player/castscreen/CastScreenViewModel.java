/*
 * An AndroidViewModel that holds one public, final LiveData of AVTransportInfo. Senders post
 * states into it and observers read them back. Who shares it depends on the ViewModelStore it is
 * taken from.
 */
package com.belbevik.core.player.castscreen;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.belbevik.core.player.castscreen.dlnasevice.entity.AVTransportInfo;

/**
 * 应用范围内共用的投屏状态：播放器把控制（PLAY、PAUSE、STOP）发到这里，设备的状态和进度也从这里回来
 */
public class CastScreenViewModel extends AndroidViewModel {

    public final MutableLiveData<AVTransportInfo> mCastScreenControlLiveData = new MutableLiveData<>();

    public CastScreenViewModel(@NonNull Application application) {
        super(application);
    }
}
