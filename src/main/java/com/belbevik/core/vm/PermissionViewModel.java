/*
 * Holds one raw, untyped MutableLiveData that replays its latest value to new observers.
 */
package com.belbevik.core.vm;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class PermissionViewModel extends ViewModel {

  public final MutableLiveData permissionLiveData = new MutableLiveData();

}
