/*
 * Shares the id of a notice just marked read with every list observing it.
 */
package com.belbevik.component_users;

import androidx.lifecycle.ViewModel;

import com.kunminx.architecture.ui.callback.UnPeekLiveData;

public class MessageViewModel extends ViewModel {
    public final UnPeekLiveData<Integer> messageIsReadData = new UnPeekLiveData<Integer>();
}
