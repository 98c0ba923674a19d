/*
 * Lets the category tabs of ArticleCatesFragment be opened with plain param and title arguments,
 * as ArticleTabsAty does.
 */
package com.belbevik.sd.component.main.news;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.JsonObject;
import com.belbevik.core.entity.MainNavigationEntity;

/**
 * Article tabs: the child categories of param as pages, as ArticleCatesFragment shows them.
 */
@Route(path = "/core/indicator")
public class IndicatorTabsFragment extends ArticleCatesFragment {

    @Override
    protected void initView() {
        JsonObject json = new JsonObject();
        json.addProperty("param", getArguments().getString("param"));
        json.addProperty("title", getArguments().getString("title"));
        // Must be stored before super.initView(), so the parent finds a MainNavigationEntity under
        // item, the same argument ColumnAty supplies.
        getArguments().putSerializable("item", GsonUtils.fromJson(json.toString(), MainNavigationEntity.class));
        super.initView();
    }
}
