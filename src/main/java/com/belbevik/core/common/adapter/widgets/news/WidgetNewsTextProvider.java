/*
 * Binds a title-only news row: the short title or full title, a tips footer, a divider, and a
 * row-wide tap handler that passes opentype and param to AtyIntent.to.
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
 * 标题样式一
 */
public class WidgetNewsTextProvider extends BaseWidgetProvider<NewsBean> {

    @Override
    public int getLayoutId() {
        return R.layout.core_layout_widget_news_text;
    }

    @Override
    public void convert(BaseViewHolder helper, NewsBean newsBean) {
        // A non-empty short title takes precedence over the full title.
        String shortTitle = newsBean.getShort_title();
        if (!TextUtils.isEmpty(shortTitle)) {
            helper.setText(R.id.txt_title, shortTitle);
        } else {
            helper.setText(R.id.txt_title, newsBean.getTitle());
        }

        // With no tip items the footer container is emptied, clearing what a recycled row held.
        if (newsBean.getTips() != null && newsBean.getTips().getItems() != null && newsBean.getTips().getItems().size() > 0) {
            setNewsFoot(helper.getView(R.id.layout_ll), newsBean,
                    helper.getLayoutPosition(), newsBean.getTips().getItems());
        } else {
            helper.<LinearLayout>getView(R.id.layout_ll).removeAllViews();
        }
        // Hidden only for parent type "article-timeline-5", unlike the one-image row, which checks
        // "article-timeline-0".
        helper.setGone(R.id.line,"article-timeline-5".equals(newsBean.getParentType()));
        helper.getView(R.id.parent).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Widget点击事件
                AtyIntent.to(newsBean.getOpentype(),newsBean.getParam());
            }
        });
    }

    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_TEXT_NEWS;
    }

    @Override
    protected void initWidget(BaseViewHolder helper, NewsBean bean) {

    }
}
