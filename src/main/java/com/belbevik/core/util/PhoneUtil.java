/*
 * Validates a mobile number and a password, showing a string-resource toast on each failure, so
 * callers need only the boolean.
 */
package com.belbevik.core.util;

import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.belbevik.core.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhoneUtil {
    public static boolean checkMobile(String mobile){
        if (TextUtils.isEmpty(mobile)){
            ToastUtils.showShort(R.string.mobile_not_empty);
            return false;
        }
        // Accepts exactly 11 digits starting with 1 and then 3 to 9, for example 13800000000.
        // Spaces or any prefix make it fail.
        Pattern p = Pattern.compile("^(1[3-9])[0-9]{9}$"); //验证手机号
        Matcher m = p.matcher(mobile);
        if (m.matches()){
            return true;
        }else {
            ToastUtils.showShort(R.string.mobile_error);
            return false;
        }
    }

    public static boolean checkPass(String pass){
        if (TextUtils.isEmpty(pass)){
            ToastUtils.showShort(R.string.pass_not_empty);
            return false;
        }
        // Lengths 6 to 12 inclusive pass, and the characters themselves are not checked. The
        // failure branch falls through to the final return false.
        if(pass.length() < 6 || pass.length() > 12){
            ToastUtils.showShort(R.string.pass_error);
        }else {
            return true;
        }
        return false;
    }
}
