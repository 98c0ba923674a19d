/*
 * Renders the TYPE_WIDGET_SUBS_FOUR widget, whose data arrives as a CommonNewsBean rather than the
 * CommonListBean the sibling providers use. The RecyclerView setup reads the items as
 * WidgetReporterBean, paints the list background with colorRecycleBack and binds the items through
 * a private SdhAdapter built directly on BaseQuickAdapter, so its rows get no child spacing. Each
 * row shows a circular avatar with an optional VIP badge and a title, and tapping it opens the
 * item's target.
 */
package com.belbevik.core.common.adapter.widgets.sdh;

import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.BaseWidgetProvider;
import com.belbevik.core.common.adapter.CommonNewsBean;
import com.belbevik.core.common.adapter.CommonNewsType;
import com.belbevik.core.common.adapter.widgets.reporter.WidgetReporterBean;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.GlideCircleTransform;
import com.belbevik.core.util.NoDoubleClickListener;

import java.util.List;

public class WidgetSdhProvider extends BaseWidgetProvider<CommonNewsBean> {

    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_WIDGET_SUBS_FOUR;
    }

    @Override
    public void convert(BaseViewHolder helper, CommonNewsBean item) {
        super.convert(helper, item);
    }

    @Override
    protected void initWidgetRecycleView(RecyclerView recyclerView, TextView title, TextView more, CommonNewsBean widget) {
        super.initWidgetRecycleView(recyclerView, title, more, widget);
        List<WidgetReporterBean> sdhBeans = widget.getItems(WidgetReporterBean.class);
        // The adapter is local rather than kept in a field. It is attached to the RecyclerView
        // before its data is set.
        SdhAdapter adapter = new SdhAdapter(R.layout.core_layout_widget_sdh_adapter);
        // The background colour is read through the provider's context.
        recyclerView.setBackgroundColor(getContext().getResources().getColor(R.color.colorRecycleBack));
        recyclerView.setAdapter(adapter);
        adapter.setNewInstance(sdhBeans);
    }

    /**
     * This type needs no extra binding.
     */
    @Override
    protected void initWidget(BaseViewHolder helper, CommonNewsBean widget) {

    }

    /**
     * This adapter does not extend BaseWidgetChildAdapter, so it has no spacing helpers and no row
     * gets left spacing.
     */
    private class SdhAdapter extends BaseQuickAdapter<WidgetReporterBean, BaseViewHolder> {
        SdhAdapter(int layoutResId) {
            super(layoutResId);
        }
        @Override
        protected void convert(BaseViewHolder helper, WidgetReporterBean item) {
            ImageView imageView = helper.getView(R.id.reporter_iv);

            // The VIP badge needs API 23 or later for setForeground. The badge is cleared for
            // non-VIP items on recycled views.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && item.isVip()) {
                // The badge drawable is read through the outer provider's context field, while the
                // Glide call below uses the adapter's own getContext.
                imageView.setForeground(WidgetSdhProvider.this.context.getResources().getDrawable(R.drawable.icon_vip, null));
                imageView.setForegroundGravity(Gravity.BOTTOM | Gravity.RIGHT);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                imageView.setForeground(null);
            }
            // If the load fails, placeholder_account is shown, and the loaded avatar is cropped to
            // a circle.
            Glide.with(getContext()).load(item.getIcon())
                    .error(R.drawable.placeholder_account)
                    .transform(new GlideCircleTransform())
                    .into(imageView);
            helper.setText(R.id.reporter_name, item.getTitle());
            helper.getView(R.id.parent).setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    // The listener is set on every bind with the current item, so a recycled row
                    // opens the right target.
                    AtyIntent.to(item.getOpentype(), item.getParam());
                }
            });
        }
    }
}
