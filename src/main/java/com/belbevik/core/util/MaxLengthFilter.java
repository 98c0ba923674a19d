/*
 * Limits text input to a weighted length, where characters below 128 count 1 and all others count
 * 2. Input containing anything but letters or CJK ideographs is rejected with a toast. The
 * framework passes the proposed replacement source[start,end) and the current text dest, and the
 * returned CharSequence is used instead of the insertion; an empty string drops it.
 */
package com.belbevik.core.util;

import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;

import com.blankj.utilcode.util.ToastUtils;

import java.util.regex.Pattern;

public class MaxLengthFilter implements InputFilter {

    /**
     * The 16 is always replaced, since the only constructor assigns maxLength.
     */
    private int maxLength = 16;  //允许输入的最大长度

    public MaxLengthFilter(int maxLength) {
        this.maxLength = maxLength;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        Log.i("---------", "dest==:" + dest.toString());
        Log.i("---------", "source==:" + source.toString());
        int count = 0;
        /*
         *                为什么要获取dest的长度呢，由于输入过程中中英文混合输入的需求，所以
         *              引入了双字节的概念来处理，就是1个中文长度为2，而1个英文或数字为1。这是，
         *              一个字符串的长度就会变的不确定，所以在用户每输入1个字符时，系统都会判断
         *              当前字符串是否已经达到最大长度
         */

        // 获取已输入内容的长度
        int k = 0;
        // This stops as soon as the running count passes maxLength. For example, with maxLength 4
        // and dest "ab中文" the count goes 1, 2, 4, 6, and the loop stops with k at 4.
        while (count <= maxLength && k < dest.length()) {
            if (dest.charAt(k++) < 128) {
                count++;
            } else {
                count = count + 2;
            }
        }
        if (count > maxLength) {
            // Continuing that example, the result is dest up to the character that crossed the
            // limit, "ab中".
            return dest.subSequence(0, --k);
        }
        // Each inserted character is tested on its own, and a single mismatch rejects the whole
        // insertion.
        Pattern p = Pattern.compile("[a-zA-Z|\\u4e00-\\u9fa5]");
        for (int i = start; i < end; i++) {
            String st = String.valueOf(source.charAt(i));
            Log.i("======", "filter:" + st);
            if (!p.matcher(st).matches()) {
                ToastUtils.showShort("只能输入字母或汉字");
                return "";
            }
        }

        Log.i("wwww", "source: " + source + "====count==" + count);
        // 获取输入框要输入的长度
        int sindex = 0;
        // The count continues from the dest total. For example, with maxLength 4, a dest count of
        // 3 and source "中a", 中 makes 5, so the loop stops with sindex 1.
        while (count <= maxLength && sindex < source.length()) {
            if (source.charAt(sindex++) < 128) {
                count++;
            } else {
                count = count + 2;
            }
        }
        Log.i("=====", "sindex:" + sindex);
        if (count > maxLength) {
            ToastUtils.showShort("用户名过长");
            // Stepping back drops the character that crossed the limit. In the example sindex
            // becomes 0 and nothing is inserted.
            sindex--;
        }
        Log.i("----------", "source:" + source.subSequence(0, sindex));
        return source.subSequence(0, sindex);
    }
}
