/*
 * Multi-type news list that selects a row provider from each item's CommonNewsDelegate type. It
 * diffs new data by item ID and by JSON content.
 */
package com.belbevik.component_subscibe.fragment;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.belbevik.core.common.adapter.CommonNewsBean;
import com.belbevik.core.common.adapter.CommonNewsDelegate;
import com.belbevik.core.common.adapter.widgets.news.WidgetBigImageProvider;
import com.belbevik.core.common.adapter.widgets.news.WidgetNewsBigImageProvider;
import com.belbevik.core.common.adapter.widgets.news.WidgetNewsOneImageProvider;
import com.belbevik.core.common.adapter.widgets.news.WidgetNewsTextProvider;
import com.belbevik.core.common.adapter.widgets.news.WidgetNewsThreeImageProvider;
import com.belbevik.core.common.adapter.widgets.news.WidgetNewsVideoProvider;

import java.util.List;

public class SubsListAdapter extends BaseProviderMultiAdapter implements LoadMoreModule {
    public SubsListAdapter() {
        super();
       // Field initializers run after super() and before this line, so itemCallback is already
       // non-null when it is registered.
       setDiffCallback(itemCallback);
        // Six providers are registered; the type returned by getItemType must match a type that
        // one of them declares.
        addItemProvider(new WidgetNewsVideoProvider());
        addItemProvider(new WidgetNewsTextProvider());
        addItemProvider(new WidgetNewsBigImageProvider());
        addItemProvider(new WidgetBigImageProvider());
        addItemProvider(new WidgetNewsOneImageProvider());
        addItemProvider(new WidgetNewsThreeImageProvider());
    }

    final DiffUtil.ItemCallback<CommonNewsBean> itemCallback
            = new DiffUtil.ItemCallback<CommonNewsBean>() {
        @Override
        public boolean areItemsTheSame(CommonNewsBean oldItem, CommonNewsBean newItem) {
            // Identity is decided by getCommonNewsItemID alone, so the old item's ID must be
            // non-null for equals to be called.
            return oldItem.getCommonNewsItemID().equals(newItem.getCommonNewsItemID());
        }

        @Override
        public boolean areContentsTheSame(CommonNewsBean oldItem, CommonNewsBean newItem) {
            // The beans have no equals(), so their JSON is compared: a changed item is rebound.
            return GsonUtils.toJson(oldItem).equals(GsonUtils.toJson(newItem));
        }


    };
    @Override
    protected int getItemType(@NonNull List list, int i) {
        // Every item in the list must implement CommonNewsDelegate, or this cast throws
        // ClassCastException.
        return ((CommonNewsDelegate)list.get(i)).getCommonNewsItemType();
    }
}
