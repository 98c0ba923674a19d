/*
 * Shares a Boolean stream and an Integer stream, scrollLiveData and scrollIntLiveData, between
 * observers; it has no logic of its own.
 */
package com.belbevik.core.vm;

import androidx.lifecycle.ViewModel;

import com.kunminx.architecture.ui.callback.UnPeekLiveData;

public class ScrollViewModel extends ViewModel {

  public final UnPeekLiveData<Boolean> scrollLiveData = new UnPeekLiveData<>();

  public final UnPeekLiveData<Integer> scrollIntLiveData = new UnPeekLiveData<>();

}
