/*
 * Shares one String stream, textLiveData, between observers; it has no logic of its own.
 */
package com.belbevik.core.vm;

import androidx.lifecycle.ViewModel;

import com.kunminx.architecture.ui.callback.UnPeekLiveData;

public class TextViewModel extends ViewModel {

  public final UnPeekLiveData<String> textLiveData = new UnPeekLiveData<>();
}
