/*
 * Puts each WidgetNoticeBean's title into the item's txt_content TextView. The text size and
 * weight are fixed for the whole adapter when it is constructed.
 */
package com.belbevik.core.view.marqueenrecycle;

import android.util.TypedValue;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.widgets.notice.WidgetNoticeBean;
import com.belbevik.core.util.SDTypeFaces;

/**
 * 横向跑马灯的公告项。fontSize 为后台给的字号（折半后为 sp，0 及以下用 15sp），bold 为 1 时用标题字体
 */
public class MarqueeAdapter extends BaseQuickAdapter<WidgetNoticeBean, BaseViewHolder> {

    private final int fontSize;
    private final int bold;

    public MarqueeAdapter(int fontSize, int bold) {
        super(R.layout.core_marquee_item_horizontal);
        this.fontSize = fontSize;
        this.bold = bold;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, WidgetNoticeBean item) {
        TextView content = holder.getView(R.id.txt_content);
        // The shift halves the size and drops any remainder, so 30 gives 15sp and 33 gives 16sp.
        content.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize > 0 ? fontSize >> 1 : 15);
        // Since bold never changes after construction, every bound view gets the same typeface
        // choice.
        if (bold == 1) {
            SDTypeFaces.setTitleTypeface(content);
        }
        content.setText(item.getTitle());
    }
}
