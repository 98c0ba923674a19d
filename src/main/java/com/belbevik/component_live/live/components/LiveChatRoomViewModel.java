/*
 * Feeds the chat room with sample lines: a Timer posts a random-length prefix of a fixed text once
 * a second, after a one-second delay. The lines are published through UnPeekLiveData.
 */
package com.belbevik.component_live.live.components;

import com.belbevik.core.base.BaseViewModel;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class LiveChatRoomViewModel extends BaseViewModel {

    public final UnPeekLiveData<String> mLiveChatListData = new UnPeekLiveData<>();

    private Timer mTimer;

    public void requestLiveChatListData() {
        // The timer is cancelled when requested again or when the ViewModel is cleared.
        if (mTimer != null) {
            mTimer.cancel();
        }
        Timer timer = new Timer();
        mTimer = timer;
        String test = "十六世纪的洛杉矶的历史记录的计算量较大阿里山可见度是";
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // This runs on the Timer thread, hence postValue; nextInt(15) gives prefixes of 0
                // to 14 characters.
                mLiveChatListData.postValue(test.substring(0, new Random().nextInt(15)));
            }
        }, 1000, 1000);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }
}
