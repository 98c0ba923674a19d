/*
 * Binds news items into timeline rows, each showing a title and a time, and hides the connecting
 * line on the last row. Only the first row is highlighted, with a caller-set text colour and an
 * icon chosen by colour index. setColorIndex must be called before items bind for the highlight to
 * apply.
 */
package com.belbevik.core.common.adapter.widgets.time;

import android.graphics.Color;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.widgets.news.NewsBean;

public class TimeNewsAdapter extends BaseQuickAdapter<NewsBean, BaseViewHolder> {

    private String color;
    private int colorIndex;

    //创建一个构造函数
    public TimeNewsAdapter() {
        super(R.layout.item_time_news);
    }

    /**
     * @param colorIndex
     * @param color
     * 备注： 方法功能：设置颜色索引
     */
    public void setColorIndex(int colorIndex, String color) {
        this.colorIndex = colorIndex;
        this.color = color;
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsBean item) {
        helper.setText(R.id.txt_content, item.getTitle());
        helper.setText(R.id.txt_time, item.getTime());

        //设置时间线是否可见
        helper.setGone(R.id.time_line, helper.getLayoutPosition() == getItemCount() - 1);

        if (helper.getLayoutPosition() == 0) {
            // Color.parseColor throws on an empty or malformed string, so an empty color value
            // falls back to the fixed grey colour.
            helper.setTextColor(R.id.txt_time,
                    Color.parseColor(TextUtils.isEmpty(color) ? "#CACDD1" : color));
            // Index 0 picks the blue icon, 1 the red one, and any other value the default icon
            // that every later row uses.
            if (colorIndex == 0) {
                helper.setImageResource(R.id.img_icon, R.drawable.ic_time_blue);
            } else if (colorIndex == 1) {
                helper.setImageResource(R.id.img_icon, R.drawable.ic_time_red);
            } else {
                helper.setImageResource(R.id.img_icon, R.drawable.ic_time_before);
            }
        } else {
            // Rows after the first always get the grey time text and the default icon, which also
            // resets recycled views that last showed the highlight.
            helper.setTextColor(R.id.txt_time, Color.parseColor("#CACDD1"));
            helper.setImageResource(R.id.img_icon, R.drawable.ic_time_before);
        }
    }
}
