/*
 * Folds and formats comment text for discussion rows. CountLines estimates a line count from a
 * fixed number of characters per line. SpanTextMessage uses that count to cut long text and to
 * colour a reply's name. setClickSpan returns the span a caller attaches over OPEN: tapping it
 * swaps in the full content, which ends in a CLOSE span that restores the folded text.
 * MyLinkedMovementMethod sends taps to those spans only.
 */
package com.belbevik.component_common.discuss;

import android.content.Context;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * Folds comments longer than 4 lines (estimated from characters per line), ending in a tappable
 * "展开全文"; the full text ends in "收起全文", which folds it again.
 */
public class Common_Utils {

    private static final int MAX_LINES = 4;
    private static final String OPEN = "展开全文";
    private static final String CLOSE = "收起全文";

    /** Lines of content at num characters a line, each line break starting a new one. */
    public static int CountLines(String content, int num) {
        if (TextUtils.isEmpty(content)) {
            return 0;
        }
        int lines = 0;
        // The limit -1 keeps trailing empty pieces, so "a\n" splits into two pieces and a text
        // that ends in a line break counts that empty last line.
        for (String line : content.split("\n", -1)) {
            // This is ceiling division with a floor of one line per piece: with num 10, a
            // 25-character piece gives (25+9)/10 = 3, and an empty piece still gives 1.
            lines += Math.max(1, (line.length() + num - 1) / num);
        }
        return lines;
    }

    /** The comment text, a reply prefixed "回复name:" (name in the primary colour), folded past 4 lines. */
    public static SpannableStringBuilder SpanTextMessage(Context context, String atName, String content, int num) {
        SpannableStringBuilder text = new SpannableStringBuilder();
        String prefix = "回复" + atName + ":";
        boolean reply = !TextUtils.isEmpty(atName);
        // The prefix is added only when the content doesn't already start with it, so a stored
        // reply that already carries it is not prefixed twice.
        if (reply && !content.startsWith(prefix)) {
            text.append(prefix);
        }
        if (CountLines(content, num) > MAX_LINES) {
            // The folded text keeps MAX_LINES * num characters in all: with num 20 the content is
            // cut to 75 characters, and "…" plus the 4 characters of OPEN bring it back to 80.
            // Only the content is measured; the prefix is not counted.
            text.append(content, 0, Math.min(content.length(), MAX_LINES * num - OPEN.length() - 1)).append("…").append(OPEN);
        } else {
            text.append(content);
        }
        if (reply && text.toString().startsWith(prefix)) {
            // The colour runs from offset 2, past "回复", to one before the end, so the colon stays
            // uncoloured: for the name "Li" the prefix "回复Li:" has length 5 and the span covers
            // offsets 2 to 4.
            text.setSpan(new ForegroundColorSpan(context.getResources().getColor(com.belbevik.core.R.color.primary)),
                    2, prefix.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }

    /** Tapping "展开全文" shows the full text at textSize sp; its "收起全文" shows spanTxt again. */
    public static ClickableSpan setClickSpan(Context context, String name, String content, SpannableStringBuilder spanTxt,
                                             TextView textView, int num, int textSize) {
        return new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // The expanded text is built from content alone, with no reply prefix. CLOSE gets
                // both a click span and a colour span over the same range.
                SpannableStringBuilder full = new SpannableStringBuilder(content).append(CLOSE);
                full.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        textView.setText(spanTxt);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        ds.setUnderlineText(false);
                    }
                }, content.length(), full.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                full.setSpan(new ForegroundColorSpan(context.getResources().getColor(com.belbevik.core.R.color.primary)),
                        content.length(), full.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                textView.setText(full);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
    }

    /** Handles touches on links only; others fall through to the row's own click (reply). */
    public static class MyLinkedMovementMethod extends LinkMovementMethod {

        private static MyLinkedMovementMethod instance;

        public static MovementMethod getInstance() {
            if (instance == null) {
                instance = new MyLinkedMovementMethod();
            }
            return instance;
        }

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            if (widget.getLayout() == null) {
                return false;
            }
            int line = widget.getLayout().getLineForVertical(y);
            int off = widget.getLayout().getOffsetForHorizontal(line, x);
            ClickableSpan[] links = buffer.getSpans(off, off, ClickableSpan.class);
            // When no span lies under the touch, any selection is dropped and false leaves the
            // event for the row's own click handling.
            if (links.length == 0) {
                Selection.removeSelection(buffer);
                return false;
            }
            return super.onTouchEvent(widget, buffer, event);
        }
    }
}
