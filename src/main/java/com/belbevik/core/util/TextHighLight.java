/*
 * Builds a SpannableString from search-result text, with every case-insensitive occurrence of the
 * keyword coloured in the primary colour.
 */
package com.belbevik.core.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.Utils;
import com.belbevik.core.R;

import java.util.Locale;

/**
 * 搜索结果中的关键字高亮
 */
public class TextHighLight {

    /**
     * content 中每处 keyword（不区分大小写）标为主题色；keyword 为空时原样返回
     */
    public static SpannableString matcherSearchContentString(String content, String keyword) {
        SpannableString s = new SpannableString(content == null ? "" : content);
        if (TextUtils.isEmpty(keyword) || TextUtils.isEmpty(content)) {
            return s;
        }
        int color = ContextCompat.getColor(Utils.getApp(), R.color.primary);
        // The lower-cased copies are only used for searching, while spans go on the original text.
        // For example, content "Abc abc" with keyword "ABC" marks 0-3 and 4-7.
        String lowerContent = content.toLowerCase(Locale.ROOT);
        String lowerKey = keyword.toLowerCase(Locale.ROOT);
        int start = lowerContent.indexOf(lowerKey);
        while (start >= 0) {
            s.setSpan(new ForegroundColorSpan(color), start, start + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The next search starts after the previous match, so overlapping matches are skipped:
            // "aaa" with "aa" marks only 0-2.
            start = lowerContent.indexOf(lowerKey, start + keyword.length());
        }
        return s;
    }
}
