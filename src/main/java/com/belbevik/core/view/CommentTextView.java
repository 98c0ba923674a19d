/*
 * TextView that first shows the full text, then checks it after layout. If the text takes more
 * lines than the set maximum, it is replaced by a truncated copy ending in "..." and a clickable
 * expand label. Clicking the label restores the full content. setMaxLine must be called before
 * setContent for the limit to apply.
 */
package com.belbevik.core.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * 可折叠的文字：超过 setMaxLine 给定的行数时截断，末尾加可点击的"展开"，点击后显示全文
 */
public class CommentTextView extends AppCompatTextView {

    private int maxLine = Integer.MAX_VALUE;
    private String expandText = "展开";

    public CommentTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxLine(int maxLine, String expandText) {
        this.maxLine = maxLine;
        this.expandText = expandText;
    }

    public void setContent(final String content) {
        setText(content);
        // The check is posted because line counts are only known after the text has been laid out.
        post(() -> {
            if (getLayout() == null || getLineCount() <= maxLine || TextUtils.isEmpty(content)) {
                return;
            }
            // 截到第 maxLine 行末，再留出"...展开"的位置
            int end = getLayout().getLineEnd(maxLine - 1);
            // Leaves room for the label and the dots. For example, a line end of 40 with a
            // 2-character label keeps 40 - 2 - 2 = 36 characters; the result is clamped at 0.
            int keep = Math.max(0, Math.min(end, content.length()) - expandText.length() - 2);
            SpannableStringBuilder folded = new SpannableStringBuilder(content.substring(0, keep)).append("...");
            int start = folded.length();
            folded.append(expandText);
            folded.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    setText(content);
                }
            }, start, folded.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // LinkMovementMethod is required for the ClickableSpan to receive taps.
            setMovementMethod(LinkMovementMethod.getInstance());
            setText(folded);
        });
    }
}
