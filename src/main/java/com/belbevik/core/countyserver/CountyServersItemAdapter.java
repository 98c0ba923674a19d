/*
 * Binds the items of one server tab to grid cells that show a title and an image. In edit mode a
 * cell has an add button; outside edit mode a tap opens the item. Adding goes through the view
 * model, which posts an edit event for another observer to apply to the personal list.
 */
package com.belbevik.core.countyserver;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickListener;
import com.tencent.mmkv.MMKV;

import java.util.List;

public class CountyServersItemAdapter extends BaseQuickAdapter<CountyServerBean.ItemsBean, BaseViewHolder> {

    public CountyServersItemAdapter(int layoutResId, @Nullable List<CountyServerBean.ItemsBean> data) {
        super(layoutResId, data);
    }

    /**
     * Must be set through setEditVM before any add button is tapped, because the click handler
     * calls into it.
     */
    CountyServerVM mCountyServerVM;

    public void setEditVM(CountyServerVM countyServerVM) {
        mCountyServerVM = countyServerVM;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, CountyServerBean.ItemsBean itemsBean) {

        baseViewHolder.setText(R.id.county_server_name, itemsBean.getTitle());
        Glide.with(getContext()).load(itemsBean.getThumb())
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into((ImageView) baseViewHolder.getView(R.id.county_server_img));
        // Edit mode is read from MMKV at bind time, so toggling it takes effect only after the
        // list rebinds.
        baseViewHolder.setVisible(R.id.county_server_add,
                !itemsBean.isSelected()
                        &&
                        MMKV.defaultMMKV()
                                .getBoolean("is_county_server_edit", false));
        baseViewHolder.getView(R.id.county_server_add).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // A null count counts as room, and the personal list is capped at 8. With a count
                // of 7 the add goes ahead; with 8 a short toast is shown instead. The button is
                // hidden at once because the item has just become selected.
                if (mCountyServerVM.mServersMineCount.getValue() == null || mCountyServerVM.mServersMineCount.getValue() < 8) {
                    mCountyServerVM.editMineServers(itemsBean, true);
                    baseViewHolder.getView(R.id.county_server_add).setVisibility(View.GONE);
                } else {
                    if (mCountyServerVM.mServersMineCount.getValue() >= 8)
                        ToastUtils.showShort("超过上限");
                }
            }
        });
        baseViewHolder.getView(R.id.all_item_layout).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (!MMKV.defaultMMKV().getBoolean("is_county_server_edit", false)) {
                    AtyIntent.jumpTo(itemsBean);
                }
            }
        });
    }

}
