/*
 * Shares one Integer stream, nightModelData, between observers; it has no logic of its own.
 */
package com.belbevik.core.vm;

import androidx.lifecycle.ViewModel;

import com.kunminx.architecture.ui.callback.UnPeekLiveData;

public class NightModelViewModel extends ViewModel {

  public final UnPeekLiveData<Integer> nightModelData = new UnPeekLiveData<>();
}
