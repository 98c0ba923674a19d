/*
 * Each row is one category: its cate text as a header and a nested 4-column grid built from its
 * items. The shared CountyServerVM is passed down to every nested item adapter. setEditVM
 * therefore has to run before rows bind, or the nested adapters receive null. flushData clears the
 * selected flag on matching items in every category and redraws the list.
 */
package com.belbevik.core.countyserver;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;

import java.util.List;

/**
 * 一个 tab 标签中的 adapter
 */
public class CountyServerAllListChildAdapter extends BaseQuickAdapter<CountyServerBean, BaseViewHolder> {

    CountyServerVM mCountyServerVM;

    public CountyServerAllListChildAdapter(int layoutResId) {
        super(layoutResId);
    }

    public CountyServerAllListChildAdapter(int layoutResId, List<CountyServerBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CountyServerBean countyServerBean) {
        helper.setText(R.id.county_server_head_title, countyServerBean.getCate());

        RecyclerView recyclerView = helper.getView(R.id.county_server_item_list);
        // A new layout manager and item adapter are built on every bind, so the nested grid always
        // reflects the current category's items.
        recyclerView.setLayoutManager(new ScrollGridLayoutManager(getContext(), 4));
        CountyServersItemAdapter itemAdapter = new CountyServersItemAdapter(R.layout.core_adapter_county_server_all_item, countyServerBean.getItems());
        recyclerView.setAdapter(itemAdapter);
        itemAdapter.setEditVM(mCountyServerVM);
    }

    public void setEditVM(CountyServerVM mCountyServerViewModel) {
        mCountyServerVM = mCountyServerViewModel;
    }

    /**
     * Items are matched by id, so a service that appears under several categories is deselected in
     * all of them. The whole list is then redrawn rather than only the changed rows.
     */
    public void flushData(CountyServerBean.ItemsBean itemsBean) {
        List<CountyServerBean> data = getData();
        for (int i = 0; i < data.size(); i++) {
            List<CountyServerBean.ItemsBean> items = data.get(i).getItems();
            if (items != null && items.size() > 0) {
                for (int j = 0; j < items.size(); j++) {
                    if (items.get(j).getId().equals(itemsBean.getId())) {
                        items.get(j).setSelected(false);
                    }
                }
            }
        }
        notifyDataSetChanged();
    }
}
