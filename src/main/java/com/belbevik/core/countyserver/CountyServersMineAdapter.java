/*
 * Shows the user's personal server list as draggable grid cells. In edit mode unlocked items have
 * a delete button; outside edit mode a tap opens the item. Deletes go through the view model as
 * edit events, and reorders arrive from the touch helper through onItemChange. setNewServers
 * refreshes the grid and saves the unlocked items back to MMKV for the next load.
 */
package com.belbevik.core.countyserver;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.JSONUtils;
import com.belbevik.core.util.NoDoubleClickListener;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CountyServersMineAdapter extends BaseQuickAdapter<CountyServerBean.ItemsBean, BaseViewHolder> implements MineServerOnMove {

    public CountyServersMineAdapter(int layoutResId) {
        super(layoutResId);
    }

    CountyServerVM mCountyServerVM;

    public void setEditVM(CountyServerVM serverVM) {
        mCountyServerVM = serverVM;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, CountyServerBean.ItemsBean itemsBean) {

        baseViewHolder.setText(R.id.county_server_name, itemsBean.getTitle());
        Glide.with(getContext()).load(itemsBean.getThumb()).into((ImageView) baseViewHolder.getView(R.id.county_server_img));
        // Locked items come from home categories and never show a delete button.
        baseViewHolder.setVisible(R.id.county_server_del,
                !itemsBean.isIslock()
                        &&
                        MMKV.defaultMMKV()
                                .getBoolean("is_county_server_edit", false));
        baseViewHolder.getView(R.id.county_server_del).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                mCountyServerVM.editMineServers(itemsBean, false);
            }
        });
        baseViewHolder.getView(R.id.mine_item_layout).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (!MMKV.defaultMMKV().getBoolean("is_county_server_edit", false)) {
                    AtyIntent.jumpTo(itemsBean);
                }
            }
        });
    }

    /**
     * Saves unlocked items in their current display order, so a drag reorder persists only once
     * this is called. Locked items are rebuilt from the server response on each load.
     */
    public void setNewServers() {
        notifyDataSetChanged();
        ArrayList<CountyServerBean.ItemsBean> items = new ArrayList<>();
        for (CountyServerBean.ItemsBean itemsBean : getData()) {
            if (!itemsBean.isIslock())
                items.add(itemsBean);
        }
        String string = JSONUtils.toJson(items);
        MMKV.defaultMMKV().putString("is_county_server_mine", string);
    }

    @Override
    public void onItemChange(int fromPosition, int toPosition) {
        List<CountyServerBean.ItemsBean> data = getData();
        CountyServerBean.ItemsBean item1 = data.get(fromPosition);
        CountyServerBean.ItemsBean item2 = data.get(toPosition);
        boolean locked1 = item1.isIslock();
        boolean locked2 = item2.isIslock();
        // A drag that starts on or lands on a locked item is ignored, which keeps home items fixed
        // in place.
        if (!(locked1 || locked2)) {
            // Adjacent swaps shift the run between the two positions. Moving from 1 to 3 in [a, b,
            // c, d] gives [a, c, d, b], the same order that notifyItemMoved animates.
            if (fromPosition < toPosition) {
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(data, i, i + 1);
                }
            } else {
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(data, i, i - 1);
                }
            }
            notifyItemMoved(fromPosition, toPosition);
        }
    }
}
