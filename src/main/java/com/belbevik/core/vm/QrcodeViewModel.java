/*
 * Holds two String streams, qrcodeLiveData and qrcodeResultData, the second built to accept null
 * values; neither has logic here.
 */
package com.belbevik.core.vm;

import androidx.lifecycle.ViewModel;

import com.kunminx.architecture.ui.callback.UnPeekLiveData;

public class QrcodeViewModel extends ViewModel {

  public final UnPeekLiveData<String> qrcodeLiveData = new UnPeekLiveData<>();
  public final UnPeekLiveData<String> qrcodeResultData = new UnPeekLiveData.Builder<String>()
      .setAllowNullValue(true)
      .create();
}
