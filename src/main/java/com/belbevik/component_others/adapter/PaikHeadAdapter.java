package com.belbevik.component_others.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.component_others.R;
import com.belbevik.component_others.bean.PaikeTheme;

/**
 * The theme strip above the snapshot feed: "#name#" per theme, the last one ("更多") without #.
 */
public class PaikHeadAdapter extends BaseQuickAdapter<PaikeTheme, BaseViewHolder> {

    public PaikHeadAdapter(int layoutResId, Context context) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, PaikeTheme theme) {
        // A theme with a null id is shown bare, as the last "更多" entry is. Every other theme is
        // wrapped in hashes, for example "#name#".
        holder.setText(R.id.paike_head_item_name, theme.getId() == null ? theme.getCatename() : "#" + theme.getCatename() + "#");
    }
}
