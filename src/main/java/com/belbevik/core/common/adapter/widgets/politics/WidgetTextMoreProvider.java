/*
 * Provides a single text widget: getLayoutId supplies text_more_layout, getItemViewType registers
 * it under TYPE_TEXT_MORE, and initWidget makes the title view clickable.
 */
package com.belbevik.core.common.adapter.widgets.politics;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.BaseWidgetProvider;
import com.belbevik.core.common.adapter.CommonNewsType;
import com.belbevik.core.common.adapter.widgets.politics.bean.TextMoreBean;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickListener;

public class WidgetTextMoreProvider extends BaseWidgetProvider<TextMoreBean> {
    @Override
    protected void initWidget(BaseViewHolder helper, TextMoreBean item) {
        TextView textView = helper.getView(R.id.text_more_title);

        // Only the click is wired here; a tap routes through AtyIntent.to with the opentype and
        // param of the bean bound in this call.
        textView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
               AtyIntent.to(item.getOpentype(), item.getParam());
            }});
    }

    @Override
    public int getLayoutId() {
        return R.layout.text_more_layout;
    }

    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_TEXT_MORE;
    }
}
