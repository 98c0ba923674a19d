/*
 * Binds one reporter card in a horizontal list: it sizes the card from the screen width and fills
 * in name and subtitle. It also shows a reply count whose number is bold and a circle-cropped
 * avatar. The journalist_to view then routes to the ask page with a PoliticsDeaprtNewBean built
 * from the card's bean. dp2px converts the card's extra height from dp to pixels using the
 * adapter's own context.
 */
package com.belbevik.core.common.adapter.widgets.politics;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.widgets.politics.bean.PoliticsDeaprtNewBean;
import com.belbevik.core.common.adapter.widgets.reporter.WidgetReporterBean;
import com.belbevik.core.util.GlideCircleTransform;

public class JournalistRecommendAdapter extends BaseQuickAdapter<WidgetReporterBean, BaseViewHolder> {

    private Context mContext;

    public JournalistRecommendAdapter(Context context, int layoutResId) {
        super(layoutResId);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final WidgetReporterBean item) {

        // All sizes are pixels. On a 1080 px screen 1030 remains, so the width is 1030/3 - 30 =
        // 313. The height is 1030/2 + dp2px(10), which is 515 + 30 = 545 at density 3. With 15 px
        // margins on every side, about three cards fit across.
        int screenWidth = ScreenUtils.getScreenWidth() - 50;
        FrameLayout.LayoutParams  lParams = new FrameLayout.LayoutParams(((screenWidth / 3)-30), (screenWidth / 2) + dp2px(10));
        lParams.setMargins(15,15,15,15);
        helper.itemView.setLayoutParams(lParams);


        helper.setText(R.id.journalist_name,item.getTitle());
        helper.setText(R.id.journalist_politics,item.getSub_title());

        // The bold span covers the count and its suffix; the plain prefix is then put in front,
        // giving prefix + bold "N条".
        SpannableString replayCount = new SpannableString(item.getReply_num()+"条");
        replayCount.setSpan(new StyleSpan(Typeface.BOLD), 0, replayCount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("已回复");
        builder.append(replayCount);
        helper.setText(R.id.journalist_replay_count,builder);


        final ImageView img = helper.getView(R.id.journalist_avatar);


        Glide.with(mContext).load(item.getIcon())
                .transform(new GlideCircleTransform())
                .into(img);


        helper.getView(R.id.journalist_to).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                PoliticsDeaprtNewBean groupBean = new PoliticsDeaprtNewBean();
                // Integer.parseInt requires the item id to be a decimal integer string; a null or
                // non-numeric id throws NumberFormatException when the card is clicked.
                groupBean.setId(Integer.parseInt(item.getId()));
                groupBean.setAvatar(item.getIcon());
                groupBean.setVerify(item.getSub_title());
                groupBean.setDepartment(item.getTitle());

                // The path has to match a route registered with ARouter, and the receiving screen
                // reads its extras by the keys TYPE and BEAN.
                ARouter.getInstance()
                        .build("/askpoliticsiwill/PoliticsIWillAty")
                        .withString("TYPE","jourAsk")
                        .withParcelable("BEAN",groupBean)
                        .navigation();
            }
        });
    }

    public  int dp2px(float value) {
        float v = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel instead of truncating: 10 dp
        // at density 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (value * v + 0.5f);
    }


}
