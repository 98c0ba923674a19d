/*
 * Renders the card widget as a row of cards, each with a rounded image, a title and an optional
 * extra line. The base provider hands initWidgetRecycleView the widget's inner RecyclerView and
 * its data. This code then attaches a CardAdapter and fills it with the widget's items, read as
 * WidgetADMoreBean. initWidget is left empty because all content lives in the inner list.
 * getItemViewType returns the key that ties this provider to card widgets in the outer list.
 */
package com.belbevik.core.common.adapter.widgets.ad;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.BaseWidgetChildAdapter;
import com.belbevik.core.common.adapter.BaseWidgetProvider;
import com.belbevik.core.common.adapter.CommonNewsType;
import com.belbevik.core.common.adapter.widgets.CommonListBean;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.GlideRoundTransform;
import com.belbevik.core.util.NoDoubleClickListener;

/**
 * 卡片（widget_card）：横向滑动的卡片，图片 + 标题 + 附加信息
 */
public class WidgetCardProvider extends BaseWidgetProvider<CommonListBean> {

    @Override
    protected void initWidget(BaseViewHolder helper, CommonListBean item) {

    }

    @Override
    protected void initWidgetRecycleView(RecyclerView recyclerView, TextView title, TextView more, CommonListBean item) {
        // The base setup runs first. Unlike the other list providers here, this one changes no
        // layout manager or scroll setting afterwards.
        super.initWidgetRecycleView(recyclerView, title, more, item);
        CardAdapter adapter = new CardAdapter(R.layout.core_layout_widget_card_adapter);
        recyclerView.setAdapter(adapter);
        // setNewInstance replaces the adapter's whole data list, so a rebound widget shows only
        // its current items.
        adapter.setNewInstance(item.getItems(WidgetADMoreBean.class));
    }

    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_CARD;
    }

    private class CardAdapter extends BaseWidgetChildAdapter<WidgetADMoreBean, BaseViewHolder> {

        CardAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, WidgetADMoreBean item) {
            Glide.with(getContext()).load(item.getImage())
                    .transform(new CenterCrop(), new GlideRoundTransform(5))
                    .placeholder(R.drawable.img_loading_186x135)
                    .into((ImageView) helper.getView(R.id.card_iv));
            // A non-empty short title wins; a null or empty one falls back to the full title, e.g.
            // short "" and title "Spring fair" shows "Spring fair".
            helper.setText(R.id.card_title, TextUtils.isEmpty(item.getShort_title()) ? item.getTitle() : item.getShort_title());
            helper.setText(R.id.card_desc, item.getExtinfo());
            // Hides the extra-info line when it is empty, so the card has no blank row.
            helper.setGone(R.id.card_desc, TextUtils.isEmpty(item.getExtinfo()));
            helper.getView(R.id.parent).setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    // A tap opens the target given by the item's open type and parameter.
                    AtyIntent.to(item.getOpentype(), item.getParam());
                }
            });
        }
    }
}
