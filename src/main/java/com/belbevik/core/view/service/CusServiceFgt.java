/*
 * Supplies a BaseFragment whose content view is core_layout_fragment_cus_service, with empty view
 * and view-model setup hooks.
 */
package com.belbevik.core.view.service;

import com.belbevik.core.R;
import com.belbevik.core.base.BaseFragment;

/**
 * 客服(Fragment）
 */
public class CusServiceFgt extends BaseFragment {
    @Override
    protected int getContentViewId() {
        return R.layout.core_layout_fragment_cus_service;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initViewModel() {

    }
}
