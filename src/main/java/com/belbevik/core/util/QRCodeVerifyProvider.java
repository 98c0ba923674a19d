package com.belbevik.core.util;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * ARouter service interface for verifying a scanned coupon code ("/ticket/qrcode_verify").
 */
public interface QRCodeVerifyProvider extends IProvider {
    /**
     * Receives the scanned code text. What happens with it is up to the implementation.
     */
    void verify(String code);
}
