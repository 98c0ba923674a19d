/*
 * Forwards to utilcode's EncryptUtils to turn a string into its MD5 digest text.
 */
package com.eldero.android.jscomplat.utils;

public class EncryptUtils {

    public static String encryptMD5ToString(String data) {
        return com.blankj.utilcode.util.EncryptUtils.encryptMD5ToString(data);
    }
}
