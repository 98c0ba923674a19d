/*
 * Binds a widget that lists WidgetADMoreBean items as image-and-title cards using the
 * core_layout_project_verticl layout. convert runs the base binding, then hands the
 * widget_common_recycle list to initWidgetRecycleViewScroll. initWidgetRecycleView installs a
 * fresh adapter with the items, and each card click passes the item to AtyIntent.jumpTo.
 */
package com.belbevik.core.common.adapter.widgets.project;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.BaseWidgetChildAdapter;
import com.belbevik.core.common.adapter.BaseWidgetProvider;
import com.belbevik.core.common.adapter.widgets.CommonListBean;
import com.belbevik.core.common.adapter.widgets.ad.WidgetADMoreBean;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickListener;

import java.util.List;

public class WidgetProjectVerticlProvider extends BaseWidgetProvider<CommonListBean> {
	/**
	 * Replaced by each initWidgetRecycleView call.
	 */
	ReproterAdapter adapter;
	
	@Override
	public void convert(BaseViewHolder helper, CommonListBean item) {
		super.convert(helper,item);
		 // Runs after super.convert on every bind, with the recycler looked up by id from this
		 // holder.
		 RecyclerView recyclerView = helper.getView(R.id.widget_common_recycle);
		 initWidgetRecycleViewScroll(recyclerView);
	}

	@Override
	protected void initWidget(BaseViewHolder helper, CommonListBean item) {
	}

	@Override
	protected void initWidgetRecycleView(RecyclerView recyclerView, TextView nameTxt, TextView moreTxt, CommonListBean bean) {
		super.initWidgetRecycleView(recyclerView, nameTxt,moreTxt,bean);
		final List<WidgetADMoreBean> items = bean.getItems(WidgetADMoreBean.class);
		// No background colour or size string is applied here; the adapter needs only the layout
		// id.
		adapter = new ReproterAdapter(R.layout.core_layout_project_verticl);
		recyclerView.setAdapter(adapter);
		adapter.setNewInstance(items);
	}

	@Override
	public int getItemViewType() {
		return 51;
	}

	private class ReproterAdapter extends BaseWidgetChildAdapter<WidgetADMoreBean, BaseViewHolder>{

		ReproterAdapter(int layoutResId) {
			super(layoutResId);
		}

		@Override
		protected void convert(BaseViewHolder helper, final WidgetADMoreBean item) {
			String title;
			// The 400x535 placeholder shows until Glide finishes loading the image.
			Glide.with(getContext())
					.load(item.getImage())
					.placeholder(R.drawable.img_loading_400x535)
					.into((ImageView) helper.getView(R.id.verticl_iv));
			// A non-empty short_title is preferred over title.
			if(TextUtils.isEmpty(item.getShort_title())){
				title=item.getTitle();
			}else{
				title=item.getShort_title();
			}
			helper.setText(R.id.verticl_text, title);
			helper.getView(R.id.parent).setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    AtyIntent.jumpTo(item);
                }
            });
			// Only position 0 gets the extra left space.
			if(helper.getBindingAdapterPosition()==0){
				setLeftSpace(helper.getView(R.id.parent));
			}
		}
	}
}
