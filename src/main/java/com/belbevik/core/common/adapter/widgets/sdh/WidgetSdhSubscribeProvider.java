/*
 * Renders the TYPE_OSPS_DEPARTMENT widget as a nested list of WidgetReporterBean items, using a
 * private SdhAdapter that extends BaseWidgetChildAdapter. The RecyclerView setup lets the base
 * provider run first, then builds the adapter with the sub-adapter layout, hands it the items,
 * attaches it and keeps it in a field. Each row shows a circular avatar, with a VIP badge on API
 * 23 or later, the item title and a tap target through AtyIntent, and the first bound row gets
 * left spacing.
 */
package com.belbevik.core.common.adapter.widgets.sdh;

import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.BaseWidgetChildAdapter;
import com.belbevik.core.common.adapter.BaseWidgetProvider;
import com.belbevik.core.common.adapter.CommonNewsType;
import com.belbevik.core.common.adapter.widgets.CommonListBean;
import com.belbevik.core.common.adapter.widgets.reporter.WidgetReporterBean;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.GlideCircleTransform;
import com.belbevik.core.util.NoDoubleClickListener;

import java.util.List;

public class WidgetSdhSubscribeProvider extends BaseWidgetProvider<CommonListBean>  {

    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_OSPS_DEPARTMENT;
    }

    @Override
    public void convert(BaseViewHolder holder, CommonListBean item) {
        super.convert(holder, item);
    }

    SdhAdapter adapter;

    @Override
    protected void initWidgetRecycleView(RecyclerView recyclerView, TextView title, TextView more, CommonListBean widget) {
        super.initWidgetRecycleView(recyclerView, title, more, widget);
        List<WidgetReporterBean> sdhBeans = widget.getItems(WidgetReporterBean.class);
        // A new adapter is created on every call, so the field holds the one from the latest bind.
        // Its data is set before it is attached.
        adapter = new SdhAdapter(R.layout.core_layout_widget_sdh_sub_adapter);
        adapter.setNewInstance(sdhBeans);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Left empty: this provider binds nothing outside the list setup.
     */
    @Override
    protected void initWidget(BaseViewHolder helper, CommonListBean widget) {
    }

    /**
     * This class shares its name with the SdhAdapter in WidgetSdhProvider but is a separate
     * private class with the child adapter base, its own layout and first-row spacing.
     */
    private class SdhAdapter extends BaseWidgetChildAdapter<WidgetReporterBean, BaseViewHolder> {

        SdhAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, WidgetReporterBean item) {
            ImageView imageView = helper.getView(R.id.reporter_iv);

            // The VIP foreground is only applied on API 23 or later. Non-VIP items clear any badge
            // from a reused view.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && item.isVip()) {
                // The badge drawable comes from the outer provider's context, while the Glide call
                // below uses the adapter's getContext.
                imageView.setForeground(WidgetSdhSubscribeProvider.this.context.getResources().getDrawable(R.drawable.icon_vip, null));
                imageView.setForegroundGravity(Gravity.BOTTOM | Gravity.RIGHT);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                imageView.setForeground(null);
            }
            // If the avatar load fails, placeholder_account is shown, and the loaded image is
            // cropped to a circle.
            Glide.with(getContext()).load(item.getIcon())
                    .error(R.drawable.placeholder_account)
                    .transform(new GlideCircleTransform())
                    .into(imageView);
            helper.setText(R.id.reporter_name, item.getTitle());
            helper.getView(R.id.parent).setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    AtyIntent.to(item.getOpentype(), item.getParam());
                }
            });
            // Only binding position 0 gets left spacing. Rows at other positions are not reset
            // here.
            if (helper.getBindingAdapterPosition() == 0) {
                setLeftSpace(helper.getView(R.id.parent));
            }
        }
    }

}
