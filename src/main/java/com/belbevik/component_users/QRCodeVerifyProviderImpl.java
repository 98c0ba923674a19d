/*
 * Verifies coupon QR codes outside any screen by acting as its own LifecycleOwner. init starts the
 * lifecycle, fetches both app-scoped view models, and forwards each couponLiveData value to
 * QrcodeViewModel.qrcodeLiveData. verify strips the scheme and passes the code to UsersViewModel.
 * It relies on init having run first, because usersViewModel is only set there.
 */
package com.belbevik.component_users;

import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belbevik.core.base.BaseVMProvider;
import com.belbevik.core.util.QRCodeVerifyProvider;
import com.belbevik.core.vm.QrcodeViewModel;

@Route(path = "/ticket/qrcode_verify")
public class QRCodeVerifyProviderImpl implements QRCodeVerifyProvider, LifecycleOwner {
    /**
     * LiveData delivers to this owner only while its state is at least STARTED.
     */
    private LifecycleRegistry registry = new LifecycleRegistry(this);
    private UsersViewModel usersViewModel;
    private QrcodeViewModel qrcodeViewModel;

    @Override
    public void verify(String code) {
        String prefix = "coupon://";
        int prefixIndex = code.indexOf(prefix);
        if (prefixIndex >= 0) {
            code = code.substring(prefixIndex + prefix.length());
        }
        usersViewModel.verifyTicketCode(code);
    }

    @Override
    public void init(Context context) {
        // Without this event the lifecycle stays before STARTED, and the observer below would
        // never receive values.
        registry.handleLifecycleEvent(Lifecycle.Event.ON_START);
        usersViewModel = BaseVMProvider.getAppVM(UsersViewModel.class);
        qrcodeViewModel = BaseVMProvider.getAppVM(QrcodeViewModel.class);
        usersViewModel.couponLiveData.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // postValue lets the value be set from any thread, with delivery on the main
                // thread.
                qrcodeViewModel.qrcodeLiveData.postValue(s);
            }
        });
    }

    @Override
    public Lifecycle getLifecycle() {
        return registry;
    }
}
