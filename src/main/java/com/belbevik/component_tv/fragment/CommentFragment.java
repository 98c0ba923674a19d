/*
 * A fragment that only supplies the fragment_comment layout; both setup hooks are empty, so it
 * binds no data and observes nothing.
 */
package com.belbevik.component_tv.fragment;

import com.belbevik.component_tv.R;
import com.belbevik.core.base.BaseFragment;

public class CommentFragment extends BaseFragment {

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_comment;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initViewModel() {

    }
}
