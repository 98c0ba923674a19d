/*
 * Shows one page of the thinktank pager: a title, subtitle, description and button text from a
 * WidgetThanktinkBean, and opens the bean's target when tuan_back is tapped. The bean arrives
 * through the one-argument constructor. It is kept both in the field and as JSON in the arguments,
 * and initView reads it back from the arguments when the field is null.
 */
package com.belbevik.core.common.adapter.widgets.thinktank;

import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.GsonUtils;
import com.belbevik.core.R;
import com.belbevik.core.R2;
import com.belbevik.core.base.BaseFragment;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickUtils;

public class ThanktinkTuanFragment extends BaseFragment {

    /**
     * Null until set by the constructor or restored from the "bean" argument.
     */
    WidgetThanktinkBean bean = null;

    /**
     * The system recreates the page with the no-argument constructor; initView then reads the bean
     * back from the arguments.
     */
    public ThanktinkTuanFragment() {}

    public ThanktinkTuanFragment(WidgetThanktinkBean bean) {
        this.bean = bean;
        Bundle args = new Bundle();
        // The key "bean" must match the one initView reads back.
        args.putString("bean", GsonUtils.toJson(bean));
        setArguments(args);
    }

    @BindView(R2.id.tuan_name)
    TextView tuanName;
    @BindView(R2.id.tuan_sub)
    TextView tuanSub;
    @BindView(R2.id.tuan_introduction)
    TextView tuanIntroduction;
    @BindView(R2.id.tuan_desc)
    TextView tuanDesc;
    @BindView(R2.id.tuan_back)
    RelativeLayout tuanBack;

    @Override
    protected int getContentViewId() {
        return R.layout.core_layout_fragment_thinktank_tuan;
    }

    @Override
    protected void initView() {
        // Falls back to the arguments only when the field was not set directly, as when the page
        // is recreated.
        if (bean == null && getArguments() != null) {
            bean = GsonUtils.fromJson(getArguments().getString("bean"), WidgetThanktinkBean.class);
        }
        // With no bean, the views keep the layout's text.
        if (bean == null) {
            return;
        }
        tuanName.setText(bean.getTitle());
        // The subtitle goes to tuan_introduction, and the button text goes to tuan_sub below.
        tuanIntroduction.setText(bean.getSub_title());
        tuanDesc.setText(bean.getDesc());
        tuanSub.setText(bean.getBtn_text());
    }

    @Override
    protected void initViewModel() {

    }

    @OnClick(R2.id.tuan_back)
    public void Jump2Aty() {
        // Drops taps that NoDoubleClickUtils counts as repeats, on top of the debouncing listener
        // the binding attaches.
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        if (bean == null) {
            return;
        }
        AtyIntent.to(bean.getOpentype(), bean.getParam());
    }
}
