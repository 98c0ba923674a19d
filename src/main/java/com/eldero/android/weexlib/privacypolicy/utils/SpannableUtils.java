/*
 * Turns a block of text into a SpannableString in which each agreement's name, where it occurs,
 * becomes a clickable link. The link is recolored, has no underline, and reports its Agreement to
 * the given listener when tapped.
 */
package com.eldero.android.weexlib.privacypolicy.utils;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.weexlib.privacypolicy.bean.Agreement;

import java.util.List;

/**
 * @describe:富文本的工具类，这里封装了处理隐私协议中创建SpannableString的逻辑
 */
public class SpannableUtils {

    /**
     * Returns null for empty content, and returns the plain text for a null or empty list. Only
     * the first occurrence of each name is linked, because indexOf searches from the start.
     * Example: content "Read User Agreement and User Agreement" with the name "User Agreement"
     * gives start 5 and end 19, so only the first copy is clickable. When the listener is null,
     * taps do nothing.
     */
    public static SpannableString getSpannable(final String content, final List<Agreement> linkList, final OnClickListener listener) {
        if (StringUtils.isEmpty(content)) {
            return null;
        }
        SpannableString spannableString = new SpannableString(content);
        if (linkList != null && linkList.size() != 0) {
            for (final Agreement agreement : linkList) {
                final int start = content.indexOf(agreement.getAgreementName());//获取特定字符串下标，确定该固定字符串的区间范围
                final int end = start + agreement.getAgreementName().length();//同上确定该固定字符串的区间范围
                //start代表特定字符串首字符在整段文字中下标，end代表特定字符串结束位置（不含）
                if (start == -1 || end > content.length()) {
                    // Names not found in the text are skipped, because setSpan would throw on a
                    // start of -1.
                    continue;
                }
                spannableString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        if (listener != null) {
                            listener.onClick(agreement);
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        // Calling super first keeps the default link styling; only the color and
                        // the underline are then overridden.
                        super.updateDrawState(ds);
                        //设置字体颜色(默认会带有下划线,将其去除)
                        ds.setColor(Color.parseColor("#1677FF"));
                        ds.setUnderlineText(false);
                    }
                }, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
        }
        return spannableString;
    }


    public interface OnClickListener {
        void onClick(Agreement agreement);
    }


}
