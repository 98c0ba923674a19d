/*
 * Binds each entry of a horizontal strip: its image, its short title (or the full title when the
 * short one is empty), and a tap that opens the entry through AtyIntent with its open type and
 * param. Spacing depends on position.
 */
package com.belbevik.core.common.adapter.widgets.paike;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.BaseWidgetChildAdapter;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickListener;

public class WidgetPaikeChildAdapter extends BaseWidgetChildAdapter<WidgetPaikeBean, BaseViewHolder> {

    public WidgetPaikeChildAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, WidgetPaikeBean widgetPaikeBean) {
        Glide.with(getContext()).load(widgetPaikeBean.getImg()).into((ImageView) holder.getView(R.id.widget_paike_jump_img));
        holder.setText(R.id.widget_paike_jump_title, TextUtils.isEmpty(widgetPaikeBean.getShort_title()) ? widgetPaikeBean.getTitle() : widgetPaikeBean.getShort_title());
        holder.getView(R.id.parent).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                AtyIntent.to(widgetPaikeBean.getOpentype(), widgetPaikeBean.getParam());
            }
        });

        // Left spacing goes only to the first entry, and only when the holder is also at binding
        // position 0; every other cell gets setNoneSpace, so each bind sets one of the two.
        int p = getItemPosition(widgetPaikeBean);
        View view = holder.getView(R.id.parent);
        if (holder.getBindingAdapterPosition() == 0 && p == 0) {
            setLeftSpace(view);
        } else {
            setNoneSpace(view);
        }
    }
}
