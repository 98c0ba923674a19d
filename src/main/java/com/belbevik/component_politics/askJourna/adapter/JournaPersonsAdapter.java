/*
 * Binds each reporter bean to a row of a BaseQuickAdapter list and passes taps back to the caller
 * through AdapterOnitemClick. convert fills the name from the bean's department field, fills the
 * summary, and loads a circular avatar with Glide. It then sets fresh listeners on the whole row
 * and on the ask button every time a row is bound. Both listeners go through
 * NoDoubleClickListener's onNoDoubleClick before calling back.
 */
package com.belbevik.component_politics.askJourna.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.component_politics.R;
import com.belbevik.core.common.adapter.widgets.politics.bean.PoliticsDeaprtNewBean;
import com.belbevik.core.util.GlideCircleTransform;
import com.belbevik.core.util.NoDoubleClickListener;

/**
 * One row per reporter: avatar, name and summary; the row opens the profile, the ask button asks.
 */
public class JournaPersonsAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<PoliticsDeaprtNewBean, com.chad.library.adapter.base.viewholder.BaseViewHolder> {

    /**
     * Context handed to Glide.with for loading avatars.
     */
    private Context mContext;
    /**
     * Receives both kinds of tap; every tap calls it without a null check, so it must be supplied.
     */
    private AdapterOnitemClick click;

    public JournaPersonsAdapter(Context mContext, int layoutResId, AdapterOnitemClick click) {
        super(layoutResId);
        this.mContext = mContext;
        this.click = click;
    }

    @Override
    protected void convert(BaseViewHolder holder, PoliticsDeaprtNewBean bean) {
        // The name line shows getDepartment, not a separate person-name field.
        holder.setText(R.id.journa_person_name, bean.getDepartment());
        holder.setText(R.id.journa_person_summary, bean.getSummary());
        // The circle transform crops whatever loads, and the avatar drawable is shown if the load
        // fails.
        Glide.with(mContext)
                .load(bean.getAvatar())
                .transform(new GlideCircleTransform())
                .error(R.drawable.avatar)
                .into((ImageView) holder.getView(R.id.journa_person_avatar));
        // Listeners are replaced on each bind because rows are recycled; capturing bean ties the
        // tap to the item the row shows now.
        holder.itemView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                click.AdapterOnitemClick(bean);
            }
        });
        holder.getView(R.id.journa_person_ask).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                click.ImageClick(bean);
            }
        });
    }

    /**
     * AdapterOnitemClick fires for a tap on the row, ImageClick for a tap on the ask button.
     */
    public interface AdapterOnitemClick {
        void AdapterOnitemClick(PoliticsDeaprtNewBean bean);

        void ImageClick(PoliticsDeaprtNewBean bean);
    }
}
