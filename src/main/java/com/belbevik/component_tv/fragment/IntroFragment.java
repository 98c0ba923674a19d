/*
 * Shows a channel's description for either a TV or a radio channel. The "type" argument picks
 * which ChannelViewModel LiveData is observed, and each update renders the description as HTML or,
 * when it is missing, a fixed placeholder text in introTwo.
 */
package com.belbevik.component_tv.fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import butterknife.BindView;

import com.belbevik.component_tv.R;
import com.belbevik.component_tv.R2;
import com.belbevik.component_tv.entity.ChannelEntity;
import com.belbevik.component_tv.vm.ChannelViewModel;
import com.belbevik.core.base.BaseFragment;
import com.belbevik.core.common.TVColumnType;

@Route(path = "/tv_radio/desc")
public class IntroFragment extends BaseFragment {
    @BindView(R2.id.intro_one)
    TextView introOne;
    @BindView(R2.id.intro_two)
    TextView introTwo;

    private TVColumnType tvColumnType;
    private ChannelViewModel channelViewModel;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_tv_intro;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initViewModel() {
        // Activity scope shares one ChannelViewModel instance with everything else using it in the
        // same activity.
        channelViewModel = getAtyScopeVM(ChannelViewModel.class);
        tvColumnType = (TVColumnType) getArguments().getSerializable("type");
        // Any type other than TV, including no "type" entry in the arguments, takes the radio
        // branch.
        if (tvColumnType == TVColumnType.TV) {
            channelViewModel.tvChannelEntity.observe(this, new Observer<ChannelEntity>() {
                @Override
                public void onChanged(ChannelEntity data) {
                    // A null or empty description shows the placeholder; otherwise its HTML markup
                    // is rendered as styled text.
                    if(data.getDesc()==null || data.getDesc().isEmpty()){
                        introTwo.setText("暂无介绍");
                    }else {
                        introTwo.setText(Html.fromHtml(data.getDesc()));
                    }
                }
            });
        } else {
            channelViewModel.radioChannelEntity.observe(this, new Observer<ChannelEntity>() {
                @Override
                public void onChanged(ChannelEntity data) {
                    if(data.getDesc()==null || data.getDesc().isEmpty()){
                        introTwo.setText("暂无介绍");
                    }else {
                        introTwo.setText(Html.fromHtml(data.getDesc()));
                    }
                }
            });
        }
        // Only introTwo carries the description; introOne stays hidden.
        introOne.setVisibility(View.GONE);
        // Lets long descriptions scroll inside the text view itself.
        introTwo.setMovementMethod(ScrollingMovementMethod.getInstance());
    }
}
