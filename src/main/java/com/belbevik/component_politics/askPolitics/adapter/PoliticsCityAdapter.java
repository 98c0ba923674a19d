/*
 * Shows a list of CityBean titles, one text view per row, with no click handling.
 */
package com.belbevik.component_politics.askPolitics.adapter;

import android.content.Context;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.component_politics.R;
import com.belbevik.component_politics.askPolitics.bean.CityBean;

import java.util.List;

public class PoliticsCityAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<CityBean, com.chad.library.adapter.base.viewholder.BaseViewHolder> {

    private Context mContext;
    private List<CityBean> mList;

    public PoliticsCityAdapter(int layoutResId, Context mContext) {
        super(layoutResId);
        this.mContext=mContext;
    }

    @Override
    protected void convert(BaseViewHolder holder, CityBean bean) {
        // Only the title is bound, so every other view in the row layout keeps its layout
        // defaults.
        holder.setText(R.id.iv_politics_name, bean.getTitle());
    }


}
