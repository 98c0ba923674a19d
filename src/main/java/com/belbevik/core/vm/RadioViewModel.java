/*
 * Gathers shared streams with no logic of their own: UnPeekLiveData for String, Integer, Boolean
 * and the playing entry, and plain MutableLiveData for the broadcast list and the clicked entry.
 */
package com.belbevik.core.vm;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.belbevik.core.entity.BroadcastListEntity;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

import java.util.List;

public class RadioViewModel extends ViewModel {

    public final UnPeekLiveData<String> radioLiveData = new UnPeekLiveData<>();

    public final UnPeekLiveData<Integer> durationLiveData = new UnPeekLiveData<>();

    public final UnPeekLiveData<Integer> updateProgressData = new UnPeekLiveData<>();

    public final UnPeekLiveData<Integer> setProgressData = new UnPeekLiveData<>();

    public final UnPeekLiveData<Boolean> showSeekbarData = new UnPeekLiveData<>();

    /**
     * Unlike the UnPeek fields, these two plain MutableLiveData keep their latest value and replay
     * it to each new observer.
     */
    public final MutableLiveData<List<BroadcastListEntity>> broadcastListLiveData = new MutableLiveData<>();

    public final MutableLiveData<BroadcastListEntity> clickBroadcastListLiveData = new MutableLiveData<>();

    public final UnPeekLiveData<BroadcastListEntity> playingItemLiveData = new UnPeekLiveData<>();
}
