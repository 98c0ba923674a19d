/*
 * Shares one Integer stream, sizeLiveData, between observers; it has no logic of its own.
 */
package com.belbevik.core.vm;

import androidx.lifecycle.ViewModel;

import com.kunminx.architecture.ui.callback.UnPeekLiveData;

public class FontSizeViewModel extends ViewModel {

  public final UnPeekLiveData<Integer> sizeLiveData = new UnPeekLiveData<>();
}
