/*
 * Binds a row with the item's title, a tips footer, and a row-wide tap handler that passes
 * opentype and param to AtyIntent.to; no image loading happens in this code.
 */
package com.belbevik.core.common.adapter.widgets.news;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.BaseWidgetProvider;
import com.belbevik.core.common.adapter.CommonNewsType;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickListener;

/**
 * 图片-标题 样式
 */
public class WidgetOneImageProvider extends BaseWidgetProvider<NewsBean> {

    @Override
    public int getLayoutId() {
        return R.layout.core_layout_widget_oneimage;
    }

    @Override
    public void convert(BaseViewHolder helper, NewsBean newsBean) {
        // The short title is shown first; the full title is used when it is null or empty.
        String shortTitle = newsBean.getShort_title();
        if (!TextUtils.isEmpty(shortTitle)) {
            helper.setText(R.id.txt_title, shortTitle);
        } else {
            helper.setText(R.id.txt_title, newsBean.getTitle());
        }

        helper.getView(R.id.parent).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Widget点击事件
                AtyIntent.to(newsBean.getOpentype(), newsBean.getParam());
            }
        });

        // Without tip items the footer is emptied so a recycled row shows none.
        if (newsBean.getTips() != null && newsBean.getTips().getItems() != null && newsBean.getTips().getItems().size() > 0) {
            setNewsFoot(helper.getView(R.id.layout_ll), newsBean,
                    helper.getLayoutPosition(), newsBean.getTips().getItems());
        } else {
            helper.<LinearLayout>getView(R.id.layout_ll).removeAllViews();
        }
    }

    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_ONE_IAMGE_LINYI;
    }

    @Override
    protected void initWidget(BaseViewHolder helper, NewsBean bean) {

    }
}
