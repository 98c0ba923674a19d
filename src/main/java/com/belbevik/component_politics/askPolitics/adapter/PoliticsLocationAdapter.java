/*
 * Lists CityBean titles in rows that use the department row view ids. Each bind hides the logo
 * view so that only the title text shows.
 */
package com.belbevik.component_politics.askPolitics.adapter;

import android.content.Context;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.component_politics.R;
import com.belbevik.component_politics.askPolitics.bean.CityBean;

import java.util.List;

public class PoliticsLocationAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<CityBean, com.chad.library.adapter.base.viewholder.BaseViewHolder> {

    private Context mContext;
    private List<CityBean> mList;

    public PoliticsLocationAdapter(int layoutResId, Context mContext) {
        super(layoutResId);
        this.mContext=mContext;
    }

    @Override
    protected void convert(BaseViewHolder holder, CityBean bean) {
        // The logo is hidden on every bind, not just once, because recycled rows must not keep a
        // visible logo.
        holder.setGone(R.id.politics_depart_item_logo,true);
        holder.setText(R.id.politics_depart_item_title,bean.getTitle());
    }


}
