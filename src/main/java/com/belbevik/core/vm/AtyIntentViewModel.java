/*
 * Shares one String stream, toTvLieData, between observers; it has no logic of its own.
 */
package com.belbevik.core.vm;

import com.belbevik.core.base.BaseViewModel;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

public class AtyIntentViewModel extends BaseViewModel {

    public final UnPeekLiveData<String> toTvLieData = new UnPeekLiveData<>();

}
