package com.eldero.android.utils;

import com.eldero.android.complat.utils.EncryptUtils;

public class CryptoUtils {

    // AES (hex text) with the given key; null when it does not fit
    public static String decrypt(String key, String data) {
        // The library takes the data first and the key second, the reverse of this method's order.
        return EncryptUtils.decryptHexStringAES(data, key, "");
    }
}
