/*
 * View model exposing a single mutable LiveData of a share entry, which starts without a value.
 */
package com.belbevik.core.share;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.belbevik.core.entity.ShareEntity;

public class ShareViewModel extends ViewModel {
    public final MutableLiveData<ShareEntity> collectLiveData = new MutableLiveData<>();
}
