/*
 * Carries a map of comment parameters in a plain MutableLiveData that replays its latest value.
 */
package com.belbevik.core.vm;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.Map;

public class CommentParamViewModel extends ViewModel {

    public final MutableLiveData<Map<String, String>> commentParam = new MutableLiveData<>();

}
