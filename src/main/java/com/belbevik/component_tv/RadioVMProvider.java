/*
 * Hands out view models stored on the application object itself, used as store owner. Every caller
 * asking for the same class gets one shared instance that lives as long as the app.
 */
package com.belbevik.component_tv;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.Utils;
import com.belbevik.core.base.BaseApp;

public class RadioVMProvider {

    public static <T extends ViewModel> T getRadioVM(Class<T> t) {
        ViewModelProvider.AndroidViewModelFactory androidViewModelFactory = ViewModelProvider.AndroidViewModelFactory.getInstance(Utils.getApp());
        // The cast requires the application to be a BaseApp.
        BaseApp app = (BaseApp) Utils.getApp();
        ViewModelProvider viewModelProvider = new ViewModelProvider(app, androidViewModelFactory);
        return viewModelProvider.get(t);
    }
}
