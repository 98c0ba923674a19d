/*
 * Binds a widget of WidgetADMoreBean cards whose image size and title height depend on the bean's
 * size string. initWidgetRecycleView runs the base setup, colours the recycler and installs a new
 * ReproterAdapter with the items. Each card click hands the item to AtyIntent.jumpTo.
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

public class WidgetProjectProvider extends BaseWidgetProvider<CommonListBean> {
	/**
	 * Holds the adapter from the latest initWidgetRecycleView call.
	 */
	ReproterAdapter adapter;
	public WidgetProjectProvider() {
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
		// Null or empty falls back to the default colour; a non-empty value must be parseable by
		// Color.parseColor.
		if (!TextUtils.isEmpty(bean.getBg_color())) {
			recyclerView.setBackgroundColor(Color.parseColor(bean.getBg_color()));
		}else {
			recyclerView.setBackgroundColor(context.getResources().getColor(R.color.colorRecycleBack));
		}
		// bean.getSize() is passed as is; only the exact string "1" selects the compact sizes, and
		// any other value selects the wide ones.
		adapter = new ReproterAdapter(R.layout.core_layout_widget_project_adapter,bean.getSize());	
		recyclerView.setAdapter(adapter);
		adapter.setNewInstance(items);
	}

	@Override
	public int getItemViewType() {
		return CommonNewsType.TYPE_WIDGET_SUBJECTS;
	}

	private class ReproterAdapter extends BaseWidgetChildAdapter<WidgetADMoreBean, BaseViewHolder>{

		private final String mSize;
		ReproterAdapter(int layoutResId,String size) {
			super(layoutResId);
			mSize = size;
		}

		@Override
		protected void convert(BaseViewHolder helper, final WidgetADMoreBean item) {
			String title;
			// h is the height of one text line: fontModel from MMKV, default 16, plus 1 dp when
			// BaseApp.isSd is true and 4 otherwise, e.g. 16 and true give dp2px of 17.
			int h = AutoSizeUtils.dp2px(getContext(),MMKV.defaultMMKV().decodeInt("fontModel",16)+(BaseApp.isSd?1:4));
			// Size "1" gives a 138 by 67 dp image, otherwise 250 by 95 dp.
			int w = AutoSizeUtils.dp2px(getContext(),mSize.equals("1")?138:250);
			int height = AutoSizeUtils.dp2px(getContext(),mSize.equals("1")?67:95);
			FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(w, height);
			helper.getView(R.id.adapter_iv).setLayoutParams(flp);
			Glide.with(getContext())
					.load(item.getImage())
					.placeholder(R.drawable.img_loading_186x135)
					.into((ImageView) helper.getView(R.id.adapter_iv));
			if(TextUtils.isEmpty(item.getShort_title())){
				title=item.getTitle();
			}else{
				title=item.getShort_title();
			}
			TextView titleTxt=helper.getView(R.id.adapter_tv);
			// At size "1" a title over 8 characters reserves two lines (2h) and may wrap to two,
			// e.g. a 10-character title gets 2h; a short title at size "1", or any title at
			// another size, gets h.
			titleTxt.setMinHeight(mSize.equals("1")&&title.length()>8?h*2:h);
			titleTxt.setMaxLines(mSize.equals("1")?2:1);
			helper.setText(R.id.adapter_tv, title);
			// Clicks pass the whole item to AtyIntent.jumpTo rather than its opentype and param.
			helper.getView(R.id.parent).setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
						AtyIntent.jumpTo(item);
                }
            });
			// Only the first position gets the left space from setLeftSpace.
			if(helper.getBindingAdapterPosition()==0){
				setLeftSpace(helper.getView(R.id.parent));
			}
		}
	}
}
