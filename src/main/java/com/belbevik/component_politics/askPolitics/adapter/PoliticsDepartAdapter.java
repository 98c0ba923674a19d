/*
 * Lists departments as a name and a rounded avatar, and reports the tapped department bean through
 * AdapterOnitemClick. On each bind, the department name is written into the title, the avatar URL
 * is loaded with Glide into the logo view, and the row layout gets a listener that forwards the
 * bound bean. If the avatar fails to load, the avatar drawable is shown.
 */
package com.belbevik.component_politics.askPolitics.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.component_politics.R;
import com.belbevik.core.common.adapter.widgets.politics.bean.PoliticsDeaprtNewBean;
import com.belbevik.core.util.GlideRoundTransform;
import com.belbevik.core.util.NoDoubleClickListener;

public class PoliticsDepartAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<PoliticsDeaprtNewBean, com.chad.library.adapter.base.viewholder.BaseViewHolder> {

    private Context mContext;
    private AdapterOnitemClick click;
    public PoliticsDepartAdapter(int layoutResId, Context mContext, AdapterOnitemClick click) {
        super(layoutResId);
        this.mContext=mContext;
        this.click = click;
    }

    @Override
    protected void convert(BaseViewHolder holder, PoliticsDeaprtNewBean bean) {

        holder.setText(R.id.politics_depart_item_title,bean.getDepartment());

        // The load is bound to the constructor's Context, and the error drawable stands in for a
        // missing or broken avatar URL.
        Glide.with(mContext)
                .load(bean.getAvatar())
                .transform(new GlideRoundTransform(3))
                .error(R.drawable.avatar)
                .into((ImageView) holder.getView(R.id.politics_depart_item_logo));

        // The listener is attached on each bind because recycled row views would otherwise forward
        // a previous department.
        holder.getView(R.id.politics_depart_item_lay).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                click.AdapterOnitemClick(bean);
            }
        });

    }

    //自定义接口，回传点击的条目
    public interface AdapterOnitemClick{
        void AdapterOnitemClick(PoliticsDeaprtNewBean bean);
    }
}
