/*
 * Binds a widget whose child list shows WidgetADMoreBean cards with an image, title and extinfo
 * line. initWidgetRecycleView runs the base setup first, then colours the recycler background and
 * installs a fresh NewProjectAdapter holding the items. The item count is handed to the adapter as
 * a string and sets the image size of every card. A click opens the item through AtyIntent.to with
 * its opentype and param.
 */
package com.belbevik.core.common.adapter.widgets.project;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.common.adapter.BaseWidgetChildAdapter;
import com.belbevik.core.common.adapter.BaseWidgetProvider;
import com.belbevik.core.common.adapter.CommonNewsType;
import com.belbevik.core.common.adapter.widgets.CommonListBean;
import com.belbevik.core.common.adapter.widgets.ad.WidgetADMoreBean;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickListener;
import com.tencent.mmkv.MMKV;

import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class WidgetProject2Provider extends BaseWidgetProvider<CommonListBean> {
	/**
	 * Overwritten by each initWidgetRecycleView call, so it refers to the adapter of the most
	 * recently set-up widget.
	 */
	NewProjectAdapter adapter;
	public WidgetProject2Provider() {
	}
	
	@Override
	public void convert(BaseViewHolder helper, CommonListBean item) {
		super.convert(helper,item);
		
	}

	@Override
	protected void initWidget(BaseViewHolder helper, CommonListBean item) {
	}

	@Override
	protected void initWidgetRecycleView(RecyclerView recyclerView, TextView nameTxt,TextView moreTxt,CommonListBean bean) {
		super.initWidgetRecycleView(recyclerView, nameTxt,moreTxt,bean);
		final List<WidgetADMoreBean> items = bean.getItems(WidgetADMoreBean.class);
		// A non-empty bg_color must be a colour string that Color.parseColor accepts, or it throws;
		// null or empty falls back to the default colour.
		if (!TextUtils.isEmpty(bean.getBg_color())) {
			recyclerView.setBackgroundColor(Color.parseColor(bean.getBg_color()));
		}else {
			recyclerView.setBackgroundColor(context.getResources().getColor(R.color.colorRecycleBack));
		}
		// The count becomes a string, so the one-item sizes apply only to exactly one item; three
		// items give "3" and the wide cards.
		adapter = new NewProjectAdapter(R.layout.core_layout_widget_project_new_adapter,items.size()+ "");	
		recyclerView.setAdapter(adapter);
		// Data is set after the adapter is attached; setNewInstance replaces any list the adapter
		// held.
		adapter.setNewInstance(items);
	}

	@Override
	public int getItemViewType() {
		return CommonNewsType.TYPE_WIDGET_SUBJECTS2;
	}

	private class NewProjectAdapter extends BaseWidgetChildAdapter<WidgetADMoreBean, BaseViewHolder>{

		private final String mSize;
		NewProjectAdapter(int layoutResId,String size) {
			super(layoutResId);
			mSize = size;
		}

		@Override
		protected void convert(BaseViewHolder helper, final WidgetADMoreBean item) {
			String title;
			// Font size comes from the MMKV key fontModel, default 18; h adds 1 dp when
			// BaseApp.isSd is true and 4 otherwise, e.g. 18 and false give dp2px of 22.
			int spFontModel= MMKV.defaultMMKV().decodeInt("fontModel",18);
			int h = AutoSizeUtils.dp2px(getContext(),BaseApp.isSd?spFontModel+1:spFontModel+4);
			// One item gives a 138 by 67 dp image, and any other count gives 250 by 95 dp,
			// converted to pixels.
			int w = AutoSizeUtils.dp2px(getContext(),mSize.equals("1")?138:250);
			int height = AutoSizeUtils.dp2px(getContext(),mSize.equals("1")?67:95);
			// New params are set on every bind, so a recycled holder takes the size of its current
			// list.
			FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(w, height);
			helper.getView(R.id.newadapter_iv).setLayoutParams(flp);
			Glide.with(getContext())
					.load(item.getImage())
					.placeholder(R.drawable.img_loading_186x135)
					.into((ImageView) helper.getView(R.id.newadapter_iv));
			// A non-empty short_title wins over title.
			if(TextUtils.isEmpty(item.getShort_title())){
				title=item.getTitle();
			}else{
				title=item.getShort_title();
			}
			TextView titleTxt=helper.getView(R.id.newadapter_tv);
			helper.setText(R.id.newadapter_tv, title);
			helper.setText(R.id.newadapter_name, item.getExtinfo());
			helper.getView(R.id.parent).setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
					AtyIntent.to(item.getOpentype(), item.getParam());
                }
            });
			// Only the first position gets the extra left space from setLeftSpace.
			if(helper.getBindingAdapterPosition()==0){
				setLeftSpace(helper.getView(R.id.parent));
			}
		}
	}
}
