/*
 * Builds the hot-talk widget: the child items of a JournaTopBean are paired two per row into
 * JournaFireBean objects. JournaTopAdapter shows these rows in a vertical list under a header with
 * the category name and icon. initWidget does nothing, so all setup happens in
 * initWidgetRecycleView. That method first calls the base version, then sets padding, background
 * and layout manager, builds the rows, and finally attaches adapter, header and data in that
 * order.
 */
package com.belbevik.core.common.adapter.widgets.politics;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.BaseWidgetProvider;
import com.belbevik.core.common.adapter.CommonNewsType;
import com.belbevik.core.common.adapter.widgets.politics.bean.JournaFireBean;
import com.belbevik.core.common.adapter.widgets.politics.bean.JournaTopBean;
import com.belbevik.core.common.adapter.widgets.politics.bean.JournaTopChildBean;

import java.util.ArrayList;
import java.util.List;

public class WidgetJournaFireProvider extends BaseWidgetProvider<JournaTopBean> {

    @Override
    protected void initWidget(BaseViewHolder helper, JournaTopBean item) {

    }

    /**
     * Header view that inflates its content once, from the constructor, so topBean is assigned
     * before initView reads it.
     */
    private class FireHeadLayout extends LinearLayout {

        private JournaTopBean topBean;

        public FireHeadLayout(Context context, JournaTopBean topBean) {
            super(context);
            this.topBean = topBean;
            initView();
        }

        private void initView() {
            // Inflating with this as parent but attachToRoot false gives the content its layout
            // params from the XML; addView below then attaches it.
            View contentView = LayoutInflater.from(WidgetJournaFireProvider.this.context).inflate(R.layout.journa_head_fire, this, false);
            ImageView journaHeadRush = contentView.findViewById(R.id.journa_head_fire_logo);
            TextView journaHeadRushTitle = contentView.findViewById(R.id.journa_head_fire_title);
            journaHeadRushTitle.setText(topBean.getCatename());

            Glide.with(getContext()).load(topBean.getIcon()).into(journaHeadRush);
            addView(contentView);
        }
    }

    @Override
    protected void initWidgetRecycleView(RecyclerView widgetRecycleView, TextView  titleView, TextView  moreView, JournaTopBean bean) {
        super.initWidgetRecycleView(widgetRecycleView, titleView, moreView, bean);

        // Padding values are raw pixels.
        widgetRecycleView.setPadding(12,16,12,20);
        widgetRecycleView.setBackgroundColor(Color.WHITE);
        widgetRecycleView.setLayoutManager(new LinearLayoutManager(getContext()));

        List<JournaFireBean> rushBeansFinal = new ArrayList<JournaFireBean>();
        List<JournaTopChildBean> childBeans = bean.getItems(JournaTopChildBean.class);

        // Null or empty items leave rushBeansFinal empty, so the list shows only the header.
        if(childBeans != null &&  childBeans.size() > 0 ){

            for(int i = 0; i < childBeans.size(); i++){

                JournaTopChildBean childBean = childBeans.get(i);
                // Even indices start a new row with the A side, and odd indices fill B on the row
                // started just before. Items 0 to 4 give rows (0,1), (2,3) and (4, empty B);
                // JournaTopAdapter hides an empty B chip.
                if(i%2 == 0){

                    JournaFireBean fireBean = new JournaFireBean();
                    fireBean.setHeatedTalkA(childBean.getTitle());
                    fireBean.setHeatedTalktypeA(childBean.getOpentype());
                    fireBean.setHeatedTalkShareA(childBean.getSaveShareUrl());
                    fireBean.setHeatedTalkParamA(childBean.getParam());

                    rushBeansFinal.add(fireBean);

                }else if(i%2 == 1){
                    // At an odd index the list already holds the row created at the previous even
                    // index, so this reads that row.
                    JournaFireBean fireBean = rushBeansFinal.get(rushBeansFinal.size()-1);
                    if(fireBean!=null){
                        fireBean.setHeatedTalkB(childBean.getTitle());
                        fireBean.setHeatedTalktypeB(childBean.getOpentype());
                        fireBean.setHeatedTalkShareB(childBean.getSaveShareUrl());
                        fireBean.setHeatedTalkParamB(childBean.getParam());
                    }
                }
            }

        }

        JournaTopAdapter talkAdapter = new JournaTopAdapter(getContext(),R.layout.adapter_heated_talk);
        widgetRecycleView.setAdapter(talkAdapter);
        // The header sits at position 0, which shifts every pair row's layout position by one in
        // JournaTopAdapter's colour choice.
        talkAdapter.addHeaderView(new FireHeadLayout(getContext(),bean),0);
        talkAdapter.setNewInstance(rushBeansFinal);
    }

    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_JOURNA_FIRE;
    }

}
