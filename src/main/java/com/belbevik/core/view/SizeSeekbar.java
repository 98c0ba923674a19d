/*
 * Seek bar with four steps; getSize maps the step to a text size through a fixed table.
 */
package com.belbevik.core.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * 字号选择条：四档（小、标准、大、超大），对应正文字号 14、16、18、20sp
 */
public class SizeSeekbar extends AppCompatSeekBar {

    private static final int[] SIZES = {14, 16, 18, 20};

    public SizeSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A maximum of 3 gives progress values 0 to 3, one per table entry.
        setMax(SIZES.length - 1);
    }

    /**
     * 当前档位的字号（sp）
     */
    public int getSize() {
        // Clamped so any progress outside the table still returns a valid size.
        return SIZES[Math.max(0, Math.min(getProgress(), SIZES.length - 1))];
    }
}
