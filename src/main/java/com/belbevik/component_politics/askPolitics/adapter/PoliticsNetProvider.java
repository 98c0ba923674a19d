package com.belbevik.component_politics.askPolitics.adapter;

import androidx.recyclerview.widget.DiffUtil;

import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.belbevik.core.common.adapter.CommonNewsBean;
import com.belbevik.core.common.adapter.CommonNewsDelegate;
import com.belbevik.core.common.adapter.widgets.politics.WidgetPoliticsNetProvider;

import java.util.List;

/**
 * Multi-type adapter keyed by getCommonNewsItemType. It currently registers only the politics-net
 * provider.
 */
public class PoliticsNetProvider extends BaseProviderMultiAdapter {

    public PoliticsNetProvider() {
        // The diff callback compares items by ID and treats them as unchanged while their JSON
        // matches.
        setDiffCallback(itemCallback);
        //展示的样式不一样
        //一类情况：政务网样式
        addItemProvider(new WidgetPoliticsNetProvider());
    }

    final DiffUtil.ItemCallback<CommonNewsBean> itemCallback = new DiffUtil.ItemCallback<CommonNewsBean>() {
        @Override
        public boolean areItemsTheSame(CommonNewsBean oldItem, CommonNewsBean newItem) {
            // getCommonNewsItemID() must be non-null on the old item, or this throws.
            return oldItem.getCommonNewsItemID().equals(newItem.getCommonNewsItemID());
        }

        @Override
        public boolean areContentsTheSame(CommonNewsBean oldItem, CommonNewsBean newItem) {
            // The beans have no equals(), so their JSON is compared: a text change on the same ID
            // triggers a rebind.
            return GsonUtils.toJson(oldItem).equals(GsonUtils.toJson(newItem));
        }
    };

    @Override
    protected int getItemType(List data, int position) {
        // Every item must implement CommonNewsDelegate, or the cast throws ClassCastException.
        return ((CommonNewsDelegate) data.get(position)).getCommonNewsItemType();
    }



}
