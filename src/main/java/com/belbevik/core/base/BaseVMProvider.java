/*
 * Returns an application-scoped ViewModel without needing a fragment or activity; Utils.getApp()
 * must be a BaseApp, and each class maps to one shared instance.
 */
package com.belbevik.core.base;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.Utils;

public class BaseVMProvider {
    public static <T extends ViewModel> T getAppVM(@NonNull Class<T> modelClass) {
        ViewModelProvider.AndroidViewModelFactory applicationFactory = ViewModelProvider.AndroidViewModelFactory.getInstance(Utils.getApp());
        return new ViewModelProvider((BaseApp) Utils.getApp(), applicationFactory).get(modelClass);
    }
}
