package com.belbevik.component_tv.vm;

import com.belbevik.core.base.BaseViewModel;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

/**
 * App-wide player events: true on playerLiveData pauses the live video, true on
 * videoPlayerLiveData says a video starts, so the radio stops.
 */
public class PlayerViewModel extends BaseViewModel {

    /**
     * UnPeekLiveData gives late observers no old value, so a player created after the event is not
     * paused by it.
     */
    public final UnPeekLiveData<Boolean> playerLiveData = new UnPeekLiveData<>();

    public final UnPeekLiveData<Boolean> videoPlayerLiveData = new UnPeekLiveData<>();
}
